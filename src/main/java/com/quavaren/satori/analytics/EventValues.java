/*
 * Holds the static table that maps event names to the integer sent as the "value" parameter,
 * shared with EventTracker implementations in this package. The class adds no methods, so
 * subclasses supply the whole EventTracker contract.
 */
package com.quavaren.satori.analytics;

import android.support.v4.util.ArrayMap;

public abstract class EventValues implements EventTracker {
    /**
     * Looked up by event name on every log call. A name not in the table gets no "value"
     * parameter, and putting a name twice keeps only the later number.
     */
    static final ArrayMap<String, Integer> eventValues = new ArrayMap<>(22);
    static {
        eventValues.put("Center_Play", 5);
        eventValues.put("Facebook_Share", 5);
        eventValues.put("Twitter_Share", 5);
        eventValues.put("GooglePlus_Share", 5);
        eventValues.put("Twitter_Feed", 1);
        eventValues.put("Bottom_Play", 5);
        eventValues.put("My_Profile", 5);
        eventValues.put("Report_A_Bug", 10);
        eventValues.put("New_Music_Item", 1);
        eventValues.put("Culture_Item", 1);
        eventValues.put("Event_Item", 1);
        eventValues.put("External_URL", 3);
        eventValues.put("Share", 5);
        eventValues.put("Facebook_Register", 3);
        eventValues.put("Twitter_Register", 3);
        eventValues.put("Spotify_Register", 3);
        eventValues.put("Email_Register", 3);
        eventValues.put("Facebook_Login", 3);
        eventValues.put("Twitter_Login", 3);
        eventValues.put("Spotify_Login", 3);
        eventValues.put("Email_Login", 3);
        eventValues.put("Lock_Play", 5);
        eventValues.put("Favorite_Song", 1);
        eventValues.put("My_Favorites", 1);
        eventValues.put("Upstream", 5);
    }
}
