/*
 * Uses the same block model as the grid view, but with one app per full-width row: row i spans
 * from titleHeight + i*rowHeight to the next, with the icon inset by iconMargin and the label
 * after it. appAt looks only at y, so any x within a row picks that row; onDraw and the drag code
 * in TouchListener use the same offsets. touchX, touchY and selectedIndex are written by
 * TouchListener and read here to draw the pressed row and open its app.
 */
package app.launcher.list;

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
import app.launcher.grid.AppGridView;
import appbase.BaseAppView;

/**
 * One category block of the drawer in list mode (AppAdapter kind 2): the category title, then a
 * row per app with its cached icon and label. The touched row is selectedIndex; a tap opens its
 * app. AppAdapter sets the sizes and paints.
 */
public final class AppListView extends View {

    public int selectedIndex = -1;
    public RectF touchRect;
    public int viewWidth;
    public Paint borderPaint;
    public TextPaint titlePaint;
    public TextPaint labelPaint;
    public TextPaint smallTextPaint;
    /**
     * The RectF fields are left null by the constructor; onDraw fills borderRect and iconRect, so
     * both must be assigned before the first draw.
     */
    public RectF borderRect;
    public int sidePadding;
    public int contentWidth;
    public int iconSize;
    public int iconMargin;
    public int rowHeight;
    public int textGap;
    public float sizeFactor = 0.1f;
    public RectF iconRect;
    public String title = "";
    public List<LauncherItem> apps = new ArrayList<>();
    public float touchX;
    public float touchY;
    public final Paint bitmapPaint = new Paint();

    public AppListView(Context context) {
        super(context);
        BaseAppView.applyDefaultPaint(bitmapPaint);
    }

    public final void applyTextSize(TextPaint paint, int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /**
     * The keys are shared with the grid block, so one map serves either mode; APPS must map to a
     * non-null list.
     */
    public final void setApps(HashMap block) {
        title = (String) block.get(AppGridView.TITLE);
        apps = (List<LauncherItem>) block.get(AppGridView.APPS);
        selectedIndex = -1;
        requestLayout();
        invalidate();
    }

    public final int titleHeight() {
        return (int) (titlePaint.getTextSize() * 2.2f);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // For example, a 44 px title and five 96 px rows measure 44 + 480 = 524 pixels.
        setMeasuredDimension(viewWidth, titleHeight() + apps.size() * rowHeight);
    }

    /** Index of the app whose row holds y, or -1. */
    public final int appAt(float x, float y) {
        if (y < titleHeight() || rowHeight <= 0) {
            return -1;
        }
        // With a 44 px title and 96 px rows, y = 200 gives 156/96 = 1, the second row; a y below
        // the last row yields an index past the list and so -1.
        int index = (int) ((y - titleHeight()) / rowHeight);
        return index < apps.size() ? index : -1;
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
        float left = sidePadding / 2f;
        for (int i = 0; i < apps.size(); i++) {
            LauncherItem app = apps.get(i);
            float top = titleHeight() + i * rowHeight;
            if (i == selectedIndex) {
                // The pressed border spans the whole row and is drawn before the icon and label,
                // so they stay on top.
                borderRect.set(left, top, left + contentWidth, top + rowHeight);
                canvas.drawRoundRect(borderRect, rowHeight * 0.2f, rowHeight * 0.2f, borderPaint);
            }
            float iconLeft = left + iconMargin;
            float iconTop = top + iconMargin;
            Bitmap bitmap = IconLoader.getCachedBitmap(app.getComponentKey());
            if (bitmap != null) {
                iconRect.set(iconLeft + inset, iconTop + inset, iconLeft + iconSize - inset, iconTop + iconSize - inset);
                canvas.drawBitmap(bitmap, null, iconRect, bitmapPaint);
            }
            // The label starts textGap past the icon and is ellipsized to the space left before
            // left + contentWidth.
            float textLeft = iconLeft + iconSize + textGap;
            String label = app.label != null ? app.label : "";
            canvas.drawText(TextUtils.ellipsize(label, labelPaint, left + contentWidth - textLeft, TextUtils.TruncateAt.END).toString(),
                    textLeft, top + rowHeight / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
        }
    }
}
