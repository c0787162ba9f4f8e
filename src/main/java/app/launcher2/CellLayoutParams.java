/*
 * Layout params that carry an item's grid cell (cellX, cellY) and its span (spanX, spanY) on a
 * page, alongside the usual pixel width and height.
 */
package app.launcher2;

import android.view.ViewGroup;

public final class CellLayoutParams extends ViewGroup.LayoutParams {

    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;

    /**
     * Both indices start at -1 and the constructor does not set them; the getters return them
     * unchanged.
     */
    public int rowIndex = -1;
    public int colIndex = -1;

    public final int getRowIndex() { return rowIndex; }
    public final int getColIndex() { return colIndex; }

    public CellLayoutParams(int width, int height, int cellX, int cellY, int spanX, int spanY) {
        super(width, height);
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
