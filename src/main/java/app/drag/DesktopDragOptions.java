/*
 * Drop target for the desktop whose behaviour is fixed by kind at construction: kind 0 watches the
 * right edge view, and kind 1 works on the folder overlay's DesktopPager. For kind 0, cancel posts
 * dropLater on the handler after 500 ms, and hover, exit or end remove every pending callback, so
 * the task runs only if the drag lingers. For kind 1, isActive switches off other helper targets
 * and resets the pager's cell points. Each onDrop then finds the hovered cell and re-packs the
 * page's items around it. Exit schedules dropLater, while hover, or an end without a drop, hands
 * the item to completeDrop when the overlay is open. Kind 1 state lives on the pager: dropCell,
 * lastDropCell, previousDropCell and shiftedViews.
 */
package app.drag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.LauncherBaseView;

import app.launcher.LauncherItem;

import app.launcher2.CellLayoutParams;
import app.launcher2.DesktopView;
import app.launcher2.ItemView;
import app.launcher2.PageAnimEndListener;
import app.launcher2.PageLayout;

import desktop.DesktopPager;

import util.BitUtils;

import java.util.ArrayList;

/**
 * Desktop drop target. Kind 1 runs group-desktop reordering on the overlay's DesktopPager; every
 * other kind is the right edge of the app pager.
 */
