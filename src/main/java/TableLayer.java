/*
 * Layer whose paint draws its MenuScreen2 owner's renderer at offset 360, 0.
 */
import javax.microedition.lcdui.Graphics;

public final class TableLayer extends LayerContainer
{
  private MenuScreen2 owner;
  
  public TableLayer(MenuScreen2 owner)
  {
    this.owner = owner;
  }
  
  public final void paint(Graphics g)
  {
    this.owner.renderer.paint(g, 360, 0);
  }
}
