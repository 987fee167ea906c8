import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the event server, which cannot be had: a small server on the JDK's HTTP server that
 * answers what com.jalvatra.EventForm asks. Its events come from a data file (stubs/events.txt,
 * "app id|open or ended|message" a line); the uploads are kept in memory. Every answer is
 * "result=" and either text over four characters (the event message, or after an upload with
 * share the page to share it on) or a code: 0000 stored, 1000 no event for that app id, 1001
 * data incomplete, 1002 event ended, 1003 store failure (a score that is not a number).
 * The game's URLs reach it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Start: java -cp target/test-classes EventServer PORT stubs/events.txt
 */
public final class EventServer {
    private final HttpServer server;
    private final Map<String, String[]> events = new HashMap<String, String[]>();
    private final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public EventServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), java.nio.charset.StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", 3);
            if (!line.startsWith("#") && fields.length == 3)
                events.put(fields[0].trim(), new String[] { fields[1].trim(), fields[2].trim() });
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ovigroup/interface/eventinfo.php", exchange -> answer(exchange, eventInfo(query(exchange))));
        server.createContext("/ovigroup/interface/upload.php", exchange -> answer(exchange, upload(form(exchange))));
        server.start();
        System.out.println("event server on 127.0.0.1:" + port + " with " + events.size() + " events");
    }

    public static void main(String[] args) throws IOException {
        new EventServer(Integer.parseInt(args[0]), args[1]);
    }

    public void stop() {
        server.stop(0);
    }

    /** The uploads stored so far, each as the fields it was posted with. */
    public List<Map<String, String>> uploads() {
        return uploads;
    }

    private String eventInfo(Map<String, String> request) {
        String[] event = events.get(request.get("pi_seq"));
        if (event == null)
            return "1000";
        if (event[0].equals("ended"))
            return "1002";
        return event[1];
    }

    private String upload(Map<String, String> request) {
        String app = request.get("pi_seq");
        String[] event = events.get(app);
        if (event == null)
            return "1000";
        if (event[0].equals("ended"))
            return "1002";
        if (isEmpty(request.get("pi_cell")) || isEmpty(request.get("pi_name")) || isEmpty(request.get("pi_id")))
            return "1001";
        if (!request.get("pi_id").matches("-?\\d+"))
            return "1003";
        uploads.add(request);
        System.out.println("stored upload " + uploads.size() + ": " + request);
        if ("1".equals(request.get("pi_share")))
            return "http://events.example/ovigroup/wapp.php?event=" + app + "&share=" + uploads.size();
        return "0000";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private static void answer(HttpExchange exchange, String result) throws IOException {
        byte[] body = ("result=" + result).getBytes("UTF-8");
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> result=" + result);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        return fields(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;)
            bytes.write(buffer, 0, n);
        return fields(new String(bytes.toByteArray(), "ISO-8859-1"));
    }

    private static Map<String, String> fields(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<String, String>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
