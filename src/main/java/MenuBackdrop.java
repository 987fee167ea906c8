/*
 * Layer whose paint forwards the graphics, with 360 and 0, to the TitleStage's canvas.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuBackdrop extends LayerContainer
{
	private TitleStage	stage;

	public MenuBackdrop(TitleStage titleStage)
	{
		this.stage = titleStage;
	}

	public final void paint(Graphics g)
	{
		stage.canvas.paint(g, 360, 0);
	}
}
