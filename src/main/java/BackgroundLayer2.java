/*
 * Paints one full-screen layer: clears it to black, then draws the menu screen's renderer at x
 * 360, y 0.
 */
import javax.microedition.lcdui.Graphics;

public final class BackgroundLayer2 extends LayerContainer {

	private MenuScreen game;

	BackgroundLayer2(MenuScreen game) {
		this.game = game;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Screen.getScaleX(), Screen.getScaleY());
		 this.game.renderer.paint(g, 360, 0);
	}
}
