/*
 * Stand-in for Firebase's FirebaseInstanceId (not served by a public registry): this app instance's token, made
 * once per process from a random UUID instead of by Google's servers.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {}

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, whereas Firebase may give null before a token exists.
     */
    public String getToken() {
        return token;
    }
}
