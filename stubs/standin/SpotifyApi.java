/*
 * Stand-in for the Spotify Web API's GET /spotify/me: the user that the bearer token was issued to. Tokens come
 * from issueToken, which stands for Spotify's accounts service at the end of an authorization.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SpotifyApi implements HttpHandler {
    static final String PREFIX = "/spotify/";

    private final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /** Issues a new access token for the given user and returns it. */
    public String issueToken(String id, String email, String birthdate, String displayName) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("email", email);
        user.put("birthdate", birthdate);
        user.put("display_name", displayName);
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!path.equals("me")) {
            error(exchange, 404, "Service not found");
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(exchange, 401, "No token provided");
            return;
        }
        Map<String, Object> user = usersByToken.get(auth.substring("Bearer ".length()));
        if (user == null) {
            error(exchange, 401, "Invalid access token");
            return;
        }
        // The Web API's /v1/me also returns fields such as country, product, images, followers and
        // uri. This one is served under /spotify/me and returns only the four fields stored by
        // issueToken.
        StandInServer.send(exchange, 200, "application/json", gson.toJson(user));
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status);
        error.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        StandInServer.send(exchange, status, "application/json", gson.toJson(body));
    }
}
