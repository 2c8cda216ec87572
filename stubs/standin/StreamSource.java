/*
 * Stand-in: the station's audio stream. GET /stream/station.mp3 sends data/station.mp3 over and over, as a live
 * stream, until the client hangs up.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StreamSource implements HttpHandler {
    static final String AUDIO = "stubs/standin/data/station.mp3";

    static byte[] audio() throws IOException {
        return Files.readAllBytes(Paths.get(AUDIO));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/stream/station.mp3")) {
            StandInServer.send(exchange, 404, "text/plain", "no such stream");
            return;
        }
        byte[] audio = audio();
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                out.write(audio);
                out.flush();
            }
        } catch (IOException hungUp) {
            // the player went away
        }
    }
}
