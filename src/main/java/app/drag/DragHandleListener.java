/*
 * Drop target over one of the folder overlay's drag-view groups: the left group for kind 1, the
 * right group otherwise. It only times how long a drag stays over that view. cancel posts
 * pageTurnTask to run after 500 ms, while exit, end and (for kind 1) hover remove every callback
 * on the handler, so the task runs only if the drag lingers that long. isActive accepts every drag
 * for both kinds, and finishDrag and onDrop do nothing.
 */
package app.drag;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;

import desktop.DesktopPager;

public final class DragHandleListener implements DropTarget {

    public final int kind;
    public final Handler handler;
    public final View view;
    public final DesktopPager pager;

    /**
     * Task built from this listener and an int selector that differs between kind 1 and the other
     * kinds.
     */
    public final androidx.activity.PostedTask pageTurnTask;

    public DragHandleListener(Launcher launcher, Handler handler, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.handler = handler;
            view = launcher.folderOverlay.getRightDragViewGrp();
            pager = launcher.folderOverlay.getDesktop();
            pageTurnTask = new androidx.activity.PostedTask(this, 16);
            return;
        }
        this.handler = handler;
        view = launcher.folderOverlay.getLeftDragViewGrp();
        pager = launcher.folderOverlay.getDesktop();
        pageTurnTask = new androidx.activity.PostedTask(this, 17);
    }

    @Override
    public boolean isActive() {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onStart");
                return true;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onStart");
                return true;
        }
    }

    /**
     * Kind 0 only logs. The other kind also removes all handler callbacks, cancelling a
     * pageTurnTask that has not yet run.
     */
    @Override
    public void onHover(Point dropPos, LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onDrop");
                break;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onDrop");
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    public void finishDrag() {
    }

    @Override
    public void onDrop(Point dropPos, LauncherItem item, View dragView) {
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Both kinds post pageTurnTask to run 500 ms later. It runs only if no exit, end or kind 1
     * hover clears the handler first.
     */
    @Override
    public void cancel() {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnter");
                handler.postDelayed(pageTurnTask, 500);
                break;
            default:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnter");
                handler.postDelayed(pageTurnTask, 500);
                break;
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every callback and message on the given handler, not
     * only pageTurnTask.
     */
    @Override
    public void removeItem(LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan_Drag_log", "leftDragViewGrpDropTargetListener event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * onDropCalled is not consulted; the pending task is cancelled whether or not a drop happened.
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
}
