/*
 * Holds a shared static list of palette colours as six-digit hex strings without a leading '#',
 * filled once at class load.
 */
package colorpalette;

import app.launcher2.ViewUtils;

import java.util.ArrayList;

public abstract class ColorPalette {
    public static final ArrayList colors = new ArrayList();

    static {
        ViewUtils.addAllStrings(colors, "181818", "ebebeb", "20B2AA", "FFD700");
        ViewUtils.addAllStrings(colors, "32CD32", "FF4500", "FF69B4", "9370DB");
        colors.add("40E0D0");
        colors.add("4682B4");
    }
}
