/*
 * Draws one app-lock row tile: the item's cached icon, a filled badge at the icon's top-right when
 * the item's iconSize is positive, and the item's label ellipsized to the space right of the icon.
 * The adapter fills in the size fields and both paints when it creates the tile. setConfiguredApp
 * swaps the item and sizes the layout, and onDraw then reads all of these fields.
 */
package app.applock.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import appbase.BaseAppView;
import app.icon.CanvasUtils;
import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import com.obvonia.animalauralauncher.Launcher;

public final class AppTileView extends BaseAppView
{
    public static final int BADGE_MARGIN = WidgetUtils.dpToPx(5.0F);
    public RectF iconBounds;
    public Paint badgePaint;
    public TextPaint labelPaint;
    public LauncherItem app;

    public RectF iconDest;
    public int iconSize;
    public int iconPadding;
    public int badgeRadius;
    public int tileWidth, tileHeight;

    public float touchX, touchY;
    public OnTileClickListener tileClickListener;

    public AppTileView(Context context)
    {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Launcher.launcherLock.getClass();
        Launcher.instance.getClass();
        // Also writes Typeface.DEFAULT into the launcher's shared typeface field on every draw,
        // and recomputes the text size as 15 + fontSize dp, replacing the size set when the tile
        // was created.
        labelPaint.setTypeface(Launcher.instance.typeface = Typeface.DEFAULT);
        Launcher.launcherLock.getClass();
        labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 + Launcher.instance.fontSize, getResources().getDisplayMetrics()));

        // iconBounds is an iconSize square offset by half the padding, so with iconPadding 50 and
        // iconSize 150 it spans 25..175 on both axes.
        iconBounds.set(iconPadding / 2, iconPadding / 2, iconPadding / 2 + iconSize, iconPadding / 2 + iconSize);
        BaseAppView.applyDefaultPaint(badgePaint);
        IconLoader iconLoader = DataStore.getInstance().appWidgets;
        String componentKey = app.getComponentKey();
        iconLoader.getClass();
        Bitmap bitmap = IconLoader.getCachedBitmap(componentKey);
        if (bitmap != null)
        {
            // the icon is drawn inside the bounds, inset by half of the inset on each side
            float iconStart = padding / 2.0F + iconPadding / 2;
            iconDest.left = iconStart;
            iconDest.top = iconStart;
            // With iconPadding 50, iconSize 150 and padding 30, iconStart is 40 and the icon fills
            // 40..160, which is 15 px inside the bounds on each side.
            iconDest.bottom = iconDest.right = iconSize - padding + iconStart;
            canvas.drawBitmap(bitmap, null, iconDest, badgePaint);
        }
        if (app.iconSize > 0)
        {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            badgePaint.setColor(Color.parseColor(CanvasUtils.applyStyle(badgePaint, Paint.Style.FILL, "#").append(Launcher.instance.getNotificationColor()).toString()));
            // The badge centre sits badgeRadius/4 in from the top-right corner, using integer
            // division: a radius of 22 gives 5, so for bounds 25..175 the centre is (170, 30).
            float cx = iconBounds.right - (badgeRadius / 4);
            float cy = iconBounds.top + (badgeRadius / 4);
            canvas.drawCircle(cx, cy, badgeRadius, badgePaint);

            if (Launcher.instance.isCreated)
            {
                String text = String.valueOf(app.iconSize);

                canvas.drawText(text, iconBounds.right - badgeRadius / 4, iconBounds.top + badgeRadius / 4 + labelPaint.descent(), labelPaint);
            }
        }
        labelPaint.setTextAlign(Paint.Align.LEFT);

        // The label is cut with an ellipsis to the width right of the icon less a 5 dp margin.
        CharSequence displayText = TextUtils.ellipsize(app.label, labelPaint, tileWidth - (iconPadding + iconSize) - BADGE_MARGIN, TextUtils.TruncateAt.END);
        // The baseline is the icon's vertical middle plus descent, so for iconSize 150 and
        // iconPadding 50 it is 100 + descent, and x is 200.
        canvas.drawText(displayText.toString(), iconPadding + iconSize, iconSize / 2 + iconPadding / 2 + labelPaint.descent(), labelPaint);
    }

    /**
     * Layout params must already exist, as the adapter sets them at creation, because width and
     * height are written into them directly; invalidate makes onDraw run for the new item.
     */
    public void setConfiguredApp(LauncherItem app)
    {
        this.app = app;
        getLayoutParams().width = tileWidth;
        getLayoutParams().height = tileHeight;
        invalidate();
    }

    public void setOnClickListener(OnTileClickListener l)
    {
        tileClickListener = l;
    }
}
