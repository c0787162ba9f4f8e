/*
 * Lays out and draws the launcher's dock: a PageLayout whose item views are built from
 * LauncherItem records tagged with the Dock area, over a rounded background. When a drag starts on
 * the dock, the dragged item and view are recorded and the view leaves its cells. finishDrop puts
 * the view back, passes any items that resolveOverlaps returns to the app pager, and restarts edit
 * animations on the dock and every app page. scheduleUpdate and cancelPendingUpdate share one
 * Handler and one task, so at most one delayed update is queued. The two string builders turn the
 * dock's children into text rows for saving and into generated export code.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import actions.PageAnimEndAction;
import app.launcher.ScreenArea;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import compare.IndexComparator;
import desktop.DesktopPager;
import factory.ItemViewFactory;
import drawing.PathHelper;
import util.BitUtils;
import widget.BaseWidget;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;
import java.util.UUID;

public final class DockView extends PageLayout implements ItemDragListener {
    /**
     * Delay in milliseconds between scheduleUpdate and the queued update task running; it is set
     * to 200.
     */
    public final long delayMillis;
    public final Point touchDownPoint;
    public final Point touchMovePoint;
    public final Point touchUpPoint;
    /**
     * Horizontal inset of the drawn background on each side, half the launcher's side margin; a
     * side margin of 40 gives 20 pixels.
     */
    public final int dockInset;
    public final Paint backgroundPaint;
    /**
     * Set by onItemDragStarted and cleared by finishDrop once the view is re-added;
     * getPreviousItemPoint reads its position.
     */
    public View draggedView;
    public LauncherItem draggedItem;
    public int dropMode;
    /**
     * Top and bottom insets of the background rectangle in onDraw.
     */
    public int dockTop;
    public int dockBottom;
    /**
     * Reused by every onDraw call instead of allocating a rectangle per frame.
     */
    public final RectF dockRect;
    /**
     * Compared with lastPage in scheduleUpdate; lastPage and previousPage both start at 8.
     */
    public int targetPage;
    public int pendingPage;
    public int dropIndex;
    public final Handler handler;
    public int lastPage;
    public int previousPage;
    public ItemView hoverItem;
    public final androidx.activity.PostedTask updateRunnable;

    public DockView(Context context) {
        super(context);
        this.delayMillis = 200;
        this.touchDownPoint = new Point(-1, -1);
        this.touchMovePoint = new Point(-1, -1);
        this.touchUpPoint = new Point(-1, -1);
        this.dropMode = 1;
        this.handler = new Handler();
        this.updateRunnable = new androidx.activity.PostedTask(this, 10);
        // ViewGroups skip onDraw by default; clearing this flag lets the dock background be
        // painted.
        this.setWillNotDraw(false);
        this.dockRect = new RectF();
        this.backgroundPaint = new Paint();
        Launcher launcher = Launcher.instance;
        // Launcher.instance must be set before a dock is built, since the inset is read from it
        // here.
        this.dockInset = (launcher.sideMargin / 2);
        this.setOnClickListener(new app.task.ActionClickListener(this, 2));
        this.setOnLongClickListener(new DockLongClickListener(this, 1));
        this.lastPage = 8;
        this.previousPage = 8;
    }

    public final boolean addDockItem(final int index, final LauncherItem dockItem) {
        // The item is marked as a dock item even when no view can be made for it, since this runs
        // before the null check.
        dockItem.area = ScreenArea.Dock;
        final ItemView itemView = ItemViewFactory.createItemView(this.getContext(), this, 1, dockItem, false);
        // Nothing is added and false is returned when the factory produces no view.
        if (itemView == null) {
            return false;
        }
        this.addItem(itemView, dockItem.rotation, dockItem.alpha, dockItem.rows, dockItem.columns);
        return true;
    }

    public final void cancelPendingUpdate() {
        final Handler handler = this.handler;
        if (handler != null) {
            final androidx.activity.PostedTask updateRunnable = this.updateRunnable;
            if (updateRunnable != null) {
                // Removes any queued run of the update task so it won't fire.
                handler.removeCallbacks(updateRunnable);
            }
        }
    }

    public final void scheduleUpdate() {
        // Acts only when the target differs from the last scheduled one, so repeated calls for the
        // same target leave the queued task alone.
        if (!BitUtils.matches(this.targetPage, this.lastPage)) {
            this.previousPage = this.targetPage;
            // Cancelling first keeps at most one update queued; a new target within 200 ms
            // restarts the delay.
            this.cancelPendingUpdate();
            this.handler.postDelayed(this.updateRunnable, this.delayMillis);
            this.lastPage = this.targetPage;
        }
    }

    public final void removeDockView(final View view, final LauncherItem item) {
        if (view != null) {
            // Shrinks the view to zero scale over 100 ms; the end action does the follow-up once
            // the animation ends.
            view.animate().setDuration(100L).scaleX(0.0f).scaleY(0.0f).withEndAction(new PageAnimEndAction(this, view, item, 11));
        }
        else if (view != null && view.getParent() != null && this.equals(view.getParent())) {
            this.setOccupied(false, (CellLayoutParams)view.getLayoutParams());
            this.removeView(view);
            Launcher.dbHelper.deleteItem(item, true);
            final Launcher launcher = Launcher.instance;
            WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
        }
    }

    public final void finishDrop() {
        // Only a drag begun with onItemDragStarted leaves both fields set; the view is re-added
        // before they are cleared.
        if (this.draggedView != null && this.draggedItem != null) {
            this.addView(this.draggedView);
            this.draggedItem = null;
            this.draggedView = null;
        }
        final ArrayList overlaps = this.resolveOverlaps();
        int n = 0;
        if (overlaps != null && overlaps.size() > 0) {
            // Items returned by resolveOverlaps are handed to the app pager with 0 as the first
            // argument; a null or empty list skips this.
            Launcher.instance.appPager.reinsertItems(0, overlaps);
        }
        this.startEditAnimations(null);
        while (true) {
            // The page count is read on every pass, so each app page present at that moment
            // restarts its edit animation.
            if (n >= Launcher.instance.appPager.getPageViewList().size()) {
                break;
            }
            ((PageLayout)Launcher.instance.appPager.getPageViewList().get(n)).startEditAnimations(null);
            ++n;
        }
    }

    @Override
    public final void onItemDragStarted(final LauncherItem draggedItem, final View draggedView) {
        this.draggedView = draggedView;
        this.draggedItem = draggedItem;
        // Only a view that currently sits in the dock is detached: its cells are freed first,
        // using its layout params, so the slot counts as empty during the drag.
        if (this.equals(draggedView.getParent())) {
            this.setOccupied(false, (CellLayoutParams)draggedView.getLayoutParams());
            this.removeView(draggedView);
        }
    }

    /**
     * Builds comma-separated tuples, one per app, folder, widget or shortcut child; other children
     * are skipped. Each tuple holds a UUID, the type name, the quoted label, rotation, alpha,
     * rows, columns, a type-specific data string, 0, the Dock area, container name 2 and the
     * color.
     */
    public String getAllViewsOnDockInsSt() {
        final StringBuilder sb = new StringBuilder();
        // Refreshes cell occupancy before reading the children.
        this.rebuildOccupied();
        int childCount = this.getChildCount();
        int i = 0;
        int n = 1;
        while (i < childCount) {
            if (this.getChildAt(i) instanceof AppIconView || this.getChildAt(i) instanceof FolderIconView || this.getChildAt(i) instanceof BaseWidget || this.getChildAt(i) instanceof shortcut.ShortcutView) {
                final LauncherItem launcherItem = (LauncherItem)this.getChildAt(i).getTag();
                // n counts emitted tuples, so the separator goes before every tuple but the first.
                if (n > 1) {
                    sb.append(", ");
                }
                sb.append("(\"");
                // A new random UUID is written for each dock item on every call, while folder
                // children keep their stored uuid.
                sb.append(UUID.randomUUID().toString());
                sb.append("\", \"");
                sb.append(PathHelper.typeName(launcherItem.type));
                sb.append("\", \"");
                sb.append(DesktopPager.quotedValue(launcherItem.label));
                sb.append("\", ");
                sb.append(launcherItem.rotation);
                sb.append(", ");
                sb.append(launcherItem.alpha);
                sb.append(",");
                sb.append(launcherItem.rows);
                sb.append(", ");
                sb.append(launcherItem.columns);
                sb.append(", ");
                // set when the item is a folder whose children follow as extra rows
                int n2 = 0;
                // Picks the data field by the type's ordinal; an ordinal outside 0 to 6 appends no
                // data field.
                switch (BitUtils.ordinal(launcherItem.type)) {
                    case 2: {
                        sb.append("\"");
                        sb.append(WidgetUtils.getGroupData(launcherItem));
                        sb.append("\", ");
                        n2 = 1;
                        break;
                    }
                    case 3: {
                        sb.append("\"\", ");
                        break;
                    }
                    case 0:
                    case 1: {
                        sb.append("\"");
                        sb.append(WidgetUtils.getAppData(launcherItem));
                        sb.append("\", ");
                        break;
                    }
                    case 5: {
                        // Spans joined with '#': spanX 2 and spanY 1 give "2#1".
                        final String string = launcherItem.spanX + "#" + launcherItem.spanY;
                        sb.append("\"");
                        sb.append(string);
                        sb.append("\", ");
                        break;
                    }
                    case 4: {
                        // row 0, rows 4 and columns 2 give "0#4#2".
                        final String string = launcherItem.row + "#" + launcherItem.rows + "#" + launcherItem.columns;
                        sb.append("\"");
                        sb.append(string);
                        sb.append("\", ");
                        break;
                    }
                    case 6: {
                        sb.append("\"");
                        sb.append(launcherItem.getComponentKey());
                        sb.append("\", ");
                        break;
                    }
                }
                sb.append("0, \"" + ScreenArea.Dock + "\", \"" + PathHelper.containerName(2) + "\",\"" + launcherItem.color + "\")");
                if (n2 != 0) {
                    // Each folder child follows as its own tuple with its stored uuid, app data,
                    // the Group area and container name 1.
                    for (int j = 0; j < launcherItem.items.size(); ++j) {
                        sb.append(", (\"");
                        sb.append(((LauncherItem)launcherItem.items.get(j)).uuid);
                        sb.append("\", \"");
                        sb.append(PathHelper.typeName(((LauncherItem)launcherItem.items.get(j)).type));
                        sb.append("\", \"");
                        sb.append(DesktopPager.quotedValue(((LauncherItem)launcherItem.items.get(j)).label));
                        sb.append("\", ");
                        sb.append(((LauncherItem)launcherItem.items.get(j)).rotation);
                        sb.append(", ");
                        sb.append(((LauncherItem)launcherItem.items.get(j)).alpha);
                        sb.append(", ");
                        sb.append(((LauncherItem)launcherItem.items.get(j)).rows);
                        sb.append(", ");
                        sb.append(((LauncherItem)launcherItem.items.get(j)).columns);
                        sb.append(", \"");
                        sb.append(WidgetUtils.getAppData((LauncherItem)launcherItem.items.get(j)));
                        sb.append("\", 0, \"");
                        sb.append(ScreenArea.Group);
                        sb.append("\", \"");
                        sb.append(PathHelper.containerName(1));
                        sb.append("\",\"" + ((LauncherItem)launcherItem.items.get(j)).color + "\")");
                    }
                }
                ++n;
            }
            ++i;
        }
        return sb.toString();
    }

    /**
     * Emits two lines of Java source per app or shortcut child, in sorted order, for building a
     * home table string.
     */
    public String getExportTheme() {
        final StringBuilder sb = new StringBuilder();

        rebuildOccupied();

        ArrayList<ItemView> views = new ArrayList<>();

        for (int i=0;i<getChildCount();i++) {
            if (getChildAt(i) instanceof ItemView) {
                views.add((ItemView) getChildAt(i));
            }
        }

        // List.sort is stable, so sorting by comparator 4 and then by comparator 5 orders by 5
        // first and breaks ties by 4.
        views.sort(new IndexComparator(4));
        views.sort(new IndexComparator(5));

        for(int i=0;i<views.size();i++) {
            if (views.get(i) instanceof AppIconView || views.get(i) instanceof shortcut.ShortcutView) {
                LauncherItem launcherItem = views.get(i).getItem();
                // i counts every sorted view, so folders or widgets between apps leave gaps in the
                // defaultApps indexes.
                sb.append("Util.getAppString(homeTableStr, "+launcherItem.rotation+", "+launcherItem.alpha+", defaultApps.get("+i+"), Definitions.ItemPosition.Dock, 0, iconBgColor);\n");
                sb.append("homeTableStr.append(\", \");\n");
            }
        }

        return sb.toString();
    }

    public PointF getPreviousItemPoint() {
        // (-1, -1) is returned when no drag is in progress.
        final PointF pointF = new PointF(-1.0f, -1.0f);
        if (this.draggedView != null) {
            pointF.set(this.draggedView.getX(), this.draggedView.getY());
        }
        return pointF;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Paint backgroundPaint = this.backgroundPaint;
        // parseColor throws IllegalArgumentException if the theme's dock color string cannot be
        // parsed.
        backgroundPaint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
        final RectF dockRect = this.dockRect;
        final int dockInset = this.dockInset;
        dockRect.set(dockInset, this.dockTop, this.getWidth() - dockInset, this.getHeight() - this.dockBottom);
        final RectF dockRect2 = this.dockRect;
        // Corner radius is 35% of the rectangle's height: a 100-pixel-tall dock gets 35-pixel
        // corners.
        canvas.drawRoundRect(dockRect2, dockRect2.height() * 0.35f, this.dockRect.height() * 0.35f, backgroundPaint);
    }
}
