/*
 * Paints the desk screen by clearing the whole screen to black and then drawing the owner's
 * rotated panel at offset 360, 0.
 */
import javax.microedition.lcdui.Graphics;

public final class BackgroundLayer extends LayerContainer
{
  private DeskScreen owner;
  
  BackgroundLayer(DeskScreen owner)
  {
    this.owner = owner;
  }
  
  public final void paint(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, Screen.getScaleX(), Screen.getScaleY());
    this.owner.panel.paint(g, 360, 0);
  }
}
