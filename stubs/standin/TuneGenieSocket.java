/*
 * Stand-in: TuneGenie's web socket, ws://127.0.0.1:18081/ (a Java-WebSocket server; the JDK HttpServer can't
 * upgrade a connection). Each play added to the stand-in's play log is told to every connected client in one
 * text frame; what clients send is ignored. POST /plays/ on the stand-in server (form fields artist, song, album,
 * art) adds a play that starts now.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TuneGenieSocket extends WebSocketServer implements PlayLog.Listener, HttpHandler {
    public static final int PORT = 18081;

    private final PlayLog playLog;
    private final CountDownLatch started = new CountDownLatch(1);

    TuneGenieSocket(PlayLog playLog) {
        super(new InetSocketAddress(StandInServer.HOST, PORT));
        this.playLog = playLog;
        setReuseAddr(true);
        setDaemon(true);
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        playLog.addListener(this);
    }

    @Override
    public void onPlay(PlayLog.Play play) {
        broadcast("{\"event\":\"play\",\"sid\":" + play.sid + "}");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.params(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || form.get("artist") == null || form.get("song") == null) {
            StandInServer.send(exchange, 400, "text/plain", "POST artist and song (album, art optional)");
            return;
        }
        PlayLog.Play play = playLog.add(form.get("artist"), form.get("song"), form.get("album"), form.get("art"));
        StandInServer.send(exchange, 200, "application/json", "{\"sid\":" + play.sid + "}");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
