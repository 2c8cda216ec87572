/*
 * Stand-in for the Twitter API's user timeline, GET /twitter/1.1/statuses/user_timeline.json: the tweets of
 * data/tweets.tsv (one a line, newest first: id, screen name, name, created at, text; tab-separated) of the
 * requested screen_name, limited by count as the API does.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TwitterApi implements HttpHandler {
    static final String TWEETS = "stubs/standin/data/tweets.tsv";

    /**
     * Any request is answered here without checking OAuth authorization, unlike the real v1.1
     * endpoint, which rejects unauthenticated requests.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String screenName = params.get("screen_name");
        if (screenName == null) {
            StandInServer.send(exchange, 400, "application/json", "{\"errors\":[{\"code\":44,\"message\":\"screen_name is missing\"}]}");
            return;
        }
        // count is not capped at 200 here, as the real endpoint caps it, and since_id and max_id
        // are ignored.
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
        List<Object> tweets = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(TWEETS), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 5);
            if (f.length < 5 || count == 0 || !f[1].equalsIgnoreCase(screenName)) {
                continue;
            }
            count--;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("screen_name", f[1]);
            user.put("name", f[2]);
            Map<String, Object> tweet = new LinkedHashMap<>();
            tweet.put("id", Long.parseLong(f[0]));
            tweet.put("id_str", f[0]);
            tweet.put("created_at", f[3]);
            tweet.put("text", f[4]);
            tweet.put("user", user);
            tweets.add(tweet);
        }
        StandInServer.send(exchange, 200, "application/json", new Gson().toJson(tweets));
    }
}
