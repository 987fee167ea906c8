import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 15: with no event server to reach, the event MIDlet shows the error form. */
public class EventFailureTest {
    @Test
    public void noConnectionShowsTheErrorFormAndBackLeavesIt() throws Exception {
        EventServer server = Host.eventServer("stubs/events.txt");
        server.stop(); // the proxy port now refuses
        Host.start("com.jalvatra.PrjStart");
        Host.until(() -> Host.current() instanceof Form, 10000);
        assertEquals("Error!", Host.current().getTitle());
        assertTrue(Host.formText(), Host.formText().contains("ConnectException"));
        Host.press("返回");
        Host.until(() -> Host.current() instanceof Alert, 5000);
    }
}
