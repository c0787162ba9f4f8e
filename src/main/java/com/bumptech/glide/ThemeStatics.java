package com.bumptech.glide;

import java.util.HashMap;

/**
 * The launcher's own statics under a library's package name: the theme colours and the map of
 * its own icon pack.
 *
 * The colours are hex strings that Launcher.applyThemeColors sets from the dark-mode setting:
 * the surface (cards, panels), background, text, secondary text and divider colours without
 * '#', the dock (and folder background), light surface and corner colours with '#'. They start
 * at the dark theme, the default.
 *
 * The icon map takes an app's "componentinfo{package/class}" key, lowercased as IconLoader
 * forms it ("componentinfo{package/}" for every activity of a package), to the name of the
 * vector icon of the own pack that stands for it: the app/icon design's class name, lowercased.
 * The three put methods fill it: system apps, communication apps, Google apps.
 */
public final class ThemeStatics {
    public static HashMap ownPackIcons = new HashMap();
    public static String surfaceColor = "252326";
    public static String backgroundColor = "000000";
    public static String textColor = "FFFFFF";
    public static String secondaryTextColor = "D3D3D3";
    public static String dividerColor = "282828";
    public static String dockColor = "#66F5F5F5";
    public static String lightSurfaceColor = "#F5F5F5";
    public static String cornerColor = "#404040";

    public static void put(String packageName, String icon) {
        ownPackIcons.put(("ComponentInfo{" + packageName + "/}").toLowerCase(), icon);
    }

    /** System apps. */
    public static void putSystemApps() {
        put("com.android.settings", "settingsicon");
        put("com.android.camera2", "linesicon");
        put("com.android.camera", "linesicon");
        put("com.android.calculator2", "glyphdrawer");
        put("com.android.deskclock", "powericon");
    }

    /** Communication apps. */
    public static void putCommunicationApps() {
        put("com.android.dialer", "arcicon");
        put("com.android.messaging", "multistrokeicon");
        put("com.android.contacts", "hashtagicon");
        put("com.android.email", "multistrokeicon");
    }

    /** Google apps. */
    public static void putGoogleApps() {
        put("com.google.android.dialer", "arcicon");
        put("com.google.android.apps.messaging", "multistrokeicon");
        put("com.google.android.apps.photos", "styledicon");
        put("com.google.android.GoogleCamera", "linesicon");
        put("com.google.android.calculator", "glyphdrawer");
        put("com.android.chrome", "hashtagicon");
        put("com.android.vending", "powericon");
    }
}
