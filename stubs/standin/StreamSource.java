/*
 * Stand-in: the station's audio stream, sent over and over as a live stream until the client hangs up.
 * GET /stream/station.mp3 sends data/station.mp3; GET /stream/station.flv sends it as FLV: audio tags of MP3 and,
 * whenever the play log has a new current play, an onCuePoint script tag with its track fields.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class StreamSource implements HttpHandler {
    static final String AUDIO = "stubs/standin/data/station.mp3";
    /** The file's MP3 is 32 kbit/s, 22 kHz, mono: 4 bytes a millisecond. */
    static final int BYTES_PER_MS = 4;

    private final PlayLog playLog;

    public StreamSource(StandInServer server) {
        this.playLog = server.playLog;
    }

    static byte[] audio() throws IOException {
        return Files.readAllBytes(Paths.get(AUDIO));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean flv = path.equals("/stream/station.flv");
        if (!flv && !path.equals("/stream/station.mp3")) {
            StandInServer.send(exchange, 404, "text/plain", "no such stream");
            return;
        }
        byte[] audio = audio();
        exchange.getResponseHeaders().set("Content-Type", flv ? "video/x-flv" : "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (DataOutputStream out = new DataOutputStream(exchange.getResponseBody())) {
            if (!flv) {
                while (true) {
                    out.write(audio);
                    out.flush();
                }
            }
            out.write(new byte[] { 'F', 'L', 'V', 1, 4, 0, 0, 0, 9, 0, 0, 0, 0 });
            PlayLog.Play sent = null;
            for (long offset = 0; ; ) {
                int timestamp = (int) (offset / BYTES_PER_MS);
                PlayLog.Play current = playLog.current();
                if (current != null && current != sent) {
                    sent = current;
                    tag(out, 18, timestamp, cuePoint(current));
                }
                int start = (int) (offset % audio.length);
                int length = Math.min(1024, audio.length - start);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                body.write(0x2A); // MP3, 22 kHz, 16-bit, mono
                body.write(audio, start, length);
                tag(out, 8, timestamp, body.toByteArray());
                offset += length;
            }
        } catch (IOException hungUp) {
            // the player went away
        }
    }

    static void tag(DataOutputStream out, int type, int timestamp, byte[] body) throws IOException {
        out.writeByte(type);
        out.write(new byte[] { (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length });
        out.write(new byte[] { (byte) (timestamp >> 16), (byte) (timestamp >> 8), (byte) timestamp, (byte) (timestamp >> 24), 0, 0, 0 });
        out.write(body);
        out.writeInt(11 + body.length);
        out.flush();
    }

    /** onCuePoint with an AMF0 ECMA array of the play's track fields. */
    static byte[] cuePoint(PlayLog.Play play) throws IOException {
        Map<String, String> fields = SideBandMetadata.fields(play);
        fields.values().removeIf(value -> value == null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeUTF("onCuePoint");
        out.writeByte(8);
        out.writeInt(fields.size());
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.writeUTF(field.getKey());
            out.writeByte(2);
            out.writeUTF(field.getValue());
        }
        out.writeUTF("");
        out.writeByte(9);
        return bytes.toByteArray();
    }
}
