/*
 * Wraps a Date and renders it as a timestamp with a numeric zone offset; minutesAgo builds one for
 * the given number of minutes before now.
 */
package com.quavaren.satori.tunegenie;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlayTimestamp {
    /**
     * Shared with RecentTrack, which parses play times with this same pattern.
     */
    static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
    private final Date date;

    public PlayTimestamp(Date date) {
        this.date = date;
    }

    public static PlayTimestamp minutesAgo(int minutes) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -minutes);
        return new PlayTimestamp(cal.getTime());
    }

    @Override
    public String toString() {
        return formatter.format(date);
    }
}
