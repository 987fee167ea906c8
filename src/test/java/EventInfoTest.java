/*
 * Starts the event MIDlet against the stub server fed by stubs/events.txt. It checks that the
 * first form shows the stub's event message, and that the skip soft key leaves that form for an
 * Alert.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 13: the event MIDlet asks the event server and offers to join its event. */
public class EventInfoTest {
    @Test
    public void theEventMessageFillsTheJoinForm() {
        EventServer server = Host.eventServer("stubs/events.txt");
        try {
            Host.start("com.jalvatra.PrjStart");
            Host.until(() -> Host.current() instanceof Form, 10000);
            assertEquals("玩咖大會師 最新活動", Host.current().getTitle());
            assertTrue(Host.formText().contains("麻將大會師冬季賽開跑！上傳你的分數，週週抽好禮\n快快上傳分數參加活動吧!"));
            Host.press("下次再說"); // skip
            Host.until(() -> Host.current() instanceof Alert, 5000);
        } finally {
            server.stop();
        }
    }
}
