/*
 * Handles Firebase instance ID token refreshes by reading the new token and writing it to the
 * debug log.
 */
package com.quavaren.satori.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SatoriInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = SatoriInstanceIdService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is only logged here; it is neither stored nor sent anywhere.
        Log.d(TAG, "onTokenRefresh: " + refreshedToken);
    }
}
