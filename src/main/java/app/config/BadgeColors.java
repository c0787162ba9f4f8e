package app.config;

/**
 * Colours of one tile: hexColors are plain six-digit hex fills (no '#'), pairs are start/end
 * colours of gradients. The tile views read hexColors[0..2] and pairs[0][0..1].
 */
public final class BadgeColors {
    public final String[] hexColors;
    public final String[][] pairs;

    /**
     * Keeps both arrays as passed, with no copy and no check of their lengths.
     */
    public BadgeColors(String[] hexColors, String[][] pairs) {
        this.hexColors = hexColors;
        this.pairs = pairs;
    }
}
