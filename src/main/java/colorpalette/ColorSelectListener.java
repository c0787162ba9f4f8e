package colorpalette;

/**
 * Listener of the palette grid: a tapped swatch hands its six-digit RGB hex (no '#').
 */
public interface ColorSelectListener {
    void updateColorHex(String hex);
}
