/*
 * Stand-in for the servers the app talks to and that can't be had here (data site, member service, TuneGenie,
 * Spotify, ...): one JDK HttpServer on 127.0.0.1:18080. Each area is one handler class in this folder with one
 * registration line below; the app's res/values settings point at http://127.0.0.1:18080/<prefix>/.
 * Run: mvn -q -B compile exec:java -Dexec.mainClass=standin.StandInServer (see README), or start() from a test.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;

    private static StandInServer running;

    /** The plays the station has made; shared by TuneGenie, the side-band metadata, the FLV stream and the web socket. */
    public final PlayLog playLog = new PlayLog();
    public final DataSite dataSite = new DataSite();
    public final SpotifyApi spotify = new SpotifyApi();
    public final TuneGenieSocket tuneGenieSocket;
    private final HttpServer server;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // One line per area: server.createContext("/<prefix>/", new Handler(this));
        server.createContext("/twitter/", new TwitterApi());
        server.createContext("/provisioning/", new Provisioning());
        server.createContext("/stream/", new StreamSource(this));
        server.createContext("/sbm/", new SideBandMetadata(this));
        server.createContext(DataSite.PREFIX, dataSite);
        server.createContext(MemberService.PREFIX, new MemberService());
        server.createContext(TuneGenie.PREFIX, new TuneGenie(playLog));
        server.createContext(SpotifyApi.PREFIX, spotify);
        server.start();
        tuneGenieSocket = new TuneGenieSocket(playLog);
        server.createContext("/plays/", tuneGenieSocket);
    }

    /**
     * Starts the server once per JVM and returns it. Robolectric loads this class once per sandbox, so a sandbox
     * other than the one whose server is running stops that one and starts its own.
     */
    public static StandInServer start() {
        synchronized (System.getProperties()) {
            Object owner = System.getProperties().get(StandInServer.class.getName());
            if (running == null || owner != running) {
                try {
                    if (owner != null) {
                        owner.getClass().getMethod("stop").invoke(owner);
                    }
                    running = new StandInServer();
                } catch (IOException | ReflectiveOperationException e) {
                    throw new IllegalStateException("stand-in server: " + e, e);
                }
                System.getProperties().put(StandInServer.class.getName(), running);
            }
            return running;
        }
    }

    public void stop() throws InterruptedException {
        server.stop(0);
        tuneGenieSocket.stop(1000);
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on http://" + HOST + ":" + PORT + "/");
    }

    /** The query parameters and, for a form POST, the form fields of a request. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
