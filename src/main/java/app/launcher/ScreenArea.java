/*
 * Screen regions that a LauncherItem's area field can name.
 */
package app.launcher;

public enum ScreenArea {
    Dock,
    Desktop,
    Group,
    Widget,
    AppList,
    IconSetting
}
