/*
 * Shows a screen built from fixed animation frames drawn into a 640 by 360 off-screen buffer,
 * which a Painter set to a 90 degree rotation presents. nextStage repaints in a timed loop until a
 * tap lands in the top-right back area, then returns a new MenuScene. Touches are mapped into
 * buffer coordinates through a sprite rotated the same way. The backPressed flag set by
 * onPointerPressed is read both by the loop and by paintScreen, which uses it to pick the pressed
 * back-button frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ExtitleStage extends Screen 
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
	
	private int mInitX = -1;
	private int mInitY = -1;

	private int mNowX  = -1;
	private int mNowY  = -1;
	
	
	public ExtitleStage()
	{
		addLayer(new HelpBackdrop( this ));// 繪製背景圖
		
		buffer = Image.createImage( 640,360 );
		bufferGraphics = buffer.getGraphics();
		painter = new Painter();
		painter.setImage(buffer);
	    painter.setRotation(90);
	    
	    // The sprite is used only to convert touch points; it wraps the same buffer with a
	    // quarter-turn transform matching the painter's 90.
	    touchSprite = new Sprite( buffer );
		touchSprite.setTransform(Sprite.TRANS_ROT90);
		touchedItem = -1;
		
		try
		{
			// A failed load is printed and construction goes on; paintScreen later catches any
			// error from drawing frames that did not load.
			AnimationLoader.loadGroup(3);
			System.out.println(" >> loading ex_free << ");
			System.out.println(" >> loading ex_free end << ");
		}
		catch( Exception exception ) 
		{
			exception.printStackTrace();
		}	

	}
	
	public final Screen nextStage() 
	{
		paintScreen( 100 );
		
		resetPointer();
		System.out.println("  >>  now it in Extitle Stage!!!!!!!!!!!!!  <<  ");
		tick = 0;
		// Only the back button leaves this loop, returning to MenuScene.
		for ( ; ; )
		{
			if (backPressed)
			{
				// Painted while backPressed is still true, so this last frame shows frame 1 of
				// image 54, the pressed back button, with a 200 delay before leaving.
				paintScreen(200);
				backPressed = false;
				return new MenuScene();
			}
			if(pointerY != 2147483646 || pointerX != Integer.MAX_VALUE)
			{
				// Codes 5 and 2 are only logged; for every code the pointer is reset and the
				// screen repainted.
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
            // Image 53 is drawn first at the origin so every later frame is layered over it on
            // each repaint.
            AnimationLoader.images[53].drawFrame( graphics, 0,0,0 );
        	
			if( backPressed )
			{
				AnimationLoader.images[54].drawFrame( graphics, 1,596,5 );
			}else{
				AnimationLoader.images[54].drawFrame( graphics, 0,596,5 );
			}
			AnimationLoader.images[58].drawFrame( graphics, 0,6,7 );
			AnimationLoader.images[64].drawFrame( graphics, 0,150,27 );
			AnimationLoader.images[63].drawFrame( graphics, 0,45,235 );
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
		// The touch point becomes the sprite's reference pixel, which is then placed at 360,360;
		// the sprite's resulting top-left corner is taken as the touch position in buffer
		// coordinates.
		touchSprite.defineReferencePixel( x,y );
		touchSprite.setRefPixelPosition(360,360);	
		this.mNowX = touchSprite.getX();
		this.mNowY = touchSprite.getY();
		this.mInitX = this.mNowX;
		this.mInitY = this.mNowY;
		// back button in the top right corner
		if ( mNowX > 580 && mNowY > 0 && mNowX < 640 && mNowY < 50 )
		{
			 
			// The bounds are exclusive, so only x from 581 to 639 and y from 1 to 49 count as the
			// back button.
			backPressed = true;
			return ;
		}else{
			// Outside the back area the current position and touched item are cleared, while
			// mInitX and mInitY keep the press point.
			mNowX = -1;
			mNowY = -1;
			touchedItem =-1;
		}
		
	}
	
   	
	public final void onPointerReleased(int x, int y)
	{
		mNowX = -1;
		mNowY = -1;
		x = mNowX;
		y = mNowY;
		mNowX = -1;
		mNowY = -1;
		if (x < mInitX + 15 && x > mInitX - 15 && y < mInitY + 15 && y > mInitY - 15 && touchedItem != -1)
		{								
				selectedItem = touchedItem;
				pointerY = 8;				
		}
		// The press origin and touched item end at -1 on every release, so the next press starts
		// fresh.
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
