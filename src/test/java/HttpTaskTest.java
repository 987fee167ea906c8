/*
 * Starts the event server and the host MIDlet once for the class, sends each request through
 * HttpTask and checks the reply that its callback delivers. The request helper turns that callback
 * into a blocking wait on a one-slot queue, so each test reads the reply as a plain return value.
 * The tests check that an empty body fetches the response body, a non-empty one is posted, and a
 * status other than 200 comes back as "ERR: " plus its code.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalvatra.HttpTask;

/** HttpTask's GET, POST and failure paths against the stand-in event server. */
public class HttpTaskTest {
    private static EventServer server;
    private static final String SITE = "http://events.example/ovigroup/interface/";

    @BeforeClass
    public static void startHost() {
        server = Host.eventServer("stubs/events.txt");
        Host.start("MainClass");
        Host.waitFor(SplashScreen.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String request(String url, String body) throws InterruptedException {
        BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
        new HttpTask(url, body, "application/x-www-form-urlencoded", "text/plain", "zh-TW", reply -> replies.add(reply));
        // The poll gives up after ten seconds and returns null, which the assertion turns into a
        // failure instead of a hung test.
        String reply = replies.poll(10, TimeUnit.SECONDS);
        assertTrue("no reply", reply != null);
        return reply;
    }

    @Test
    public void anEmptyBodyIsAGetAndTheReplyIsTheBody() throws Exception {
        // The server answers 1002 when its data file marks the pi_seq event as ended, so the empty
        // pi_cell is never checked.
        assertEquals("result=1002", request(SITE + "eventinfo.php?pi_seq=20001&pi_cell=", ""));
    }

    @Test
    public void aBodyIsPosted() throws Exception {
        assertEquals("result=0000", request(SITE + "upload.php",
                "pi_seq=10315&pi_id=7&pi_cell=0911&pi_name=%E9%98%BF&pi_share=0"));
        // The server URL-decodes posted fields as UTF-8, so the percent-encoded name arrives as
        // one character in the last stored upload.
        assertEquals("阿", server.uploads().get(server.uploads().size() - 1).get("pi_name"));
    }

    @Test
    public void aReplyOtherThan200IsAnErrWithItsCode() throws Exception {
        assertEquals("ERR: 404", request(SITE + "missing.php", ""));
        assertEquals("ERR: 404", request(SITE + "missing.php", "a=1"));
    }
}
