/*
 * Represents one track with song, artist, album, artwork and a relative song link, and plugs into
 * the DataItem searching and sharing. TrackDeserializer builds instances from JSON objects and
 * records the raw JSON. The base URL, sid and played-at display text are transient and are set
 * afterwards by callers through the setters. The share link exists only once a base URL has been
 * set.
 */
package com.quavaren.satori.tunegenie;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quavaren.satori.data.DataItem;
import com.quavaren.satori.data.DataManager;

import java.lang.reflect.Type;

public class Track implements DataItem {
    private final String _song;
    private final String _artist;
    private final String _album;
    private final String _artwork;
    private final String _songlink;
    private transient String _baseUrl;
    private transient String _rawJson;
    private transient Long _sid;
    private transient String _playedAtDisplay;

    public Track(String song, String artist, String album, String artwork, String songlink) {
        _song = song;
        _artist = artist;
        _album = album;
        _artwork = artwork;
        _songlink = songlink;
    }

    public String getAlbum() {
        return _album;
    }

    public String getArtist() {
        return _artist;
    }

    public String getArtwork() {
        return _artwork;
    }

    public String getBaseUrl() {
        return _baseUrl;
    }

    @Override
    public String getContent() {
        // Tracks provide no content, so callers get null here.
        return null;
    }

    @Override
    public int getDataType() {
        return DataManager.TYPE_TRACK;
    }

    public String getPlayedAtDisplay() {
        return _playedAtDisplay;
    }

    public String getRawJson() {
        return _rawJson;
    }

    @Override
    public String getShareLink() {
        return getSonglink();
    }

    public Long getSid() {
        return _sid;
    }

    public String getSong() {
        return _song;
    }

    public String getSonglink() {
        // Joins base URL and link by plain concatenation, e.g. "a/" and "b" give "a/b"; no
        // separator is added, and if either part is missing the result is null.
        return _baseUrl == null || _songlink == null ? null : (_baseUrl + _songlink);
    }

    @Override
    public String getTitle() {
        return _song;
    }

    @Override
    public boolean matches(String query) {
        return ((_song != null && _song.contains(query)) ||
                (_artist != null && _artist.contains(query)) ||
                (_album != null && _album.contains(query)));
    }

    public void setBaseUrl(String baseUrl) {
        _baseUrl = baseUrl;
    }

    public void setPlayedAtDisplay(String playedAtDisplay) {
        _playedAtDisplay = playedAtDisplay;
    }

    public void setRawJson(String rawJson) {
        _rawJson = rawJson;
    }

    public void setSid(Long sid) {
        _sid = sid;
    }

    public static class TrackDeserializer implements JsonDeserializer<Track> {
        /**
         * Missing keys and JSON nulls both become null rather than throwing.
         */
        private static String readString(JsonObject obj, String name) throws JsonParseException {
            JsonElement el = obj.get(name);
            return (el == null || el.isJsonNull()) ? null : el.getAsString();
        }

        public Track parseTrack(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Captured before field extraction, so the exact incoming JSON text is kept with the
            // parsed track.
            String rawJson = json.toString();
            // Non-object JSON makes getAsJsonObject throw an IllegalStateException.
            JsonObject object = json.getAsJsonObject();

            Track track = new Track(readString(object, "song"),
                    readString(object, "artist"),
                    readString(object, "album"),
                    readString(object, "artwork"),
                    readString(object, "songlink")
            );
            track.setRawJson(rawJson);
            return track;
        }

        @Override
        public Track deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Gson entry point; all parsing happens in parseTrack, which can also be called
            // directly.
            return parseTrack(json, typeOfT, context);
        }

    }
}
