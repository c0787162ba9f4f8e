package com.bumptech.glide;

import java.util.HashMap;

/**
 * The launcher's own statics under a library's package name: the theme colours and the map of
 * its own icon pack.
 *
 * The colours are hex strings that Launcher.applyThemeColors sets from the dark-mode setting:
 * b surface (cards, panels), c background, d text, e secondary text, f divider (all without
 * '#'); g dock and folder background, h light surface, i corners (with '#'). They start at the
 * dark theme, the default.
 *
 * The icon map (a) takes an app's "componentinfo{package/class}" key, lowercased as IconLoader
 * forms it ("componentinfo{package/}" for every activity of a package), to the name of the
 * vector icon of the own pack that stands for it: the app/icon design's class name, lowercased.
 * l, m and n fill it: system apps, communication apps, Google apps.
 */
public final class c_2 {
    public static HashMap a = new HashMap();
    public static String b = "252326";
    public static String c = "000000";
    public static String d = "FFFFFF";
    public static String e = "D3D3D3";
    public static String f = "282828";
    public static String g = "#66F5F5F5";
    public static String h = "#F5F5F5";
    public static String i = "#404040";

    public static void put(String packageName, String icon) {
        a.put(("ComponentInfo{" + packageName + "/}").toLowerCase(), icon);
    }

    /** System apps. */
    public static void l() {
        put("com.android.settings", "settingsicon");
        put("com.android.camera2", "linesicon");
        put("com.android.camera", "linesicon");
        put("com.android.calculator2", "glyphdrawer");
        put("com.android.deskclock", "powericon");
    }

    /** Communication apps. */
    public static void m() {
        put("com.android.dialer", "arcicon");
        put("com.android.messaging", "multistrokeicon");
        put("com.android.contacts", "hashtagicon");
        put("com.android.email", "multistrokeicon");
    }

    /** Google apps. */
    public static void n() {
        put("com.google.android.dialer", "arcicon");
        put("com.google.android.apps.messaging", "multistrokeicon");
        put("com.google.android.apps.photos", "styledicon");
        put("com.google.android.GoogleCamera", "linesicon");
        put("com.google.android.calculator", "glyphdrawer");
        put("com.android.chrome", "hashtagicon");
        put("com.android.vending", "powericon");
    }
}
