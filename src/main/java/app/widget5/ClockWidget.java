/*
 * Draws a digital clock widget: a date line with day, month and weekday above a large line with
 * hours and minutes. updateTime formats the current date and time into string fields, and onDraw
 * only reads them, rebuilding both areas from the view size on each frame. The refresh callbacks
 * update the fields every time but redraw only between attach and detach, while ticking is set and
 * a ViewRefreshTask is posted. Outside edit mode, a tap opens the calendar from the date area or
 * the clock from the time area.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import app.widget4.ViewRefreshTask;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;
import fonts.TypefaceUpdateListener;
import geometry.RectMath;

import java.util.Calendar;

public final class ClockWidget extends BaseWidget implements TypefaceResetListener, TypefaceUpdateListener {
    public final boolean preview;
    public final TextPaint textPaint;
    public final Path path;
    public final RectF dateRect;
    public final RectF timeRect;
    public final Typeface typeface;
    public String weekdayText = "";
    public String monthText = "";
    public String dayText = "";
    public String hourText = "";
    public String minuteText = "";
    public boolean ticking = false;

    public ClockWidget(Context context, LauncherItem pojo, boolean reload, boolean preview) {
        super(context, pojo);

        this.preview = preview;
        this.context = context;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        dateRect = new RectF();
        timeRect = new RectF();

        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");

        // Preview sample that draws as 15 / 07, Sun and 09:15.
        if (preview) {
            weekdayText = "Sun";
            dayText = "15";
            monthText = "07";
            hourText = "09";
            minuteText = "15";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void apply(Typeface typeface) {

    }

    /**
     * Refresh callback, with the same work in reset: the fields update every time, and the view is
     * invalidated only while attached.
     */
    @Override
    public final void release() {
        updateTime();
        if (ticking) {
            invalidate();
        }
    }

    @Override
    public final void reset() {
        updateTime();
        if (ticking) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTime() {
        weekdayText = WidgetUtils.formatDate("EEE");
        monthText = WidgetUtils.formatDate("MM");
        dayText = WidgetUtils.formatDate("dd");

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Follows the system 24-hour setting, HH in 24-hour mode and hh otherwise.
        hourText = WidgetUtils.formatTime(DateFormat.is24HourFormat(context) ? "HH" : "hh");
        minuteText = WidgetUtils.formatTime("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            ticking = true;
            // The first refresh runs 350 ms after attach through ViewRefreshTask, which gets this
            // view and 9; previews skip it.
            new Handler().postDelayed(new ViewRefreshTask(this, 9), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        ticking = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is recomputed on each draw: the date area starts at 16 and 22 percent with 56
        // and 12 percent extents, and the time area starts at 7 and 51 percent with 86 and 43
        // percent extents.
        bounds.set(0, 0, getWidth(), getHeight());
        dateRect.left = ViewUtils.widthPercent(bounds, 16.0F, 100.0F);
        dateRect.top = ViewUtils.heightPercent(bounds, 22.0F, 100.0F);
        dateRect.right = RectMath.addWidthPercent(bounds, 56.0F, 100.0F, dateRect.left);
        dateRect.bottom = RectMath.addHeightPercent(bounds, 12.0F, 100.0F, dateRect.top);
        timeRect.left = ViewUtils.widthPercent(bounds, 7.0F, 100.0F);
        timeRect.top = ViewUtils.heightPercent(bounds, 51.0F, 100.0F);
        timeRect.right = RectMath.addWidthPercent(bounds, 86.0F, 100.0F, timeRect.left);
        timeRect.bottom = RectMath.addHeightPercent(bounds, 43.0F, 100.0F, timeRect.top);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#f6f3e5"));
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Date text is 105 percent of its area height, so glyphs can reach past the area; the 35
        // percent offset moves the baseline below the path through the center.
        textPaint.setTextSize(105.0F * dateRect.height() / 100.0F);
        path.reset();
        path.moveTo(dateRect.left, dateRect.centerY());
        path.lineTo(dateRect.right, dateRect.centerY());
        // Day / month is left aligned at the start of the path and the weekday right aligned at
        // its end, so the two share one line at opposite edges.
        canvas.drawTextOnPath(dayText + " / " + monthText, path, 0.0F, ViewUtils.heightPercent(dateRect, 35.0F, 100.0F), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawTextOnPath(weekdayText, path, 0.0F, ViewUtils.heightPercent(dateRect, 35.0F, 100.0F), textPaint);
        // The color is not set again, so the time keeps the cream color from the date.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(120.0F * timeRect.height() / 100.0F);
        path.reset();
        path.moveTo(timeRect.left, timeRect.centerY());
        path.lineTo(timeRect.right, timeRect.centerY());
        // Hours sit at the left end, minutes at the right end and the colon in the center, all at
        // 120 percent text size with the same 40 percent baseline offset.
        canvas.drawTextOnPath(hourText, path, 0.0F, ViewUtils.heightPercent(timeRect, 40.0F, 100.0F), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawTextOnPath(minuteText, path, 0.0F, ViewUtils.heightPercent(timeRect, 40.0F, 100.0F), textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawTextOnPath(":", path, 0.0F, 40.0F * timeRect.height() / 100.0F, textPaint);
        drawOverlay(canvas);
    }

    /**
     * Last ACTION_DOWN position, compared with the ACTION_UP point to decide whether the touch was
     * a tap.
     */
    public float downX;
    public float downY;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionevent);
        } else {
            switch (motionevent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionevent.getX();
                    downY = motionevent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float x = motionevent.getX();
                    float y = motionevent.getY();
                    // Only the down point is tested, with strict bounds; the date area is checked
                    // first and opens the calendar, and the time area opens the clock.
                    if (WidgetUtils.isTap(downX, x, downY, y, false, false) && downX > dateRect.left && downX < dateRect.right && downY > dateRect.top && downY < dateRect.bottom) {
                        WidgetUtils.openCalendar();
                        break;
                    }

                    if (WidgetUtils.isTap(downX, x, downY, y, false, false) && downX > timeRect.left && downX < timeRect.right && downY > timeRect.top && downY < timeRect.bottom) {
                        WidgetUtils.openClock(context);
                        break;
                    }
            }
            // Events outside edit mode are left unconsumed.
            return false;
        }
    }
}
