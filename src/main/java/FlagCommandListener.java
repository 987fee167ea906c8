import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class FlagCommandListener implements CommandListener {
	/**
	 * Marks the popup as dismissed on any command.
	 */
	public final void commandAction(Command c, Displayable d) {
		// Ignores which command or screen fired and only sets the static flag.
		Popups.dismissed = true;
	}
}
