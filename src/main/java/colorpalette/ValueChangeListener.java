package colorpalette;

/**
 * Listener of the font colour toggle: 1 for dark fonts, 0 for light fonts.
 */
public interface ValueChangeListener {
    void applyDarkness(int darkFont);
}
