package com.quavaren.satori;

/**
 * Hosting Activity representation to {@link AccountPresenter}
 */
public interface AccountHost {
    void openLink(String url);
    /**
     * AccountPresenterImpl.logout passes true here after clearing the member session.
     */
    void logout(boolean forced);
    void showRecentlyPlayed();
    void showTwitterFeed();
}
