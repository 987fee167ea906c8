/*
 * Drives EventForm directly inside the running event MIDlet. The class setup starts the stub event
 * server and com.jalvatra.PrjStart, waits for its first form, and keeps the MIDlet and a
 * placeholder Alert. uploadReply shows that Alert, passes a reply string to a new EventForm's
 * onResult and waits for the display to change. It returns the new screen's title and form text
 * joined by a bar, so each assertion checks both at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.jalvatra.EventForm;

/** How EventForm reads the event server's replies. */
public class EventFormTest {
    private static MIDlet midlet;
    private static Alert back;

    @BeforeClass
    public static void startEventMidlet() {
        Host.eventServer("stubs/events.txt");
        Host.start("com.jalvatra.PrjStart");
        Host.until(() -> Host.current() instanceof Form, 10000);
        midlet = MIDletBridge.getCurrentMIDlet();
        back = new Alert("continue..");
    }

    /** The text an upload form shows for the reply, and its soft keys. */
    private static String uploadReply(String reply) {
        // Showing back first gives the wait below a known screen to move away from.
        show(back);
        new EventForm(1200, 1, midlet, back).onResult(reply);
        Host.until(() -> Host.current() != back, 5000);
        return Host.current().getTitle() + "|" + Host.formText();
    }

    private static void show(Displayable screen) {
        Display.getDisplay(midlet).setCurrent(screen);
        Host.until(() -> Host.current() == screen, 5000);
    }

    @Test
    public void statusCodesMapToTheirMessages() {
        assertTrue(uploadReply("result=0000").startsWith("玩咖大會師 分數上傳|分數上傳成功！"));
        assertEquals("玩咖大會師 分數上傳|不可上傳分數，此遊戲目前沒有活動可上傳\n", uploadReply("result=1000"));
        assertEquals("玩咖大會師 分數上傳|很抱歉，資料不完整\n", uploadReply("result=1001"));
        assertTrue(uploadReply("result=1002").startsWith("玩咖大會師 分數上傳|很抱歉，這次xxxx玩咖大會師活動已經結束!"));
        assertEquals("玩咖大會師 分數上傳|系統異常，無法記錄分數資料\n", uploadReply("result=1003"));
        assertEquals("玩咖大會師 分數上傳|Error: 42\n", uploadReply("result=42"));
        // Back returns to the Alert that was passed to the EventForm constructor.
        Host.press("返回");
        Host.until(() -> Host.current() == back, 5000);
    }

    @Test
    public void anErrReplyShowsTheErrorFormWithWhatFollowsThePrefix() {
        // Only the text after the ERR: prefix is kept, leading space included, so the message
        // starts with a space.
        assertEquals("Error!| 404\n", uploadReply("ERR: 404"));
        Host.press("返回");
        Host.until(() -> Host.current() == back, 5000);
    }
}
