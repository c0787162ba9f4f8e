/*
 * Acts as the drag-and-drop target for one of three launcher surfaces, chosen by the type code: 0
 * is the desktop pager, 1 is the dock, and any other value is the widget bar. onDrop tracks the
 * pointer cell by cell. It asks the surface for a drop result and the current cell, compares that
 * cell with the one kept from the last change, records a direction code, and undoes shifted views.
 * It then shows a preview, folds the item onto the item in that cell, or clears drag marks.
 * onHover commits a drop: it parks the drop as a DropTask while the layout animates, and otherwise
 * runs performOnDesktopDrop, performOnDockDrop or performOnWidgetDragViewDrop, which place the
 * item in a free cell, merge it into a group, or send it back by its area. The tracking state
 * lives in public Point and int fields of the surface views; isActive resets those points to (-1,
 * -1), finishDrag snapshots the surface and empties shiftedViews, and setHighlighted clears marks
 * and shifts when the drag ends.
 */
package app.drag;

import anim.AnimationConstants;
import factory.ItemViewFactory;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.ShapeStyle;
import app.launcher.WidgetUtils;
import app.launcher2.CellLayoutParams;
import app.launcher2.DesktopView;
import app.launcher2.DockView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.WidgetBar;
import app.task.DropTask;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import util.BitUtils;

import java.util.ArrayList;

public final class DragOptions implements DropTarget {
    /**
     * Desktop pager, read from launcher.appPager at construction. Every type keeps it because the
     * dock and widget-bar paths also cancel its revert, undo its page shifts and clear its pages.
     */
    public final DesktopView workspace;
    public final DockView dock;
    /**
     * onDrop removes every pending callback and message on this handler at the start of each call,
     * so nothing queued before that call runs afterwards.
     */
    public final Handler handler;
    public final Launcher launcher;
    /**
     * Helper whose toggleEditMode result isActive returns, and which setHighlighted hands to
     * animateBackToOrigin when a drag ends without a drop.
     */
    public final DragDropHelper manager;
    public final WidgetBar widgetBar;
    /**
     * Selects the surface that each switch below works on: 0 is the desktop, 1 is the dock, and
     * any other value falls to the widget-bar default branch.
     */
    public final int type;

