/*
 * Shows a one-row grid of launcher items for the dock and turns its contents into text rows for
 * storage. populate clears the grid and adds a view for each item whose cell span fits, with the
 * grid's column count as the width limit. onItemDragStarted records the dragged view and, if it
 * belongs to this layout, frees its cells and removes it. getPreviousItemPoint reads that recorded
 * view's position. getAllViewsOnDockInsSt walks the children and writes one parenthesized tuple
 * per item, followed by one tuple per member of a group item.
 */
package app.iconsettings;

import factory.ItemViewFactory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;

import app.launcher2.AppIconView;
import app.launcher2.CellLayoutParams;
import app.launcher2.ItemDragListener;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.ViewUtils;

import com.obvonia.animalauralauncher.Launcher;

import desktop.DesktopPager;

import shortcut.ShortcutView;
import drawing.PathHelper;
import widget.BaseWidget;
import util.BitUtils;

import java.util.List;
import java.util.UUID;

public final class DockLayout extends PageLayout implements ItemDragListener {
    /**
     * Set by onItemDragStarted and never cleared here, so it keeps pointing at the last dragged
     * view even after that view has been removed from this layout.
     */
    public View previousItemView;

    public DockLayout(Launcher launcher) {
        super(launcher);
        new Point(-1, -1);
        new Point(-1, -1);
        new Point(-1, -1);
        new Handler();
        // ViewGroups skip onDraw by default, so this is needed for onDraw and the grid drawing to
        // run.
        setWillNotDraw(false);
        new RectF();
        new Paint();
        Launcher.launcherLock.getClass();
        Launcher launcherInstance = Launcher.instance;
        int sideMargin = launcherInstance.sideMargin / 2;
        launcherInstance.getClass();
    }

    /**
     * The first argument is the column count: setGridSize(i, 1) makes an i-by-1 grid. Padding is
     * applied only on the left and right.
     */
    public final void populate(int i, int PageHeightPadding, int PageWidthPadding, int PageHeight, List<LauncherItem> list) {
        pageHeight = PageHeight;
        setPadding(PageHeightPadding, 0, PageWidthPadding, 0);
        setGridSize(i, 1);
        setShowGrid(true);
        // Existing children are dropped first, so calling this again rebuilds the dock from the
        // list instead of adding to it.
        removeAllViews();

        for (int i2 = 0; i2 < list.size(); i2++) {
            LauncherItem item = list.get(i2);
            // rotation and alpha are used as the cell position and rows and columns as the span,
            // as the addItem call shows. With 5 columns, an item at rotation 3 spanning 2 fits
            // (3+2=5). At rotation 4 spanning 2 (sum 6) it is skipped without notice, as is any
            // item that does not fit in the single row.
            if (item.rotation + item.rows <= i && item.alpha + item.columns <= 1) {
                // The area is set before the view is built, so the factory sees the item as
                // belonging to this screen area.
                item.area = ScreenArea.IconSetting;
                Context context = getContext();
                Launcher.launcherLock.getClass();
                ItemView iv = ItemViewFactory.createItemView(context, this, 1, item, Launcher.instance.isAppNameVisible);
                // A null result from the factory leaves the item out of the grid without any
                // error.
                if(iv!=null)
                    addItem(iv, item.rotation, item.alpha, item.rows, item.columns);

            }
        }
    }

    @Override // app.launcher2.ItemDragListener
    public final void onItemDragStarted(LauncherItem item, View view) {
        previousItemView = view;
        // Cells are freed only when this layout is the view's parent. A view dragged from
        // elsewhere is recorded but nothing else changes.
        if (equals(view.getParent())) {
            setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            removeView(view);
        }
    }

