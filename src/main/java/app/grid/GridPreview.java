/*
 * Draws a preview of the home screen grid as rows of rounded gray cells on the theme background,
 * with a centered caption below giving the column and row counts. setGridSize stores the size,
 * derives the cell size from the launcher's row height and writes the view's height into its
 * existing layout params. onDraw recomputes the cell size and inset and lays out the cells from
 * the stored counts. The owner must assign context, paint, cellRect and labelPaint, and set layout
 * params, before calling setGridSize or letting the view draw.
 */
package app.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher2.ViewUtils;

/**
 * The view that is used to draw a preview of the grid size of the home screen
 */
public final class GridPreview extends View {

    public GridPreview(Context context) {
        super(context);
    }

    public Context context;
    public Paint paint;
    public RectF cellRect;
    public int rows;
    public int columns;
    public float cellSize;
    public float inset;
    public float gridLeft;
    public float gridTop;
    public TextPaint labelPaint;

    public final void setGridSize(int coloumns, int rows) {
        this.columns = coloumns;
        // One row more than the given count is stored, so the drawn cells and the caption's row
        // number both use rows + 1.
        this.rows = rows + 1;
        this.cellSize = Launcher.instance.rowHeight * 0.5f;

        this.getLayoutParams().width = Launcher.instance.screenWidth;
        // The height covers every row plus 1.5 cells of room for the caption. For rowHeight 200
        // and rows 5: cellSize 100, stored rows 6, height 6*100 + 150 = 750.
        this.getLayoutParams().height = (int) (this.rows * this.cellSize
                + this.cellSize * 1.5f);
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        cellSize = Launcher.instance.rowHeight * 0.5f;
        // The inset is 15% of a cell on each side, so a 100 px cell draws as a 70 px rounded
        // square with 18 px corners.
        inset = cellSize * 0.150f;
        getWidth();

        canvas.drawColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.backgroundColor));

        // Paint the grid
        gridLeft = ViewUtils.subtractProduct(cellSize, columns, 2.f, getWidth() / 2);
        gridTop = getWidth() * 0.02f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.f);
        paint.setColor(Color.GRAY);

        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                paint.setStyle(Paint.Style.STROKE);

                // FILL is the style in effect when each cell is drawn, so cells come out as solid
                // gray rounded squares.
                paint.setStyle(Paint.Style.FILL);

                cellRect.set(gridLeft + column * cellSize + inset,
                        gridTop + row * cellSize + inset, gridLeft + column
                                * cellSize
                                + cellSize - inset, gridTop + row * cellSize
                                + cellSize - inset);
                canvas.drawRoundRect(cellRect, cellSize * 0.18f,
                        cellSize * 0.18f, paint);
            }
        }

        // Paint the text below the grid
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));
        String size = context.getResources().getString(R.string.grid)
                + ": " + columns + " X "
                + rows;

        // The caption baseline sits 3.5 times gridTop plus the full height of the rows below the
        // top. It is centered on the view by the CENTER alignment set just above.
        canvas.drawText(size, getWidth() / 2,
                gridTop * 3.5f + cellSize * rows, labelPaint);
    }
}
