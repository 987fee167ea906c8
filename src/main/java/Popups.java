/*
 * Provides a blocking information dialog and a resource image loader that turns any load failure
 * into an exception naming the path.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

public final class Popups
{

    public static boolean dismissed = false;
	

    static {
	new Random( System.currentTimeMillis() );
    }



	
	/**
	 * Shows an information form and blocks until it is dismissed.
	 */
	public static void showInfo(String text) {

	// Cleared first so a dismissal left over from an earlier dialog does not end this wait at
	// once.
	dismissed = false;

	 
	    Form form = new Form("Infomation");

	StringItem si = new StringItem(text, "");

	    form.append(si);
	    form.addCommand(new Command("OK", Command.OK, 1));
	    form.setCommandListener(new FlagCommandListener());

	    GameMain.showDisplayable(form);
	    // Wait for user //
	    while (!dismissed)
		Screen.sleep(200);
	    // Re-initialise canvas //
	    GameMain.canvas = new GameView();
	    // The wait polls every 200 until something sets dismissed; the game canvas is then
	    // replaced with a new GameView before refreshing.
	    GameMain.refresh();
    }

	public static Image loadImage( String path ) {
		try{
			// The path gets a leading slash and a .png suffix, so loadImage("x") reads /x.png.
			return Image.createImage( "/"+path+".png" );
		} catch ( Exception e ) {
			throw rethrow( new Exception( "Image create is fail, the key is not exist. key is\n "+path ) );
		}
	}

	// throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
		// T is inferred as an unchecked type at the call site, so no throws clause is needed;
		// callers write throw rethrow(...) so the compiler sees the statement end.
		throw (T) thrown;
	}
}
