import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Job 14: join, the form prefilled from RMS, an upload only (status message, view), then an upload
 * with share (the server's page is opened and the form returns).
 */
public class ScoreUploadTest {
    private static void store(String name, String value) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        byte[] bytes = value.getBytes("UTF-8");
        store.addRecord(bytes, 0, bytes.length);
        store.closeRecordStore();
    }

    @Test
    public void uploadsReachTheServerWithThePrefilledFields() throws Exception {
        EventServer server = Host.eventServer("stubs/events.txt");
        try {
            Host.start("com.jalvatra.PrjStart");
            Host.until(() -> Host.current() instanceof Form, 10000);
            store("pCNum", "0912345678");
            store("pUNN", "阿明");

            Host.press("馬上參加"); // join
            Host.until(() -> "玩咖大會師 分數上傳".equals(Host.current().getTitle()), 5000);
            assertTrue(Host.formText().contains("0912345678\n阿明\n"));
            Host.press("僅上傳分數"); // upload only
            Host.until(() -> server.uploads().size() == 1, 10000);
            Map<String, String> expected = new HashMap<String, String>();
            expected.put("pi_seq", "10315");
            expected.put("pi_id", "1200");
            expected.put("pi_cell", "0912345678");
            expected.put("pi_name", "阿明");
            expected.put("pi_share", "0");
            assertEquals(expected, server.uploads().get(0));
            Host.until(() -> Host.formText().startsWith("分數上傳成功"), 10000);
            Host.press("馬上去看"); // view opens the event page; the form stays
            Host.press("返回");
            Host.until(() -> Host.current() instanceof Alert, 5000);
            Alert back = (Alert) Host.current();

            // the event form again, as PrjStart starts it
            new com.jalvatra.EventForm(1200, 0, org.microemu.MIDletBridge.getCurrentMIDlet(), back);
            Host.until(() -> Host.current() instanceof Form, 10000);
            Host.press("馬上參加");
            Host.until(() -> "玩咖大會師 分數上傳".equals(Host.current().getTitle()), 5000);
            Host.press("上傳分數並發佈在臉書"); // upload with share
            Host.until(() -> server.uploads().size() == 2, 10000);
            assertEquals("1", server.uploads().get(1).get("pi_share"));
            Host.until(() -> Host.current() == back, 10000); // the share page opened, the form left
        } finally {
            server.stop();
        }
    }
}
