/*
 * Stores layers in insertion order and paints the enabled ones, in that order, onto one graphics
 * context.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LayerList
{
	protected Vector<LayerContainer> layers = new Vector<LayerContainer>();
	
	public final void addLayer(LayerContainer layer)
	{
		layers.addElement(layer);
	}
	

	public final void paint( Graphics g)
	{
		for (int i = 0; i < this.layers.size(); i++)
		{
			LayerContainer layer = this.layers.elementAt(i);
			if (layer.enabled) {
				layer.paint(g);
				layer.paint(g);
			}
		}
		// Translating by the negated offsets resets the origin to 0,0, so a translate left by a
		// layer does not carry into later drawing.
		g.translate(
				-g.getTranslateX(),
				-g.getTranslateY());
	}

}
