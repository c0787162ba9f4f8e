/*
 * Redraws the battery tile from scratch on each pass: it reads the level and the charging flag,
 * paints the card, then sizes a battery shell from the card height and writes the percent and a
 * caption to its right.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.tile.Theme;
import drawing.BaseGauge;

/**
 * Battery tile of the control centre: a battery outline filled to the charge level (green while
 * charging, white otherwise) and the level in percent, read again on every draw and redrawn every
 * ten seconds.
 */
public final class BatteryTile extends BaseGauge {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final RectF shell = new RectF();
    public int level;
    public boolean charging;

    public BatteryTile(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The level is cut to an int here, so 87.9 shows as 87; the text prints this raw value,
        // and only the bar below clamps it to 0..100.
        level = (int) WidgetUtils.getBatteryLevel(getContext());
        charging = WidgetUtils.isCharging(getContext());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + Theme.overlayColor));
        drawBackground(canvas, paint, bounds, null);
        // The shell is 36% of the card high and twice that wide: for a 200 px card, h is 72, w is
        // 144, the stroke is 5.76 and the inner inset is 10.8.
        float h = bounds.height() * 0.36f;
        float w = h * 2f;
        float left = bounds.left + Theme.largeSpacing;
        shell.set(left, bounds.centerY() - h / 2, left + w, bounds.centerY() + h / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(h * 0.08f);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(shell, h * 0.15f, h * 0.15f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(charging ? Color.parseColor("#43A047") : Color.WHITE);
        float inset = h * 0.15f;
        // The bar width is the inner width times level/100: with w 144 and inset 10.8 the inner
        // width is 122.4, so 50% fills 61.2 px.
        canvas.drawRect(shell.left + inset, shell.top + inset,
                shell.left + inset + (shell.width() - 2 * inset) * Math.max(0, Math.min(100, level)) / 100f,
                shell.bottom - inset, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(bounds.height() * 0.3f);
        canvas.drawText(level + "%", shell.right + Theme.largeSpacing, bounds.centerY() + bounds.height() * 0.1f, paint);
        paint.setTextSize(bounds.height() * 0.15f);
        canvas.drawText(getResources().getString(R.string.cc_battery), shell.right + Theme.largeSpacing,
                bounds.centerY() + bounds.height() * 0.32f, paint);
        // This is queued from onDraw itself, so each draw schedules the next and the tile keeps
        // refreshing every ten seconds while it is drawn.
        postInvalidateDelayed(10000);
    }
}
