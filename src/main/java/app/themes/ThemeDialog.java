package app.themes;

import android.view.ViewGroup;

import app.settings.SelectionTarget;

/**
 * The "apply theme" page opened from a row of the theme list: a large preview of theme
 * themeNumber and its apply button, laid out in overlay by ThemeItemHolder. Back returns to the
 * theme list through Launcher.popScreen.
 */
public final class ThemeDialog extends SelectionTarget {
    public int themeNumber;
    public ViewGroup overlay;
}
