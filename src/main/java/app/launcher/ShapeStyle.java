/*
 * Folder styles; LauncherItem.createDefault assigns DEFAULT_4X4.
 */
package app.launcher;

public enum ShapeStyle {
    DEFAULT_4X4,
    GRID_9X9,
    CIRCLE,
    COVER
}
