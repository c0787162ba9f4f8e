package util;

import app.launcher.LauncherItem;

import java.util.Comparator;

/**
 * Orders launcher items by label, ignoring case, as the app list shows them. WidgetUtils keeps one
 * as its companion-style instance; the app-list loader sorts with its own.
 */
public final class ColorSource implements Comparator<LauncherItem> {
    public final Object owner;
    public final int kind;

    public ColorSource(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(LauncherItem first, LauncherItem second) {
        // A null label sorts as the empty string, so unlabelled items come first.
        String a = first.label != null ? first.label : "";
        String b = second.label != null ? second.label : "";
        // Case-blind, so "apple" and "Apple" compare equal.
        return a.compareToIgnoreCase(b);
    }
}
