/*
 * Holds the profile fields read from the Spotify user endpoint, and derives first and last names
 * by splitting the display name once and caching the parts.
 */
package com.quavaren.satori.spotify;

/**
 * Provides limited user information from the Spotify /me endpoint
 */
public class SpotifyUser {
    private final String _id;
    private final String _email;
    private final String _birthdate;
    private final String _displayName;
    /**
     * Transient, so it is not serialized with the other fields; filled lazily by whichever name
     * getter runs first.
     */
    private transient String[] _nameParts;

    @SuppressWarnings("unused")
    public SpotifyUser(String id, String displayName, String email, String birthdate) {
        _id = id;
        _displayName = displayName;
        _email = email;
        _birthdate = birthdate;
    }

    public String getBirthdate() {
        return _birthdate;
    }

    public String getEmail() {
        return _email;
    }

    public String getFirstName() {
        if (_nameParts == null && _displayName != null) {
            // Limit 2 splits only at the first space, so "A B C" gives "A" and "B C".
            _nameParts = _displayName.split(" ", 2);
        }
        // With no display name, the id stands in for the first name.
        return _nameParts == null || _nameParts.length <= 0 ? _id : _nameParts[0];
    }

    public String getId() {
        return _id;
    }

    public String getLastName() {
        if (_nameParts == null && _displayName != null) {
            _nameParts = _displayName.split(" ", 2);
        }
        // Null when there is no display name or it holds no space.
        return _nameParts == null || _nameParts.length <= 1 ? null : _nameParts[1];
    }
}
