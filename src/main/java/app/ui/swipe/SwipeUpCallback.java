/*
 * Notified by SwipeUpView when a drag first moves it and when it closes.
 */
package app.ui.swipe;

public interface SwipeUpCallback {
    void onOpened();
    void onClosed();
}
