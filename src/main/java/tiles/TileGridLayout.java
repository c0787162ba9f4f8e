/*
 * Splits the layout width into a grid of square cells and places each visible child on the cell
 * its CellLayoutParams names, stretched over its span. Every onLayout rebuilds the cells table,
 * indexed [column][row], from the current columnCount, rowCount and padding, then measures and
 * lays out the children against it. Children come in through addTile. A column or row count of
 * zero is raised to one, so the width division is always valid. The constructor also picks one of
 * two theme overlay colours by whether the launcher uses dark status-bar icons.
 */
package tiles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher2.CellLayoutParams;
import app.tile.Theme;
import app.tile.TileTapListener;

public final class TileGridLayout extends ViewGroup {
    public int cellHeight;
    public int cellWidth;
    public int columnCount;
    /**
     * Indexed [column][row]; rebuilt on every layout, so it is valid only after the first
     * onLayout.
     */
    public Rect[][] cells;
    // end cell used when a child's span runs past the grid
    public final Rect spareRect = new Rect();
    public int rowCount;

    public TileGridLayout(Launcher launcher) {
        super(launcher, (android.util.AttributeSet) null);
        setWillNotDraw(false);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        new Rect();
        new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setOnTouchListener(new TileTapListener(this, this, false, 0));
        if (Launcher.instance.isStatusbarIconColorDark()) {
            Theme.overlayColor = "BF000000";
        } else {
            Theme.overlayColor = "BFBEBEBE";
        }
    }

    /**
     * The wrap-content (-2) size is not used for placement, because onLayout measures children
     * exactly from their spans.
     */
    public final void addTile(View view, int i, int i2, int i3, int i4) {
        view.setLayoutParams(new CellLayoutParams(-2, -2, i, i2, i3, i4));
        addView(view);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        String str;
        int measuredWidth = (i3 - i) - getPaddingLeft() - getPaddingRight();
        getPaddingTop();
        getPaddingBottom();
        str = "Marlow";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Page.onLayout method called,  t:");
        stringBuilder.append(i2);
        stringBuilder.append(" b:");
        stringBuilder.append(i4);
        stringBuilder.append(", getPaddingTop():");
        stringBuilder.append(getPaddingTop());
        stringBuilder.append(", getPaddingBottom():");
        stringBuilder.append(getPaddingBottom());
        Log.d(str, stringBuilder.toString());
        // Keeps the cell-width division below from dividing by zero.
        if (columnCount == 0) {
            columnCount = 1;
        }
        if (rowCount == 0) {
            rowCount = 1;
        }
        // cells are square, sized from the available width
        cellHeight = cellWidth = measuredWidth / columnCount;
        int left = getPaddingLeft();
        int paddingTop = getPaddingTop();
        getPaddingRight();
        getPaddingBottom();
        // With a width of 1080, no padding and 4 columns, each cell is 270 px, so cells[1][2] is
        // (270, 540, 540, 810).
        cells = new Rect[columnCount][rowCount];
        int right = cellWidth + left;
        int bottom = cellHeight + paddingTop;
        for (int column = 0; column < columnCount; column++) {
            if (column != 0) {
                left += cellWidth;
                right += cellWidth;
            }
            // Each column restarts at the top padding; left and right advance only from the second
            // column onward.
            int top = paddingTop;
            for (int row = 0; row < rowCount; row++) {
                if (row != 0) {
                    top += cellHeight;
                    bottom += cellHeight;
                }
                Rect rect = new Rect(left, top, right, bottom);
                cells[column][row] = rect;
            }
            // Resets bottom so the next column's first row ends one cell below the top padding
            // again.
            bottom = cellHeight + paddingTop;
        }
        int childCount = getChildCount();
        if (cells != null) {
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child.getVisibility() != GONE) {
                    CellLayoutParams params = (CellLayoutParams) child.getLayoutParams();
                    // A child is measured exactly to its span, for example 2 × 270 = 540 px wide
                    // for spanX 2.
                    child.measure(MeasureSpec.makeMeasureSpec(params.spanX * cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(params.spanY * cellHeight, MeasureSpec.EXACTLY));
                    // cellX and cellY must lie inside the grid, or this lookup throws.
                    Rect rect = cells[params.cellX][params.cellY];
                    Rect endRect;
                    // The far corner cell is (cellX + spanX - 1, cellY + spanY - 1); for example,
                    // a 2×1 span at (1,2) ends on cells[2][2], giving the child (270, 540, 810,
                    // 810).
                    if (params.cellX + params.spanX - 1 < columnCount && params.cellY + params.spanY - 1 < rowCount) {
                        endRect = cells[params.cellX + params.spanX - 1][params.cellY + params.spanY - 1];
                    } else {
                        endRect = spareRect;
                    }
                    // A span below 1 matches none of these branches, so that child is not laid out
                    // in this pass.
                    if (params.spanX == 1 && params.spanY == 1) {
                        child.layout(rect.left, rect.top, rect.right, rect.bottom);
                    } else if (params.spanX > 1 && params.spanY > 1) {
                        child.layout(rect.left, rect.top, endRect.right, endRect.bottom);
                    } else if (params.spanX > 1) {
                        child.layout(rect.left, rect.top, endRect.right, rect.bottom);
                    } else if (params.spanY > 1) {
                        child.layout(rect.left, rect.top, rect.right, endRect.bottom);
                    }
                    params.rowIndex = params.cellX;
                    params.colIndex = params.cellY;
                    // Because the child was just laid out at rect.left and rect.top, setting X and
                    // Y to them leaves its translation at zero.
                    child.setX((float) rect.left);
                    child.setY((float) rect.top);
                }
            }
        }
    }
}
