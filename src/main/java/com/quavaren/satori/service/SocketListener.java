/*
 * Tracks at most one OkHttp WebSocket, choosing one of urls at random on each connect. It reports
 * message arrival, failure and closure to a ConnectionCallback, but never passes message contents.
 * Every event handler compares its webSocket argument with the current socket, so events from a
 * socket that was already replaced or dropped are only logged. After onFailure or onClosed the
 * reference is null, so the next connect() opens a fresh socket.
 */
package com.quavaren.satori.service;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import java.util.Random;

class SocketListener extends WebSocketListener {
    private final static String TAG = SocketListener.class.getSimpleName();

    interface ConnectionCallback {
        void onMessageReceived();
        void onConnectionFailed();
        void onClosed();
    }

    private final OkHttpClient client;
    /**
     * Must be non-empty: connect() calls random.nextInt(urls.length), which throws
     * IllegalArgumentException for 0. With three urls it picks index 0, 1 or 2.
     */
    private final String[] urls;
    private final ConnectionCallback callback;
    private final Random random;

    private WebSocket socket;

    SocketListener(OkHttpClient client, String[] urls, ConnectionCallback callback) {
        this.client = client;
        this.urls = urls;
        this.callback = callback;
        this.random = new Random();
    }

    void connect() {
        // While a socket is tracked, even one still opening, connect() does nothing.
        if (socket == null) {
            int i = random.nextInt(urls.length);
            Request request = new Request.Builder()
                    .url(urls[i])
                    .build();
            socket = client.newWebSocket(request, this);
        }
    }

    /**
     * For the current socket, this answers with close code 1000, the normal-closure code, clears
     * the reference and reports onClosed.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.d(TAG, "onClosing " + ((socket == webSocket) ? "current" : "old")
                    + ": " + code + " " + reason);
        if (socket == webSocket) {
            socket.close(1000, null);
            socket = null;
            callback.onClosed();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d(TAG, "onOpen " + ((socket == webSocket) ? "current" : "old"));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.d(TAG, "onMessage binary " + ((socket == webSocket) ? "current" : "old"));
        if (socket == webSocket) {
            callback.onMessageReceived();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.d(TAG, "onMessage text " + ((socket == webSocket) ? "current" : "old"));
        if (socket == webSocket) {
            callback.onMessageReceived();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.d(TAG, "onFailure " + ((socket == webSocket) ? "current" : "old")
                + ": " + t.getMessage(), t);
        // Dropping the reference lets the owner retry through connect(), which picks a URL at
        // random again.
        if (socket == webSocket) {
            socket = null;
            callback.onConnectionFailed();
        }
    }

    /**
     * Clearing socket right after close() makes the later onClosing and onClosed for it count as
     * old, so callback.onClosed is not invoked for a deliberate disconnect.
     */
    void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
    }

    /**
     * For the current socket, this clears the reference and reports onClosed. Events from a
     * socket already dropped by onClosing or disconnect are ignored.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.d(TAG, "onClosed " + ((socket == webSocket) ? "current" : "old")
                + ": " + code + " " + reason);
        if (socket == webSocket) {
            socket = null;
            callback.onClosed();
        }
    }
}
