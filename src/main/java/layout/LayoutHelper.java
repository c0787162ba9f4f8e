package layout;

import app.launcher.LauncherItem;

/**
 * A preset home screen of a theme: its default layout as SQL for the home and widget tables, and
 * the theme's look (colours, gravity, icon and title resources, grid span).
 */
public abstract class LayoutHelper {

    // An app slot of 1x1; WidgetUtils.applyI fills it with the next installed app.
    public final LauncherItem newItem() {
        return new LauncherItem();
    }

    // An app slot of 2x2.
    public final LauncherItem newLargeItem() {
        LauncherItem item = new LauncherItem();
        // This slot spans two rows and two columns, so four cells.
        item.rows = 2;
        item.columns = 2;
        return item;
    }

    /**
     * The home table's rows, returned as SQL text for the caller to run.
     */
    public abstract String getLayoutSql();

    /**
     * The same for the widget table.
     */
    public abstract String getWidgetSql();

    public abstract String getForegroundColor();

    public abstract int getExtraRes();

    public abstract int getPaddingRes();

    public abstract int getGravity();

    public abstract float getScaleFactor();

    public abstract boolean isHighlighted();

    public abstract String getColorCode();

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract int getSpanSize();

    public abstract int getColumnCount();

    public abstract void onCreate();

    public abstract void onBind();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onRefresh();

    public abstract void onClear();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onReset();

    public abstract void onLayoutChanged();

    public abstract void onConfigChanged();

    public abstract void onScrolled();

    public abstract void onFinish();
}
