/*
 * Stand-in: the side-band metadata server. GET /sbm/?sbmid=S gives, as a JSON array of cue points, the plays of
 * the play log that session S has not had yet (on its first request: the current play).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SideBandMetadata implements HttpHandler {
    private final PlayLog playLog;
    /** Per session, the start time of the newest play it has had. */
    private final Map<String, Long> sessions = new HashMap<>();

    public SideBandMetadata(StandInServer server) {
        this.playLog = server.playLog;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String sbmid = StandInServer.params(exchange).get("sbmid");
        if (sbmid == null || sbmid.isEmpty()) {
            StandInServer.send(exchange, 400, "text/plain", "sbmid missing");
            return;
        }
        List<PlayLog.Play> plays = playLog.plays();
        StringBuilder json = new StringBuilder("[");
        synchronized (sessions) {
            Long seen = sessions.get(sbmid);
            for (int i = plays.size() - 1; i >= 0; i--) {
                PlayLog.Play play = plays.get(i);
                if (seen == null ? i == 0 : play.time > seen) {
                    json.append(json.length() > 1 ? "," : "").append(cuePoint(play));
                    sessions.put(sbmid, play.time);
                }
            }
        }
        StandInServer.send(exchange, 200, "application/json", json.append("]").toString());
    }

    static String cuePoint(PlayLog.Play play) {
        return "{\"cue_type\":\"track\",\"cue_time_start\":\"" + play.time + "\",\"cue_title\":" + quote(play.song)
                + ",\"track_artist_name\":" + quote(play.artist) + ",\"track_album_name\":" + quote(play.album) + "}";
    }

    static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
