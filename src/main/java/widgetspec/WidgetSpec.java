package widgetspec;

import java.util.ArrayList;

import widget.WidgetType;

/**
 * One entry of the widget catalogue: a widget design by its number, with its size in cells and
 * the values a new item of it starts with. The names follow LauncherItem's, which they are
 * copied into: rows is the width in cells, columns the height, spanX the widget number, spanY
 * the font darkness (0 light).
 */
public final class WidgetSpec {
    public final WidgetType widgetType;
    public final int rows;
    public final int columns;
    public final int spanX;
    /**
     * The only size field left open after construction; 0 is light.
     */
    public int spanY;
    public String label;
    // transparent: the widget draws on the wallpaper
    public String color = "#00000000";
    /**
     * A raw list, so any element type goes in.
     */
    public ArrayList children = new ArrayList();

    public WidgetSpec(WidgetType widgetType, int width, int height, int number, String label) {
        this.widgetType = widgetType;
        // The constructor's width, height and number land in rows, columns and spanX, following
        // LauncherItem's names.
        this.rows = width;
        this.columns = height;
        this.spanX = number;
        this.label = label;
    }
}
