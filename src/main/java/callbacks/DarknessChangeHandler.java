package callbacks;

/**
 * Listener of the wallpaper darkness slider; the value is a two-digit hex alpha ("00" to "B3").
 */
public interface DarknessChangeHandler {
    void onDarknessChanged(String darkness);
}
