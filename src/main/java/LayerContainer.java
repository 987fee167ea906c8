/*
 * Abstract base for painted layers: holds a Vector of EmptyMarker layers read by index and an
 * enabled flag, and leaves paint to subclasses. getLayer casts elementAt, so an out-of-range index
 * throws ArrayIndexOutOfBoundsException.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class LayerContainer
{
    private Vector layers;
    boolean enabled = true;

    protected LayerContainer()
    {
        layers = new Vector();
    }

    public final EmptyMarker getLayer(int locationId)
    {
        return (EmptyMarker)layers.elementAt(locationId);
    }

    public final int getLayerCount()
    {
        return layers.size();
    }

    public final void drawLayers(Graphics g)
    {
        for(int i = 0; i < layers.size(); i++)
        {
            EmptyMarker _lyr = getLayer(i);
            ((SpriteSheet) (null)).drawFrame(g, 0, 0, 0);
        }

    }

    public abstract void paint(Graphics graphics);
}
