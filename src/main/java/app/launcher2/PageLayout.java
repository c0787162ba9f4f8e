/*
 * Lays out launcher items on a grid of cells inside a ViewGroup and moves items out of the way
 * while another item is dragged over the page. Each child carries CellLayoutParams giving its cell
 * and span, and the occupied matrix mirrors those areas; setOccupied, addView and rebuildOccupied
 * keep the two in step. A drag step calls one of the public shift methods. That method snapshots
 * the children into currentItems, plans the moves on a copy of the grid and records each move as a
 * TouchTrail in pendingShifts. applyShifts then commits the trails and animates the views, and
 * shiftBack walks the trails to send views back once the held area frees their earlier cells.
 * onLayout builds cellRects, which findCoordinate, setDragPreview and addViewAnimated need, and
 * onDraw paints the drag outline and the hold hint.
 */
package app.launcher2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.LauncherBaseView;

import app.callback.ShiftEndCallback;
import compare.IndexComparator;
import anim.AnimationConstants;
import factory.ItemViewFactory;
import host.LauncherHost;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import shortcut.ShortcutView;
import text.LogFormat;
import util.BitUtils;
import widget.BaseWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Children are expected to be ItemView instances with CellLayoutParams: isAnimating,
 * resolveOverlaps, onLayout and the shift code cast every child without checking.
 */
public class PageLayout extends ViewGroup {

    /**
     * Number of columns. x coordinates and the first index of occupied and cellRects run from 0 to
     * cellSpanH - 1, and onLayout turns a value of 0 into 1 before dividing by it.
     */
    public int         cellSpanH;
    /**
     * Number of rows, the second index of occupied and cellRects; y coordinates run from 0 to
     * cellSpanV - 1.
     */
    public int         cellSpanV;
    /**
     * Pixel width of one column, set by onLayout as the padded width divided by cellSpanH with the
     * remainder dropped; findCoordinate and animateToLayout compute offsets from it.
     */
    public int         cellWidth;
    /**
     * Pixel height of one row, derived in onLayout from pageHeight rather than from the view's own
     * bounds.
     */
    public int         cellHeight;
    /**
     * Live occupancy indexed [x][y], true where some child's area covers the cell. Shift planning
     * works on copies made by WidgetUtils.copyOccupied, so a failed plan leaves this matrix
     * untouched.
     */
    public boolean[][] occupied;
    /**
     * Pixel rectangle of each cell, indexed [x][y] and rebuilt by every onLayout. It stays null
     * until the first layout, and findCoordinate and addViewAnimated treat null as not laid out
     * yet.
     */
    public Rect[][]    cellRects;
    /**
     * Direction code of the latest committed shift, written by applyShifts and read by shiftBack
     * to order its passes. shiftDown commits 5, shiftUp 4, shiftRight 2 and shiftLeft 3.
     */
    public int         lastShiftDir;
    public DragInfo    dragInfo;
    /**
     * Height that onLayout divides into rows in place of the bounds it is given. It must be set
     * before layout, or cellHeight comes out as zero or below.
     */
    public int         pageHeight;

    /**
     * Zero-sized rect that onLayout uses as the far corner when a child's area runs past the grid.
     */
    public final Rect emptyRect = new Rect();

    // ── Shift state ───────────────────────────────────────────────────
    public final ArrayList shiftedViews  = new ArrayList<>();
    /**
     * ItemHolder snapshot of every child, rebuilt by snapshotItems at the start of each shift
     * attempt. Planners move the copies of the params held here, not the views' own params, and
     * getItemsInArea finds items through this list.
     */
    public final ArrayList currentItems  = new ArrayList<>();
    /**
     * Trails built by the attempt in progress. applyShifts merges them into shiftedViews and
     * empties this list, and every failed attempt clears it so a partial plan is never committed.
     */
    public final ArrayList pendingShifts = new ArrayList<>();
    /**
     * Scratch list for shiftBack: trails that reached their laid-out cell are gathered here and
     * removed from shiftedViews after each pass, because removing inside the for-each over
     * shiftedViews would throw ConcurrentModificationException.
     */
    public final ArrayList settledViews  = new ArrayList<>();

    // ── Overlay state ─────────────────────────────────────────────────
    public       Bitmap  dragBitmap;
    /**
     * Cell last recorded by setDragPreview or animateItemIntoCell; it holds (-1, -1) until one of
     * them runs.
     */
    public final Point   holdPoint    = new Point(-1, -1);
    /**
     * Whether onDraw paints the hold square. animateItemIntoCell sets it, and both clearDrag and
     * any onDraw that draws the drag outline clear it.
     */
    public       boolean showDropHint = false;
    /**
     * Stroke paint for the drag outline. It is built fully transparent, and onDraw sets alpha 100
     * before each use.
     */
    public final Paint   gridPaint;
    /**
     * Fill paint for the hold square; onDraw sets its colour again before each use.
     */
    public final Paint   hintPaint;
    /**
     * Square painted as the hold hint, in this layout's pixel coordinates, placed by
     * animateItemIntoCell.
     */
    public final RectF   holdRect;
    /**
     * Outline of the dragged item's content box at its target cell, placed by setDragPreview.
     */
    public final RectF   dragRect;

    /**
     * Passes a null attribute set to the parent and turns drawing on. A ViewGroup skips onDraw by
     * default, and the outline and hint are painted there.
     */
    public PageLayout(Context context) {
        super(context, null);
        this.setWillNotDraw(false);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        new Rect();
        new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setColor(Color.WHITE);
        this.gridPaint.setAlpha(0);
        this.hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.hintPaint.setColor(Color.YELLOW);
        this.holdRect = new RectF();
        this.dragRect = new RectF();
    }