    /**
     * All three type branches assign the same six fields from the launcher, so the type only
     * matters in the switch methods. Because the fields are final, a later reassignment of
     * launcher.dock or launcher.widgetLayout is not seen through them, while removeItem and the
     * perform methods read some of these launcher fields again at call time.
     */
    public DragOptions(DragDropHelper manager, Launcher launcher, Handler handler, int type) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                this.manager = manager;
                this.launcher = launcher;
                this.handler = handler;
                this.workspace = launcher.appPager;
                this.dock = launcher.dock;
                this.widgetBar = launcher.widgetLayout;
                return;
            }
            this.manager = manager;
            this.launcher = launcher;
            this.handler = handler;
            this.workspace = launcher.appPager;
            this.dock = launcher.dock;
            this.widgetBar = launcher.widgetLayout;
            return;
        }
        this.manager = manager;
        this.launcher = launcher;
        this.handler = handler;
        this.workspace = launcher.appPager;
        this.dock = launcher.dock;
        this.widgetBar = launcher.widgetLayout;
    }

    /**
     * A type other than 0 or 1 returns the widget bar, so an unexpected code still yields a
     * non-desktop view rather than failing.
     */
    @Override
    public final View getView() {
        switch (this.type) {
            case 0:
                return this.workspace;
            case 1:
                return this.dock;
            default:
                return this.widgetBar;
        }
    }

    /**
     * Runs before tracking starts. It puts the three tracking points of this surface back to (-1,
     * -1), which onDrop reads as "no cell remembered yet", then returns whatever the helper's
     * toggleEditMode reports. The widget-bar branch resets the same three point names as the dock
     * branch, on its own view.
     */
    @Override
    public final boolean isActive() {
        switch (this.type) {
            case 0: {
                Log.d("Morgan", "============= Desktop DragOptions.onStart called");
                DesktopView desktopView = this.workspace;
                desktopView.lastTouchPoint.set(-1, -1);
                desktopView.lastHitPoint.set(-1, -1);
                desktopView.lastDropPoint.set(-1, -1);
                return this.manager.toggleEditMode();
            }
            case 1: {
                Log.d("Morgan", "============= Dock DragOptions.onStart called");
                DockView dockView = this.dock;
                dockView.touchMovePoint.set(-1, -1);
                dockView.touchUpPoint.set(-1, -1);
                dockView.touchDownPoint.set(-1, -1);
                return this.manager.toggleEditMode();
            }
            default: {
                Log.d("Morgan", "============= Dock DragOptions.onStart called");
                WidgetBar widgetBar = this.widgetBar;
                widgetBar.touchMovePoint.set(-1, -1);
                widgetBar.touchUpPoint.set(-1, -1);
                widgetBar.touchDownPoint.set(-1, -1);
                return this.manager.toggleEditMode();
            }
        }
    }

    /**
     * Per-position tracking. The cell under the point is computed into a Point owned by the
     * surface and compared with the cell remembered from the last change. On a change, a direction
     * code is set and shifted views are moved back. The drop result then selects a preview, a
     * fold-into-item check or a clear, and finally the remembered cells and the raw result are
     * stored for the next call. The three cases run the same steps on differently named fields.
     */
    @Override
    public final void onDrop(Point point, LauncherItem launcherItem, View view) {
        switch (this.type) {
            case 0: {
                this.handler.removeCallbacksAndMessages(null);
                int x = point.x;
                int y = point.y;
                DesktopView desktopView = this.workspace;
                // These discarded getClass calls throw NullPointerException when desktopView or
                // the launcher lock is null, so the method stops before any tracking state is
                // written.
                desktopView.getClass();
                Launcher.launcherLock.getClass();
                Launcher.instance.getLauncherBaseView();
                // The dragged view and the item's span are stored on the desktop. touchDownX and
                // touchDownY hold the item's rows and columns, and the shiftBack calls below pass
                // them on.
                ItemView draggedView = desktopView.pendingItem = (ItemView) view;
                desktopView.touchDownX = launcherItem.rows;
                desktopView.touchDownY = launcherItem.columns;
                // runningCell is the desktop's lastDropPoint object itself and is handed to
                // getDropResult with the pointer and the span. From here on it is read as the
                // current cell, while newCell (lastHitPoint) still holds the cell from the
                // previous change.
                PageLayout workspaceView = desktopView.getCurrentPageView();
                Point runningCell = desktopView.lastDropPoint;
                int dropResult = workspaceView.getDropResult(x, y, runningCell, launcherItem.rows, launcherItem.columns);
                Point newCell = desktopView.lastHitPoint;
                // On a cell change, the pending revert is cancelled and both counters go back to 8
                // first. The direction logic below then starts from that reset value and
                // overwrites requestedPage only when it finds a direction.
                if (!runningCell.equals(newCell)) {
                    desktopView.cancelRevert();
                    desktopView.offscreenLimit = 8;
                    desktopView.requestedPage = 8;
                }
                if (!runningCell.equals(newCell)) {
                    Log.d("Morgan:", "Coordinate changed: runningCellCord" + runningCell + ", newCellCord" + newCell);
                    // A remembered cell of (-1, -1) means nothing has been tracked yet, as right
                    // after isActive. If the previous call's result, kept in scrollDuration,
                    // matched 2, the current cell's place on the grid border picks a code. With 4
                    // columns and 5 rows, (3, 2) fails x == 0 and passes x == 4 - 1 with 0 <= 2 <
                    // 5, so it sets 3. The tests run in order, so a corner such as (0, 0) takes
                    // the first one and sets 2.
                    if (newCell.x == -1 && newCell.y == -1) {
                        if (BitUtils.matches(desktopView.scrollDuration, 2)) {
                            if (runningCell.x == 0 && runningCell.y >= 0
                                    && runningCell.y < desktopView.getCurrentPageView().getCellSpanV()) {
                                Log.d("Morgan:", "Moving right, after out off range");
                                desktopView.requestedPage = 2;
                            } else if (runningCell.x == desktopView.getCurrentPageView().getCellSpanH() - 1
                                    && runningCell.y >= 0
                                    && runningCell.y < desktopView.getCurrentPageView().getCellSpanV()) {
                                Log.d("Morgan:", "Moving left, after out off range");
                                desktopView.requestedPage = 3;
                            } else if (runningCell.y == 0 && runningCell.x >= 0
                                    && runningCell.x < desktopView.getCurrentPageView().getCellSpanH()) {
                                Log.d("Morgan:", "Moving down, after out off range");
                                desktopView.requestedPage = 5;
                            } else if (runningCell.y == desktopView.getCurrentPageView().getCellSpanV() - 1
                                    && runningCell.x >= 0
                                    && runningCell.x < desktopView.getCurrentPageView().getCellSpanH()) {
                                Log.d("Morgan:", "Moving up, after out off range");
                                desktopView.requestedPage = 4;
                            }
                        }
                        // Copying the current cell in makes the comparisons below see no movement,
                        // so an edge code chosen above is not overwritten.
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    // Vertical change wins over horizontal because of the else-if chain. With
                    // remembered (2, 3) and current (2, 4), y 4 > 3 sets 5. Only when the rows are
                    // equal does x decide: current (1, 3) against remembered (2, 3) gives 1 < 2
                    // and sets 3. Identical cells set nothing and only log.
                    if (!(newCell.x == -1 || newCell.y == -1)) {
                        if (runningCell.y == newCell.y) {
                            Log.d("Morgan:", "No movement up/down");
                        }
                        if (runningCell.x == newCell.x) {
                            Log.d("Morgan:", "No movement left/right");
                        }
                        if (runningCell.y > newCell.y) {
                            Log.d("Morgan:", "Moving down");
                            desktopView.requestedPage = 5;
                        } else if (runningCell.y < newCell.y) {
                            Log.d("Morgan:", "Moving up");
                            desktopView.requestedPage = 4;
                        } else if (runningCell.x > newCell.x) {
                            Log.d("Morgan:", "Moving right");
                            desktopView.requestedPage = 2;
                        } else if (runningCell.x < newCell.x) {
                            Log.d("Morgan:", "Moving left");
                            desktopView.requestedPage = 3;
                        }
                    }
                    // Views pushed aside for the old cell are moved back. shiftBack receives the
                    // current cell and the dragged span kept in touchDownX and touchDownY.
                    if (desktopView.getCurrentPageView().shiftedViews.size() > 0) {
                        desktopView.getCurrentPageView().shiftBack(runningCell.x, runningCell.y, desktopView.touchDownX, desktopView.touchDownY);
                    }
                }
                // The getDropResult value is reduced by BitUtils.ordinal to a state. States 0 to 3
                // are handled below; any other state only logs, and the tracking bookkeeping after
                // the switch still runs.
                int dropState = BitUtils.ordinal(dropResult);
                if (dropState != 0) {
                    ArrayList pages = desktopView.pages;
                    if (dropState != 1) {
                        if (dropState != 2) {
                            if (dropState != 3) {
                                Log.d("Morgan:", "Default case");
                            } else {
                                // State 3 clears drag marks on every page of the pager, not only
                                // the current one, then inspects the view occupying the current
                                // cell.
                                for (PageLayout page : (ArrayList<PageLayout>) pages) {
                                    page.clearDrag();
                                }
                                View cellView = desktopView.getCurrentPageView().getChildAtCell(runningCell.x, runningCell.y);
                                if (cellView instanceof ItemView) {
                                    ItemView targetView = (ItemView) cellView;
                                    LauncherItem item = targetView.getItem();
                                    // Only a dragged item whose type matches 2, dropped onto a
                                    // target whose type matches 2 or 3, asks hitTestEdge for a
                                    // code. The edge band is 17% of iconAreaSize in integer math:
                                    // an iconAreaSize of 120 gives 2040 / 100 = 20.
                                    if (BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        PageLayout pageLayout = desktopView.getCurrentPageView();
                                        Launcher.launcherLock.getClass();
                                        int edgeSize = (Launcher.instance.iconAreaSize * 17) / 100;
                                        pageLayout.getClass();
                                        desktopView.requestedPage = PageLayout.hitTestEdge(x, y, targetView, edgeSize);
                                    }
                                    // If that code matches 1 for the same type pairing, the target
                                    // is animated into the cell with an overlap of 58% of its
                                    // width (a 100-wide view gives 5800 / 100 = 58.0f), and the
                                    // revert and counters are reset. For a non-ItemView child, an
                                    // empty cell, or any other code, updatePageLimit runs instead.
                                    if (BitUtils.matches(desktopView.requestedPage, 1) && BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        float overlap = (((float) 58) * targetView.getViewWidth()) / ((float) 100);
                                        desktopView.getCurrentPageView().animateItemIntoCell(runningCell, targetView, overlap);
                                        desktopView.cancelRevert();
                                        desktopView.offscreenLimit = 8;
                                        desktopView.requestedPage = 8;
                                    } else {
                                        desktopView.updatePageLimit();
                                    }
                                } else {
                                    desktopView.updatePageLimit();
                                }
                            }
                        } else {
                            // State 2 resets offscreenLimit but leaves requestedPage and the drag
                            // marks untouched.
                            desktopView.offscreenLimit = 8;
                            Log.d("Morgan:", "ItemViewNotFound case");
                        }
                    } else {
                        // State 1 resets offscreenLimit, clears drag marks on every page, and
                        // moves shifted views back using the same arguments as the cell-change
                        // step above.
                        Log.d("Morgan", "OutOffRange");
                        desktopView.offscreenLimit = 8;
                        for (PageLayout page : (ArrayList<PageLayout>) pages) {
                            page.clearDrag();
                        }
                        if (desktopView.getCurrentPageView().shiftedViews.size() > 0) {
                            desktopView.getCurrentPageView().shiftBack(runningCell.x, runningCell.y, desktopView.touchDownX, desktopView.touchDownY);
                        }
                    }
                } else {
                    // State 0 draws the drag preview in the current cell with the shared
                    // AnimationConstants.dragBitmap and the dragged view, cancels the revert, and
                    // resets both counters to 8.
                    desktopView.getCurrentPageView().setDragPreview(runningCell.x, runningCell.y, AnimationConstants.dragBitmap, draggedView);
                    desktopView.cancelRevert();
                    desktopView.offscreenLimit = 8;
                    desktopView.requestedPage = 8;
                }
                // Bookkeeping for the next call. When the cell changed, lastTouchPoint receives
                // the remembered cell and lastHitPoint takes the current one: remembered (2, 3)
                // with current (2, 4) leaves lastTouchPoint (2, 3) and lastHitPoint (2, 4). After
                // a (-1, -1) start, the earlier step already copied the cell in, so the two points
                // match and this block is skipped.
                if (!newCell.equals(runningCell)) {
                    if (newCell.x == -1 && newCell.y == -1) {
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    Point previousCell = desktopView.lastTouchPoint;
                    previousCell.set(newCell.x, newCell.y);
                    newCell.set(runningCell.x, runningCell.y);
                    Log.d("Morgan:", "runningCellCord changed: previousCellCord:" + previousCell + ", runningCellCord:" + runningCell + ", x:" + x + ", y:" + y);
                }
                // The raw result, not the reduced state, is kept so that the next call's edge rule
                // can test whether this result matched 2.
                desktopView.scrollDuration = dropResult;
                return;
            }
            // Dock version of the same tracking. touchDownPoint is the current cell, touchUpPoint
            // the remembered one and touchMovePoint the one before. pendingPage and dropIndex hold
            // the item's rows and columns, dropMode keeps the previous result, and targetPage and
            // lastPage take the roles of the desktop's requestedPage and offscreenLimit.
            case 1: {
                this.handler.removeCallbacksAndMessages(null);
                int x = point.x;
                int y = point.y;
                DockView dockView = this.dock;
                dockView.getClass();
                Launcher.launcherLock.getClass();
                Launcher.instance.getLauncherBaseView();
                ItemView draggedView = dockView.hoverItem = (ItemView) view;
                // The stored rows and columns are also the span passed to getDropResult and,
                // later, to shiftBack.
                int rows = dockView.pendingPage = launcherItem.rows;
                int columns = dockView.dropIndex = launcherItem.columns;
                Point runningCell = dockView.touchDownPoint;
                int dropResult = dockView.getDropResult(x, y, runningCell, rows, columns);
                Point newCell = dockView.touchUpPoint;
                if (!runningCell.equals(newCell)) {
                    dockView.cancelPendingUpdate();
                    dockView.lastPage = 8;
                    dockView.targetPage = 8;
                }
                boolean unchanged = runningCell.equals(newCell);
                // shiftedViews is read once here and reused by both size checks below, in the
                // cell-change step and in state 1.
                ArrayList shiftedViews = dockView.shiftedViews;
                if (!unchanged) {
                    Log.d("Morgan:", "Coordinate changed: runningCellCord" + runningCell + ", newCellCord" + newCell);
                    if (newCell.x == -1 && newCell.y == -1) {
                        // Same ordered edge rule as the desktop, measured against the dock's own
                        // getCellSpanH and getCellSpanV.
                        if (BitUtils.matches(dockView.dropMode, 2)) {
                            if (runningCell.x == 0 && runningCell.y >= 0 && runningCell.y < dockView.getCellSpanV()) {
                                Log.d("Morgan:", "Moving right, after out off range");
                                dockView.targetPage = 2;
                            } else if (runningCell.x == dockView.getCellSpanH() - 1 && runningCell.y >= 0
                                    && runningCell.y < dockView.getCellSpanV()) {
                                Log.d("Morgan:", "Moving left, after out off range");
                                dockView.targetPage = 3;
                            } else if (runningCell.y == 0 && runningCell.x >= 0 && runningCell.x < dockView.getCellSpanH()) {
                                Log.d("Morgan:", "Moving down, after out off range");
                                dockView.targetPage = 5;
                            } else if (runningCell.y == dockView.getCellSpanV() - 1 && runningCell.x >= 0
                                    && runningCell.x < dockView.getCellSpanH()) {
                                Log.d("Morgan:", "Moving up, after out off range");
                                dockView.targetPage = 4;
                            }
                        }
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    if (!(newCell.x == -1 || newCell.y == -1)) {
                        if (runningCell.y == newCell.y) {
                            Log.d("Morgan:", "No movement up/down");
                        }
                        if (runningCell.x == newCell.x) {
                            Log.d("Morgan:", "No movement left/right");
                        }
                        // As on the desktop, a row change decides before a column change.
                        // Remembered (0, 0) with current (0, 1) sets 5.
                        if (runningCell.y > newCell.y) {
                            Log.d("Morgan:", "Moving down");
                            dockView.targetPage = 5;
                        } else if (runningCell.y < newCell.y) {
                            Log.d("Morgan:", "Moving up");
                            dockView.targetPage = 4;
                        } else if (runningCell.x > newCell.x) {
                            Log.d("Morgan:", "Moving right");
                            dockView.targetPage = 2;
                        } else if (runningCell.x < newCell.x) {
                            Log.d("Morgan:", "Moving left");
                            dockView.targetPage = 3;
                        }
                    }
                    if (shiftedViews.size() > 0) {
                        dockView.shiftBack(runningCell.x, runningCell.y, dockView.pendingPage, dockView.dropIndex);
                    }
                }
                // The dock handles the same four states, but only on itself, since it has no page
                // list.
                int dropState = BitUtils.ordinal(dropResult);
                if (dropState != 0) {
                    if (dropState != 1) {
                        if (dropState != 2) {
                            if (dropState != 3) {
                                Log.d("Morgan:", "Default case");
                            } else {
                                // Only the dock's own drag marks are cleared here; desktop pages
                                // keep theirs.
                                dockView.clearDrag();
                                View cellView = dockView.getChildAtCell(runningCell.x, runningCell.y);
                                if (cellView instanceof ItemView) {
                                    ItemView targetView = (ItemView) cellView;
                                    LauncherItem item = targetView.getItem();
                                    if (BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        // The dock uses a wider edge band than the desktop, 25% of
                                        // iconAreaSize: 120 gives 3000 / 100 = 30 instead of 20.
                                        dockView.targetPage = PageLayout.hitTestEdge(x, y, targetView, (Launcher.instance.iconAreaSize * 25) / 100);
                                    }
                                    if (BitUtils.matches(dockView.targetPage, 1) && BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        dockView.animateItemIntoCell(runningCell, targetView, (((float) 58) * targetView.getViewWidth()) / ((float) 100));
                                        dockView.cancelPendingUpdate();
                                        dockView.lastPage = 8;
                                        dockView.targetPage = 8;
                                    } else {
                                        // Where the desktop calls updatePageLimit, the dock calls
                                        // scheduleUpdate. Later, cancelPendingUpdate in onHover,
                                        // or a cell change in this method, can cancel it.
                                        dockView.scheduleUpdate();
                                    }
                                } else {
                                    dockView.scheduleUpdate();
                                }
                            }
                        } else {
                            // State 2 resets only lastPage, matching the desktop's offscreenLimit
                            // reset.
                            dockView.lastPage = 8;
                            Log.d("Morgan:", "ItemViewNotFound case");
                        }
                    } else {
                        // State 1 resets lastPage, clears the dock's drag marks, and moves shifted
                        // views back with the span in pendingPage and dropIndex.
                        Log.d("Morgan", "OutOffRange");
                        dockView.lastPage = 8;
                        dockView.clearDrag();
                        if (shiftedViews.size() > 0) {
                            dockView.shiftBack(runningCell.x, runningCell.y, dockView.pendingPage, dockView.dropIndex);
                        }
                    }
                } else {
                    // State 0 shows the preview in the current dock cell, cancels any scheduled
                    // update, and resets both counters.
                    dockView.setDragPreview(runningCell.x, runningCell.y, AnimationConstants.dragBitmap, draggedView);
                    dockView.cancelPendingUpdate();
                    dockView.lastPage = 8;
                    dockView.targetPage = 8;
                }
                // Same rotation as the desktop: touchMovePoint takes the remembered cell and
                // touchUpPoint takes the current one.
                if (!newCell.equals(runningCell)) {
                    if (newCell.x == -1 && newCell.y == -1) {
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    Point previousCell = dockView.touchMovePoint;
                    previousCell.set(newCell.x, newCell.y);
                    newCell.set(runningCell.x, runningCell.y);
                    Log.d("Morgan:", "runningCellCord changed: previousCellCord:" + previousCell + ", runningCellCord:" + runningCell + ", x:" + x + ", y:" + y);
                }
                // dropMode holds this raw result for the next call's edge test.
                dockView.dropMode = dropResult;
                return;
            }
            // The widget-bar variant of the same tracking steps.
            default: {
                this.handler.removeCallbacksAndMessages(null);
                int x = point.x;
                int y = point.y;
                WidgetBar widgetBar = this.widgetBar;
                widgetBar.getClass();
                Launcher.launcherLock.getClass();
                Launcher.instance.getLauncherBaseView();
                // The widget bar stores the dragged view and span in fields with the same names as
                // the dock's.
                ItemView draggedView = widgetBar.hoverItem = (ItemView) view;
                int rows = widgetBar.pendingPage = launcherItem.rows;
                int columns = widgetBar.dropIndex = launcherItem.columns;
                Point runningCell = widgetBar.touchDownPoint;
                int dropResult = widgetBar.getDropResult(x, y, runningCell, rows, columns);
                Point newCell = widgetBar.touchUpPoint;
                if (!runningCell.equals(newCell)) {
                    widgetBar.cancelPendingUpdate();
                    widgetBar.lastPage = 8;
                    widgetBar.targetPage = 8;
                }
                boolean unchanged = runningCell.equals(newCell);
                // Read once and shared by the cell-change step and by state 1, as in the dock
                // branch.
                ArrayList shiftedViews = widgetBar.shiftedViews;
                if (!unchanged) {
                    Log.d("Morgan:", "Coordinate changed: runningCellCord" + runningCell + ", newCellCord" + newCell);
                    if (newCell.x == -1 && newCell.y == -1) {
                        // Edge rule based on the widget bar's previous result in dropMode and on
                        // its own cell spans.
                        if (BitUtils.matches(widgetBar.dropMode, 2)) {
                            if (runningCell.x == 0 && runningCell.y >= 0 && runningCell.y < widgetBar.getCellSpanV()) {
                                Log.d("Morgan:", "Moving right, after out off range");
                                widgetBar.targetPage = 2;
                            } else if (runningCell.x == widgetBar.getCellSpanH() - 1 && runningCell.y >= 0
                                    && runningCell.y < widgetBar.getCellSpanV()) {
                                Log.d("Morgan:", "Moving left, after out off range");
                                widgetBar.targetPage = 3;
                            } else if (runningCell.y == 0 && runningCell.x >= 0 && runningCell.x < widgetBar.getCellSpanH()) {
                                Log.d("Morgan:", "Moving down, after out off range");
                                widgetBar.targetPage = 5;
                            } else if (runningCell.y == widgetBar.getCellSpanV() - 1 && runningCell.x >= 0
                                    && runningCell.x < widgetBar.getCellSpanH()) {
                                Log.d("Morgan:", "Moving up, after out off range");
                                widgetBar.targetPage = 4;
                            }
                        }
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    if (!(newCell.x == -1 || newCell.y == -1)) {
                        if (runningCell.y == newCell.y) {
                            Log.d("Morgan:", "No movement up/down");
                        }
                        if (runningCell.x == newCell.x) {
                            Log.d("Morgan:", "No movement left/right");
                        }
                        // Row change first, then column, each setting targetPage.
                        if (runningCell.y > newCell.y) {
                            Log.d("Morgan:", "Moving down");
                            widgetBar.targetPage = 5;
                        } else if (runningCell.y < newCell.y) {
                            Log.d("Morgan:", "Moving up");
                            widgetBar.targetPage = 4;
                        } else if (runningCell.x > newCell.x) {
                            Log.d("Morgan:", "Moving right");
                            widgetBar.targetPage = 2;
                        } else if (runningCell.x < newCell.x) {
                            Log.d("Morgan:", "Moving left");
                            widgetBar.targetPage = 3;
                        }
                    }
                    if (shiftedViews.size() > 0) {
                        widgetBar.shiftBack(runningCell.x, runningCell.y, widgetBar.pendingPage, widgetBar.dropIndex);
                    }
                }
                int dropState = BitUtils.ordinal(dropResult);
                if (dropState != 0) {
                    if (dropState != 1) {
                        if (dropState != 2) {
                            if (dropState != 3) {
                                Log.d("Morgan:", "Default case");
                            } else {
                                // State 3 clears only the widget bar's marks, then inspects the
                                // child in the current cell.
                                widgetBar.clearDrag();
                                View cellView = widgetBar.getChildAtCell(runningCell.x, runningCell.y);
                                if (cellView instanceof ItemView) {
                                    ItemView targetView = (ItemView) cellView;
                                    LauncherItem item = targetView.getItem();
                                    if (BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        // Same 25% band as the dock: an iconAreaSize of 80 gives
                                        // 2000 / 100 = 20.
                                        widgetBar.targetPage = PageLayout.hitTestEdge(x, y, targetView, (Launcher.instance.iconAreaSize * 25) / 100);
                                    }
                                    if (BitUtils.matches(widgetBar.targetPage, 1) && BitUtils.matches(launcherItem.type, 2) && (BitUtils.matches(item.type, 2) || BitUtils.matches(item.type, 3))) {
                                        widgetBar.animateItemIntoCell(runningCell, targetView, (((float) 58) * targetView.getViewWidth()) / ((float) 100));
                                        widgetBar.cancelPendingUpdate();
                                        widgetBar.lastPage = 8;
                                        widgetBar.targetPage = 8;
                                    } else {
                                        // scheduleUpdate is used here, as on the dock, in place of
                                        // the desktop's updatePageLimit.
                                        widgetBar.scheduleUpdate();
                                    }
                                } else {
                                    widgetBar.scheduleUpdate();
                                }
                            }
                        } else {
                            // State 2 resets lastPage only.
                            widgetBar.lastPage = 8;
                            Log.d("Morgan:", "ItemViewNotFound case");
                        }
                    } else {
                        // State 1 clears the widget bar's marks and moves its shifted views back.
                        Log.d("Morgan", "OutOffRange");
                        widgetBar.lastPage = 8;
                        widgetBar.clearDrag();
                        if (shiftedViews.size() > 0) {
                            widgetBar.shiftBack(runningCell.x, runningCell.y, widgetBar.pendingPage, widgetBar.dropIndex);
                        }
                    }
                } else {
                    // State 0 previews the drop in the widget bar's current cell.
                    widgetBar.setDragPreview(runningCell.x, runningCell.y, AnimationConstants.dragBitmap, draggedView);
                    widgetBar.cancelPendingUpdate();
                    widgetBar.lastPage = 8;
                    widgetBar.targetPage = 8;
                }
                // Same rotation of the remembered cells through touchMovePoint and touchUpPoint.
                if (!newCell.equals(runningCell)) {
                    if (newCell.x == -1 && newCell.y == -1) {
                        newCell.set(runningCell.x, runningCell.y);
                    }
                    Point previousCell = widgetBar.touchMovePoint;
                    previousCell.set(newCell.x, newCell.y);
                    newCell.set(runningCell.x, runningCell.y);
                    Log.d("Morgan:", "runningCellCord changed: previousCellCord:" + previousCell + ", runningCellCord:" + runningCell + ", x:" + x + ", y:" + y);
                }
                // Kept in dropMode for the next call's edge test.
                widgetBar.dropMode = dropResult;
                return;
            }
        }
    }

    /**
     * Commits a drop. For the desktop and the dock it does nothing while the launcher's top panel
     * is fully open; the widget-bar branch has no such check. Pending reverts and updates are
     * cancelled first. If the target layout is still animating, the drop is stored as a DropTask
     * in that layout's dragInfo and is not performed now; otherwise the matching perform method
     * runs at once.
     */
    @Override
    public final void onHover(Point point, LauncherItem launcherItem) {
        switch (this.type) {
            case 0:
                Launcher.launcherLock.getClass();
                if (!Launcher.instance.topPanel.isFullyOpen()) {
                    Log.d("Morgan", "============= Desktop DragOptions.onDrop called location:" + point);
                    this.workspace.cancelRevert();
                    // The dock is read from the launcher at call time and null-checked before its
                    // pending update is cancelled.
                    DockView dockView = this.launcher.dock;
                    if (dockView != null) {
                        dockView.cancelPendingUpdate();
                    }
                    DesktopView desktopView = this.workspace;
                    PageLayout currentPageView = desktopView.getCurrentPageView();
                    if (currentPageView.isAnimating()) {
                        Log.d("Morgan", "On-drop animation is running");
                        // The DropTask carries this target, the point and the item, so that data
                        // is available to whatever later reads the current page's dragInfo.
                        desktopView.getCurrentPageView().dragInfo = new DropTask(this, point, launcherItem, 13);
                        return;
                    }
                    Log.d("Morgan", "On-drop animation is not running");
                    performOnDesktopDrop(point, launcherItem);
                    return;
                }
                return;
            case 1:
                Launcher.launcherLock.getClass();
                if (!Launcher.instance.topPanel.isFullyOpen()) {
                    Log.d("Morgan", "============= Dock DragOptions.onDrop called location:" + point);
                    DockView dockView = this.dock;
                    dockView.cancelPendingUpdate();
                    this.workspace.cancelRevert();
                    // The dock checks its own animation state; the desktop checks only the current
                    // page.
                    if (dockView.isAnimating()) {
                        Log.d("Morgan", "On-drop animation is running");
                        dockView.dragInfo = new DropTask(this, point, launcherItem, 14);
                        return;
                    }
                    Log.d("Morgan", "On-drop animation is not running");
                    performOnDockDrop(point, launcherItem);
                    return;
                }
                return;
            default:
                Log.d("Morgan", "============= Dock DragOptions.onDrop called location:" + point);
                WidgetBar widgetBar = this.widgetBar;
                // Like the dock, the widget bar drops its pending shift before the drop is
                // applied.
                widgetBar.cancelPendingUpdate();
                this.workspace.cancelRevert();
                // Same deferral as the dock, using the widget bar's own isAnimating and dragInfo.
                if (widgetBar.isAnimating()) {
                    Log.d("Morgan", "On-drop animation is running");
                    widgetBar.dragInfo = new DropTask(this, point, launcherItem, 15);
                    return;
                }
                Log.d("Morgan", "On-drop animation is not running");
                performOnWidgetDragViewDrop(point, launcherItem);
                return;
        }
    }

    /**
     * Changes no state in any case; only type 0 writes a log line.
     */
    @Override
    public final void cancel() {
        switch (this.type) {
            case 0:
                Log.d("Morgan", "============= Desktop DragOptions.onEnter called");
                return;
            default:
                return;
        }
    }

    /**
     * Each branch clears highlights across the desktop, the dock and the widget bar through the
     * static helper. The first two read the widget bar from launcher.widgetLayout at call time;
     * the default branch uses the field captured in the constructor. The discarded helper.getClass
     * call throws NullPointerException when manager is null.
     */
    @Override
    public final void removeItem(LauncherItem launcherItem) {
        Launcher launcher = this.launcher;
        DesktopView desktopView = this.workspace;
        DragDropHelper helper = this.manager;
        DockView dockView = this.dock;
        switch (this.type) {
            case 0: {
                Log.d("Morgan", "============= Desktop DragOptions.onExit called");
                WidgetBar widgetBar = launcher.widgetLayout;
                helper.getClass();
                DragDropHelper.clearHighlights(desktopView, dockView, widgetBar);
                return;
            }
            case 1: {
                Log.d("Morgan", "============= Dock DragOptions.onExit called");
                WidgetBar widgetBar = launcher.widgetLayout;
                helper.getClass();
                DragDropHelper.clearHighlights(desktopView, dockView, widgetBar);
                return;
            }
            default:
                Log.d("Morgan", "============= Dock DragOptions.onExit called");
                helper.getClass();
                DragDropHelper.clearHighlights(desktopView, dockView, this.widgetBar);
                return;
        }
    }

    /**
     * Ends a drag. When dropped is false, the helper animates the item back to its origin. Drag
     * marks are cleared before shifted views, first on every desktop page and then on this
     * surface. The desktop case also clears the dock if there is one, while the dock and
     * widget-bar cases clear only the pages and their own surface.
     */
    @Override
    public final void setHighlighted(LauncherItem launcherItem, boolean dropped) {
        switch (this.type) {
            case 0: {
                Log.d("Morgan", "============= Desktop DragOptions.onEnd called. onDropCalled:" + dropped);
                if (!dropped) {
                    DragDropHelper.animateBackToOrigin(this.manager, launcherItem, this.workspace, this.dock, this.widgetBar, this.launcher);
                }
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearDrag();
                }
                // DockView is assignable to PageLayout, so the dock is cleared through the same
                // methods as the pages.
                PageLayout pageLayout = this.dock;
                if (pageLayout != null) {
                    pageLayout.clearDrag();
                }
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearShiftedViews();
                }
                PageLayout dockLayout = this.dock;
                if (dockLayout != null) {
                    dockLayout.clearShiftedViews();
                    return;
                }
                return;
            }
            case 1:
                Log.d("Morgan", "============= Dock DragOptions.onEnd called. onDropCalled:" + dropped);
                if (!dropped) {
                    DragDropHelper.animateBackToOrigin(this.manager, launcherItem, this.workspace, this.dock, this.widgetBar, this.launcher);
                }
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearDrag();
                }
                this.dock.clearDrag();
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearShiftedViews();
                }
                this.dock.clearShiftedViews();
                return;
            default:
                Log.d("Morgan", "============= Dock DragOptions.onEnd called. onDropCalled:" + dropped);
                if (!dropped) {
                    DragDropHelper.animateBackToOrigin(this.manager, launcherItem, this.workspace, this.dock, this.widgetBar, this.launcher);
                }
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearDrag();
                }
                this.widgetBar.clearDrag();
                for (PageLayout page : this.workspace.getPageViewList()) {
                    page.clearShiftedViews();
                }
                this.widgetBar.clearShiftedViews();
                return;
        }
    }

    /**
     * Prepares a surface for tracking. It records its layout with snapshotItems and empties
     * shiftedViews on the current desktop page, the dock or the widget bar, so the size checks in
     * onDrop start from zero.
     */
    @Override
    public final void finishDrag() {
        switch (this.type) {
            case 0: {
                Log.d("Morgan", "============= Desktop DragOptions.onStartDrag called");
                DesktopView desktopView = this.workspace;
                desktopView.getCurrentPageView().snapshotItems();
                desktopView.getCurrentPageView().shiftedViews.clear();
                return;
            }
            case 1: {
                Log.d("Morgan", "============= Dock DragOptions.onStartDrag called");
                DockView dockView = this.dock;
                dockView.snapshotItems();
                dockView.shiftedViews.clear();
                return;
            }
            default: {
                Log.d("Morgan", "============= Dock DragOptions.onStartDrag called");
                WidgetBar widgetBar = this.widgetBar;
                widgetBar.snapshotItems();
                widgetBar.shiftedViews.clear();
                return;
            }
        }
    }

    /**
     * Places the item on the current desktop page. If that fails, it merges the item into whatever
     * group-capable item sits in the cell under the point. If that fails too, it undoes page
     * shifts and returns the item according to its area.
     */
    public final void performOnDesktopDrop(Point point, LauncherItem launcherItem) {
        Log.d("Morgan", "performOnDesktopDrop method called.");
        int x = point.x;
        int y = point.y;
        int rows = launcherItem.rows;
        int columns = launcherItem.columns;
        Launcher launcher = this.launcher;
        DesktopView desktopView = this.workspace;
        // A null result sends the method down the merge-and-return path; non-null params supply
        // the cell used by the placement path at the end.
        CellLayoutParams layoutParams = desktopView.getCurrentPageView().createDropParams(x, y, rows, columns);
        ScreenArea area = ScreenArea.Desktop;
        if (layoutParams == null) {
            Log.d("Morgan", "View added failed, checking drop over");
            Point cellPoint = new Point();
            // The cell under the point is computed for the item's span, so that the view occupying
            // it can be checked as a merge target.
            desktopView.getCurrentPageView().findCoordinate(cellPoint, point.x, point.y, launcherItem.rows, launcherItem.columns, false);
            View cellView = desktopView.getCurrentPageView().getChildAtCell(cellPoint.x, cellPoint.y);
            ScreenArea screenArea = ScreenArea.Group;
            if (cellView != null) {
                // The tag is cast directly, so a view tagged with anything but a LauncherItem
                // throws ClassCastException. A null tag or a target type of 0 skips merging.
                LauncherItem targetItem = (LauncherItem) cellView.getTag();
                ViewGroup viewGroup = desktopView.getCurrentPageView();
                int currentPage = desktopView.getCurrentItem();
                if (targetItem != null) {
                    int targetType = targetItem.type;
                    if (targetType != 0) {
                        int targetState = BitUtils.ordinal(targetType);
                        // Target states 0 and 1 build a new group labelled Folder around both
                        // items. State 2 adds the dragged item to the target's own items list.
                        // Both need a dragged type matching 1 or 2.
                        if (targetState == 0 || targetState == 1) {
                            if (BitUtils.matches(1, launcherItem.type) || BitUtils.matches(2, launcherItem.type)) {
                                cellView.clearAnimation();
                                viewGroup.removeView(cellView);
                                // The target view is removed so the group can take its cell. The
                                // group copies the target's rotation and alpha, the fields the
                                // placement path fills with cellX and cellY, plus its rows and
                                // columns. The dragged item is forced to a 1 by 1 span. The target
                                // is added first, then the dragged item.
                                LauncherItem itemGroup = LauncherItem.createDefault();
                                itemGroup.label = "Folder";
                                targetItem.area = screenArea;
                                launcherItem.area = screenArea;
                                launcherItem.rows = 1;
                                launcherItem.columns = 1;
                                itemGroup.items.add(targetItem);
                                itemGroup.items.add(launcherItem);
                                itemGroup.rotation = targetItem.rotation;
                                itemGroup.alpha = targetItem.alpha;
                                itemGroup.rows = targetItem.rows;
                                itemGroup.columns = targetItem.columns;
                                itemGroup.folderStyle = ShapeStyle.DEFAULT_4X4;
                                // Both children are stored on the current page with the Group area
                                // and saved, then the group is stored with the Desktop area before
                                // its view is added to that page.
                                Launcher.dbHelper.updateItem(targetItem, currentPage, screenArea);
                                Launcher.dbHelper.updateItem(launcherItem, currentPage, screenArea);
                                Launcher.dbHelper.saveItem(targetItem);
                                Launcher.dbHelper.saveItem(launcherItem);
                                Launcher.dbHelper.updateItem(itemGroup, currentPage, area);
                                desktopView.addItemToPage(currentPage, itemGroup);
                                // Drag state is cleared on the pager and on the launcher's dock
                                // before layouts are refreshed, so neither still references the
                                // merged item.
                                if (launcher != null) {
                                    launcher.appPager.clearDraggedView();
                                    DockView dockView = launcher.dock;
                                    if (dockView != null) {
                                        dockView.draggedItem = null;
                                        dockView.draggedView = null;
                                    }
                                }
                                Launcher.launcherLock.getClass();
                                Launcher current = Launcher.instance;
                                WidgetUtils.refreshLayouts(current.appPager, current.dock);
                                desktopView.clearDraggedView();
                                desktopView.refreshPageEditState();
                                return;
                            }
                        } else if (targetState == 2 && (BitUtils.matches(1, launcherItem.type) || BitUtils.matches(2, launcherItem.type))) {
                            // For an existing group, the target view is removed and the same group
                            // item is re-added after the dragged item joins its list. Only the
                            // dragged item is saved; the group is updated on the page with the
                            // Desktop area.
                            cellView.clearAnimation();
                            viewGroup.removeView(cellView);
                            launcherItem.area = screenArea;
                            launcherItem.rows = 1;
                            launcherItem.columns = 1;
                            targetItem.items.add(launcherItem);
                            Launcher.dbHelper.updateItem(launcherItem, currentPage, screenArea);
                            Launcher.dbHelper.saveItem(launcherItem);
                            Launcher.dbHelper.updateItem(targetItem, currentPage, area);
                            desktopView.addItemToPage(currentPage, targetItem);
                            if (launcher != null) {
                                launcher.appPager.clearDraggedView();
                                DockView dockView = launcher.dock;
                                if (dockView != null) {
                                    dockView.draggedItem = null;
                                    dockView.draggedView = null;
                                }
                            }
                            Launcher.launcherLock.getClass();
                            Launcher current = Launcher.instance;
                            WidgetUtils.refreshLayouts(current.appPager, current.dock);
                            desktopView.clearDraggedView();
                            desktopView.refreshPageEditState();
                            return;
                        }
                    }
                }
            }
            // Nothing was placed or merged. Each surface that has shifted views gets shiftBack(-1,
            // -1, 0, 0), and then the item is handled according to its area.
            Log.d("Morgan", "drop over also failed " + launcherItem.area);
            if (desktopView.getCurrentPageView().shiftedViews.size() > 0) {
                desktopView.getCurrentPageView().shiftBack(-1, -1, 0, 0);
            }
            // The launcher's dock and widget bar are assignable to PageLayout; both are
            // null-checked before their shifted views are read.
            PageLayout pageLayout = launcher.dock;
            if (pageLayout != null && pageLayout.shiftedViews.size() > 0) {
                launcher.dock.shiftBack(-1, -1, 0, 0);
            }
            PageLayout widgetLayout = launcher.widgetLayout;
            if (widgetLayout != null && widgetLayout.shiftedViews.size() > 0) {
                launcher.widgetLayout.shiftBack(-1, -1, 0, 0);
            }
            // Here screenArea is Group, so an item whose area is Group is dropped on the desktop
            // with dropItemAt. Dock, Desktop and Widget items animate from the base view to their
            // surface's previous item point, with listener codes 0, 1 and 2. An item with any
            // other area is left as it is.
            if (launcherItem.area.equals(screenArea)) {
                desktopView.dropItemAt(point, launcherItem);
            } else if (launcherItem.area.equals(ScreenArea.Dock)) {
                PointF previousItemPoint = launcher.dock.getPreviousItemPoint();
                PlaceAnimatorListener placeAnimationEndListener = new PlaceAnimatorListener(this, 0);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            } else if (launcherItem.area.equals(area)) {
                PointF previousItemPoint = desktopView.getPreviousItemPoint();
                PlaceAnimatorListener placeAnimationEndListener = new PlaceAnimatorListener(this, 1);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            } else if (launcherItem.area.equals(ScreenArea.Widget)) {
                PointF previousItemPoint = this.widgetBar.getPreviousItemPoint();
                PlaceAnimatorListener placeAnimationEndListener = new PlaceAnimatorListener(this, 2);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            }
        } else {
            // Placement: the item becomes a Desktop item whose rotation and alpha take cellX and
            // cellY from the params, so cellX 2 and cellY 1 give rotation 2 and alpha 1. The
            // desktop passes TRUE to the factory, where the dock and widget bar pass FALSE. A null
            // view from the factory adds nothing.
            launcherItem.area = area;
            launcherItem.rotation = layoutParams.cellX;
            launcherItem.alpha = layoutParams.cellY;
            ItemView view = ItemViewFactory.createItemView(desktopView.getContext(), desktopView, 1, launcherItem, Boolean.TRUE);
            if (view != null) {
                view.setLayoutParams(layoutParams);
                desktopView.getCurrentPageView().addViewAnimated(view, desktopView, launcherItem.area);
            }
            Log.d("Morgan", "View added success");
        }
    }

    /**
     * Dock drop. Direct placement is tried only for type 2 or 7, or for type 3 with a 1 by 1 span.
     * The remaining steps follow the desktop: merge into or build a group at the cell under the
     * point, or else undo shifts and send the item back by its area.
     */
    public final void performOnDockDrop(Point point, LauncherItem launcherItem) {
        DockView dockView = this.dock;
        ScreenArea screenArea = ScreenArea.Dock;
        // The type is compared with == here rather than through BitUtils. A type 3 item with 2
        // rows skips placement and goes straight to the merge check, as does any case where
        // createDropParams returns null.
        if (launcherItem.type == 2 || launcherItem.type == 7 || (launcherItem.type == 3 && launcherItem.rows == 1 && launcherItem.columns == 1)) {
            int x = point.x;
            int y = point.y;
            int rows = launcherItem.rows;
            int columns = launcherItem.columns;
            dockView.getClass();
            CellLayoutParams layoutParams = dockView.createDropParams(x, y, rows, columns);
            if (layoutParams != null) {
                // The placed item becomes a Dock item with the params' cellX and cellY in rotation
                // and alpha, and is added with an animation through the dock's addViewAnimated.
                launcherItem.area = screenArea;
                launcherItem.rotation = layoutParams.cellX;
                launcherItem.alpha = layoutParams.cellY;
                ItemView view = ItemViewFactory.createItemView(dockView.getContext(), dockView, 1, launcherItem, Boolean.FALSE);
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                    dockView.addViewAnimated(view, dockView, launcherItem.area);
                }
                Log.d("Morgan", "View added success");
                return;
            }
        }
        Log.d("Morgan", "View added failed, checking drop over");
        Point cellPoint = new Point();
        // The cell lookup uses this.dock, the same object as dockView.
        this.dock.findCoordinate(cellPoint, point.x, point.y, launcherItem.rows, launcherItem.columns, false);
        View cellView = dockView.getChildAtCell(cellPoint.x, cellPoint.y);
        ScreenArea groupArea = ScreenArea.Group;
        Launcher launcher = this.launcher;
        if (cellView != null) {
            LauncherItem targetItem = (LauncherItem) cellView.getTag();
            if (targetItem != null) {
                int targetType = targetItem.type;
                if (targetType != 0) {
                    int targetState = BitUtils.ordinal(targetType);
                    if (targetState == 0 || targetState == 1) {
                        if (BitUtils.matches(1, launcherItem.type) || BitUtils.matches(2, launcherItem.type)) {
                            cellView.clearAnimation();
                            dockView.removeView(cellView);
                            LauncherItem itemGroup = LauncherItem.createDefault();
                            itemGroup.label = "Folder";
                            targetItem.area = groupArea;
                            launcherItem.area = groupArea;
                            launcherItem.rows = 1;
                            launcherItem.columns = 1;
                            itemGroup.items.add(targetItem);
                            itemGroup.items.add(launcherItem);
                            itemGroup.rotation = targetItem.rotation;
                            itemGroup.alpha = targetItem.alpha;
                            itemGroup.rows = targetItem.rows;
                            itemGroup.columns = targetItem.columns;
                            // The dock writes every record with 0 as the page argument: the
                            // children with the Group area, the group with the Dock area. It also
                            // passes 0 as addDockItem's first argument.
                            Launcher.dbHelper.updateItem(targetItem, 0, groupArea);
                            Launcher.dbHelper.updateItem(launcherItem, 0, groupArea);
                            Launcher.dbHelper.saveItem(targetItem);
                            Launcher.dbHelper.saveItem(launcherItem);
                            Launcher.dbHelper.updateItem(itemGroup, 0, screenArea);
                            dockView.addDockItem(0, itemGroup);
                            if (launcher != null) {
                                launcher.appPager.clearDraggedView();
                                DockView launcherDock = launcher.dock;
                                if (launcherDock != null) {
                                    launcherDock.draggedItem = null;
                                    launcherDock.draggedView = null;
                                }
                            }
                            Launcher.launcherLock.getClass();
                            Launcher current = Launcher.instance;
                            WidgetUtils.refreshLayouts(current.appPager, current.dock);
                            // Besides the launcher's dock, this target's own dock has its drag
                            // fields nulled, and startEditAnimations is called on it with null.
                            dockView.draggedItem = null;
                            dockView.draggedView = null;
                            dockView.startEditAnimations(null);
                            return;
                        }
                    } else if (targetState == 2 && (BitUtils.matches(1, launcherItem.type) || BitUtils.matches(2, launcherItem.type))) {
                        // Adding to an existing group mirrors the desktop: remove the target view,
                        // append the dragged item, save it, update the group, and add the group
                        // back.
                        cellView.clearAnimation();
                        dockView.removeView(cellView);
                        launcherItem.area = groupArea;
                        launcherItem.rows = 1;
                        launcherItem.columns = 1;
                        targetItem.items.add(launcherItem);
                        Launcher.dbHelper.updateItem(launcherItem, 0, groupArea);
                        Launcher.dbHelper.saveItem(launcherItem);
                        Launcher.dbHelper.updateItem(targetItem, 0, screenArea);
                        dockView.addDockItem(0, targetItem);
                        if (launcher != null) {
                            launcher.appPager.clearDraggedView();
                            DockView launcherDock = launcher.dock;
                            if (launcherDock != null) {
                                launcherDock.draggedItem = null;
                                launcherDock.draggedView = null;
                            }
                        }
                        Launcher.launcherLock.getClass();
                        Launcher current = Launcher.instance;
                        WidgetUtils.refreshLayouts(current.appPager, current.dock);
                        dockView.draggedItem = null;
                        dockView.draggedView = null;
                        dockView.startEditAnimations(null);
                        return;
                    }
                }
            }
        }
        // Return path. Shifts are undone on the current desktop page and the dock, and on the
        // widget bar when present. Here groupArea is Group and screenArea is Dock, and listeners
        // are PlaceAnimationEndListener with codes 0 to 2.
        Log.d("Morgan", "drop over also failed " + launcherItem.area);
        DesktopView desktopView = this.workspace;
        if (desktopView.getCurrentPageView().shiftedViews.size() > 0) {
            desktopView.getCurrentPageView().shiftBack(-1, -1, 0, 0);
        }
        if (dockView.shiftedViews.size() > 0) {
            dockView.shiftBack(-1, -1, 0, 0);
        }
        // launcher.widgetLayout is read at call time and null-checked before its shifted views are
        // inspected.
        PageLayout pageLayout = launcher.widgetLayout;
        if (pageLayout != null && pageLayout.shiftedViews.size() > 0) {
            launcher.widgetLayout.shiftBack(-1, -1, 0, 0);
        }
        if (launcherItem.area.equals(groupArea)) {
            desktopView.dropItemAt(point, launcherItem);
        } else if (launcherItem.area.equals(screenArea)) {
            PointF previousItemPoint = launcher.dock.getPreviousItemPoint();
            PlaceAnimationEndListener placeAnimationEndListener = new PlaceAnimationEndListener(this, 0);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
        } else if (launcherItem.area.equals(ScreenArea.Desktop)) {
            PointF previousItemPoint = desktopView.getPreviousItemPoint();
            PlaceAnimationEndListener placeAnimationEndListener = new PlaceAnimationEndListener(this, 1);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
        } else if (launcherItem.area.equals(ScreenArea.Widget)) {
            PointF previousItemPoint = this.widgetBar.getPreviousItemPoint();
            PlaceAnimationEndListener placeAnimationEndListener = new PlaceAnimationEndListener(this, 2);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
        }
    }

    /**
     * Widget-bar drop. This path only places the item and has no merge step. When no params come
     * back, shifts are undone on the current desktop page, the dock and the widget bar, and the
     * item is handled by its area using PlaceAnimationEndListener2 codes 0 to 2.
     */
    public final void performOnWidgetDragViewDrop(Point point, LauncherItem launcherItem) {
        Log.d("Morgan", "performOnWidgetDragViewDrop method called");
        int x = point.x;
        int y = point.y;
        int rows = launcherItem.rows;
        int columns = launcherItem.columns;
        WidgetBar widgetBar = this.widgetBar;
        widgetBar.getClass();
        // The placement cell is computed from the point and the item's span, as on the other
        // surfaces.
        CellLayoutParams layoutParams = widgetBar.createDropParams(x, y, rows, columns);
        ScreenArea area = ScreenArea.Widget;
        if (layoutParams == null) {
            Log.d("Morgan", "performOnWidgetDragViewDrop drop over also failed " + launcherItem.area);
            DesktopView desktopView = this.workspace;
            if (desktopView.getCurrentPageView().shiftedViews.size() > 0) {
                desktopView.getCurrentPageView().shiftBack(-1, -1, 0, 0);
            }
            // The dock field is used here without a null test, unlike the launcher reads in the
            // other return paths.
            PageLayout pageLayout = this.dock;
            if (pageLayout.shiftedViews.size() > 0) {
                pageLayout.shiftBack(-1, -1, 0, 0);
            }
            if (widgetBar.shiftedViews.size() > 0) {
                widgetBar.shiftBack(-1, -1, 0, 0);
            }
            // A Group item goes to the desktop through dropItemAt. Dock, Desktop and Widget items
            // animate back to their surface's previous item point, and any other area leaves the
            // item as it is.
            if (launcherItem.area.equals(ScreenArea.Group)) {
                desktopView.dropItemAt(point, launcherItem);
            } else if (launcherItem.area.equals(ScreenArea.Dock)) {
                Launcher launcher = this.launcher;
                PointF previousItemPoint = launcher.dock.getPreviousItemPoint();
                PlaceAnimationEndListener2 placeAnimationEndListener = new PlaceAnimationEndListener2(this, 0);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            } else if (launcherItem.area.equals(ScreenArea.Desktop)) {
                Launcher launcher = this.launcher;
                PointF previousItemPoint = desktopView.getPreviousItemPoint();
                PlaceAnimationEndListener2 placeAnimationEndListener = new PlaceAnimationEndListener2(this, 1);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            } else if (launcherItem.area.equals(area)) {
                Launcher launcher = this.launcher;
                PointF previousItemPoint = widgetBar.getPreviousItemPoint();
                PlaceAnimationEndListener2 placeAnimationEndListener = new PlaceAnimationEndListener2(this, 2);
                launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, placeAnimationEndListener).start();
            }
        } else {
            // Placement marks the item as a Widget item, stores cellX and cellY in rotation and
            // alpha, and adds the new view to the widget bar with an animation; a null view from
            // the factory adds nothing.
            launcherItem.area = area;
            launcherItem.rotation = layoutParams.cellX;
            launcherItem.alpha = layoutParams.cellY;
            ItemView view = ItemViewFactory.createItemView(widgetBar.getContext(), widgetBar, 1, launcherItem, Boolean.FALSE);
            if (view != null) {
                view.setLayoutParams(layoutParams);
                widgetBar.addViewAnimated(view, widgetBar, launcherItem.area);
            }
            Log.d("Morgan", "performOnWidgetDragViewDrop View added success");
        }
    }
}
