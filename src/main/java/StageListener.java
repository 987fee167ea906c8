/*
 * Fills a black 250 by 330 area, then lets the wrapped splash screen paint over it.
 */
import javax.microedition.lcdui.Graphics;

public final class StageListener extends LayerContainer
{
	private SplashScreen content;

	StageListener(SplashScreen splash)
	{
		this.content = splash;
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 250, 330);
		this.content.paint(g);
	}
}
