package com.quavaren.satori;

/**
 * Hosting Activity representation to {@link AccountPresenter}
 */
public interface AccountHost {
    void setTitle(String title);
    /**
     * AccountPresenterImpl.logout passes true here after clearing the member session.
     */
    void logout(boolean keepNotifications);
    void showProgress();
    void hideProgress();
}
