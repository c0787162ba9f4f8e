/*
 * Lays out one titled block of apps as a grid of equal cells and maps touch points back to cell
 * indices: the title strip is titleHeight pixels tall, then row r, column c starts at
 * sidePadding/2 + c*cellWidth across and titleHeight + r*cellHeight down. onMeasure, appAt and
 * onDraw all rely on that same geometry, as does the long-press drag in TouchListener, so a change
 * to one must be matched in the others. TouchListener writes touchX, touchY and selectedIndex; the
 * view reads them to draw the pressed border and to open the app.
 */
package app.launcher.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import appbase.BaseAppView;

/**
 * One category block of the drawer in grid mode (AppAdapter kind 1): the category title, then its
 * apps in columnCount columns, each the cached icon over its label. The touched cell is
 * selectedIndex; a tap opens its app. AppAdapter sets the sizes and paints.
 */
public final class AppGridView extends View {

    // keys of a block's HashMap, as DockHolder builds them
    public static final String TITLE = "title";
    public static final String APPS = "apps";

    public int selectedIndex = -1;
    public RectF touchRect;
    public int columnCount;
    public int viewWidth;
    public Paint borderPaint;
    public TextPaint titlePaint;
    public TextPaint labelPaint;
    public TextPaint smallTextPaint;
    public int sidePadding;
    public int cellWidth;
    public int iconPadding;
    public int iconSize;
    public int labelGap;
    public int cellHeight;
    /**
     * Used in pixels: each side of the bitmap is inset by half of it inside the icon square.
     */
    public float sizeFactor = 0.1f;
    /**
     * The RectF fields are left null by the constructor and must be assigned before the first
     * draw.
     */
    public RectF iconRect;
    public String title = "";
    public List<LauncherItem> apps = new ArrayList<>();
    public float touchX;
    public float touchY;
    public final Paint bitmapPaint = new Paint();

    public AppGridView(Context context) {
        super(context);
        BaseAppView.applyDefaultPaint(bitmapPaint);
    }

    public final void applyTextSize(TextPaint paint, int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /**
     * The map must hold a String under TITLE and a non-null List under APPS, since measuring and
     * drawing call size() on it; the old selection is dropped because its index referred to the
     * previous list.
     */
    public final void setApps(HashMap block) {
        title = (String) block.get(TITLE);
        apps = (List<LauncherItem>) block.get(APPS);
        selectedIndex = -1;
        requestLayout();
        invalidate();
    }

    public final int titleHeight() {
        // The strip is 2.2 text heights tall: with 20 px text it is 44 px, and the title baseline
        // at 1.5 times the size sits at 30 px.
        return (int) (titlePaint.getTextSize() * 2.2f);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Rounds up to whole rows: 9 apps in 4 columns give (9+3)/4 = 3 rows, so with a 44 px
        // title and 120 px cells the height is 404.
        int rows = (apps.size() + columnCount - 1) / Math.max(1, columnCount);
        setMeasuredDimension(viewWidth, titleHeight() + rows * cellHeight);
    }

    /** Index of the app whose cell holds (x, y), or -1. */
    public final int appAt(float x, float y) {
        float left = sidePadding / 2f;
        if (x < left || y < titleHeight() || cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        // Example with sidePadding 40, cellWidth 100, cellHeight 120, 4 columns and a 44 px title:
        // (250, 200) gives column 2, row 1, index 6, returned only if the block has more than six
        // apps; a point right of the last column fails the column check.
        int column = (int) ((x - left) / cellWidth);
        int row = (int) ((y - titleHeight()) / cellHeight);
        int index = row * columnCount + column;
        return column < columnCount && index < apps.size() ? index : -1;
    }

    /** Opens the app under the last touch (the block's click). */
    public final void openTouchedApp() {
        int index = appAt(touchX, touchY);
        if (index >= 0) {
            WidgetUtils.launchItem(apps.get(index));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, sidePadding / 2f, titlePaint.getTextSize() * 1.5f, titlePaint);
        float inset = sizeFactor / 2f;
        for (int i = 0; i < apps.size(); i++) {
            LauncherItem app = apps.get(i);
            float x = sidePadding / 2f + (i % columnCount) * cellWidth;
            float y = titleHeight() + (i / columnCount) * cellHeight;
            float left = x + iconPadding / 2f;
            float top = y + labelGap;
            Bitmap bitmap = IconLoader.getCachedBitmap(app.getComponentKey());
            if (bitmap != null) {
                iconRect.set(left + inset, top + inset, left + iconSize - inset, top + iconSize - inset);
                canvas.drawBitmap(bitmap, null, iconRect, bitmapPaint);
            }
            // Drawn after the icon, so the pressed border lies over it.
            if (i == selectedIndex) {
                touchRect.set(left, top, left + iconSize, top + iconSize);
                canvas.drawRoundRect(touchRect, iconSize * 0.22f, iconSize * 0.22f, borderPaint);
            }
            String label = app.label != null ? app.label : "";
            canvas.drawText(TextUtils.ellipsize(label, labelPaint, cellWidth - labelGap, TextUtils.TruncateAt.END).toString(),
                    x + cellWidth / 2f, top + iconSize + labelGap - labelPaint.ascent(), labelPaint);
        }
    }
}
