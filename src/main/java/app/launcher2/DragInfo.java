package app.launcher2;

/**
 * A deferred drop action, run once the page's last shift animation has ended.
 */
public interface DragInfo {
    void finish();
}
