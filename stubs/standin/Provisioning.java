/*
 * Stand-in: the station-provisioning server. GET /provisioning/?mount=M gives the station's stream URL and
 * side-band metadata URL as JSON; MOUNT + "_FLV" is the same station as an FLV stream with its cue points in the
 * stream. An unknown mount gives 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class Provisioning implements HttpHandler {
    /** The stand-in's one station. */
    public static final String MOUNT = "SATORIFM";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String mount = StandInServer.params(exchange).get("mount");
        String base = "http://" + StandInServer.HOST + ":" + StandInServer.PORT;
        if ((MOUNT + "_FLV").equals(mount)) {
            StandInServer.send(exchange, 200, "application/json", "{\"mount\":\"" + mount + "\",\"stream_url\":\"" + base
                    + "/stream/station.flv\"}");
        } else if (MOUNT.equals(mount)) {
            StandInServer.send(exchange, 200, "application/json", "{\"mount\":\"" + mount + "\",\"stream_url\":\"" + base
                    + "/stream/station.mp3\",\"sbm_url\":\"" + base + "/sbm/\"}");
        } else {
            StandInServer.send(exchange, 404, "application/json", "{\"error\":\"unknown mount\"}");
        }
    }
}
