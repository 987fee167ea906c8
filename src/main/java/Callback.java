import javax.microedition.lcdui.Graphics;

public final class Callback extends LayerContainer
{
	private DeskScene2 board;

	public Callback(DeskScene2 board)
	{
		this.board = board;
	}

	/**
	 * Draws the scene's painter with its origin at 360,0.
	 */
	public final void paint(Graphics g)
	{
		this.board.painter.paint(g, 360, 0);
	}
}
