/*
 * Fills a black 300×500 box at (20, 20), then paints the game's screenBuffer over it with 360 and
 * 0.
 */
import javax.microedition.lcdui.Graphics;

public final class OverlayView extends LayerContainer {
    private MahjongScreen game;

    OverlayView(MahjongScreen game){
	this.game=game;
    }

    public final void paint(Graphics g) {
	g.setColor(0x000000);
	g.fillRect(20,20,300,500);
	game.screenBuffer.paint(g, 360, 0);
    }
}
