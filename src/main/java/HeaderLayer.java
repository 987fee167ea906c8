/*
 * Layer whose paint delegates to the ChowScreen's painter, passing the graphics with 360 and 0.
 */
import javax.microedition.lcdui.Graphics;

public final class HeaderLayer extends LayerContainer {
    private ChowScreen model;

    public HeaderLayer( ChowScreen model )
    {
    	this.model = model;
    }

    public final void paint( Graphics g )
    {
    	model.painter.paint(g, 360, 0);
    }
    

}
