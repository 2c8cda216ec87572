/*
 * Stand-in for the Twitter API's user timeline (statuses/user_timeline.json: screen_name, count, include_rts),
 * which the Twitter Kit stand-in's UserTimeline reads. Tweets come from data/tweets.tsv (id, created_at,
 * screen_name, name, retweet 0/1, text; newest first).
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
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/1.1/statuses/user_timeline.json")) {
            StandInServer.send(exchange, 404, "application/json", "{\"errors\":[{\"code\":34}]}");
            return;
        }
        Map<String, String> params = StandInServer.params(exchange);
        String screenName = params.get("screen_name");
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        boolean retweets = !"false".equals(params.get("include_rts"));
        StringBuilder json = new StringBuilder("[");
        int n = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/standin/data/tweets.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 6);
            if (f.length < 6 || !f[2].equalsIgnoreCase(screenName) || (!retweets && f[4].equals("1")) || n == count) {
                continue;
            }
            json.append(n++ == 0 ? "" : ",").append("{\"id\":").append(f[0]).append(",\"created_at\":").append(quote(f[1]))
                    .append(",\"text\":").append(quote(f[5])).append(",\"user\":{\"screen_name\":").append(quote(f[2]))
                    .append(",\"name\":").append(quote(f[3])).append("}}");
        }
        StandInServer.send(exchange, 200, "application/json", json.append("]").toString());
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
