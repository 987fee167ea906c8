/*
 * Loads and releases shared images as static fields; a failed load is only logged, leaving that
 * image and any not yet loaded unchanged.
 */
import javax.microedition.lcdui.Image;

/**
 * Shared images for the dice animation and the table.
 */
public final class GameImages {
	public static Image[] diceFrames = new Image[9];
	public static Image inforBg; //信息框背景
	public static Image deskImage;//桌布

	public static void loadDiceFrames() {
	    try {
		// Frames are read from /an_Dice_0.png to /an_Dice_8.png; an exception part-way leaves the
		// earlier frames loaded.
		for( int i = 0; i < 9; i ++ )
		    diceFrames[i] = Image.createImage
			( "/"+"an_Dice_"+i+".png");
	    } catch(Throwable e) {
		System.out.println
		    (">> loadDiceAnimation error  ="+e);
	    }
	}
	
	/**
	 * Nulling the references lets the images be collected; a DiceView drawing its first nine
	 * frames afterwards would pass null to drawImage.
	 */
	public static void releaseDiceFrames() {
		for( int i = 0; i < 9; i ++ ){
			diceFrames[i] = null;
		}		
	    }
	
	public static void loadInforImages() {
		try {
		deskImage = Image.createImage
		    ( "/"+"an_desk_transparent"+".png");
		inforBg = Image.createImage
			( "/"+"an_inforBg_4"+".png");
		} catch(Throwable e) {
		    System.out.println
			(">> loadInforBgAnimation error  ="+e);
		}
	    }
	public static void releaseInforImages() {
		inforBg = null;
		deskImage = null;			
	    }
}
