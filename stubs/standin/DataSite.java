/*
 * Stand-in for the station's web site (a WordPress site): serves the files under data/site/ by their path, a path
 * ending in "/" by its index.xml. The app reads the featured-content and music RSS feeds and the events JSON.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DataSite implements HttpHandler {
    static final String PREFIX = "/data/";

    /** The site's root folder; a path with no file under it answers 404. */
    public volatile File root = new File("stubs/standin/data/site");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        File file = new File(root, path.endsWith("/") || path.isEmpty() ? path + "index.xml" : path);
        if (path.contains("..") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "Not Found: " + path);
            return;
        }
        String name = file.getName();
        StandInServer.send(exchange, 200, name.endsWith(".xml") ? "application/rss+xml; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "application/json; charset=utf-8",
                Files.readAllBytes(file.toPath()));
    }
}