    /**
     * Returns a comma-separated run of tuples. For an app item a tuple looks like ("uuid", "type",
     * "label", rotation, alpha,"key", 0, "Dock", "container", "color"). Each call draws fresh
     * random UUIDs, so two calls give different ids for the same dock.
     */
    public String getAllViewsOnDockInsSt() {
        StringBuilder tempUpdate = new StringBuilder();

        rebuildOccupied();
        // Counts tuples written so far, so the ", " separator goes before every top-level tuple
        // except the first. Member tuples carry their own leading ", ".
        int i = 1;
        for (int j = 0; j < getChildCount(); j++) {
            // Only app icons, widgets and shortcuts are written. Any other child is passed over
            // and does not advance the counter.
            if (!(getChildAt(j) instanceof AppIconView) && !(getChildAt(j) instanceof BaseWidget) && !(getChildAt(j) instanceof ShortcutView)) {
            } else {
                LauncherItem item = (LauncherItem) getChildAt(j).getTag();

                boolean BLNadditem = false;
                if (i > 1) {
                    tempUpdate.append(", ");
                }

                tempUpdate.append("(\"");
                tempUpdate.append(UUID.randomUUID().toString());
                tempUpdate.append("\", \"");
                tempUpdate.append(PathHelper.typeName(item.type));
                tempUpdate.append("\", \"");
                tempUpdate.append(DesktopPager.quotedValue(item.label)).append("\", ");
                tempUpdate.append(item.rotation).append(", ");
                tempUpdate.append(item.alpha).append(",");

                // The per-type text field depends on the type's ordinal. Ordinals 0, 1 and 6 store
                // the component key. Ordinal 3 stores an empty string. Ordinals 2, 4 and 5 store
                // '#'-separated values built below.
                switch (BitUtils.ordinal(item.type)) {
                    case 0:
                    case 1:
                    case 6:
                        tempUpdate.append("\"");
                        tempUpdate.append(item.getComponentKey());
                        tempUpdate.append("\", ");
                        break;

                    case 2:
                        BLNadditem = true;
                        String strI = "";
                        // Each non-null member gets a new uuid here, stored on the member object.
                        // The member tuples written after the parent reuse those same ids, so this
                        // loop must run before that one.
                        for (int k = 0; k < item.items.size(); k++) {
                            if (item.items.get(k) != null) {
                                ((LauncherItem) item.items.get(k)).uuid = UUID.randomUUID().toString();
                                strI = ViewUtils.appendTwoStrings(PathHelper.sql(strI), ((LauncherItem) item.items.get(k)).uuid, "#");
                            }
                        }
                        tempUpdate.append("\"");
                        tempUpdate.append(strI);
                        tempUpdate.append("\", ");
                        break;

                    case 3:
                        tempUpdate.append("\"\", ");
                        break;

                    case 4:
                        // For example, row 0, rows 2 and columns 1 give "0#2#1".
                        String strIclock = item.row + "#" + item.rows + "#" + item.columns;
                        tempUpdate.append("\"");
                        tempUpdate.append(strIclock);
                        tempUpdate.append("\", ");
                        break;

                    case 5:
                        // For example, rows 2, columns 3, spanX 2 and spanY 1 give "2#3#2#1".
                        String SIZE = item.rows + "#" + item.columns + "#" + item.spanX + "#" + item.spanY;
                        tempUpdate.append("\"");
                        tempUpdate.append(SIZE);
                        tempUpdate.append("\", ");
                        break;
                }

                // Closes the tuple with a 0, the dock area, the name for container 2 and the
                // color, quoted.
                tempUpdate.append("0, \"" + ScreenArea.Dock + "\", \"" + PathHelper.containerName(2) + "\",\"" + item.color + "\")");
                if (BLNadditem) {
                    // This loop skips null members, like the uuid loop above.
                    for (int k = 0; k < item.items.size(); k++) {
                        if (item.items.get(k) == null) continue;
                        tempUpdate.append(", (\"");
                        tempUpdate.append(((LauncherItem) item.items.get(k)).uuid);
                        tempUpdate.append("\", \"");
                        tempUpdate.append(PathHelper.typeName(((LauncherItem) item.items.get(k)).type));
                        tempUpdate.append("\", \"");
                        tempUpdate.append(DesktopPager.quotedValue(((LauncherItem) item.items.get(k)).label));
                        tempUpdate.append("\", ");
                        tempUpdate.append(((LauncherItem) item.items.get(k)).rotation);
                        tempUpdate.append(", ");
                        tempUpdate.append(((LauncherItem) item.items.get(k)).alpha);
                        tempUpdate.append(", \"");
                        tempUpdate.append(((LauncherItem) item.items.get(k)).getComponentKey());
                        tempUpdate.append("\", 0, \"");
                        tempUpdate.append(ScreenArea.Group);
                        tempUpdate.append("\", \"");
                        tempUpdate.append(PathHelper.containerName(1));
                        tempUpdate.append("\",\"" + ((LauncherItem) item.items.get(k)).color + "\")");
                    }
                }
                // Advanced once per top-level item, whether or not group members were written
                // after it.
                i++;
            }
        }

        return tempUpdate.toString();
    }

    /**
     * Returns (-1, -1) when no drag has started. Otherwise it returns the recorded view's current
     * x and y, read at call time and not when the drag began.
     */
    public PointF getPreviousItemPoint() {
        PointF point = new PointF(-1.0f, -1.0f);
        View view = previousItemView;
        if (view != null) {
            point.set(view.getX(), previousItemView.getY());
        }
        return point;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