public final class DesktopDragOptions
        implements DropTarget {

    /**
     * Each method's case 0 is the right-edge path and its default case the overlay path, while the
     * constructor tests kind against 1 instead.
     */
    public final int kind;
    public final DragDropHelper owner;
    public final Launcher launcher;

    public final Handler handler;
    /**
     * Holds the launcher's right edge view for kind 0 and the overlay's DesktopPager for kind 1,
     * which the kind 1 code casts back; getView returns it for both.
     */
    public final View objLeft;
    /**
     * Task built from this target and an int selector. It is posted with a 500 ms delay by cancel
     * (kind 0) or removeItem (kind 1), and lost whenever the handler's callbacks are removed.
     */
    public final androidx.activity.PostedTask dropLater;
    /**
     * Kind 0 keeps the app pager here for clearHighlights; for kind 1 it stays null until
     * removeItem stores the exited item.
     */
    public Object subject;

    public DesktopDragOptions(DragDropHelper owner, Launcher launcher, Handler handler, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.owner = owner;
            this.launcher = launcher;
            this.handler = handler;
            View rightEdge = launcher.rightEdgeView;
            objLeft = rightEdge;
            subject = launcher.appPager;
            dropLater = new androidx.activity.PostedTask(this, 18);
            return;
        }
        this.owner = owner;
        this.launcher = launcher;
        this.handler = handler;
        objLeft = this.launcher.folderOverlay.getDesktop();
        dropLater = new androidx.activity.PostedTask(this, 21);
    }

    /**
     * Kind 0 accepts every drag. Kind 1 accepts only while the folder overlay is open: it switches
     * off the desktop, dock, both edge and widget bar targets, and resets all three cell points to
     * (-1,-1) so the first onDrop always sees a new cell. With the overlay closed it switches off
     * the folder target instead and declines.
     */
    @Override
    public boolean isActive() {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onStart desktop");
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onStart called");
                if (this.launcher.folderOverlay.isOpen) {
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.desktopTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.dockTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.leftEdgeTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.rightEdgeTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.widgetBarTarget, false);
                    final DesktopPager desktop = ((DesktopPager) objLeft);
                    desktop.previousDropCell.set(-1, -1);
                    desktop.lastDropCell.set(-1, -1);
                    desktop.dropCell.set(-1, -1);
                    return true;
                }
                this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.folderTarget, false);
                return false;
        }
        return true;
    }

    /**
     * Kind 0 removes every callback and message on the handler, cancelling a dropLater still
     * waiting from cancel. Kind 1 passes the position and item to completeDrop, but only while the
     * overlay is open.
     */
    @Override
    public void onHover(Point dropPos, LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onDrop");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onDrop called location:" + dropPos);
                if (this.launcher.folderOverlay.isOpen)
                    ((DesktopPager) this.objLeft).completeDrop(dropPos, item);
                break;
        }
    }

    /**
     * Kind 0 does nothing. Kind 1, with the overlay open, switches the same five targets off
     * again, then snapshots the current page's items and empties that page's shiftedViews list.
     */
    @Override
    public void finishDrag() {
        switch (kind) {
            case 0:
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onStartDrag called");
                if (this.launcher.folderOverlay.isOpen) {
                    LauncherBaseView baseView = this.launcher.getLauncherBaseView();
                    baseView.setDropTargetActive(this.owner.desktopTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.dockTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.leftEdgeTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.rightEdgeTarget, false);
                    this.launcher.getLauncherBaseView().setDropTargetActive(this.owner.widgetBarTarget, false);
                    final DesktopPager desktop = ((DesktopPager) this.objLeft);
                    desktop.getCurrentPageView().snapshotItems();
                    desktop.getCurrentPageView().shiftedViews.clear();
                }
                break;
        }
    }

    /**
     * Kind 1 maps the touch point to a cell. When the cell differs from the last one, it re-lays
     * the page's items in row-major order around it with 200 ms animations, then runs the merge
     * edge test and rolls the cell history forward. Kind 0 ignores drops.
     */
    @Override
    public void onDrop(Point dropPos, LauncherItem item, View dragView) {
        switch (kind) {
            case 0:
                break;
            default:
                final DesktopPager desktop = ((DesktopPager) this.objLeft);
                final int x = dropPos.x;
                final int y = dropPos.y;
                Launcher.instance.getLauncherBaseView();
                final ItemView draggedView = (ItemView) dragView;
                final PageLayout pageView = desktop.getCurrentPageView();
                // This is the pager's own Point object, so the cell written by getDropResult stays
                // on the pager after this call.
                final Point dropCell = desktop.dropCell;
                // getDropResult writes the target cell into desktop.dropCell, and its result is
                // checked below for the merge case.
                final int dropResult = pageView.getDropResult(x, y, dropCell, item.rows, item.columns);
                final Point oldDropPos = desktop.lastDropCell;
                shift:
                {
                    // A drop on the cell already held in lastDropCell moves nothing, so a drag
                    // resting on one cell re-packs the page only once.
                    if (!dropCell.equals(oldDropPos)) {
                        // Collect the views of all occupied cells so they can be shifted around the drop cell
                        final ArrayList shiftedViews = desktop.shiftedViews;
                        shiftedViews.clear();
                        final PageLayout scanPage = desktop.getCurrentPageView();
                        for (int row = 0; row < scanPage.cellSpanV; ++row) {
                            for (int col = 0; col < scanPage.cellSpanH; ++col) {
                                if (scanPage.isOccupied(scanPage.occupied, col, row, 1, 1)) {
                                    final ItemView cellView = (ItemView) scanPage.getChildAtCell(col, row);
                                    if (cellView != null) {
                                        shiftedViews.add(cellView);
                                    }
                                }
                            }
                        }
                        final PageLayout shiftPage = desktop.getCurrentPageView();
                        // Counts the collected views that are direct children of the page. If the
                        // count reaches rows times columns, the whole shift block is left and no
                        // item moves or releases its cell; for example, on a 4x4 page the 16th
                        // attached view gives 16 >= 16.
                        int attached = 0;
                        for (int i = 0; i < shiftedViews.size(); ++i) {
                            final ItemView shifted = (ItemView) shiftedViews.get(i);
                            int l = 0;
                            while (l < shiftPage.getChildCount()) {
                                if (shifted != shiftPage.getChildAt(l)) {
                                    ++l;
                                    continue;
                                }
                                attached++;
                                final int rows = shiftPage.cellSpanV;
                                // No free cell left to shift into
                                if (attached >= rows * shiftPage.cellSpanH) {
                                    break shift;
                                }
                                break;
                            }
                        }
                        // Every collected view releases its cell first, so occupancy is rebuilt as
                        // each view is placed by the loop below.
                        for (int i = 0; i < shiftedViews.size(); ++i) {
                            shiftPage.setOccupied(false, (CellLayoutParams) ((ItemView) shiftedViews.get(i)).getLayoutParams());
                        }
                        int j = 0;
                        // Walks cells row-major, skipping the drop cell, and gives the j-th
                        // collected view the next cell. Example: in a 4-wide row with A, B and C
                        // at columns 0, 1 and 2 and the drop at column 1, A stays at 0 and is only
                        // re-marked, B moves to 2 and C to 3. j advances even if the view is not
                        // among the children, leaving that cell without a view.
                        for (int row = 0; row < shiftPage.cellSpanV; ++row) {
                            for (int col = 0; col < shiftPage.cellSpanH; ++col) {
                                if (j >= 0 && j < shiftedViews.size() && (dropCell.x != col || dropCell.y != row)) {
                                    final ItemView animaterView = (ItemView) shiftedViews.get(j);
                                    for (int l = 0; l < shiftPage.getChildCount(); ++l) {
                                        if (animaterView == shiftPage.getChildAt(l)) {
                                            final CellLayoutParams animaterViewLp = (CellLayoutParams) animaterView.getLayoutParams();
                                            final Point endPoint = new Point(animaterViewLp.cellX, animaterViewLp.cellY);
                                            Point point = new Point(col, row);
                                            if (endPoint.y == point.y && endPoint.x == point.x) {
                                                shiftPage.setOccupied(true, animaterViewLp);
                                                break;
                                            }
                                            // The new cell is stored and marked occupied before
                                            // the animation starts, so the grid already reflects
                                            // the final layout while views are still moving.
                                            animaterViewLp.cellX = point.x;
                                            animaterViewLp.cellY = point.y;
                                            shiftPage.setOccupied(true, animaterViewLp);
                                            final AnimatorSet set = new AnimatorSet();
                                            // Targets are (cellX - rowIndex) x cellWidth and
                                            // (cellY - colIndex) x cellHeight; for example, cellX
                                            // 3, rowIndex 1 and cellWidth 100 give translationX
                                            // 200.
                                            ObjectAnimator animTransX = ObjectAnimator.ofFloat(animaterView, "translationX", new float[]{animaterViewLp.cellX * shiftPage.cellWidth - animaterViewLp.rowIndex * shiftPage.cellWidth});
                                            animTransX.setDuration(200L);
                                            ObjectAnimator animTransY = ObjectAnimator.ofFloat(animaterView, "translationY", new float[]{animaterViewLp.cellY * shiftPage.cellHeight - animaterViewLp.colIndex * shiftPage.cellHeight});
                                            animTransY.setDuration(200L);
                                            set.addListener(new PageAnimEndListener(shiftPage, animaterView, animaterViewLp, 0));
                                            set.playTogether(animTransX, animTransY);
                                            animaterView.setAnimatorSet(set);
                                            set.start();
                                            break;
                                        }
                                    }
                                    ++j;
                                }
                            }
                        }
                    }
                }
                // Result ordinal 3 means the hovered cell holds an item. If both items have type
                // bit 2, the touch is tested against the target's edges with a margin of 25% of
                // the icon area size; inside a folder nothing merges, so the result is not used.
                if (BitUtils.ordinal(dropResult) == 3) {
                    final View dropView = desktop.getCurrentPageView().getChildAtCell(dropCell.x, dropCell.y);
                    if (dropView instanceof ItemView) {
                        final ItemView dropItemView = (ItemView) dropView;
                        LauncherItem dropItem = dropItemView.getItem();
                        if (BitUtils.matches(item.type, 2) && BitUtils.matches(dropItem.type, 2)) {
                            final PageLayout currentPageView = desktop.getCurrentPageView();
                            currentPageView.hitTestEdge(x, y, dropItemView, Launcher.instance.iconAreaSize * 25 / 100);
                        }
                    }
                }
                // Previous takes the old last cell and last takes the new one. Right after the
                // isActive reset, last is (-1,-1), so it is first set to the new cell and previous
                // equals it. Hovering (2,1) leaves both at (2,1); moving on to (3,1) gives
                // previous (2,1) and last (3,1).
                if (!oldDropPos.equals(dropCell)) {
                    if (oldDropPos.x == -1 && oldDropPos.y == -1) {
                        oldDropPos.set(dropCell.x, dropCell.y);
                    }
                    desktop.previousDropCell.set(oldDropPos.x, oldDropPos.y);
                    oldDropPos.set(dropCell.x, dropCell.y);
                    break;
                }
                break;
        }
    }

    @Override
    public void cancel() {
        // Kind 0 clears highlights on the app pager, dock and widget layout, then posts dropLater
        // for 500 ms later unless it is removed first. Kind 1 instead drops every pending
        // callback, including a dropLater posted by removeItem.
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnter");
                // For kind 0, subject holds the app pager set in the constructor. Kind 1 never
                // sets it here.
                DragDropHelper.clearHighlights((DesktopView) subject, this.launcher.dock, this.launcher.widgetLayout);
                handler.postDelayed(dropLater, 500);
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onEnter called");
                this.handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * Kind 0 cancels all pending handler work. Kind 1 records the item in subject and schedules
     * dropLater, which a later cancel, hover or end removes if it comes within 500 ms.
     */
    @Override
    public void removeItem(LauncherItem item) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onExit called");
                this.subject = item;
                this.handler.postDelayed(this.dropLater, 500);
                break;
        }
    }

    /**
     * Both kinds first clear every pending callback. When kind 1 ends without a drop and the
     * overlay is open, completeDrop gets position (-1,-1), the same value isActive gives the cell
     * points.
     */
    @Override
    public void setHighlighted(LauncherItem dragItem, boolean onDropCalled) {
        switch (kind) {
            case 0:
                Log.d("Jordan_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                Log.d("Jordan", "============= Group Desktop DragOptions.onEnd called. onDropCalled:" + onDropCalled);
                this.handler.removeCallbacksAndMessages(null);
                if (!onDropCalled) {
                    Point point = new Point(-1, -1);
                    if (this.launcher.folderOverlay.isOpen)
                        ((DesktopPager) this.objLeft).completeDrop(point, dragItem);
                }
                break;
        }
    }

    /**
     * Both branches return objLeft: the right edge view for kind 0, the overlay's pager for kind
     * 1.
     */
    @Override
    public View getView() {
        switch (kind) {
            case 0:
                return this.objLeft;
            default:
                return this.objLeft;
        }
    }

}
