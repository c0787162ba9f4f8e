/*
 * Draws a date card with the label "TODAY'S", the weekday and month names in a left-hand area, and
 * the day number in a right-hand column between two vertical strokes and a ring. updateDate fills
 * the display strings, and release() calls it and then redraws only while the view is attached. In
 * preview mode the widget shows fixed sample values and registers no touch listener. onDraw
 * recomputes both layout rectangles from the view size on every frame, and onTouch reuses them to
 * send taps on either area to the calendar app.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.activity.PostedTask;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceResetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidget extends BaseWidget implements TypefaceResetListener {

    public final TextPaint textPaint;
    public final boolean preview;
    public final Typeface regularFont;
    public final Typeface lightFont;
    public final Paint paint;
    public final Path path;
    /**
     * Both rectangles are rewritten on each onDraw and read by onTouch, so hit tests always use
     * the geometry of the most recent frame.
     */
    public final RectF dateRect, iconRect;
    /**
     * The three display strings start empty so a draw before updateDate renders nothing instead of
     * passing null to drawTextOnPath; preview overwrites them with fixed samples.
     */
    public String dayText, dayNumber = "", weekdayName = "", monthName = "";
    /**
     * Position of the last ACTION_DOWN, kept so ACTION_UP can decide whether the gesture was a tap
     * and where it began.
     */
    public float touchX, touchY;
    public final Typeface boldFont;
    public SimpleDateFormat dayFormat;
    public Calendar calendar;
    public Date now;
    /**
     * True only for non-preview widgets between attach and detach; it gates the invalidate calls
     * in release and updateDate.
     */
    public boolean attached = false;
    /**
     * Base size taken as a twentieth of the bounds height at construction; onDraw scales it by 4.3
     * for the weekday and month lines, e.g. a height of 200 gives 10 and then 43.
     */
    public final float textSize;

    public CalendarWidget(Context context, LauncherItem key, boolean inEditMode, boolean preview) {
        super(context, key);
        this.context = context;
        this.preview = preview;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        dateRect = new RectF();
        iconRect = new RectF();
        textSize = bounds.height() / 20;
        Typeface boldFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp3.ttf");
        // Typeface.create with BOLD derives a bold style from the asset font loaded on the line
        // above.
        this.boldFont = Typeface.create(boldFont, Typeface.BOLD);
        regularFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp4.ttf");
        lightFont = Typeface.createFromAsset(getContext().getAssets(),  "fonts/tp1.ttf");
        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayText = dayFormat.format(calendar.getTime());
        // Preview widgets get fixed strings and no touch listener, so they never open anything
        // when tapped.
        if (preview){
            dayText = "15";
            dayNumber = "15";
            weekdayName = "tuesday";
            monthName = "january";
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

    @Override
    public final void release() {
        // The strings are refreshed first so the redraw that follows shows the new date;
        // invalidate is skipped while detached.
        updateDate();
        if (attached){
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.CALENDER;
    }

    /**
     * Rebuilds the calendar and formatter on each call and formats the current day-of-month twice
     * with pattern "d". A redraw is requested only when the two results differ and the view is
     * attached.
     */
    public final void updateDate(){
        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayText = dayFormat.format(calendar.getTime());

        calendar.setTime(now);
        String today = dayFormat.format(calendar.getTime());
        boolean dateDifference = dayText != null && !dayText.trim().equals(today.trim());

        if (dateDifference && attached){
            invalidate();
        }

        // "dd" pads to two digits (e.g. "05"), unlike the "d" used for dayText; weekday and month
        // are lowercased with the default locale to match the preview samples.
        dayNumber = WidgetUtils.formatDate("dd");
        weekdayName = WidgetUtils.formatDate("EEEE").toLowerCase();
        monthName = WidgetUtils.formatDate("MMMM").toLowerCase();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            Handler handler = new Handler();
            // Only non-preview widgets mark themselves attached and post this one-shot task, 350
            // ms after attach.
            handler.postDelayed(new PostedTask(this, 24), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach so a later release call skips invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.bounds;
        // Bounds are reset to the full view size each frame, so the layout follows any resize.
        bounds.set(0, 0, getWidth(), getHeight());
        RectF dateBounds = dateRect;
        // The date area starts 7% in from the left and 1% down; ViewUtils derives its right and
        // bottom edges from 0.74 of the width and 0.65 of the height relative to those start
        // points.
        dateBounds.left = bounds.width() * 0.07f;
        dateBounds.top = bounds.height() * 0.01f;
        dateBounds.right = app.launcher2.ViewUtils.widthScaledOffset(bounds,0.74f, dateBounds.left);
        dateBounds.bottom = app.launcher2.ViewUtils.heightScaledOffset(bounds,0.65f, dateBounds.top);

        RectF iconBounds = iconRect;
        // The icon column starts at 81% of the width, to the right of the date area, and spans
        // nearly the full height (factor 0.98).
        iconBounds.left = bounds.width() * 0.81f;
        iconBounds.top = bounds.height() * 0.01f;
        iconBounds.right = app.launcher2.ViewUtils.widthScaledOffset(bounds,0.12f, iconBounds.left);
        iconBounds.bottom = app.launcher2.ViewUtils.heightScaledOffset(bounds,0.98f, iconBounds.top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        int border = 4;
        paint.setStrokeWidth(border);

        // An 8 px translucent white stroke (alpha 0x60) draws the column: a line from near the
        // top, a ring at the centre, and a line from near the bottom. Each line ends 8% of the
        // column height plus 4 px from the centre, so it stops short of where the ring sits.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.parseColor("#60ffffff"));
        canvas.drawLine(iconBounds.centerX(), geometry.RectMath.plusHeightFraction(iconBounds, 4, 100, iconBounds.top),
                iconBounds.centerX(), iconBounds.centerY() - (iconBounds.height() * 8f / 100) - 4, paint);
        canvas.drawCircle(iconBounds.centerX(), iconBounds.centerY(), app.launcher2.ViewUtils.heightScaledDivide(iconBounds, 8, 100), paint);
        canvas.drawLine(iconBounds.centerX(), drawing.PathHelper.subtractVerticalPart(iconBounds, 4, 100, iconBounds.bottom),
                iconBounds.centerX(), iconBounds.centerY() + (iconBounds.height() * 8f / 100) + 4, paint);


        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.parseColor("#000000"));
        // The label is 25% of the date area height, e.g. 32.5 px for a height of 130.
        float textSize = dateBounds.height() * 25 / 100;
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(boldFont);
        String text = "TODAY'S";
        Path path = this.path;
        // One horizontal path a quarter of the way down the date area carries the label, weekday
        // and month. With RIGHT alignment each text ends at the path's end, 4% in from the right
        // edge.
        path.reset();
        path.moveTo(dateBounds.left, geometry.RectMath.plusHeightFraction(dateBounds, 25, 100, dateBounds.top));
        path.lineTo(geometry.RectMath.subtractWidthPercent(dateBounds, 4, 100, dateBounds.right), geometry.RectMath.plusHeightFraction(dateBounds, 25, 100, dateBounds.top));
        canvas.drawTextOnPath(text, path, 0, 0, textPaint);

        textPaint.setTypeface(regularFont);
        textSize = this.textSize * 4.3f;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#60ffffff"));
        // The weekday and month reuse the same path and are pushed down by vertical offsets from
        // ViewUtils at 27% and 59% of the date area height; the weekday is translucent white and
        // the month black.
        canvas.drawTextOnPath(weekdayName, path, 0,  app.launcher2.ViewUtils.heightScaledDivide(dateBounds, 27, 100), textPaint);

        textPaint.setColor(Color.parseColor("#000000"));

        canvas.drawTextOnPath(monthName, path, 0,  app.launcher2.ViewUtils.heightScaledDivide(dateBounds, 59, 100), textPaint);


        textPaint.setTypeface(lightFont);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textSize = dateBounds.height() * 13 / 100;
        textPaint.setTextSize(textSize);
        // The path is rebuilt as a horizontal line through the icon column's centre, and CENTER
        // alignment places the day number in the middle of the ring.
        path.reset();
        path.moveTo(iconBounds.left, iconBounds.centerY());
        path.lineTo(iconBounds.right, iconBounds.centerY());
        // The offset is a third of the text size, which lowers the baseline so the digits sit
        // roughly centred vertically; e.g. a date area height of 130 gives size 16.9 and offset
        // about 5.6.
        canvas.drawTextOnPath(dayNumber, path, 0,
                ((dateBounds.height() * 13f/100)/3f), textPaint);

        // The overlay is drawn last, so it sits above all widget content.
        drawOverlay(canvas);
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode every event goes straight to BaseWidget.onTouch and none of the tap
        // handling below runs.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()){
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // isTap compares the down and up positions, but the hit tests that follow use only
                // the down position.
                if (WidgetUtils.isTap(touchX,
                        x, touchY, y, false, false)) {
                    // The first target is the whole date area; the second is a small box around
                    // the ring's centre, bounded by helpers using 8% of the icon column. Both open
                    // the calendar.
                    if (touchX > dateRect.left && touchX < dateRect.right &&
                            touchY > dateRect.top && touchY < dateRect.bottom){
                        WidgetUtils.openCalendar();
                    } else if (touchX > drawing.PathHelper.subtractVerticalPart(iconRect, 8, 100, iconRect.centerX()) &&
                            touchX < geometry.RectMath.plusHeightFraction(iconRect, 8, 100, iconRect.centerX()) &&
                            touchY > drawing.PathHelper.subtractVerticalPart(iconRect, 8, 100, iconRect.centerY()) &&
                            touchY < geometry.RectMath.plusHeightFraction(iconRect, 8, 100, iconRect.centerY())){
                        // tap on the area around the center of the icon
                        WidgetUtils.openCalendar();
                    }
                }
                // False is returned after handling the tap as well as when no area was hit.
                return false;
            default:
                return false;
        }
    }

}
