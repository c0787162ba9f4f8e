/*
 * Draws the current time and, below it, the date as centred text sized to the view. The texts come
 * from refresh, which reset calls. reset, prepare and apply only invalidate while attached is set,
 * and only a non-preview view ever sets it, on attach. A preview view keeps its fixed sample texts
 * until something calls reset. It also gets no touch listener, so only a live view opens the clock
 * on a tap outside edit mode.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.widget4.ViewRefreshTask;
import fonts.TypefaceUpdateListener;

/**
 * The time as plain text with the date under it. ViewRefreshTask case 6 fills it 350 ms after
 * attach, the minute tick (reset) afterwards. A tap opens the clock.
 */
public final class TimeTextView extends BaseWidget implements TypefaceUpdateListener {
    /**
     * Fixed at construction; it decides both the sample texts and whether attach schedules a
     * refresh.
     */
    public final boolean preview;
    /**
     * Guards every invalidate call. It is true only between attach and detach of a non-preview
     * view.
     */
    public boolean attached;
    public Typeface typeface;
    public final TextPaint textPaint;
    public String timeText = "";
    public String dateText = "";
    public float downX;
    public float downY;

    public TimeTextView(Context context, LauncherItem item, boolean editable, boolean preview) {
        super(context, item);
        this.preview = preview;
        // The starting face, replaced through apply when the font setting changes.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (preview) {
            timeText = "09:15";
            dateText = "Monday, 15 December";
        } else {
            setOnTouchListener(this);
        }
    }

    /** Reads the time (12 or 24 hours as the device is set) and the date. */
    public void refresh() {
        // The 12/24-hour choice is read on each refresh, so a changed device setting shows at the
        // next tick. The "hh" pattern yields a two-digit hour with no am/pm marker.
        timeText = WidgetUtils.formatTime(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm");
        dateText = WidgetUtils.formatDate("EEEE, d MMMM");
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    @Override
    public void prepare() {
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void reset() {
        refresh();
        if (attached) {
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            new Handler().postDelayed(new ViewRefreshTask(this, 6), 350L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The smaller of two limits keeps the time inside the view. For a 300 by 100 view: min(55,
        // 93.75) = 55 px, with the baseline at 60 px.
        textPaint.setTextSize(Math.min(bounds.height() * 0.55f, bounds.width() / 3.2f));
        canvas.drawText(timeText, bounds.centerX(), bounds.height() * 0.6f, textPaint);
        // The date uses white at alpha 0xCC, slightly dimmer than the time.
        textPaint.setColor(Color.parseColor("#CCFFFFFF"));
        // For the same 300 by 100 view: min(16, 21.4) = 16 px, with the baseline at 85 px.
        textPaint.setTextSize(Math.min(bounds.height() * 0.16f, bounds.width() / 14f));
        canvas.drawText(dateText, bounds.centerX(), bounds.height() * 0.85f, textPaint);
        // Drawn last, so the overlay sits above both texts.
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In edit mode the base class gets the whole gesture, so no tap can open the clock.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Every branch returns false, leaving the event to the view's own handling as
                // well.
                return false;
            case MotionEvent.ACTION_UP:
                // Compares the stored down point with the up point. downX and downY therefore must
                // have been set by the ACTION_DOWN of the same gesture.
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), false, false)) {
                    WidgetUtils.openClock(getContext());
                }
                return false;
            default:
                return false;
        }
    }
}
