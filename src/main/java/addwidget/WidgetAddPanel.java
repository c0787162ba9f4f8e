package addwidget;

import java.util.ArrayList;

import app.contract.BackHandler;
import app.launcher.LauncherItem;
import widgetspec.WidgetSpec;

/**
 * The add-widget panel of one widget category (built by ActionClickListener's default kind): a
 * pager of the category's widget designs (pages, from the catalogue) over a "+ Add widget"
 * button that puts the shown one on the home screen (ActionClickListener kind 5).
 */
public final class WidgetAddPanel implements BackHandler {
    // item type of a widget (a custom view) in LauncherItem.type
    public static final int TYPE_WIDGET = 6;

    public int screenWidth;
    public Object hostContext;
    // the side of one cell in the previews
    public int itemSize;
    public Object textColor;
    // text size of the header
    public int primaryColor;
    public ArrayList pages;

    /** A new widget item of the catalogue entry, not yet placed (rotation and alpha are its cell). */
    public static LauncherItem createItem(WidgetAddPanel panel, WidgetSpec spec) {
        LauncherItem item = new LauncherItem();
        item.type = TYPE_WIDGET;
        item.label = spec.label;
        item.rows = spec.rows;
        item.columns = spec.columns;
        item.spanX = spec.spanX;
        item.spanY = spec.spanY;
        item.color = spec.color;
        item.children = spec.children;
        return item;
    }

    /** The screen stack takes back: it closes this panel and shows the category list again. */
    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
