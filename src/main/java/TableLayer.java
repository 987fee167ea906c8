import javax.microedition.lcdui.Graphics;

public final class TableLayer extends LayerContainer
{
  private MenuScreen2 owner;
  
  public TableLayer(MenuScreen2 paramMenuScreen2)
  {
    this.owner = paramMenuScreen2;
  }
  
  public final void paint(Graphics paramGraphics)
  {
    // Every paint draws the owner's renderer shifted 360 pixels along x.
    this.owner.renderer.paint(paramGraphics, 360, 0);
  }
}
