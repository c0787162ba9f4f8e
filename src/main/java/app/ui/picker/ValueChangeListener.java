package app.ui.picker;

/**
 * Listener of the transparency slider; the value is a two-digit hex alpha ("00" to "FF").
 */
public interface ValueChangeListener {
    void onValueChange(String value);
}
