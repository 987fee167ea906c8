/*
 * Delegates painting to the held BattleScreen's menu, passing the graphics with 360 and 0.
 */
import javax.microedition.lcdui.Graphics;

public final class BackgroundView extends LayerContainer
{

    private BattleScreen background;

    public BackgroundView(BattleScreen background)
    {
        this.background = background;
    }

    public final void paint(Graphics g)
    {
        background.menu.paint(g, 360, 0);
    }
}
