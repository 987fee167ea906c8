import javax.microedition.lcdui.Graphics;

public final class BackgroundLayer extends LayerContainer
{
  private DeskScreen owner;
  
  BackgroundLayer(DeskScreen paramDeskScreen)
  {
    this.owner = paramDeskScreen;
  }
  
  public final void paint(Graphics paramGraphics)
  {
    // Clears the whole scaled screen to black first, so areas the rotated panel leaves uncovered
    // stay black.
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, Screen.getScaleX(), Screen.getScaleY());
    this.owner.panel.paint(paramGraphics, 360, 0);
  }
}
