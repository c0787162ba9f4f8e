/*
 * Shared styling constants: hex color strings without a leading '#', and two spacings computed
 * once from the launcher's screen width when the class loads.
 */
package app.tile;

import com.obvonia.animalauralauncher.Launcher;

/**
 * Launcher.instance and its screenWidth must exist before this class is first touched, or the
 * static initializers fail.
 */
public abstract class Theme {

    public static String overlayColor = "BFFFFFFF";
    public static final String lightColor = "F5F5F5";
    public static final String accentColor = "0983ff";
    public static final float smallSpacing =
            Launcher.instance.screenWidth * .019f;
    public static final float largeSpacing =
            Launcher.instance.screenWidth * .05f;
    public static final String highlightColor = "fcad03";
}
