import javax.microedition.lcdui.Graphics;

public final class DeskLayer extends LayerContainer
{
  private MenuStage2 owner;
  
  public DeskLayer(MenuStage2 paramMenu2)
  {
    this.owner = paramMenu2;
  }
  
  /**
   * Each paint draws the owner's renderer with an x offset of 360.
   */
  public final void paint(Graphics paramGraphics)
  {
    this.owner.renderer.paint(paramGraphics, 360, 0);
  }
}
