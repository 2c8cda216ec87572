package com.quavaren.satori;

/**
 * An interface for streaming media control
 * Implemented by {@link MediaSessionController}.
 */
public interface PlaybackController {
    void play();

    void pause();

    /**
     * MediaSessionController also counts buffering and connecting as playing.
     */
    boolean isPlaying();

    boolean isLoading();
}
