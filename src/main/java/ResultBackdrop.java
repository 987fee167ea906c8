/*
 * Layer whose paint forwards the graphics, with 360 and 0, to the ScrollStage's renderer.
 */
import javax.microedition.lcdui.Graphics;

public final class ResultBackdrop extends LayerContainer
{
	private ScrollStage	stage;

	public ResultBackdrop(ScrollStage stage)
	{
		this.stage = stage;
	}

	public final void paint(Graphics g)
	{
		stage.renderer.paint(g, 360, 0);
	}
}
