/*
 * Runs a screen that draws a backdrop, a back button and image 65 into a 640 by 360 buffer shown
 * by a Painter turned 90 degrees. nextStage loops, repainting on a fixed delay, until the
 * top-right back area is pressed, then hands a new MenuScene to its caller. Touch points go
 * through a quarter-turned sprite over the same buffer. The backPressed flag links
 * onPointerPressed to both the loop and the drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuStage extends Screen
{

	private int selectedItem;
	private int touchedItem = -1;
	private int scrollOffset = 0;
	private int scrollStep = 0;
	private int tick; 
	private boolean backPressed = false;

	public Painter painter;
	private Image buffer;
	private Graphics bufferGraphics;
	
	private Sprite touchSprite;
	private byte itemOrder[];

	private int mInitX = -1;
	private int mInitY = -1;

	private int mNowX  = -1;
	private int mNowY  = -1;
	
	
	
	
	public MenuStage()
	{
		addLayer(new GameBackdrop( this ));// 繪製背景圖

		buffer = Image.createImage( 640,360 );
		bufferGraphics = buffer.getGraphics();
		painter = new Painter();
		painter.setImage(buffer);
	    painter.setRotation(90);
	    
	    touchSprite = new Sprite( buffer );
		touchSprite.setTransform(Sprite.TRANS_ROT90);
		touchedItem = -1;
		
		try {
			// A failed load is printed and the constructor goes on; drawing errors are later
			// caught in paintScreen.
			AnimationLoader.loadGroup(4);
		} 
		catch (Exception exception) {
			exception.printStackTrace();
		}
		itemOrder = (new byte[] { 0, 1, 2, 3 });
	}
	
	public final Screen nextStage() {
		 
		
			paintScreen( 100 );
		
				
					resetPointer();
					tick = 0;
					for ( ; ; )
					{
						if (backPressed)
						{
							// Drawn before backPressed is cleared, so the final frame still uses
							// the pressed variant of image 54.
							paintScreen(200);
							backPressed = false;
							return new MenuScene();
						}
						if(pointerY != 2147483646 || pointerX != Integer.MAX_VALUE)
						{
							// Only codes 5 and 2 print anything; for any code the pointer is reset
							// and the screen repainted.
							switch ( pointerY )
							{
							default:
								break;	
							case 5:
								System.out.println(" >> ACTCODE.ACT_RIGHT <<");
								break;	
							case 2:
								System.out.println(" >> ACT_LEFT <<");
								break;
							}
							resetPointer();
						paintScreen( 100 );
						}
						
						
						paintScreen( 100 );
					throttleFrame(100);
					}
	     
			}
	
	private void paintScreen( int delay )
    {
        Graphics graphics = bufferGraphics ;
        try
        {
	            AnimationLoader.images[53].drawFrame( graphics, 0,0,0 );
	        	
				if( backPressed )
				{
					// Frame 1 of image 54 is drawn while backPressed is set and frame 0 otherwise,
					// both at 596,5 inside the back hit area.
					AnimationLoader.images[54].drawFrame( graphics, 1,596,5 );
				}else{
					AnimationLoader.images[54].drawFrame( graphics, 0,596,5 );
				}

				AnimationLoader.images[65].drawFrame( graphics, 0,115,19 );
			
        }
        catch( Exception exception )
        {
			System.out.println( " StageInfor paint  throws Exception =  "+exception );
        }

		throttleFrame( delay );

		

	}
	
	public final void render(){
		// nothing
	}
	
	public final void onPointerPressed(int x, int y)
	{
		// The touch becomes the sprite's reference pixel, which is then placed at 360,360; the
		// sprite's top-left corner, read back, serves as the touch position in buffer coordinates
		// and is logged.
		touchSprite.defineReferencePixel( x,y );
		touchSprite.setRefPixelPosition(360,360);	
		this.mNowX = touchSprite.getX();
		this.mNowY = touchSprite.getY();
		System.out.println("SMenu touchX =---->" + this.mNowX);
		System.out.println("SMenu touchY =---->" + this.mNowY);		
		this.mInitX = this.mNowX;
		this.mInitY = this.mNowY;
		// back button in the top right corner
		if ( mNowX > 580 && mNowY > 0 && mNowX < 640 && mNowY < 50 )
		{
			 
			// Exclusive bounds: only x from 581 to 639 and y from 1 to 49 count as the back
			// button.
			backPressed = true;
			return ;
		}else{
			// Any other press clears the current position and touched item but keeps mInitX and
			// mInitY.
			mNowX = -1;
			mNowY = -1;
			touchedItem =-1;
		}		
	}
	
   	
	public final void onPointerReleased(int x, int y)
	{
		mNowX = -1;
		mNowY = -1;
		int i = mNowX;
		int j = mNowY;
		mNowX = -1;
		mNowY = -1;
		if (i < mInitX + 15 && i > mInitX - 15 && j < mInitY + 15 && j > mInitY - 15 && touchedItem != -1)
		{								
				selectedItem = touchedItem;		
		}
		// Every release clears the press origin and touched item, whatever the test above found.
		mInitX = -1;
		mInitY = -1;
		touchedItem =-1;
		mInitX = -1;
		return ;	 
	}

	public final void onPointerDragged(int x, int y)
	{	
		touchSprite.defineReferencePixel( x,y );
		touchSprite.setRefPixelPosition(360,360);		    
		int i = touchSprite.getX();
		int j = touchSprite.getY();
	} 
}
