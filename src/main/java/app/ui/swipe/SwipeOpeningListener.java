package app.ui.swipe;

/**
 * Marks the object that fills the swipe-down panel. SwipeDownView casts it back to
 * ActivityResultHandler to reach the launcher that builds the control centre, so it declares no
 * method of its own.
 */
public interface SwipeOpeningListener {
}
