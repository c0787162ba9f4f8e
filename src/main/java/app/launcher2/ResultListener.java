package app.launcher2;

/**
 * Marks the object handed to the dock's page indicator as its listener (the launcher's
 * ActivityResultHandler); the indicator calls nothing on it.
 */
public interface ResultListener {
}
