/*
 * Layer whose paint forwards the graphics, with 360 and 0, to the MenuStage's painter.
 */
import javax.microedition.lcdui.Graphics;

public final class GameBackdrop extends LayerContainer
{
	private MenuStage	stage;

	public GameBackdrop(MenuStage stage)
	{
		this.stage = stage;
	}

	public final void paint(Graphics g)
	{
		stage.painter.paint(g, 360, 0);
	}
}
