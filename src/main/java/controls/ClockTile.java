package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.tile.Theme;
import app.tile.TileTapListener;
import drawing.BaseGauge;

/**
 * Clock tile of the control centre: the time and the date, redrawn on each new minute. A tap
 * opens the clock (TileTapListener code 4).
 */
public final class ClockTile extends BaseGauge {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * The initial pattern is only a placeholder, because onDraw re-applies the pattern before
     * every format.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d", Locale.getDefault());

    public ClockTile(Context context) {
        super(context);
        setOnTouchListener(new TileTapListener(this, this, false, 4));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + Theme.overlayColor));
        drawBackground(canvas, paint, bounds, null);
        Date now = new Date();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = bounds.left + Theme.largeSpacing;
        paint.setTextSize(bounds.height() * 0.45f);
        // the hour as the device is set: 24-hour, or 12-hour with a lowercase am/pm
        timeFormat.applyPattern(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm aa");
        canvas.drawText(timeFormat.format(now).toLowerCase(), x, bounds.top + bounds.height() * 0.55f, paint);
        paint.setTextSize(bounds.height() * 0.18f);
        canvas.drawText(dateFormat.format(now), x, bounds.top + bounds.height() * 0.82f, paint);
        long now2 = System.currentTimeMillis();
        // This schedules the next redraw at the next whole minute of the epoch clock. For example,
        // 42,500 ms into a minute waits 17,500 ms.
        postInvalidateDelayed(60000 - now2 % 60000);
    }
}
