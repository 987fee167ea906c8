/*
 * Paints the MenuScene's renderer into this layer at (360, 0) each time the layer paints.
 */
import javax.microedition.lcdui.Graphics;

public final class ListPainter extends LayerContainer {
	private MenuScene screen;

	public ListPainter(MenuScene screen){
		this.screen = screen;
	}

	/**
	 * 使用了LayerContainer.
	 */

	public final void paint(Graphics g) {
		screen.renderer.paint(g, 360, 0);
	}

}
