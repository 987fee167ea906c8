import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LayerList
{
	protected Vector<LayerContainer> layers = new Vector<LayerContainer>();
	
	public final void addLayer(LayerContainer ly)
	{
		layers.addElement(ly);
	}
	

	public final void paint( Graphics paramGraphics)
	{
		for (int i = 0; i < this.layers.size(); i++)
		{
			LayerContainer ly1 = (LayerContainer)this.layers.elementAt(i);
			if (ly1.enabled) {
				paramGraphics.translate(0, 0);
				// A layer paints itself before its own layers, so they appear on top.
				ly1.paint(paramGraphics);
				ly1.paint(paramGraphics);
			}
		}
		// Drawing children may move the origin, so this puts it back at (0, 0) for the caller.
		paramGraphics.translate(
				-paramGraphics.getTranslateX(),
				-paramGraphics.getTranslateY());
	}

}
