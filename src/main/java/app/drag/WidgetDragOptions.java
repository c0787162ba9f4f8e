/*
 * Drop target on a launcher edge view: the widget edge for kind 1, the left edge otherwise. cancel
 * clears highlights on the app pager, dock and widget layout and posts hideRunnable to run after
 * 500 ms. Exit and end remove every callback on the handler, so the task runs only if the drag
 * stays over the edge that long. isActive accepts every drag, and hover only logs. Kind 0 records
 * a dropped item in pendingItem, while kind 1 ignores drops.
 */
package app.drag;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;

import app.launcher2.DesktopView;

public final class WidgetDragOptions implements DropTarget {
    public final int kind;
    public final DragDropHelper model;
    public final Launcher launcher;

    public final Handler handler;
    /**
     * Left edge view for kind 0, widget edge view for kind 1; getView returns it.
     */
    public final View view;
    /**
     * The app pager for both kinds, passed to clearHighlights together with the dock and widget
     * layout.
     */
    public final DesktopView dragInfo;
    /**
     * Kind 1 starts with the launcher's main pager here and never changes it. Kind 0 starts with
     * null and holds the last item dropped on it.
     */
    public Object pendingItem;
    /**
     * Task built from this target and an int selector that differs by kind; cancel posts it with a
     * 500 ms delay.
     */
    public final androidx.activity.PostedTask hideRunnable;

    public WidgetDragOptions(DragDropHelper model, Launcher launcher, Handler handler, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.model = model;
            this.launcher = launcher;
            this.handler = handler;
            View leftEdge = this.launcher.leftEdgeView;
            this.view = leftEdge;
            dragInfo = this.launcher.appPager;
            hideRunnable = new androidx.activity.PostedTask(this, 19);
            return;
        }
        this.model = model;
        this.launcher = launcher;
        this.handler = handler;
        View widgetEdge = this.launcher.widgetEdgeView;
        this.view = widgetEdge;
        dragInfo = this.launcher.appPager;
        pendingItem = this.launcher.mainPager;
        hideRunnable = new androidx.activity.PostedTask(this, 20);
    }

    @Override
    public boolean isActive() {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onStart desktop");
                return true;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onStart desktop");
                return true;
        }
    }

    @Override
    public void onHover(Point dropPos, LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onDrop");
                break;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onDrop");
                break;
        }
    }

    @Override
    public void finishDrag() {

    }

    /**
     * Only kind 0 keeps the dropped item; kind 1 leaves pendingItem as the main pager.
     */
    @Override
    public void onDrop(Point dropPos, LauncherItem item, View dragView) {
        switch (kind) {
            case 0:
                pendingItem = item;
                break;
            default:
                break;
        }
    }

    /**
     * Both kinds post hideRunnable after clearing highlights. A second enter without an exit in
     * between queues a second run, because nothing is removed here.
     */
    @Override
    public void cancel() {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Left drag handle event onEnter");
                DragDropHelper.clearHighlights(dragInfo, launcher.dock, launcher.widgetLayout);
                handler.postDelayed(hideRunnable, 500);
                break;
            default:
                Log.d("Jordan_Drag_log", "widgetScrRgtDragHandler drag handle event onEnter");
                DragDropHelper.clearHighlights(dragInfo, launcher.dock, launcher.widgetLayout);
                handler.postDelayed(hideRunnable, 500);
                break;
        }
    }

    /**
     * Clears every callback and message on the handler, so a hideRunnable posted less than 500 ms
     * ago never runs.
     */
    @Override
    public void removeItem(LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "leftDesktopDragHandler event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * onDropCalled is ignored; the pending task is cancelled whether the drag ended in a drop or
     * not.
     */
    @Override
    public void setHighlighted(LauncherItem dragItem, boolean onDropCalled) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    public View getView() {
        return view;
    }

}
