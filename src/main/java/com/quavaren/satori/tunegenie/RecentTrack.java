/*
 * Holds one recently played entry as returned by getRecentTracks, keeping the raw fields as
 * received and converting the play time to a Date on demand.
 */
package com.quavaren.satori.tunegenie;

import java.text.ParseException;
import java.util.Date;

public class RecentTrack {
    private final Long _sid;
    private final String _sslg;
    private final String _aslg;
    private final String _playedAt;
    private final String _playedAtDisplay;
    private final String _artist;
    private final String _song;
    /**
     * Transient, so it is not serialized; stays null until getPlayDate first runs.
     */
    private transient Date _playDate;

    public RecentTrack(Long _sid, String _sslg, String _aslg, String _playedAt, String _playedAtDisplay, String _artist, String _song) {
        this._sid = _sid;
        this._sslg = _sslg;
        this._aslg = _aslg;
        this._playedAt = _playedAt;
        this._playedAtDisplay = _playedAtDisplay;
        this._artist = _artist;
        this._song = _song;
    }

    public String getArtist() {
        return _artist;
    }

    public String getAslg() {
        return _aslg;
    }

    public Date getPlayDate() {
        if (_playDate == null) {
            try {
                // Parses with PlayTimestamp's pattern, so played-at strings must be in the form
                // that PlayTimestamp.toString produces.
                _playDate = PlayTimestamp.formatter.parse(_playedAt);
            } catch (ParseException e) {
                // An unparseable time falls back to the current time, and that fallback is cached
                // like a parsed date, so later calls return the same value.
                _playDate = new Date();
            }
        }
        return _playDate;
    }

    public String getPlayedAt() {
        return _playedAt;
    }

    public String getPlayedAtDisplay() {
        return _playedAtDisplay;
    }

    public Long getSid() {
        return _sid;
    }

    public String getSong() {
        return _song;
    }

    public String getSslg() {
        return _sslg;
    }
}