    public static void logItems(final ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); ++i) {
            CellLayoutParams cellLayoutParams = ((ItemHolder) arrayList.get(i)).params;
            String label = ((ItemHolder) arrayList.get(i)).view.getItem().label;
            int cellX = cellLayoutParams.cellX;
        }
    }

    /**
     * Stops the owner's scale animators, snaps its scale back to 1 and, when a Y animator existed,
     * restarts the edit-mode wobble for its type. Listeners are removed before end() so that
     * ending the animator does not notify them. Widgets choose by item.rows: exactly 2 gets
     * wobbleWidgetAnimation, more than 2 gets wobbleWidgetFullAnimation, and 0 or 1 gets none.
     */
    public static void resetAnimation(final TouchTrail trailingView) {
        ObjectAnimator scaleXAnim = trailingView.owner.getScaleXAnim();
        ItemView owner = trailingView.owner;
        if (scaleXAnim != null) {
            owner.getScaleXAnim().removeAllListeners();
            owner.getScaleXAnim().end();
            owner.getScaleXAnim().cancel();
            owner.getScaleXAnim().pause();
            owner.setScaleX(1.0f);
        }
        // The wobble restart depends only on the Y animator being present. A view with only an X
        // animator is reset to scale 1 but gets no wobble.
        if (owner.getScaleYAnim() != null) {
            owner.getScaleYAnim().removeAllListeners();
            owner.getScaleYAnim().end();
            owner.getScaleYAnim().cancel();
            owner.getScaleYAnim().pause();
            owner.setScaleY(1.0f);
            if (owner instanceof AppIconView) {
                Launcher.launcherLock.getClass();
                owner.startAnimation(Launcher.instance.wobbleIconAnimation);
            } else if (owner instanceof ShortcutView) {
                Launcher.launcherLock.getClass();
                owner.startAnimation(Launcher.instance.wobbleIconAnimation);
            } else if (owner instanceof BaseWidget) {
                if (owner.getItem().rows == 2) {
                    Launcher.launcherLock.getClass();
                    owner.startAnimation(Launcher.instance.wobbleWidgetAnimation);
                } else if (owner.getItem().rows >= 2) {
                    Launcher.launcherLock.getClass();
                    owner.startAnimation(Launcher.instance.wobbleWidgetFullAnimation);
                }
            }
        }
    }

    /**
     * Clears an item's area in the given grid, which during planning is a copy, so that cells can
     * be refilled by later moves. No bounds check is made, so an area past the grid throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void clearOccupied(final boolean[][] occupied, final CellLayoutParams cellLayoutParams) {
        for (int i = cellLayoutParams.cellX; i < cellLayoutParams.cellX + cellLayoutParams.spanX; ++i) {
            for (int j = cellLayoutParams.cellY; j < cellLayoutParams.cellY + cellLayoutParams.spanY; ++j) {
                occupied[i][j] = false;
            }
        }
    }

    /**
     * Writes a cell position into the tag item's rotation and alpha fields, the same fields
     * resolveOverlaps and relocateViews fill with cellX and cellY. The tag is the same object that
     * was read, so setTag only stores it again.
     */
    public static void setItemCoords(final View view, int rotation, int alpha) {
        final LauncherItem tag = (LauncherItem) view.getTag();
        tag.rotation = rotation;
        tag.alpha = alpha;
        view.setTag(tag);
    }

    // Moves the held item to the given cell, records the path it took in its trail and marks the new area as taken.
    public static void applyShift(int cellX, int cellY, final ItemHolder itemHolder, final boolean[][] grid,
            final int direction, final ArrayList trails) {
        // search runs only when a new trail is appended, to find that trail's index; no earlier
        // trail matched the view, so the match it finds is the appended one.
        int search = 0;
        int index = 0;
        boolean tracked;
        while (true) {
            // Linear search for this view's existing trail in the plan. When the view has not
            // moved yet, index stays -1 and tracked stays false.
            if (index >= trails.size()) {
                index = -1;
                tracked = false;
                break;
            }
            if (((TouchTrail) trails.get(index)).owner.equals(itemHolder.view)) {
                tracked = true;
                break;
            }
            index++;
        }
        // The view's real params supply the span used below, while itemHolder.params, the snapshot
        // copy, receives the new cell. Planning therefore never moves the view itself.
        final CellLayoutParams layoutParams = (CellLayoutParams) itemHolder.view.getLayoutParams();
        final CellLayoutParams params = itemHolder.params;
        int oldX = params.cellX;
        final int oldY = params.cellY;
        params.cellX = cellX;
        params.cellY = cellY;
        // A first move starts the trail with the old cell, so point 0 is where the view stood
        // before any shift. Example with direction 5 from (1,2) to (1,4): the points are (1,2),
        // (1,3) and (1,4).
        if (!tracked) {
            ItemView owner;
            trails.add(new TouchTrail(owner = itemHolder.view));
            for (; search < trails.size(); search++) {
                if (((TouchTrail) trails.get(search)).owner.equals(owner)) {
                    index = search;
                    break;
                }
            }
            // The direction tests pick the axis and the way to walk it: 5 walks y upward in value,
            // 4 walks y downward, 2 walks x upward and 3 walks x downward. The other coordinate
            // stays at its old value.
            if (BitUtils.hasBit(direction, 5)) {
                for (int y = oldY; y <= cellY; y++) {
                    ((TouchTrail) trails.get(index)).addPoint(oldX, y);
                }
            }
            if (BitUtils.hasBit(direction, 4)) {
                for (int y = oldY; y >= cellY; y--) {
                    ((TouchTrail) trails.get(index)).addPoint(oldX, y);
                }
            }
            if (BitUtils.hasBit(direction, 2)) {
                for (int x = oldX; x <= cellX; x++) {
                    ((TouchTrail) trails.get(index)).addPoint(x, oldY);
                }
            }
            if (BitUtils.hasBit(direction, 3)) {
                for (; oldX >= cellX; oldX--) {
                    ((TouchTrail) trails.get(index)).addPoint(oldX, oldY);
                }
            }
        } else {
            // An existing trail already ends at the old cell, so each loop starts one step past it
            // to avoid a repeated point. Example with direction 4 from (2,3) to (2,1): it adds
            // (2,2) and (2,1). When the holder already sits at the target, as on the repeated
            // calls from the planners' item loops, nothing is added.
            if (BitUtils.hasBit(direction, 5)) {
                for (int y = oldY + 1; y <= cellY; y++) {
                    ((TouchTrail) trails.get(index)).addPoint(oldX, y);
                }
            }
            if (BitUtils.hasBit(direction, 4)) {
                for (int y = oldY - 1; y >= cellY; y--) {
                    ((TouchTrail) trails.get(index)).addPoint(oldX, y);
                }
            }
            if (BitUtils.hasBit(direction, 2)) {
                for (int x = oldX + 1; x <= cellX; x++) {
                    ((TouchTrail) trails.get(index)).addPoint(x, oldY);
                }
            }
            if (BitUtils.hasBit(direction, 3)) {
                for (int x = oldX - 1; x >= cellX; x--) {
                    ((TouchTrail) trails.get(index)).addPoint(x, oldY);
                }
            }
        }
        // Marks the new area in the planning grid so that later moves in the same plan see it as
        // taken. Example: a 2x1 item placed at (0,3) sets grid[0][3] and grid[1][3].
        final int spanX = layoutParams.spanX;
        final int spanY = layoutParams.spanY;
        final int endX = spanX + cellX;
        for (; cellX < endX; cellX++) {
            final int endY = cellY + spanY;
            for (int y = cellY; y < endY; y++) {
                grid[cellX][y] = true;
            }
        }
    }

    // Tells which zone of the item the touch is in: 1 centre, 5 top, 4 bottom, 2 left, 3 right, 8 none.
    public static int hitTestEdge(final int touchX, final int touchY, final ItemView itemView, final int margin) {
        // The centre zone is the view's content box, offset by the view's position and shrunk by
        // margin on every side. Zones are tested in the order centre, top, bottom, left, right, so
        // a corner point goes to the first zone that holds it. Example: view at (100,200), content
        // left 20, right 120, top 10, bottom 110, margin 10, cell width 140. Touch (150,205)
        // misses the centre, whose top edge is 220, and lands in the top band from 200 to 220,
        // giving 5.
        if (touchX >= itemView.getX() + itemView.getViewLeft() + margin && touchX <= itemView.getX() + itemView.getViewRight() - margin && touchY >= itemView.getY() + itemView.getViewTop() + margin && touchY <= itemView.getY() + itemView.getViewBottom() - margin) {
            return 1;
        }
        // The top and bottom bands span the whole cell width, while the left and right bands span
        // only the content height. The top band's code 5 is also the code shiftDown commits, and
        // the bottom band's 4 is the code shiftUp commits.
        if (touchX >= itemView.getX() && touchX <= itemView.getX() + itemView.getCellWidth() && touchY >= itemView.getY() && touchY <= itemView.getY() + itemView.getViewTop() + margin) {
            return 5;
        }
        if (touchX >= itemView.getX() && touchX <= itemView.getX() + itemView.getCellWidth() && touchY >= itemView.getY() + itemView.getViewBottom() - margin && touchY <= itemView.getY() + itemView.getCellHgt()) {
            return 4;
        }
        if (touchX >= itemView.getX() && touchX <= itemView.getX() + itemView.getViewLeft() + margin && touchY >= itemView.getY() + itemView.getViewTop() && touchY <= itemView.getY() + itemView.getViewBottom()) {
            return 2;
        }
        if (touchX >= itemView.getX() + itemView.getViewRight() - margin && touchX <= itemView.getX() + itemView.getCellWidth() && touchY >= itemView.getY() + itemView.getViewTop() && touchY <= itemView.getY() + itemView.getViewBottom()) {
            return 3;
        }
        return 8;
    }

    /**
     * Checks cell by cell whether the first area shares any cell with the second, and returns at
     * the first shared one. A span of 0 in either axis gives false. Example: (1,1) 2x2 against
     * (2,2) 1x1 shares (2,2) and gives true.
     */
    public static boolean overlaps(final int x, final int y, final int spanX, final int spanY, final int otherX,
            final int otherY, final int otherSpanX, final int otherSpanY) {
        for (int i = y; i < y + spanY; ++i) {
            for (int j = x; j < x + spanX; ++j) {
                if (j >= otherX && j < otherX + otherSpanX && i >= otherY && i < otherY + otherSpanY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Once cellRects exists, the view is not added here. A move animator from the base view
     * carries it toward the target cell's screen position, with a ShiftEndCallback built from this
     * layout, the view and the area passed as its callback. Before the first layout the view is
     * added at once, the layout is saved through WidgetUtils (Group goes to the folder overlay's
     * desktop, any other area through the pager and dock), and edit animations start.
     */
    public final void addViewAnimated(final ItemView itemView, final View view, final ScreenArea screenArea) {
        if (this.cellRects != null) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) itemView.getLayoutParams();
            final ShiftEndCallback shiftEndCallback = new ShiftEndCallback(this, itemView, screenArea);
            final int[] array = new int[2];
            // The target is the given view's on-screen origin plus the cell rect's left and top.
            // Example: origin (0,300) and a cell rect at left 250, top 200 give a target of
            // (250,500).
            view.getLocationOnScreen(array);
            Launcher.launcherLock.getClass();
            final LauncherBaseView launcherBaseView = Launcher.instance.getLauncherBaseView();
            final int left = array[0];
            final Rect rect = this.cellRects[cellLayoutParams.cellX][cellLayoutParams.cellY];
            launcherBaseView.createMoveAnimator(left + rect.left, array[1] + rect.top, shiftEndCallback).start();
        } else {
            // addView marks the item's cells in occupied before the view joins the children.
            this.addView((View) itemView);
            if (ScreenArea.Group.equals(screenArea)) {
                Launcher.launcherLock.getClass();
                WidgetUtils.addToDesktop(Launcher.instance.folderOverlay.getDesktop());
            } else {
                Launcher.launcherLock.getClass();
                Launcher launcher = Launcher.instance;
                WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
            }
            this.startEditAnimations(null);
        }
    }

    public final void scanOccupied(final boolean[][] array) {
        for (int i = 0; i < this.cellSpanV; ++i) {
            for (int j = 0; j < this.cellSpanH; ++j) {
                boolean b = array[j][i];
            }
        }
    }

    /**
     * Records where the dragged item would land; onDraw outlines dragRect while dragBitmap is
     * non-null. The outline is the item's content box moved into the target cell. Example: cell
     * rect at (250,200), content offset (20,10) and content size 100x90 give dragRect
     * (270,210)-(370,300). A null itemView leaves all state unchanged. cellRects must exist and
     * the cell must be in range, or the lookup throws.
     */
    public final void setDragPreview(final int cellX, final int cellY, final Bitmap dragBitmap, final ItemView itemView) {
        if (itemView != null) {
            this.dragBitmap = dragBitmap;
            this.holdPoint.set(cellX, cellY);
            final Rect rect = this.cellRects[this.holdPoint.x][this.holdPoint.y];

            final float left = rect.left + itemView.getViewLeft();
            final float top = rect.top + itemView.getViewTop();
            this.dragRect.set(left, top, left + itemView.getViewWidth(), top + itemView.getViewHeight());
            this.invalidate();
        }
    }

    /**
     * Replaces occupied with an all-false matrix of cellSpanH by cellSpanV, so marked cells are
     * lost until the children are marked again, for instance by rebuildOccupied. requestLayout
     * lets onLayout rebuild cellRects for the new size.
     */
    public final void setGridSize(final int cellSpanH, final int cellSpanV) {
        this.cellSpanV = cellSpanV;
        this.cellSpanH = cellSpanH;
        this.occupied = new boolean[this.cellSpanH][this.cellSpanV];
        for (int i = 0; i < this.cellSpanH; ++i) {
            for (int j = 0; j < this.cellSpanV; ++j) {
                this.occupied[i][j] = false;
            }
        }
        this.requestLayout();
    }

    /**
     * Sets every cell of the params area in the live grid to b. To move a view, callers clear the
     * area while the params still hold the old cell, change cellX and cellY, then mark the new
     * area; clearing after the change would wipe cells of the new spot instead. No bounds check is
     * made.
     */
    public final void setOccupied(final boolean b, final CellLayoutParams cellLayoutParams) {
        for (int i = cellLayoutParams.cellX; i < cellLayoutParams.cellX + cellLayoutParams.spanX; ++i) {
            for (int j = cellLayoutParams.cellY; j < cellLayoutParams.cellY + cellLayoutParams.spanY; ++j) {
                this.occupied[i][j] = b;
            }
        }
    }

    /**
     * Tries to make room at the held area by pushing the items in it down. On success, applyShifts
     * moves the views with code 5, shiftBack lets earlier-shifted views return where the new hold
     * area allows, and the drag outline moves to the held cell. Returns whether room was made.
     */
    public final boolean shiftDown(final int cellX, final int cellY, final int spanX, final int spanY, final ItemView itemView) {
        Log.d("Devon: ", "shiftTileDown called. ");
        // The snapshot must come before planning: getItemsInArea finds items through currentItems,
        // and applyShift moves those copies.
        this.snapshotItems();
        // A copy, so the recursive planner can clear and fill cells freely without touching the
        // live grid.
        final boolean[][] copyOccupied = WidgetUtils.copyOccupied(this.getOccupied());
        this.pendingShifts.clear();
        // holder is null for the held area itself, so the planner frees that area without moving
        // anything into it.
        final boolean shifted = this.shiftDown(copyOccupied, cellX, cellY, spanX, spanY, null, this.pendingShifts);
        if (shifted) {
            // Order matters: applyShifts updates occupied and shiftedViews, and shiftBack then
            // reads both.
            this.applyShifts(5);
            this.shiftBack(cellX, cellY, spanX, spanY);
            this.setDragPreview(cellX, cellY, AnimationConstants.dragBitmap, itemView);
        } else {
            // A failed plan may have filled pendingShifts partly, so the list is emptied; the live
            // grid and the views were never changed.
            this.pendingShifts.clear();
        }
        return shifted;
    }

    /**
     * Same sequence as shiftDown, but items are pushed left and the plan is committed with code 3.
     */
    public final boolean shiftLeft(final int cellX, final int cellY, final int spanX, final int spanY, final ItemView itemView) {
        Log.d("Devon: ", "shiftTileLeft called. ");
        this.snapshotItems();
        final boolean[][] copyOccupied = WidgetUtils.copyOccupied(this.getOccupied());
        this.pendingShifts.clear();
        final boolean shifted = this.shiftLeft(copyOccupied, cellX, cellY, spanX, spanY, null, this.pendingShifts);
        if (shifted) {
            this.applyShifts(3);
            this.shiftBack(cellX, cellY, spanX, spanY);
            this.setDragPreview(cellX, cellY, AnimationConstants.dragBitmap, itemView);
        } else {
            this.pendingShifts.clear();
        }
        return shifted;
    }

    /**
     * Makes room at the held area by moving each item in it to the first free spot, scanning rows
     * from the top and columns from the left, instead of pushing along one axis. No further item
     * is ever displaced: a spot must be free in the planning grid and lie outside the held area.
     * If any item finds no spot, the whole plan is dropped and false is returned. Unlike the
     * directional planners, an already free area also returns false.
     */
    public final boolean shiftRandom(final int cellX, final int cellY, final int spanX, final int spanY, final ItemView itemView) {
        Log.d("Devon: ", "shiftTileRandom called. ");
        this.snapshotItems();
        final boolean[][] copyOccupied = WidgetUtils.copyOccupied(this.getOccupied());
        final ArrayList pendingShifts = this.pendingShifts;
        pendingShifts.clear();
        this.scanOccupied(copyOccupied);
        logItems(this.currentItems);
        Log.d("Devon:", "Now checking for holding view on grid cord:" + cellX + "," + cellY + " and x span: " + spanX + " y span: " + spanY);
        if (this.isOccupied(copyOccupied, cellX, cellY, spanX, spanY)) {
            Log.d("Devon:", "Grid is occupied:" + cellX + "," + cellY + " Now found views in this area");
            // Holders covering the held area in the planning copy.
            final ArrayList itemsInArea = this.getItemsInArea(copyOccupied, cellX, cellY, spanX, spanY);
            // ArrayList.sort is stable, so after the second sort the comparator given 10 decides
            // the order and the one given 6 only settles ties.
            itemsInArea.sort(new IndexComparator(6));
            itemsInArea.sort(new IndexComparator(10));
            String names = "";
            for (final ItemHolder itemHolder : (ArrayList<ItemHolder>) itemsInArea) {
                // Clearing every found item first lets each one move into cells another found item
                // vacated; the held area stays excluded through the overlaps test.
                clearOccupied(copyOccupied, itemHolder.params);
                names = ViewUtils.appendTwoStrings(new StringBuilder().append(names), itemHolder.view.getItem().label, ", ");
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Total view found at cord ", cellX, ",", cellY, " is:").append(itemsInArea.size()).append(" Views are ").append(names).toString());
            viewLoop:
            for (final ItemHolder itemHolder : (ArrayList<ItemHolder>) itemsInArea) {
                Log.d("Devon:", "View loop begin for view " + itemHolder.view.getItem().label);
                final Point point = new Point(-1, -1);
                boolean tracked = false;
                int y = 0;
                while (true) {
                    final CellLayoutParams params = itemHolder.params;
                    // The last row where the item still fits is cellSpanV - spanY; passing it
                    // means no spot exists on the page.
                    if (y > this.cellSpanV - params.spanY) {
                        pendingShifts.clear();
                        return false;
                    }
                    int x = 0;
                    while (x <= this.cellSpanH - params.spanX) {
                        final boolean overlapsHold = overlaps(x, y, params.spanX, params.spanY, cellX, cellY, spanX, spanY);
                        // Example on a 4-column grid with a 1x1 item held at (0,0): the item at
                        // (0,0) skips (0,0) as inside the held area, skips (1,0) if another item
                        // is there, and lands on (2,0).
                        if (!this.isOccupied(copyOccupied, x, y, params.spanX, params.spanY) && !overlapsHold) {
                            point.set(x, y);
                            final int pointX = point.x;
                            final int pointY = point.y;
                            final ItemView view = itemHolder.view;
                            Log.d("Devon:", "Grid is not occupied for cord : (" + pointX + "," + pointY + ") so View " + view.getItem().label + " can be shifted to : (" + point.x + "," + point.y + ")");
                            int newX = point.x;
                            final int newY = point.y;
                            int index = 0;
                            while (true) {
                                if (index >= pendingShifts.size()) {
                                    index = -1;
                                    break;
                                }
                                if (((TouchTrail) pendingShifts.get(index)).owner.equals(view)) {
                                    tracked = true;
                                    break;
                                }
                                index++;
                            }
                            final CellLayoutParams cellLayoutParams = (CellLayoutParams) view.getLayoutParams();
                            final int oldX = params.cellX;
                            final int oldY = params.cellY;
                            params.cellX = newX;
                            params.cellY = newY;
                            // Unlike applyShift, this records a jump rather than a path: a new
                            // trail holds only the old and new cells, and an existing one gains
                            // only the new cell.
                            if (tracked) {
                                ((TouchTrail) pendingShifts.get(index)).addPoint(newX, newY);
                            } else {
                                final TouchTrail touchTrail = new TouchTrail(view);
                                touchTrail.addPoint(oldX, oldY);
                                touchTrail.addPoint(newX, newY);
                                pendingShifts.add(touchTrail);
                            }
                            final int itemSpanX = cellLayoutParams.spanX;
                            final int itemSpanY = cellLayoutParams.spanY;
                            final int endX = itemSpanX + newX;
                            // Marks the chosen spot so the next item in the loop cannot take it.
                            for (; newX < endX; newX++) {
                                final int endY = newY + itemSpanY;
                                for (int fillY = newY; fillY < endY; fillY++) {
                                    copyOccupied[newX][fillY] = true;
                                }
                            }
                            // Goes on to the next item as soon as this one is placed.
                            continue viewLoop;
                        }
                        x++;
                    }
                    y++;
                }
            }
            // Commits the plan with code 7, then runs the same return pass and outline update as
            // the directional shifts.
            this.applyShifts(7);
            this.shiftBack(cellX, cellY, spanX, spanY);
            this.setDragPreview(cellX, cellY, AnimationConstants.dragBitmap, itemView);
            return true;
        }
        pendingShifts.clear();
        return false;
    }

    /**
     * Same sequence as shiftDown, but items are pushed right and the plan is committed with code
     * 2.
     */
    public final boolean shiftRight(final int cellX, final int cellY, final int spanX, final int spanY, final ItemView itemView) {
        Log.d("Devon: ", "shiftTileRight called. ");
        this.snapshotItems();
        final boolean[][] copyOccupied = WidgetUtils.copyOccupied(this.getOccupied());
        this.pendingShifts.clear();
        final boolean shifted = this.shiftRight(copyOccupied, cellX, cellY, spanX, spanY, null, this.pendingShifts);
        if (shifted) {
            this.applyShifts(2);
            this.shiftBack(cellX, cellY, spanX, spanY);
            this.setDragPreview(cellX, cellY, AnimationConstants.dragBitmap, itemView);
        } else {
            this.pendingShifts.clear();
        }
        return shifted;
    }

    /**
     * Same sequence as shiftDown, but items are pushed up and the plan is committed with code 4.
     */
    public final boolean shiftUp(final int cellX, final int cellY, final int spanX, final int spanY, final ItemView itemView) {
        Log.d("Devon: ", "shiftTileUp called. ");
        this.snapshotItems();
        final boolean[][] copyOccupied = WidgetUtils.copyOccupied(this.getOccupied());
        this.pendingShifts.clear();
        final boolean shifted = this.shiftUp(copyOccupied, cellX, cellY, spanX, spanY, null, this.pendingShifts);
        if (shifted) {
            this.applyShifts(4);
            this.shiftBack(cellX, cellY, spanX, spanY);
            this.setDragPreview(cellX, cellY, AnimationConstants.dragBitmap, itemView);
        } else {
            this.pendingShifts.clear();
        }
        return shifted;
    }

    /**
     * Recursive planner for a downward push. It frees the area at (cellX, cellY) in grid and then,
     * when holder is given, moves holder there. Each item found in the area is pushed to start on
     * the row just below the area, keeping its own column, by a recursive call that clears room
     * for it in turn. If any item cannot move, the call returns false; grid and trails may then
     * hold partial changes, which the caller throws away.
     */
    public final boolean shiftDown(final boolean[][] grid, final int cellX, final int cellY, final int spanX, final int spanY,
            final ItemHolder holder, final ArrayList trails) {
        Log.d("Devon:", "\n");
        this.scanOccupied(grid);
        logItems(this.currentItems);
        if (holder == null) {
            Log.d("Devon:", ViewUtils.buildFiveParts("Now checking for holding view on grid cord:", cellX, ",", cellY, " and x span: ").append(spanX).append(" y span: ").append(spanY).toString());
        } else {
            StringBuilder builder = new StringBuilder("Now checking for view ");
            builder.append(holder.view.getItem().label);
            builder.append(" on grid cord:");
            builder.append(cellX);
            builder.append(",");
            LogFormat.appendValues(builder, cellY, " and x span: ", spanX, " y span: ");
            Log.d("Devon:", builder.append(spanY).toString());
        }
        if (this.isOccupied(grid, cellX, cellY, spanX, spanY)) {
            Log.d("Devon:", "Grid is occupied:" + cellX + "," + cellY + " Now found views in this area");
            final ArrayList itemsInArea = this.getItemsInArea(grid, cellX, cellY, spanX, spanY);
            itemsInArea.sort(new IndexComparator(13));
            String names = "";
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                // Found items are lifted out of grid first, so while each one is pushed, the
                // others' old cells count as free.
                clearOccupied(grid, item.params);
                names = ViewUtils.appendTwoStrings(new StringBuilder().append(names), item.view.getItem().label, ", ");
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Total view found at cord ", cellX, ",", cellY, " is:").append(itemsInArea.size()).append(" Views are ").append(names).toString());
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                Log.d("Devon:", "View loop begin for view " + item.view.getItem().label);
                // Example: held area (1,1) 1x1, item A at (1,1), item B at (1,2), 4 rows. A is
                // pushed to row 2; that call finds B and pushes it to row 3, which is free. B is
                // recorded, then A, and the result is true.
                final int nextY = cellY + spanY;
                final CellLayoutParams params = item.params;
                // nextY may equal cellSpanV. The recursive call then finds the area free, since
                // isOccupied treats out-of-range areas as free, and its own bounds check returns
                // false.
                if (nextY <= this.cellSpanV) {
                    if (this.shiftDown(grid, params.cellX, nextY, params.spanX, params.spanY, item, trails)) {
                        // The holder moves in only after the chain below has made room. With
                        // several items this runs once per item, and the later calls add no trail
                        // points.
                        if (holder != null) {
                            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
                            applyShift(cellX, cellY, holder, grid, 5, trails);
                        }
                        continue;
                    }
                    return false;
                }
                Log.d("Devon:", "Cord (" + params.cellX + "," + nextY + "), Exceed grid length, No shift possible");
                return false;
            }
            return true;
        }
        if (holder != null) {
            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
            // The holder must end within the last row. Example: with 4 rows, spanY 2 at cellY 3
            // gives 5 > 4, so the push fails.
            if (cellY + spanY > this.cellSpanV) {
                return false;
            }
            applyShift(cellX, cellY, holder, grid, 5, trails);
        }
        return true;
    }

    /**
     * Left-pushing counterpart of the downward planner. Each item in the area is moved so that its
     * right edge meets the area's left edge, keeping its row, and the holder moves in after the
     * chain succeeds.
     */
    public final boolean shiftLeft(final boolean[][] grid, final int cellX, final int cellY, final int spanX, final int spanY,
            final ItemHolder holder, final ArrayList trails) {
        this.scanOccupied(grid);
        logItems(this.currentItems);
        if (holder == null) {
            Log.d("Devon:", ViewUtils.buildFiveParts("Now checking for holding view on grid cord:", cellX, ",", cellY, " and x span: ").append(spanX).append(" y span: ").append(spanY).toString());
        } else {
            StringBuilder builder = new StringBuilder("Now checking for view ");
            builder.append(holder.view.getItem().label);
            builder.append(" on grid cord:");
            builder.append(cellX);
            builder.append(",");
            LogFormat.appendValues(builder, cellY, " and x span: ", spanX, " y span: ");
            Log.d("Devon:", builder.append(spanY).toString());
        }
        if (this.isOccupied(grid, cellX, cellY, spanX, spanY)) {
            Log.d("Devon:", "Grid is occupied:" + cellX + "," + cellY + " Now found views in this area");
            final ArrayList itemsInArea = this.getItemsInArea(grid, cellX, cellY, spanX, spanY);
            itemsInArea.sort(new IndexComparator(17));
            String names = "";
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                clearOccupied(grid, item.params);
                names = ViewUtils.appendTwoStrings(new StringBuilder().append(names), item.view.getItem().label, ", ");
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Total view found at cord ", cellX, ",", cellY, " is:").append(itemsInArea.size()).append(" Views are ").append(names).toString());
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                Log.d("Devon:", "View loop begin for view " + item.view.getItem().label);
                final CellLayoutParams params = item.params;
                final int itemSpanX = params.spanX;
                // The next column subtracts the item's own width, not the area's, so the item ends
                // exactly at cellX. Example: with the area at x 3, a 2-wide item goes to x 1; with
                // the area at x 1 it would need x -1 and the push fails.
                final int nextX = cellX - itemSpanX;
                if (nextX >= 0) {
                    if (this.shiftLeft(grid, nextX, params.cellY, itemSpanX, params.spanY, item, trails)) {
                        if (holder != null) {
                            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
                            applyShift(cellX, cellY, holder, grid, 3, trails);
                        }
                        continue;
                    }
                    return false;
                }
                Log.d("Devon:", "Cord (" + nextX + "," + params.cellY + "), Exceed grid length, No shift possible");
                return false;
            }
            return true;
        }
        if (holder != null) {
            if (cellY < 0) {
                return false;
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
            applyShift(cellX, cellY, holder, grid, 3, trails);
        }
        return true;
    }

    /**
     * Right-pushing counterpart of the downward planner. Each item starts at the column just past
     * the area, keeping its row.
     */
    public final boolean shiftRight(final boolean[][] grid, final int cellX, final int cellY, final int spanX, final int spanY,
            final ItemHolder holder, final ArrayList trails) {
        Log.d("Devon:", "\n");
        this.scanOccupied(grid);
        logItems(this.currentItems);
        if (holder == null) {
            Log.d("Devon:", ViewUtils.buildFiveParts("Now checking for holding view on grid cord:", cellX, ",", cellY, " and x span: ").append(spanX).append(" y span: ").append(spanY).toString());
        } else {
            StringBuilder builder = new StringBuilder("Now checking for view ");
            builder.append(holder.view.getItem().label);
            builder.append(" on grid cord:");
            builder.append(cellX);
            builder.append(",");
            LogFormat.appendValues(builder, cellY, " and x span: ", spanX, " y span: ");
            Log.d("Devon:", builder.append(spanY).toString());
        }
        if (this.isOccupied(grid, cellX, cellY, spanX, spanY)) {
            Log.d("Devon:", "Grid is occupied:" + cellX + "," + cellY + " Now found views in this area");
            final ArrayList itemsInArea = this.getItemsInArea(grid, cellX, cellY, spanX, spanY);
            itemsInArea.sort(new IndexComparator(9));
            String names = "";
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                clearOccupied(grid, item.params);
                names = ViewUtils.appendTwoStrings(new StringBuilder().append(names), item.view.getItem().label, ", ");
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Total view found at cord ", cellX, ",", cellY, " is:").append(itemsInArea.size()).append(" Views are ").append(names).toString());
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                Log.d("Devon:", "View loop begin for view " + item.view.getItem().label);
                // Adds the area's width, since the item must begin where the area ends. Example:
                // an area at x 1 that is 2 wide sends items to x 3; with 4 columns, 3 passes this
                // check and the recursive call tests whether the item fits there.
                final int nextX = cellX + spanX;
                final CellLayoutParams params = item.params;
                if (nextX <= this.cellSpanH) {
                    if (this.shiftRight(grid, nextX, params.cellY, params.spanX, params.spanY, item, trails)) {
                        if (holder != null) {
                            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
                            applyShift(cellX, cellY, holder, grid, 2, trails);
                        }
                        continue;
                    }
                    return false;
                }
                Log.d("Devon:", "Cord (" + nextX + "," + params.cellY + "), Exceed grid length, No shift possible");
                return false;
            }
            return true;
        }
        if (holder != null) {
            // The holder must end within the last column. With 4 columns, a 2-wide holder at x 3
            // fails because 3 + 2 > 4.
            if (cellX + spanX > this.cellSpanH) {
                return false;
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
            applyShift(cellX, cellY, holder, grid, 2, trails);
        }
        return true;
    }

    /**
     * Upward counterpart of the downward planner. Each item is moved so that its bottom edge meets
     * the area's top edge, keeping its column.
     */
    public final boolean shiftUp(final boolean[][] grid, final int cellX, final int cellY, final int spanX, final int spanY,
            final ItemHolder holder, final ArrayList trails) {
        this.scanOccupied(grid);
        logItems(this.currentItems);
        if (holder == null) {
            Log.d("Devon:", ViewUtils.buildFiveParts("Now checking for holding view on grid cord:", cellX, ",", cellY, " and x span: ").append(spanX).append(" y span: ").append(spanY).toString());
        } else {
            StringBuilder builder = new StringBuilder("Now checking for view ");
            builder.append(holder.view.getItem().label);
            builder.append(" on grid cord:");
            builder.append(cellX);
            builder.append(",");
            LogFormat.appendValues(builder, cellY, " and x span: ", spanX, " y span: ");
            Log.d("Devon:", builder.append(spanY).toString());
        }
        if (this.isOccupied(grid, cellX, cellY, spanX, spanY)) {
            Log.d("Devon:", "Grid is occupied:" + cellX + "," + cellY + " Now found views in this area");
            final ArrayList itemsInArea = this.getItemsInArea(grid, cellX, cellY, spanX, spanY);
            itemsInArea.sort(new IndexComparator(19));
            String names = "";
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                clearOccupied(grid, item.params);
                names = ViewUtils.appendTwoStrings(new StringBuilder().append(names), item.view.getItem().label, ", ");
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Total view found at cord ", cellX, ",", cellY, " is:").append(itemsInArea.size()).append(" Views are ").append(names).toString());
            for (final ItemHolder item : (ArrayList<ItemHolder>) itemsInArea) {
                Log.d("Devon:", "View loop begin for view " + item.view.getItem().label);
                final CellLayoutParams params = item.params;
                final int itemSpanY = params.spanY;
                // Subtracts the item's own height so it ends right above cellY. Example: with the
                // area at y 2, a 2-high item goes to y 0; a 3-high item would need y -1 and the
                // push fails.
                final int nextY = cellY - itemSpanY;
                if (nextY >= 0) {
                    if (this.shiftUp(grid, params.cellX, nextY, params.spanX, itemSpanY, item, trails)) {
                        if (holder != null) {
                            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
                            applyShift(cellX, cellY, holder, grid, 4, trails);
                        }
                        continue;
                    }
                    return false;
                }
                Log.d("Devon:", "Cord (" + params.cellX + "," + nextY + "), Exceed grid length, No shift possible");
                return false;
            }
            return true;
        }
        if (holder != null) {
            // Rejects a holder that would start above row 0.
            if (cellY < 0) {
                return false;
            }
            Log.d("Devon:", ViewUtils.buildFiveParts("Grid is not occupied for cord : (", cellX, ",", cellY, ") so View ").append(holder.view.getItem().label).append(" can be shifted to : (").append(cellX).append(",").append(cellY).append(")").toString());
            applyShift(cellX, cellY, holder, grid, 4, trails);
        }
        return true;
    }

    /**
     * Shows the hold hint. holdRect becomes a square of half-side n centred on the item's content
     * centre, and the cell is kept in holdPoint. Example: view at (100,200), content centre
     * (60,55) and n 30 give (130,225)-(190,285). onDraw paints it only while no drag bitmap is
     * set.
     */
    public final void animateItemIntoCell(final Point point, final ItemView itemView, final float n) {
        this.holdRect.set(itemView.getX() + itemView.getViewCenterX() - n, itemView.getY() + itemView.getViewCenterY() - n, itemView.getX() + itemView.getViewCenterX() + n, itemView.getY() + itemView.getViewCenterY() + n);
        this.showDropHint = true;
        this.holdPoint.set(point.x, point.y);
        this.invalidate();
    }

    /**
     * Starts the edit-mode wobble on every child except exceptView, and only while the base view
     * reports edit mode. App icons also show their remove badge, and widgets get editing set.
     * Because the spanX == 2 test comes before >= 2, widgets 1 or 2 wide use
     * wobbleWidgetAnimation, wider ones use wobbleWidgetFullAnimation, and a span of 0 or less
     * gets none.
     */
    public final void startEditAnimations(View exceptView) {
        Launcher.launcherLock.getClass();
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (exceptView == null || exceptView != this.getChildAt(i)) {
                    if (this.getChildAt(i) instanceof AppIconView) {
                        ((AppIconView) this.getChildAt(i)).setRemoveIconVisibility(true);
                        View view40 = this.getChildAt(i);
                        Launcher.launcherLock.getClass();
                        view40.startAnimation(Launcher.instance.wobbleIconAnimation);
                    } else if (this.getChildAt(i) instanceof FolderIconView) {
                        CellLayoutParams cellLayoutParams = ((CellLayoutParams) this.getChildAt(i).getLayoutParams());
                        View view40 = this.getChildAt(i);
                        Launcher.launcherLock.getClass();
                        view40.startAnimation(Launcher.instance.wobbleWidgetAnimation);
                    } else if (this.getChildAt(i) instanceof ShortcutView) {
                        View view5 = this.getChildAt(i);
                        Launcher.launcherLock.getClass();
                        view5.startAnimation(Launcher.instance.wobbleIconAnimation);
                    } else if (this.getChildAt(i) instanceof BaseWidget) {
                        CellLayoutParams cellLayoutParams = ((CellLayoutParams) this.getChildAt(i).getLayoutParams());
                        ((BaseWidget) this.getChildAt(i)).editing = true;
                        int spanX = cellLayoutParams.spanX;
                        if (spanX == 2) {
                            View view50 = this.getChildAt(i);
                            Launcher.launcherLock.getClass();
                            view50.startAnimation(Launcher.instance.wobbleWidgetAnimation);
                        } else if (spanX >= 2) {
                            View view50 = this.getChildAt(i);
                            Launcher.launcherLock.getClass();
                            view50.startAnimation(Launcher.instance.wobbleWidgetFullAnimation);
                        } else if (spanX == 1) {
                            View view50 = this.getChildAt(i);
                            Launcher.launcherLock.getClass();
                            view50.startAnimation(Launcher.instance.wobbleWidgetAnimation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts a touch in this layout's pixels to the top-left cell of an item of the given span
     * and writes it into point. The result is (-1, -1) when there is no layout yet, when the cells
     * cannot be read, or, with checkAvailability, when the spot is taken. If no cell rect holds
     * the shifted touch, point becomes (-1, -1) only outside the padded area; otherwise it keeps
     * the value passed in, so callers should pass (-1, -1).
     */
    public final void findCoordinate(final Point point, final int touchX, final int touchY, final int spanX, final int spanY, final boolean checkAvailability) {
        if (this.cellRects == null) {
            point.set(-1, -1);
            return;
        }
        // Shift the touch point to the top-left cell of a multi-cell item.
        final int mX = (int) (touchX - (spanX - 1) * this.cellWidth / 2.0f);
        // Example: cellWidth 100, spanX 3 and touchX 450 give mX 350, one cell left of the finger;
        // a span of 1 leaves the touch unchanged.
        final int mY = (int) (touchY - (spanY - 1) * this.cellHeight / 2.0f);
        StringBuilder builder = ViewUtils.buildFiveParts("After mX:", mX, ", mY:", mY, ", xSpan:");
        LogFormat.appendValues(builder, spanX, ", ySpan:", spanY, ", coordinate:");
        Log.d("touchPosToCoordinate", builder.append(point).append(", checkAvailability:").append(checkAvailability).toString());
        // Columns are scanned before rows and the rect bounds are inclusive, so a pixel on a
        // shared edge goes to the lower-index cell.
        for (int x = 0; x < this.cellSpanH; x++) {
            int y = 0;
            while (true) {
                final int spanV = this.cellSpanV;
                if (y >= spanV) {
                    break;
                }
                Rect rect;
                try {
                    rect = this.cellRects[x][y];
                } catch (IndexOutOfBoundsException ex) {
                    point.set(-1, -1);
                    return;
                }
                if (mY >= rect.top && mY <= rect.bottom && mX >= rect.left && mX <= rect.right) {
                    if (checkAvailability) {
                        // The touched cell is tested before clamping; after clamping, the whole
                        // area is tested.
                        if (x >= 0 && y >= 0 && this.occupied[x][y]) {
                            point.set(-1, -1);
                            return;
                        }
                        final int endX = x + spanX - 1;
                        final int endY = y + spanY - 1;
                        final int spanH = this.cellSpanH;
                        // Clamps the start so that the item ends at the last column or row when it
                        // would reach or pass it. Example: with 4 columns, spanX 2 and a touch in
                        // column 3, endX is 4 ≥ 3, so x becomes 2. x and y are read again only
                        // before returning, so the scan is not disturbed.
                        if (endX >= spanH - 1) {
                            x = spanH - spanX;
                        }
                        if (endY >= spanV - 1) {
                            y = spanV - spanY;
                        }
                        for (int i = x; i < x + spanX; i++) {
                            for (int j = y; j < y + spanY; j++) {
                                // Negative indices, which arise when the span is larger than the
                                // grid, are skipped.
                                if (i >= 0 && j >= 0 && this.occupied[i][j]) {
                                    point.set(-1, -1);
                                    return;
                                }
                            }
                        }
                    }
                    point.set(x, y);
                    Log.d("touchPosToCoordinate", "After mX:" + mX + ", mY:" + mY + ", coordinate:" + point);
                    return;
                }
                y++;
            }
        }
        Log.d("touchPosToCoordinate", "getPaddingLeft()" + this.getPaddingLeft() + ", getWidth():" + this.getWidth());
        // A touch inside the padded area but in no rect, such as the strip left over by integer
        // cell sizes, keeps point's previous value.
        if (mX < this.getPaddingLeft() || mX > this.getWidth() - this.getPaddingRight() || mY < this.getPaddingTop() || mY > this.getHeight() - this.getPaddingBottom()) {
            point.set(-1, -1);
        }
        Log.d("touchPosToCoordinate", ViewUtils.buildFiveParts("Noting decided mX:", mX, ", mY:", mY, ", coordinate:").append(point).toString());
    }

    /**
     * Marks occupancy before the child is added, so its params must already be CellLayoutParams
     * with an in-range area. Only this overload is overridden, so a child added through another
     * addView overload is not marked until rebuildOccupied runs.
     */
    @Override
    public final void addView(final View view) {
        this.setOccupied(true, (CellLayoutParams) view.getLayoutParams());
        super.addView(view);
    }

    /**
     * Gives the view wrap-content params for the cell and span, then adds it through addView so
     * its cells get marked.
     */
    public final void addItem(final ItemView view, final int cellX, final int cellY, final int spanX, final int spanY) {
        view.setLayoutParams(new CellLayoutParams(-2, -2, cellX, cellY, spanX, spanY));
        this.addView((View) view);
    }

    /**
     * Undoes startEditAnimations and the scale pulses on each app icon, folder icon, shortcut and
     * widget child. Both scale animators lose their listeners and are ended, scale returns to 1,
     * the wobble Animation is cleared and the child is redrawn. App icons also hide their remove
     * badge, and widgets leave editing mode. Children of other types are left as they are.
     */
    public final void stopEditAnimations() {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (this.getChildAt(i) instanceof AppIconView) {
                if (((AppIconView) this.getChildAt(i)).getScaleXAnim() != null) {
                    ((AppIconView) this.getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((AppIconView) this.getChildAt(i)).getScaleXAnim().end();
                    ((AppIconView) this.getChildAt(i)).getScaleXAnim().cancel();
                    ((AppIconView) this.getChildAt(i)).getScaleXAnim().pause();
                    ((AppIconView) this.getChildAt(i)).setScaleX(1.0f);
                }
                if (((AppIconView) this.getChildAt(i)).getScaleYAnim() != null) {
                    ((AppIconView) this.getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((AppIconView) this.getChildAt(i)).getScaleYAnim().end();
                    ((AppIconView) this.getChildAt(i)).getScaleYAnim().cancel();
                    ((AppIconView) this.getChildAt(i)).getScaleYAnim().pause();
                    ((AppIconView) this.getChildAt(i)).setScaleY(1.0f);
                }
                ((AppIconView) this.getChildAt(i)).setRemoveIconVisibility(false);
                this.getChildAt(i).clearAnimation();
                this.getChildAt(i).invalidate();
            } else if (this.getChildAt(i) instanceof FolderIconView) {
                if (((FolderIconView) this.getChildAt(i)).getScaleXAnim() != null) {
                    ((FolderIconView) this.getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((FolderIconView) this.getChildAt(i)).getScaleXAnim().end();
                    ((FolderIconView) this.getChildAt(i)).getScaleXAnim().cancel();
                    ((FolderIconView) this.getChildAt(i)).getScaleXAnim().pause();
                    ((FolderIconView) this.getChildAt(i)).setScaleX(1.0f);
                }
                if (((FolderIconView) this.getChildAt(i)).getScaleYAnim() != null) {
                    ((FolderIconView) this.getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((FolderIconView) this.getChildAt(i)).getScaleYAnim().end();
                    ((FolderIconView) this.getChildAt(i)).getScaleYAnim().cancel();
                    ((FolderIconView) this.getChildAt(i)).getScaleYAnim().pause();
                    ((FolderIconView) this.getChildAt(i)).setScaleY(1.0f);
                }
                this.getChildAt(i).clearAnimation();
                this.getChildAt(i).invalidate();
            } else if (this.getChildAt(i) instanceof ShortcutView) {
                if (((ShortcutView) this.getChildAt(i)).getScaleXAnim() != null) {
                    ((ShortcutView) this.getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((ShortcutView) this.getChildAt(i)).getScaleXAnim().end();
                    ((ShortcutView) this.getChildAt(i)).getScaleXAnim().cancel();
                    ((ShortcutView) this.getChildAt(i)).getScaleXAnim().pause();
                    ((ShortcutView) this.getChildAt(i)).setScaleX(1.0f);
                }
                if (((ShortcutView) this.getChildAt(i)).getScaleYAnim() != null) {
                    ((ShortcutView) this.getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((ShortcutView) this.getChildAt(i)).getScaleYAnim().end();
                    ((ShortcutView) this.getChildAt(i)).getScaleYAnim().cancel();
                    ((ShortcutView) this.getChildAt(i)).getScaleYAnim().pause();
                    ((ShortcutView) this.getChildAt(i)).setScaleY(1.0f);
                }
                this.getChildAt(i).clearAnimation();
                this.getChildAt(i).invalidate();
            } else if (this.getChildAt(i) instanceof BaseWidget) {
                if (((BaseWidget) this.getChildAt(i)).getScaleXAnim() != null) {
                    ((BaseWidget) this.getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((BaseWidget) this.getChildAt(i)).getScaleXAnim().end();
                    ((BaseWidget) this.getChildAt(i)).getScaleXAnim().cancel();
                    ((BaseWidget) this.getChildAt(i)).getScaleXAnim().pause();
                    ((BaseWidget) this.getChildAt(i)).setScaleX(1.0f);
                }
                if (((BaseWidget) this.getChildAt(i)).getScaleYAnim() != null) {
                    ((BaseWidget) this.getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((BaseWidget) this.getChildAt(i)).getScaleYAnim().end();
                    ((BaseWidget) this.getChildAt(i)).getScaleYAnim().cancel();
                    ((BaseWidget) this.getChildAt(i)).getScaleYAnim().pause();
                    ((BaseWidget) this.getChildAt(i)).setScaleY(1.0f);
                }
                ((BaseWidget) this.getChildAt(i)).editing = false;
                this.getChildAt(i).clearAnimation();
                this.getChildAt(i).invalidate();
            }
        }
    }

    /**
     * True while any child's AnimatorSet, such as the translation set stored by animateToLayout,
     * is running. Every child is cast to ItemView, so a child of another type throws
     * ClassCastException.
     */
    public final boolean isAnimating() {
        for (int i = 0; i < this.getChildCount(); i++) {
            ItemView child = (ItemView) this.getChildAt(i);
            if (child.getAnimatorSet() != null && child.getAnimatorSet().isRunning()) {
                return true;
            }
        }
        return false;
    }

    // Tries to move shifted items back along their trails, checking the directions in an order that depends on the last shift.
    public final void shiftBack(final int holdX, final int holdY, final int holdSpanX, final int holdSpanY) {
        // Does nothing when no view is shifted. Each branch runs four passes with the last shift's
        // direction first. The passes differ only in the comparator that orders shiftedViews and
        // in the log text; each one walks every trail the same way. Later passes see the moves of
        // earlier ones, so the order decides which view gets a contested cell.
        StringBuilder append = ViewUtils.buildFiveParts("\n Check if any view can shift back holdViewX and Y cord: ", holdX, ", ", holdY, " List size: ");
        Log.d("Devon:", append.append(this.shiftedViews.size()).append(", lastShiftDir:").append(ViewUtils.gravityName(this.lastShiftDir)).toString());
        if (this.shiftedViews.size() > 0) {
            // Cleared before the first pass so that trails left from an earlier call are not
            // removed again.
            this.settledViews.clear();
            // After a downward shift the passes run down, up, right, left.
            if (BitUtils.hasBit(this.lastShiftDir, 5)) {
                this.shiftedViews.sort(new IndexComparator(18));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Down");
                    int k = 0;
                    // Points run from the cell the view held before its first shift, at index 0,
                    // to its current cell at the end. The last point is excluded, so the view can
                    // only move to an earlier point, the lowest index that fits.
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        // The view's own cells are cleared before the test so that a point
                        // overlapping its current area is not blocked by the view itself; they are
                        // marked again when the point does not fit.
                        this.setOccupied(false, cellLayoutParams);
                        // A point fits when it is free in the live grid and outside the hold area.
                        // Example: trail (1,1), (1,2), (1,3) with the hold now at (2,2): if (1,1)
                        // is free, the view returns there at once.
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        // Moves the view's real params and grid marks to the point, restarts its
                        // wobble and animates the move.
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        // rowIndex and colIndex hold the cell given by the last onLayout. Reaching
                        // that cell again means the view is home, and its trail is finished.
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            // Otherwise the trail is cut after the chosen point, which becomes its
                            // last. Example: choosing index 1 of (1,1), (1,2), (1,3) keeps (1,1)
                            // and (1,2), so a later call can still try (1,1).
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        // A view moves at most once per pass.
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                // Settled trails leave shiftedViews here, after the loop, and get their animation
                // reset once more.
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                // Second pass: the same walk with the trails ordered by the comparator given 12.
                this.shiftedViews.sort(new IndexComparator(12));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Up");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                // Third pass, ordered by the comparator given 16.
                this.shiftedViews.sort(new IndexComparator(16));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Right");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                // Last pass, ordered by the comparator given 8.
                this.shiftedViews.sort(new IndexComparator(8));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Left");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
            } else if (BitUtils.hasBit(this.lastShiftDir, 4)) {
                this.shiftedViews.sort(new IndexComparator(12));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Up");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(18));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Down");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(16));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Right");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(8));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Left");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
            } else if (BitUtils.hasBit(this.lastShiftDir, 2)) {
                this.shiftedViews.sort(new IndexComparator(16));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Right");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(8));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Left");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(18));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Down");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(12));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Up");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
            } else if (BitUtils.hasBit(this.lastShiftDir, 3)) {
                this.shiftedViews.sort(new IndexComparator(8));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Left");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(16));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Right");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(18));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Down");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
                this.shiftedViews.sort(new IndexComparator(12));
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.shiftedViews) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) trail.getOwner().getLayoutParams();
                    Log.d("Devon:", "Looping for View " + trail.getOwner().getItem().label + " to check if it can go back. Up");
                    int k = 0;
                    while (k < trail.getPoints().size() - 1) {
                        final Point point = (Point) trail.getPoints().get(k);
                        this.setOccupied(false, cellLayoutParams);
                        final boolean occupiedThere = this.isOccupied(this.occupied, point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY);
                        final boolean overlapsHold = overlaps(point.x, point.y, cellLayoutParams.spanX, cellLayoutParams.spanY, holdX, holdY, holdSpanX, holdSpanY);
                        if (occupiedThere || overlapsHold) {
                            this.setOccupied(true, cellLayoutParams);
                            k++;
                            continue;
                        }
                        Log.d("Devon:", "View " + trail.getOwner().getItem().label + " can shift back at cord " + point);
                        this.setOccupied(false, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        cellLayoutParams.cellX = point.x;
                        cellLayoutParams.cellY = point.y;
                        this.setOccupied(true, cellLayoutParams);
                        this.scanOccupied(this.occupied);
                        resetAnimation(trail);
                        final ItemView owner = trail.getOwner();
                        final int x = trail.getLastPoint().x;
                        final int y = trail.getLastPoint().y;
                        this.animateToLayout(owner, cellLayoutParams);
                        if (cellLayoutParams.getRowIndex() == cellLayoutParams.cellX && cellLayoutParams.getColIndex() == cellLayoutParams.cellY) {
                            this.settledViews.add(trail);
                        } else {
                            trail.getPoints().subList(k + 1, trail.getPoints().size()).clear();
                            Log.d("Devon:", "View " + trail.getOwner().getItem().label + " list size left is " + trail.getPoints().size());
                        }
                        break;
                    }
                }
                this.scanOccupied(this.occupied);
                for (final TouchTrail trail : (ArrayList<TouchTrail>) this.settledViews) {
                    Log.d("Devon:", "Removing View " + trail.getOwner().getItem().label + " from list because reached its original position.");
                    resetAnimation(trail);
                    this.shiftedViews.remove(trail);
                }
                this.settledViews.clear();
            }
            this.scanOccupied(this.occupied);
        }
    }

    // Moves items that overlap another item to free cells; those that find no room are removed and their items returned.
    public final ArrayList resolveOverlaps() {
        // The wobble on every child is stopped before any move, and this method does not restart
        // it.
        stopEditAnimations();
        Log.d("Devon_overlap_fix", "Begin overlap code");
        // Both lists stay null until some view cannot be placed, so null is returned when nothing
        // was removed.
        List removedViews = null;
        ArrayList removedItems = null;
        for (int i = 0; i < this.getChildCount(); i++) {
            View childAt = this.getChildAt(i);
            CellLayoutParams cellLayoutParams = (CellLayoutParams) childAt.getLayoutParams();
            int j = cellLayoutParams.cellY;
            int yEnd = cellLayoutParams.spanY + j;
            int xEnd = cellLayoutParams.cellX + cellLayoutParams.spanX;
            // Children whose area runs past the grid are skipped.
            if (xEnd <= this.cellSpanH && yEnd <= this.cellSpanV) {
                rowLoop:
                for (; j < yEnd; j++) {
                    for (int k = cellLayoutParams.cellX; k < xEnd; k++) {
                        // getChildAtCell returns the lowest-index child covering a cell, so an
                        // overlapping pair is caught when the loop reaches the higher-index child.
                        // Example: if children 0 and 1 both cover (2,2), visiting 0 finds itself,
                        // and visiting 1 finds child 0.
                        if (k >= 0 && j >= 0 && this.occupied[k][j]) {
                            final View childAtCell = this.getChildAtCell(k, j);
                            if (childAtCell != null && childAtCell != childAt) {
                                ItemView itemView = (ItemView) childAt;
                                Log.d("Devon_overlap_fix", itemView.getItem().label + " is overlapping. xSpan:" + itemView.getItem().rows + " and ySpan:" + itemView.getItem().columns);
                                // The list starts with this child, followed by other children
                                // covering its area. After the two stable sorts the comparator
                                // given 11 decides the order; the first entry keeps its place, and
                                // every later entry is moved or removed.
                                ArrayList overlapping = this.getOverlapping(childAt, cellLayoutParams.cellX, cellLayoutParams.cellY, cellLayoutParams.spanX, cellLayoutParams.spanY);
                                overlapping.sort(new IndexComparator(7));
                                overlapping.sort(new IndexComparator(11));
                                final CellLayoutParams cellLayoutParams2 = (CellLayoutParams) ((View) overlapping.get(0)).getLayoutParams();
                                for (int n3 = 1; n3 < overlapping.size(); n3++) {
                                    if (overlapping.get(n3) instanceof ItemView) {
                                        final ItemView other = (ItemView) overlapping.get(n3);
                                        Log.d("Devon_overlap_fix", other.getItem().label + " is overlapping. xSpan:" + other.getItem().rows + " and ySpan:" + other.getItem().columns);
                                        final CellLayoutParams cellLayoutParams3 = (CellLayoutParams) other.getLayoutParams();
                                        // Free space is searched in the live grid, where the
                                        // shared cells are still marked, so no item is placed back
                                        // onto them.
                                        final int[] freeSpace = this.findFreeSpace(cellLayoutParams3.spanX, cellLayoutParams3.spanY);
                                        if (freeSpace[0] != -1 && freeSpace[1] != -1) {
                                            final LauncherItem item = other.getItem();
                                            // rotation and alpha receive the new cell, as in
                                            // relocateViews.
                                            item.rotation = freeSpace[0];
                                            item.alpha = freeSpace[1];
                                            this.setOccupied(false, cellLayoutParams3);
                                            cellLayoutParams3.cellX = item.rotation;
                                            cellLayoutParams3.cellY = item.alpha;
                                            this.setOccupied(true, cellLayoutParams3);
                                            // Clearing the moved item's old area also cleared the
                                            // cells it shared with the kept item, so the kept
                                            // item's area is marked again.
                                            this.setOccupied(true, cellLayoutParams2);
                                        } else {
                                            if (removedItems == null) {
                                                removedItems = new ArrayList<>();
                                                removedViews = new ArrayList<>();
                                            }
                                            final LauncherItem item = other.getItem();
                                            // Before its view is queued for removal, the item
                                            // records its current cell and span so the caller can
                                            // place it elsewhere.
                                            item.rotation = cellLayoutParams3.cellX;
                                            item.alpha = cellLayoutParams3.cellY;
                                            item.rows = cellLayoutParams3.spanX;
                                            item.columns = cellLayoutParams3.spanY;
                                            this.setOccupied(false, cellLayoutParams3);
                                            this.setOccupied(true, cellLayoutParams2);
                                            removedItems.add(item);
                                            removedViews.add(other);
                                        }
                                    }
                                }
                                // Only the first overlap found for this child is handled; the row
                                // loop stops after it.
                                break rowLoop;
                            }
                        }
                    }
                }
            }
        }
        // Views are removed after the scan, since removing during it would shift the child indices
        // the loop depends on.
        if (removedViews != null) {
            for (ItemView childAt2 : (List<ItemView>) removedViews) {
                for (int n5 = 0; n5 < this.getChildCount(); ++n5) {
                    if (childAt2 == this.getChildAt(n5)) {
                        this.removeView(this.getChildAt(n5));
                    }
                }
            }
        }
        // Requests a layout so moved children are positioned at their new cells.
        this.requestLayout();
        return removedItems;
    }

    public int getCellHeight() {
        return this.cellHeight;
    }

    public int getCellSpanH() {
        return this.cellSpanH;
    }

    public int getCellSpanV() {
        return this.cellSpanV;
    }

    public boolean[][] getOccupied() {
        return this.occupied;
    }

    /**
     * Stops both overlays: with dragBitmap null, onDraw skips the outline, and with showDropHint
     * false it skips the hint.
     */
    public final void clearDrag() {
        this.dragBitmap = null;
        this.showDropHint = false;
        this.invalidate();
    }

    /**
     * Restores the scale and wobble of every shifted view and forgets the trails. Views stay at
     * their current cells, so shiftBack can no longer return them.
     */
    public final void clearShiftedViews() {
        if (this.shiftedViews.size() > 0) {
            for (final TouchTrail trailingView : (ArrayList<TouchTrail>) this.shiftedViews) {
                resetAnimation(trailingView);
            }
        }
        this.shiftedViews.clear();
    }

    /**
     * Returns the first child, in child order, whose params area covers the cell, or null; the
     * occupied grid is not consulted.
     */
    public final View getChildAtCell(final int cellX, final int cellY) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) this.getChildAt(i).getLayoutParams();
            if (cellX >= cellLayoutParams.cellX && cellY >= cellLayoutParams.cellY && cellX < cellLayoutParams.cellX + cellLayoutParams.spanX && cellY < cellLayoutParams.cellY + cellLayoutParams.spanY) {
                return this.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Matches only a child whose top-left cell is exactly the one given, unlike getChildAtCell.
     */
    public final View getChildAtOrigin(final int cellX, final int cellY) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) this.getChildAt(i).getLayoutParams();
            if (cellX == cellLayoutParams.cellX && cellY == cellLayoutParams.cellY) {
                return this.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Builds wrap-content params for a drop at the touch point with availability checked, or
     * returns null when findCoordinate leaves (-1, -1).
     */
    public final CellLayoutParams createDropParams(final int touchX, final int touchY, final int spanX, final int spanY) {
        final Point coordinate = new Point(-1, -1);
        this.findCoordinate(coordinate, touchX, touchY, spanX, spanY, true);
        Log.d("Devon:", "Adding drop view at cord :" + coordinate + ", xSpan, ySpan:" + spanX + ", " + spanY);
        return !coordinate.equals(-1, -1) ? new CellLayoutParams(-2, -2, coordinate.x, coordinate.y, spanX, spanY) : null;
    }

    /**
     * Rebuilds currentItems in child order, pairing each child with a fresh copy of its params, so
     * planners can move the copy while the view keeps its own.
     */
    public final void snapshotItems() {
        this.currentItems.clear();
        for (int i = 0; i < this.getChildCount(); ++i) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) this.getChildAt(i).getLayoutParams();
            final CellLayoutParams intCellLayoutParams = new CellLayoutParams(cellLayoutParams.width, cellLayoutParams.height, cellLayoutParams.cellX, cellLayoutParams.cellY, cellLayoutParams.spanX, cellLayoutParams.spanY);
            final ItemHolder itemHolder = new ItemHolder();
            itemHolder.view = (ItemView) this.getChildAt(i);
            itemHolder.params = intCellLayoutParams;
            this.currentItems.add(itemHolder);
        }
    }

    /**
     * Returns the first top-left spot, scanning rows from the top and columns from the left, where
     * the span fits inside the grid and every cell is free, as {x, y, -1}; the third element is
     * never written. Returns {-1, -1, -1} when no spot exists. Example: 4x4 grid, 2x1 span, only
     * (0,0) and (2,0) taken. In row 0, x 0, 1 and 2 each hit a taken cell and x 3 does not fit, so
     * (0,1) is returned.
     */
    public final int[] findFreeSpace(final int spanX, final int spanY) {
        final int[] array = {-1, -1, -1};
        for (int i = 0; i < this.cellSpanV; ++i) {
            for (int j = 0; j < this.cellSpanH; ++j) {
                if (j + spanX <= this.cellSpanH && i + spanY <= this.cellSpanV) {
                    boolean b = false;
                    for (int k = i; k < i + spanY; ++k) {
                        for (int l = j; l < j + spanX; ++l) {
                            if (l >= 0 && k >= 0 && this.occupied[l][k]) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            break;
                        }
                    }
                    if (!b) {
                        array[0] = j;
                        array[1] = i;
                        return array;
                    }
                }
            }
        }
        return array;
    }

    /**
     * Places each given view at the first free spot of this page and returns, in order, those that
     * found none, for the caller to place elsewhere. For each placed view, the item gets the new
     * cell in rotation and alpha, the span in rows and columns, and the Desktop area. A fresh view
     * built from the item is then added; the given view object itself is not added.
     */
    public final ArrayList relocateViews(final ArrayList list) {
        final ArrayList list2 = new ArrayList<>();
        for (final View view : (ArrayList<View>) list) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) view.getLayoutParams();
            final int[] freeSpace = this.findFreeSpace(cellLayoutParams.spanX, cellLayoutParams.spanY);
            // findFreeSpace sets both slots or neither, so -1 in both means there is no room.
            if (freeSpace[0] == -1 && freeSpace[1] == -1) {
                Log.d("FREE_SPACE", "No free space found for view, now check on next page if available or add a new page.");
                list2.add(view);
                continue;
            }
            Log.d("FREE_SPACE", "Move view from " + cellLayoutParams.cellX + ", " + cellLayoutParams.cellY + " to " + freeSpace[0] + ", " + freeSpace[1]);
            cellLayoutParams.cellX = freeSpace[0];
            cellLayoutParams.cellY = freeSpace[1];
            final LauncherItem item = ((ItemView) view).getItem();
            item.rotation = cellLayoutParams.cellX;
            item.alpha = cellLayoutParams.cellY;
            item.rows = cellLayoutParams.spanX;
            item.columns = cellLayoutParams.spanY;
            item.area = ScreenArea.Desktop;
            final Context context = this.getContext();
            Launcher.launcherLock.getClass();
            // addItem marks the spot before the next view is searched, so two views never get the
            // same spot.
            this.addItem(ItemViewFactory.createItemView(context, Launcher.instance.appPager, 1, item, Boolean.TRUE), cellLayoutParams.cellX, cellLayoutParams.cellY, cellLayoutParams.spanX, cellLayoutParams.spanY);
        }
        return list2;
    }

    /**
     * Draws the drag outline while dragBitmap is set, and otherwise the hold hint. Drawing the
     * outline clears showDropHint, so the hint stays hidden until animateItemIntoCell sets it
     * again.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.dragBitmap != null) {
            this.gridPaint.setAlpha(100);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.gridPaint.setStrokeWidth(3.0f);
            float size;
            if (this.dragRect.width() <= this.dragRect.height()) {
                size = this.dragRect.width();
                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
            } else {
                size = this.dragRect.height();
                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
            }
            // The corner radius is 0.2237 of the outline's shorter side. Example: a 120 by 100
            // outline gets radius 22.37.
            final float radius = size * 0.2237f;
            this.showDropHint = false;
            canvas.drawRoundRect(this.dragRect, radius, radius, this.gridPaint);
        }
        if (this.showDropHint) {
            // Half-transparent white. The hint's corner radii follow its width and height
            // separately, so a 60 by 60 square gets 13.42 on both.
            this.hintPaint.setColor(Color.parseColor("#80FFFFFF"));
            final float width = this.holdRect.width();
            final LauncherHost launcherHost = Launcher.launcherLock;
            launcherHost.getClass();
            Launcher.instance.getClass();
            final float height = this.holdRect.height();
            launcherHost.getClass();
            Launcher.instance.getClass();
            canvas.drawRoundRect(this.holdRect, width * 0.2237f, height * 0.2237f, this.hintPaint);
        }
    }

    /**
     * Logs the event and keeps the default interception.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + this.getClass().getSimpleName());
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Rebuilds cellRects and places every visible child at its cell. Cell width uses the padded
     * width of the given bounds and cell height uses the padded pageHeight, both with integer
     * division. Example: width 1000, padding 20 on each side and 4 columns give cellWidth 240 and
     * cell x origins 20, 260, 500 and 740.
     */
    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int width = right - left - this.getPaddingLeft() - this.getPaddingRight();
        final int height = this.pageHeight - this.getPaddingTop() - this.getPaddingBottom();
        Log.d("Devon", ViewUtils.buildFiveParts("Page.onLayout method called,  t:", top, " b:", bottom, ", getPaddingTop():").append(this.getPaddingTop()).append(", getPaddingBottom():")
                .append(this.getPaddingBottom()).toString());
        // Zero counts become 1 so the divisions below never divide by zero; occupied keeps its
        // previous size.
        if (this.cellSpanH == 0) {
            this.cellSpanH = 1;
        }
        if (this.cellSpanV == 0) {
            this.cellSpanV = 1;
        }
        this.cellWidth = width / this.cellSpanH;
        this.cellHeight = height / this.cellSpanV;
        int cellLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        this.getPaddingRight();
        this.getPaddingBottom();
        this.cellRects = new Rect[this.cellSpanH][this.cellSpanV];
        // right2 and bottom2 track the far edges of the current cell; bottom2 goes back to the
        // first row at the end of each column.
        int right2 = this.cellWidth + cellLeft;
        int bottom2 = this.cellHeight + paddingTop;
        for (int i = 0; i < this.cellSpanH; ++i) {
            if (i != 0) {
                cellLeft += this.cellWidth;
                right2 += this.cellWidth;
            }
            int k = paddingTop;
            for (int j = 0; j < this.cellSpanV; ++j) {
                if (j != 0) {
                    k += this.cellHeight;
                    bottom2 += this.cellHeight;
                }
                this.cellRects[i][j] = new Rect(cellLeft, k, right2, bottom2);
            }
            bottom2 = this.cellHeight + paddingTop;
        }
        final int childCount = this.getChildCount();
        if (this.cellRects != null) {
            for (int l = 0; l < childCount; ++l) {
                final View child = this.getChildAt(l);
                if (child.getVisibility() != View.GONE) {
                    final CellLayoutParams cellLayoutParams = (CellLayoutParams) child.getLayoutParams();
                    // Each child is measured at its full span size; with 240-pixel cells, a 2x1
                    // widget is measured at 480 wide by one cellHeight.
                    child.measure(View.MeasureSpec.makeMeasureSpec(cellLayoutParams.spanX * this.cellWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(cellLayoutParams.spanY * this.cellHeight, 1073741824));
                    // The start cell must lie within cellRects, or this lookup throws.
                    final Rect rect = this.cellRects[cellLayoutParams.cellX][cellLayoutParams.cellY];
                    Rect rect2;
                    // The far corner comes from the area's last cell; an area past the grid falls
                    // back to emptyRect.
                    if (cellLayoutParams.cellX + cellLayoutParams.spanX - 1 < this.cellSpanH && cellLayoutParams.cellY + cellLayoutParams.spanY - 1 < this.cellSpanV) {
                        rect2 = this.cellRects[cellLayoutParams.cellX + cellLayoutParams.spanX - 1][cellLayoutParams.cellY + cellLayoutParams.spanY - 1];
                    } else {
                        rect2 = this.emptyRect;
                    }
                    // If neither span exceeds 1 and they are not both 1, as with spans 1 and 0, no
                    // branch runs and the child is not laid out.
                    if (cellLayoutParams.spanX == 1 && cellLayoutParams.spanY == 1) {
                        child.layout(rect.left, rect.top, rect.right, rect.bottom);
                    } else if (cellLayoutParams.spanX > 1 && cellLayoutParams.spanY > 1) {
                        child.layout(rect.left, rect.top, rect2.right, rect2.bottom);
                    } else if (cellLayoutParams.spanX > 1) {
                        child.layout(rect.left, rect.top, rect2.right, rect.bottom);
                    } else if (cellLayoutParams.spanY > 1) {
                        child.layout(rect.left, rect.top, rect.right, rect2.bottom);
                    }
                    // Records the cell this layout used; animateToLayout measures translations
                    // from it, and shiftBack treats reaching it again as home.
                    cellLayoutParams.rowIndex = cellLayoutParams.cellX;
                    cellLayoutParams.colIndex = cellLayoutParams.cellY;
                    // setX sets translationX to the given x minus the layout left, which is 0
                    // here, so any translation left by animateToLayout is cleared.
                    child.setX((float) rect.left);
                    child.setY((float) rect.top);
                }
            }
        }
    }

    /**
     * Logs the event and defers to the default handling.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + this.getClass().getSimpleName());
        if (motionEvent.getAction() != 0) {
            motionEvent.getAction();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Lists view first, then each other child found through getChildAtCell on a marked cell of the
     * area, each one once. The live occupied grid is read. An area past the grid gives an empty
     * list, without view.
     */
    public final ArrayList getOverlapping(final View view, final int cellX, int cellY, final int spanX, final int spanY) {
        final int endY = spanY + cellY;
        final int endX = spanX + cellX;
        final ArrayList list = new ArrayList<>();
        if (endX <= this.cellSpanH && endY <= this.cellSpanV) {
            list.add(view);
            for (; cellY < endY; cellY++) {
                for (int j = cellX; j < endX; ++j) {
                    if (j >= 0 && cellY >= 0 && this.occupied[j][cellY]) {
                        final View childAtCell = this.getChildAtCell(j, cellY);
                        if (childAtCell != null && !list.contains(childAtCell)) {
                            list.add(childAtCell);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the snapshot holders from currentItems that cover marked cells of the area in grid,
     * each once, in order of first appearance scanning rows then columns. Matching uses the
     * holders' params, which planners move as they go, so an item already moved in this plan is
     * found at its new cell. An area past the grid gives an empty list.
     */
    public final ArrayList getItemsInArea(final boolean[][] array, final int cellX, int cellY, final int spanX, final int spanY) {
        final int endY = spanY + cellY;
        final int endX = spanX + cellX;
        final ArrayList list = new ArrayList<>();
        if (endX <= this.cellSpanH && endY <= this.cellSpanV) {
            for (; cellY < endY; cellY++) {
                for (int j = cellX; j < endX; ++j) {
                    if (j >= 0 && cellY >= 0 && array[j][cellY]) {
                        ItemHolder itemHolder = null;
                        for (int k = 0; k < this.currentItems.size(); ++k) {
                            final CellLayoutParams params = ((ItemHolder) this.currentItems.get(k)).params;
                            if (j >= params.cellX && cellY >= params.cellY && j < params.cellX + params.spanX && cellY < params.cellY + params.spanY) {
                                itemHolder = (ItemHolder) this.currentItems.get(k);
                                break;
                            }
                        }
                        if (itemHolder != null && !list.contains(itemHolder)) {
                            list.add(itemHolder);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Writes the first top-left spot, scanning rows then columns, where the span fits free in the
     * live grid, and returns true; otherwise returns false with point unchanged. The loops reach
     * one past the last row and column, but isAreaOccupied reports those spots as occupied, so
     * they never match.
     */
    public final boolean findEmptySpot(final int spanX, final int spanY, final Point point) {
        for (int i = 0; i <= this.cellSpanV; ++i) {
            for (int j = 0; j <= this.cellSpanH; ++j) {
                if (!isAreaOccupied(j, i, spanX, spanY)) {
                    point.set(j, i);
                    return true;
                }
            }
        }
        return false;
    }

    public void setShowGrid(final boolean b) {
    }

    /**
     * Recomputes occupied from every child's params. occupied must already be at least cellSpanH
     * by cellSpanV, and every child's area must be in range.
     */
    public final void rebuildOccupied() {
        for (int i = 0; i < this.cellSpanH; ++i) {
            for (int j = 0; j < this.cellSpanV; ++j) {
                this.occupied[i][j] = false;
            }
        }
        for (int childCount = this.getChildCount(), k = 0; k < childCount; ++k) {
            this.setOccupied(true, (CellLayoutParams) this.getChildAt(k).getLayoutParams());
        }
    }

    // Out-of-bounds areas count as occupied.
    public final boolean isAreaOccupied(final int cellX, final int cellY, final int spanX, final int spanY) {
        final int endY = cellY + spanY;
        final int endX = cellX + spanX;
        // Example: with 4 columns, a 2-wide area at x 3 ends at 5 > 4 and counts as occupied, so
        // getDropResult reports it as taken.
        if (endX <= this.cellSpanH) {
            if (endY <= this.cellSpanV) {
                for (int i = cellY; i < endY; ++i) {
                    for (int j = cellX; j < endX; ++j) {
                        if (j >= 0 && i >= 0 && this.occupied[j][i]) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    // Out-of-bounds areas count as free.
    public final boolean isOccupied(final boolean[][] array, final int cellX, final int cellY, final int spanX, final int spanY) {
        final int endY = cellY + spanY;
        final int endX = cellX + spanX;
        // The shift planners therefore make their own bounds checks, such as cellY + spanY >
        // cellSpanV in the downward planner, after this returns false.
        if (endX <= this.cellSpanH) {
            if (endY <= this.cellSpanV) {
                for (int i = cellY; i < endY; ++i) {
                    for (int j = cellX; j < endX; ++j) {
                        if (j >= 0 && i >= 0 && array[j][i]) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    // Merges the pending trails into the shifted views and moves every shifted view to the end of its trail.
    public final void applyShifts(final int direction) {
        // shiftedViews holds one trail per view moved during the drag. It persists across calls
        // until shiftBack settles a trail or clearShiftedViews empties the list.
        final ArrayList pendingShifts = this.pendingShifts;
        final Iterator iterator = pendingShifts.iterator();
        final ArrayList shiftedViews = this.shiftedViews;
        while (iterator.hasNext()) {
            final TouchTrail touchTrail = (TouchTrail) iterator.next();
            boolean found = false;
            int index = 0;
            while (true) {
                if (index >= shiftedViews.size()) {
                    index = -1;
                    break;
                }
                // Trails are matched by owner view.
                if (((TouchTrail) shiftedViews.get(index)).owner.equals(touchTrail.owner)) {
                    found = true;
                    break;
                }
                index++;
            }
            if (found) {
                Log.d("Devon: ", "======================================shiftTileDown called: Adding points");
                // A known view's new trail starts at the cell the view holds now, which is already
                // the last point of its stored trail, so copying starts at index 1. Example:
                // stored (1,1), (1,2) plus new (1,2), (1,3) gives (1,1), (1,2), (1,3).
                if (touchTrail.points.size() >= 2) {
                    for (int j = 1; j < touchTrail.points.size(); ++j) {
                        final ArrayList points = touchTrail.points;
                        ((TouchTrail) shiftedViews.get(index)).addPoint(((Point) points.get(j)).x, ((Point) points.get(j)).y);
                    }
                }
                continue;
            }
            shiftedViews.add(touchTrail);
        }
        pendingShifts.clear();
        final StringBuilder sb = new StringBuilder("Shifted Views Info:\n");
        for (final TouchTrail touchTrail2 : (ArrayList<TouchTrail>) shiftedViews) {
            sb.append("View: " + touchTrail2.owner.getItem().label + ", ");
            final Iterator iterator3 = touchTrail2.points.iterator();
            while (iterator3.hasNext()) {
                sb.append((Point) iterator3.next() + "-->");
            }
            sb.append("\n");
        }
        Log.d("Devon: ", sb.toString());
        // Sets lastShiftDir for shiftBack and orders shiftedViews for the moves below. When the
        // branch for 7 is reached, it stores 5 and leaves the order as it is, so shiftBack later
        // uses the downward order.
        if (BitUtils.hasBit(direction, 5)) {
            lastShiftDir = 5;
            shiftedViews.sort(new IndexComparator(12));
        } else if (BitUtils.hasBit(direction, 4)) {
            lastShiftDir = 4;
            shiftedViews.sort(new IndexComparator(18));
        } else if (BitUtils.hasBit(direction, 2)) {
            lastShiftDir = 2;
            shiftedViews.sort(new IndexComparator(8));
        } else if (BitUtils.hasBit(direction, 3)) {
            lastShiftDir = 3;
            shiftedViews.sort(new IndexComparator(16));
        } else if (BitUtils.hasBit(direction, 7)) {
            lastShiftDir = 5;
        } else if (BitUtils.hasBit(direction, 8)) {
            lastShiftDir = 8;
            shiftedViews.sort(new IndexComparator(18));
        }
        // Views already at their trail's last point keep their cells. Each other view has its old
        // area cleared and its new area marked, then gets a wobble reset and a move animation.
        for (final TouchTrail touchTrail3 : (ArrayList<TouchTrail>) shiftedViews) {
            final CellLayoutParams cellLayoutParams = (CellLayoutParams) touchTrail3.owner.getLayoutParams();
            final Point lastPoint = touchTrail3.getLastPoint();
            final ItemView owner = touchTrail3.owner;
            final CellLayoutParams cellLayoutParams2 = (CellLayoutParams) owner.getLayoutParams();
            new Point(cellLayoutParams2.cellX, cellLayoutParams2.cellY);
            if (cellLayoutParams.cellY == lastPoint.y && cellLayoutParams.cellX == lastPoint.x) {
                continue;
            }
            this.setOccupied(false, cellLayoutParams);
            cellLayoutParams.cellX = lastPoint.x;
            cellLayoutParams.cellY = lastPoint.y;
            this.setOccupied(true, cellLayoutParams);
            resetAnimation(touchTrail3);
            this.animateToLayout(owner, cellLayoutParams);
        }
    }

    /**
     * Animates the view from its laid-out cell to the cell in params while pulsing its scale.
     * Translation is measured from rowIndex and colIndex, the cell of the last onLayout, not from
     * the current position. Example: laid out at column 1 and moving to column 3 with cellWidth
     * 240, translationX animates to 480; moving back to column 1 animates it to 0.
     */
    public final void animateToLayout(final ItemView view, final CellLayoutParams cellLayoutParams) {
        view.clearAnimation();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        // Both scale animators run from the current scale of 1 to 0.95 and back, 200 ms each way,
        // repeating until stopped.
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", 0.95f);
        ofFloat.setDuration(200L);
        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
        ofFloat.setRepeatMode(ValueAnimator.REVERSE);
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f);
        ofFloat2.setRepeatCount(ValueAnimator.INFINITE);
        ofFloat2.setRepeatMode(ValueAnimator.REVERSE);
        ofFloat2.setDuration(200L);
        ofFloat.start();
        ofFloat2.start();
        view.setScaleY(ofFloat2);
        view.setScaleX(ofFloat);
        final AnimatorSet set = new AnimatorSet();
        final ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", cellLayoutParams.cellX * this.cellWidth - cellLayoutParams.rowIndex * this.cellWidth);
        translationXAnim.setDuration(200L);
        final ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", cellLayoutParams.cellY * this.cellHeight - cellLayoutParams.colIndex * this.cellHeight);
        translationYAnim.setDuration(200L);
        // Registered before start, so the set's lifecycle callbacks reach it.
        set.addListener(new PageAnimEndListener(this, view, cellLayoutParams, 1));
        set.playTogether(translationXAnim, translationYAnim);
        // Stored on the view so isAnimating can test whether it is running.
        view.setAnimatorSet(set);
        set.start();
    }

    // Returns 2 when the touch is outside the grid, 4 when the target area is taken, else 1.
    public final int getDropResult(final int touchX, final int touchY, final Point point, final int spanX, final int spanY) {
        // findCoordinate skips the availability test here, so the area test below decides between
        // 1 and 4, and areas past the grid count as taken. Example: a 2x2 item whose start cell is
        // (3,0) on a 4-column grid gets 4. point should start at (-1, -1), since findCoordinate
        // may leave it unchanged.
        this.findCoordinate(point, touchX, touchY, spanX, spanY, false);
        final int x = point.x;
        if (x != -1) {
            final int y = point.y;
            if (y != -1) {
                if (this.isAreaOccupied(x, y, spanX, spanY)) {
                    return 4;
                }
                return 1;
            }
        }
        return 2;
    }
}
