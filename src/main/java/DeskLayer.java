/*
 * Layer whose paint draws its MenuStage2 owner's renderer at offset 360, 0.
 */
import javax.microedition.lcdui.Graphics;

public final class DeskLayer extends LayerContainer
{
  private MenuStage2 owner;
  
  public DeskLayer(MenuStage2 owner)
  {
    this.owner = owner;
  }
  
  public final void paint(Graphics g)
  {
    this.owner.renderer.paint(g, 360, 0);
  }
}
