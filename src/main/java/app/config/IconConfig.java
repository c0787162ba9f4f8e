package app.config;

/**
 * One of the launcher's own icon packs: the number it is stored under (pref icon_pack_no), the
 * drawing style of its vector icons (base.BaseIcon), their two colours as six-digit hex strings
 * without '#', and how system icons are padded onto its background (IconLoader).
 */
public class IconConfig {
    // drawing styles of the vector icons, see BaseIcon.drawForStyle
    public static final int STYLE_GRADIENT = 0;
    public static final int STYLE_TWO_COLOUR = 1;
    public static final int STYLE_PLAIN = 2;

    public int number;
    public int style;
    public String primaryColor;
    public String secondaryColor;
    // fraction of the icon size left empty around a padded system icon
    public float padding = 0.35F;
    // pref ip_clr_arr_index: which colour array a pack with per-icon colours uses
    public int colorArrayIndex;
    // system icons are drawn onto the pack's background image
    public boolean useBackground;

    /**
     * padding and colorArrayIndex are not set here; they stay 0.35 and 0 until assigned.
     */
    public IconConfig(int number, int style, String primaryColor, String secondaryColor, boolean useBackground) {
        this.number = number;
        this.style = style;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.useBackground = useBackground;
    }
}
