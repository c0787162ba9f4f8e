package wallpaper.ui;

/**
 * Told when the blur toggle of the wallpaper panel is switched.
 */
public interface BlurListener {
    /**
     * Called with the toggle's new state, true when blur is on.
     */
    void onBlurChanged(boolean blur);
}
