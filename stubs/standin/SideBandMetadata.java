/*
 * Stand-in: the side-band metadata server. GET /sbm/?sbmid=S gives, as a JSON array of cue points, the plays of
 * the play log that session S has not had yet (on its first request: the current play).
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
        List<Map<String, String>> cuePoints = new ArrayList<>();
        synchronized (sessions) {
            Long seen = sessions.get(sbmid);
            for (int i = plays.size() - 1; i >= 0; i--) {
                PlayLog.Play play = plays.get(i);
                if (seen == null ? i == 0 : play.time > seen) {
                    cuePoints.add(fields(play));
                    sessions.put(sbmid, play.time);
                }
            }
        }
        StandInServer.send(exchange, 200, "application/json", new Gson().toJson(cuePoints));
    }

    /** A play as the fields of a track cue point. */
    static Map<String, String> fields(PlayLog.Play play) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("cue_type", "track");
        fields.put("cue_time_start", String.valueOf(play.time));
        fields.put("cue_title", play.song);
        fields.put("track_artist_name", play.artist);
        fields.put("track_album_name", play.album);
        return fields;
    }
}
