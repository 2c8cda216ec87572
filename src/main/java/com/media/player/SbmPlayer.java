package com.media.player;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import unnamed.Logger;
import unnamed.SbmPoller;

/**
 * the player for the SBM protocol
 */
public final class SbmPlayer extends BasePlayer {

    private static final String TAG = Logger.makeTag("SbmPlayer");

    /**
     * конекція до сервера
     */
    private SbmPoller poller;

    /**
     * кількість спроб перепідключення що здійснені
     */
    private int retryCount;

    /**
     * константа максимальної кількості спроб перепідключення
     */
    private static final int MAX_RECONNECT_COUNT = 10;

    /**
     * обробник подій конекції
     */
    private final SbmPoller.Callback pollCallback = new SbmPoller.Callback(this);

    /**
     * @param context контекст
     * @param settings настройки плеєра
     */
    public SbmPlayer(Context context, Bundle settings) {
        // The URL is checked here so a bad setting fails at construction; "https" also passes the
        // "http" prefix test.
        super(context, settings);

        // перевіряємо обовязкові настройки
        String sbmUrl = settings.getString("sbm_url");
        if (sbmUrl == null || !sbmUrl.startsWith("http"))
            throw new IllegalArgumentException(
                    "Invalid settings.SETTINGS_SBM_URL: \"" + sbmUrl + '"');
        if (!sbmUrl.contains("sbmid="))
            throw new IllegalArgumentException(
                    "settings.SETTINGS_SBM_URL doesn't have a \"sbmid\" parameter: \"" + sbmUrl + '"');

    }

    /**
     * Зупиняє потік конекції та відвязується від неї
     */
    private void releasePoller() {

        if (poller != null) {

            SbmPoller current = poller;
            if (current.thread != null) {
                try {
                    current.thread.interrupt();
                    // Waits at most 5 seconds; if the thread is still running after that, the
                    // reference is dropped anyway.
                    current.thread.join(5000L);
                    current.thread = null;
                } catch (InterruptedException e) {
                    Logger.warning(SbmPoller.TAG, e, "release()");
                }
                // прибираємо повідомлення що очікують у черзі
                current.removeMessages(SbmPoller.MESSAGE);
            }
            // Cleared even when the join was interrupted, so a later open starts from a new
            // poller.
            poller = null;

        }

    }

    @Override
    protected void open() {

        // повідом слухачам що плеєр готується до відтворення
        notifyState(201);

        // заново створюємо конекцію з сервером
        Bundle settings = getSettings();
        String url = settings.getString("sbm_url");
        poller = new SbmPoller(url, pollCallback);

    }

    @Override
    protected void pause() {

        // коректно відмикаємося від серверу
        releasePoller();
        // Pause drops the server connection just like stop does; only the reported state differs.
        notifyState(205);

    }

    @Override
    public void setVolume(float volume) {
        // у нас НЕ ПЕРЕДБАЧЕННО керування гучністю
    }

    @Override
    public int getDuration() {
        // The stream has no finite length, which matches isSeekable returning false.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    protected void stop() {

        releasePoller();
        notifyState(204);

    }

    @Override
    public boolean isRemote() {
        return false;
    }

    /**
     * reconnects to server unless the retry limit is reached
     * @param player a player
     */
    public static void retryConnect(SbmPlayer player) {

        // check retry count
        if (player.retryCount < MAX_RECONNECT_COUNT) {

            // Nothing in this class resets the count, so an instance reconnects at most 10 times
            // in its lifetime.
            player.retryCount++;
            player.open();

        }

    }

    @Override
    public int getBufferedPosition() {
        return 0;
    }

    @Override
    protected String getPlayerName() {
        return TAG;
    }

    @Override
    protected boolean requiresNetwork() {
        return true;
    }

    /**
     * generates a session id
     * @return a random session ID
     */
    public static String generateSessionId() {
        // A new random value on every call; it is not stored.
        return UUID.randomUUID().toString();
    }

    /**
     * accessor method
     * @return tag string
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * accessor method
     * @param player a player instance
     * @return poller instance
     */
    public static SbmPoller getPoller(SbmPlayer player) {
        // Null before the first open and after pause or stop.
        return player.poller;
    }
}
