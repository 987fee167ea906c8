/*
 * Layer whose paint hands the graphics to the BoardModel's canvas, passing 360 and 0.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardLayer extends LayerContainer {
    private BoardModel board;

    public BoardLayer(BoardModel model) {
	this.board = model;
    }

    public final void paint(Graphics g) {
        board.canvas.paint(g, 360, 0);
    }

}
