/*
 * Stand-in for TuneGenie's station API, answered from the shared PlayLog:
 * GET /tunegenie/brand/nowplaying/?apiid&b[&since]  the plays since `since` (all when missing), newest first;
 * GET /tunegenie/music/track/?apiid&b&sid|sslg+aslg  one play's track details.
 * Both in the envelope {"meta": {"status", "base_url"}, "response": ...}; songlink is relative to base_url; the
 * artwork of a play without art is base_url's img/... (GET /tunegenie/img/... gives the placeholder cover data/art.png).
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves TuneGenie-style JSON from the shared play log: paths under img/ return a fixed PNG, and
 * the two API paths need apiid and b, then wrap their result with a meta status and a base_url
 * built from the Host header. An unparsable since gives meta and HTTP status 400, while a track
 * not found by sid, or by the sslg and aslg pair, gives meta status 404 with an empty response but
 * HTTP 200.
 */
public class TuneGenie implements HttpHandler {
    static final String PREFIX = "/tunegenie/";

    private final PlayLog playLog;
    private final Gson gson = new Gson();

    TuneGenie(PlayLog playLog) {
        this.playLog = playLog;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("img/")) {
            StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/standin/data/art.png")));
            return;
        }
        Map<String, String> params = StandInServer.params(exchange);
        String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + PREFIX;
        Object response;
        int status = 200;
        if (params.get("apiid") == null || params.get("b") == null) {
            status = 400;
            response = "apiid and b are required";
        } else if (path.equals("brand/nowplaying/")) {
            response = nowPlaying(params.get("since"));
            if (response == null) {
                status = 400;
                response = "bad since";
            }
        } else if (path.equals("music/track/")) {
            response = track(params, baseUrl);
            if (response == null) {
                status = 404;
                response = new LinkedHashMap<>();
            }
        } else {
            StandInServer.send(exchange, 404, "text/plain", "Not Found: " + path);
            return;
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("status", status);
        meta.put("base_url", baseUrl);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("meta", meta);
        body.put("response", response);
        StandInServer.send(exchange, status == 400 ? 400 : 200, "application/json", gson.toJson(body));
    }

    private List<Object> nowPlaying(String since) {
        long from = 0;
        if (since != null) {
            try {
                // "+hh:mm", "+hhmm" or a "+" that the query turned into a space
                String text = since.replace(' ', '+').replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
                from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text).getTime();
            } catch (ParseException e) {
                return null;
            }
        }
        SimpleDateFormat playedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        SimpleDateFormat display = new SimpleDateFormat("h:mma", Locale.US);
        List<Object> plays = new ArrayList<>();
        for (PlayLog.Play play : playLog.plays()) {
            if (play.time >= from) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sid", play.sid);
                item.put("sslg", play.songSlug);
                item.put("aslg", play.artistSlug);
                item.put("played_at", playedAt.format(new Date(play.time)));
                item.put("played_at_display", display.format(new Date(play.time)).toLowerCase(Locale.US));
                item.put("artist", play.artist);
                item.put("song", play.song);
                plays.add(item);
            }
        }
        return plays;
    }

    private Map<String, Object> track(Map<String, String> params, String baseUrl) {
        String sid = params.get("sid");
        for (PlayLog.Play play : playLog.plays()) {
            if (sid != null ? sid.equals(String.valueOf(play.sid))
                    : play.songSlug != null && play.songSlug.equals(params.get("sslg"))
                    && play.artistSlug != null && play.artistSlug.equals(params.get("aslg"))) {
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("song", play.song);
                track.put("artist", play.artist);
                track.put("album", play.album);
                track.put("artwork", play.art != null ? play.art : baseUrl + "img/100x100/" + play.artistSlug + ".png");
                track.put("songlink", "music/" + play.artistSlug + "/" + play.songSlug + "/");
                return track;
            }
        }
        return null;
    }
}
