package app.launcher;

import java.util.HashMap;

/**
 * Process-wide launcher state, and the look-ups of the strings the code keeps encoded. Those
 * look-ups decode nothing: each returns its argument as it is.
 */
public final class AppState {
    /** Notification count per package name, drawn as the icon badges. */
    public static HashMap<String, Integer> badgeCounts = new HashMap<>();
    /** Set when a theme was applied and not yet shown. */
    public static boolean themeDirty;
    /** Set when the locked-apps choice changed. */
    public static boolean appsChanged;

    /**
     * No instances; all state here is static.
     */
    private AppState() {
    }

    /**
     * All three look-ups return their argument unchanged, null included.
     */
    public static String decode(String text) {
        return text;
    }

    public static String lookup(String text) {
        return text;
    }

    public static String decodeLink(String text) {
        return text;
    }
}
