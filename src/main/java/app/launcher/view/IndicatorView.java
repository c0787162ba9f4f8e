package app.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import appbase.BaseAppView;

/**
 * One app cell of the drawer's search results (AppAdapter kind 0): the cached icon over its
 * label. active draws a border while the cell is pressed. AppAdapter sets the sizes and paints.
 */
public class IndicatorView extends android.view.View {

    public int itemWidth;
    public int itemHeight;
    public Paint borderPaint;
    public RectF borderRect;
    public TextPaint labelPaint;
    public int iconPadding;
    public int iconSize;
    public int labelGap;
    // part of the icon left around the bitmap; AppAdapter turns it into pixels
    public float sizeFactor = 0.1f;
    public RectF highlightRect;
    public RectF iconRect;
    public boolean active;
    public LauncherItem app;
    public final Paint bitmapPaint = new Paint();

    public IndicatorView(Context context) {
        super(context);
        BaseAppView.applyDefaultPaint(bitmapPaint);
    }

    /** Shows app; the cell's layout params must exist, as the RecyclerView gives them. */
    public void setConfiguredApp(LauncherItem app) {
        this.app = app;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the cell is attached there are no params, and the size is not applied.
        if (params != null) {
            params.width = itemWidth;
            params.height = itemHeight;
        }
        invalidate();
    }

    /** Opens the cell's app (the click of a drawer cell). */
    public final void openApp() {
        if (app != null) {
            WidgetUtils.launchItem(app);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A cell with no app draws nothing.
        if (app == null) {
            return;
        }
        float left = iconPadding / 2f;
        float top = labelGap;
        // highlightRect is the icon square. Both the bitmap and the border are placed from it.
        highlightRect.set(left, top, left + iconSize, top + iconSize);
        Bitmap bitmap = IconLoader.getCachedBitmap(app.getComponentKey());
        if (bitmap != null) {
            // Half of sizeFactor is cut from each side, as in the grid.
            float inset = sizeFactor / 2f;
            iconRect.set(highlightRect.left + inset, highlightRect.top + inset,
                    highlightRect.right - inset, highlightRect.bottom - inset);
            canvas.drawBitmap(bitmap, null, iconRect, bitmapPaint);
        }
        if (active) {
            borderRect.set(highlightRect);
            canvas.drawRoundRect(borderRect, iconSize * 0.22f, iconSize * 0.22f, borderPaint);
        }
        String label = app.label != null ? app.label : "";
        // The label is at most itemWidth - labelGap wide. Its top sits labelGap below the icon,
        // because ascent is negative.
        canvas.drawText(TextUtils.ellipsize(label, labelPaint, itemWidth - labelGap, TextUtils.TruncateAt.END).toString(),
                itemWidth / 2f, highlightRect.bottom + labelGap - labelPaint.ascent(), labelPaint);
    }
}
