/*
 * Paints the DeskScene's renderer into this layer at (360, 0) each time the layer paints.
 */
import javax.microedition.lcdui.Graphics;

public final class ViewPainter extends LayerContainer {
	private DeskScene screen;

	public ViewPainter(DeskScene screen){
		this.screen = screen;
	}

	/**
	 * 使用了LayerContainer.
	 */

	public final void paint(Graphics g) {
		screen.renderer.paint(g, 360, 0);
	}

}
