package app.launcher2;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import factory.ItemViewFactory;
import util.BitUtils;

import java.util.ArrayList;

/**
 * The widget screen's grid: one page of widgets that grows downwards. It takes part in drag and
 * drop like the dock (same cell-tracking fields, same deferred shift runnable).
 */
public final class WidgetBar extends PageLayout implements ItemDragListener {
    public final long delayMillis = 200;
    public final Point touchDownPoint = new Point(-1, -1);
    public final Point touchMovePoint = new Point(-1, -1);
    public final Point touchUpPoint = new Point(-1, -1);
    public int sidePadding;
    public int bottomPadding;
    public View draggedView;
    public LauncherItem draggedItem;
    // Result of the last getDropResult (1 free, 2 outside, 4 occupied).
    public int dropMode = 1;
    // Direction code of the last hover (8 = none) and the one taken when the shift was scheduled.
    public int targetPage;
    public int lastPage = 8;
    public int mode = 8;
    // Span of the dragged item.
    public int pendingPage;
    public int dropIndex;
    public ItemView hoverItem;
    public final Handler handler = new Handler();
    public final androidx.activity.PostedTask updateRunnable = new androidx.activity.PostedTask(this, 13);

    public WidgetBar(Launcher launcher) {
        super(launcher);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    // Builds the widget's view and puts it at the item's cell; the index is the page, and the bar
    // has only one.
    public final boolean addWidgetItem(int index, LauncherItem item) {
        item.area = ScreenArea.Widget;
        ItemView itemView = ItemViewFactory.createItemView(getContext(), this, 1, item, Boolean.FALSE);
        if (itemView == null) {
            return false;
        }
        // rotation and alpha are the cell x and y, and rows and columns the spans.
        addItem(itemView, item.rotation, item.alpha, item.rows, item.columns);
        return true;
    }

    // Puts the items that found no room below the lowest widget, growing the grid by their height.
    public final void appendLeftovers(ArrayList items) {
        // Each item is placed before the next is looked at, so the lowest row is found again each
        // time and leftovers stack downwards.
        for (LauncherItem item : (ArrayList<LauncherItem>) items) {
            int bottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                CellLayoutParams params = (CellLayoutParams) getChildAt(i).getLayoutParams();
                bottom = Math.max(bottom, params.cellY + params.spanY);
            }
            int[] free = findFreeSpace(item.rows, item.columns);
            // With no room, the grid grows by the item's height (columns) and the item goes to
            // column 0 of the first new row. If the lowest widget ends at row 4 and the item is 2
            // high, the grid becomes 6 rows with the item at (0, 4).
            if (free[0] == -1 || free[1] == -1) {
                growTo(bottom + item.columns);
                free[0] = 0;
                free[1] = bottom;
            }
            item.rotation = free[0];
            item.alpha = free[1];
            addWidgetItem(0, item);
        }
    }

    // Shrinks or grows the grid to end under the lowest widget, as after the edit mode closes up
    // empty rows.
    public final void saveLayout() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            CellLayoutParams params = (CellLayoutParams) getChildAt(i).getLayoutParams();
            bottom = Math.max(bottom, params.cellY + params.spanY);
        }
        // With no children, the grid becomes 0 rows, only the padding tall.
        growTo(bottom);
    }

    // Makes the grid the given number of rows tall and sizes the view to match.
    private void growTo(int rows) {
        // Pixel height is rows times rowHeight plus padding: 3 rows of 200 with 16 + 16 padding
        // gives 632.
        int height = rows * Launcher.instance.rowHeight + getPaddingTop() + getPaddingBottom();
        this.pageHeight = height;
        // Before the view has layout params, only pageHeight is set.
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
        }
        // The width in cells stays cellSpanH; only the rows change.
        setGridSize(this.cellSpanH, rows);
        refreshLayout();
    }

    // Marks the cells of the present children again (after the grid size changed) and lays out anew.
    public final void refreshLayout() {
        rebuildOccupied();
        requestLayout();
        invalidate();
    }

    public final void cancelPendingUpdate() {
        this.handler.removeCallbacks(this.updateRunnable);
    }

    // Queues the shift for the hovered direction once the direction changed.
    public final void scheduleUpdate() {
        // A hover matching the last direction leaves the queued shift and its timer alone.
        // Otherwise the old one is dropped and a new one is posted 200ms later.
        if (!BitUtils.matches(this.targetPage, this.lastPage)) {
            // mode is set before posting, so the runnable acts on the direction it was scheduled
            // for.
            this.mode = this.targetPage;
            cancelPendingUpdate();
            this.handler.postDelayed(this.updateRunnable, this.delayMillis);
            this.lastPage = this.targetPage;
        }
    }

    // Puts a still-held dragged view back and moves items left overlapping to free cells below.
    public final void finishDrop() {
        if (this.draggedView != null && this.draggedItem != null) {
            // A drag still held at this point puts its view back into the bar and ends.
            addView(this.draggedView);
            this.draggedItem = null;
            this.draggedView = null;
        }
        ArrayList overlaps = resolveOverlaps();
        // resolveOverlaps may return null. Any leftovers go below the lowest widget.
        if (overlaps != null && overlaps.size() > 0) {
            appendLeftovers(overlaps);
        }
        startEditAnimations(null);
    }

    @Override
    public final void onItemDragStarted(LauncherItem item, View view) {
        this.draggedView = view;
        this.draggedItem = item;
        // Only a view living in this bar frees its cells and is removed; a drag from elsewhere is
        // just remembered.
        if (this.equals(view.getParent())) {
            setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            removeView(view);
        }
    }

    public final PointF getPreviousItemPoint() {
        // Stays (-1, -1) when no view is being dragged.
        PointF point = new PointF(-1.0f, -1.0f);
        if (this.draggedView != null) {
            point.set(this.draggedView.getX(), this.draggedView.getY());
        }
        return point;
    }
}
