/*
 * Stand-in for the Twitter API's user timeline, GET /twitter/1.1/statuses/user_timeline.json: the tweets of
 * data/tweets.tsv (one a line, newest first: id, screen name, name, created at, text; tab-separated) of the
 * requested screen_name, limited by max_id, since_id and count as the API does.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

class TwitterApi implements HttpHandler {
    static final String TWEETS = "stubs/standin/data/tweets.tsv";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String screenName = params.get("screen_name");
        if (screenName == null) {
            StandInServer.send(exchange, 400, "application/json", "{\"errors\":[{\"code\":44,\"message\":\"screen_name is missing\"}]}");
            return;
        }
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        long maxId = params.containsKey("max_id") ? Long.parseLong(params.get("max_id")) : Long.MAX_VALUE;
        long sinceId = params.containsKey("since_id") ? Long.parseLong(params.get("since_id")) : 0;
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(Paths.get(TWEETS), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 5);
            if (f.length < 5 || count == 0 || !f[1].equalsIgnoreCase(screenName)) {
                continue;
            }
            long id = Long.parseLong(f[0]);
            if (id <= maxId && id > sinceId) {
                count--;
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"id\":").append(id).append(",\"id_str\":").append(quote(f[0]))
                        .append(",\"created_at\":").append(quote(f[3])).append(",\"text\":").append(quote(f[4]))
                        .append(",\"user\":{\"screen_name\":").append(quote(f[1]))
                        .append(",\"name\":").append(quote(f[2])).append("}}");
            }
        }
        StandInServer.send(exchange, 200, "application/json", json.append(']').toString());
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
