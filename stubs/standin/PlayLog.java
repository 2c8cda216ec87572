/*
 * Stand-in: the station's play log behind the stand-in server (TuneGenie now-playing and track lookup, the
 * side-band metadata, the FLV cue points and the web socket read it). In memory, newest first; it starts from
 * data/plays.tsv (one play a line, oldest first: artist, song, album, art; tab-separated, art may be empty), the
 * plays four minutes apart and the last one starting now, so that the station always has a current play.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayLog {
    public static class Play {
        public final long sid;
        public final String artist;
        public final String song;
        public final String album;
        public final String art;
        public final String artistSlug;
        public final String songSlug;
        /** When the play started, epoch ms. */
        public final long time;

        Play(long sid, String artist, String song, String album, String art, long time) {
            this.sid = sid;
            this.artist = artist;
            this.song = song;
            this.album = album;
            // An empty art (form field or plays.tsv column) is no art.
            this.art = art == null || art.isEmpty() ? null : art;
            this.artistSlug = slug(artist);
            this.songSlug = slug(song);
            this.time = time;
        }
    }

    public interface Listener {
        void onPlay(Play play);
    }

    private final List<Play> plays = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private long nextSid = 1000;

    PlayLog() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/standin/data/plays.tsv"), StandardCharsets.UTF_8);
        long now = System.currentTimeMillis();
        for (int i = 0; i < lines.size(); i++) {
            String[] f = lines.get(i).split("\t", -1);
            add(f[0], f[1], f[2], f[3], now - (lines.size() - 1 - i) * 4 * 60000L);
        }
    }

    /** Adds a play starting now. */
    public Play add(String artist, String song, String album, String art) {
        return add(artist, song, album, art, System.currentTimeMillis());
    }

    public Play add(String artist, String song, String album, String art, long time) {
        Play play;
        List<Listener> toTell;
        synchronized (this) {
            play = new Play(nextSid++, artist, song, album, art, time);
            int i = 0;
            while (i < plays.size() && plays.get(i).time > time) {
                i++;
            }
            plays.add(i, play);
            toTell = new ArrayList<>(listeners);
        }
        for (Listener listener : toTell) {
            listener.onPlay(play);
        }
        return play;
    }

    /** The plays, newest first. */
    public synchronized List<Play> plays() {
        return new ArrayList<>(plays);
    }

    /** The newest play, or null. */
    public synchronized Play current() {
        return plays.isEmpty() ? null : plays.get(0);
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    static String slug(String text) {
        return text == null ? null : text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
