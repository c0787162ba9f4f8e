/*
 * Draws a home-screen clock: a large day label, a filled circle holding the day of the month, the
 * weekday name, and a line with the month and time. The text fields are filled by updateTime from
 * the current date and the device 24-hour setting; a preview instead keeps fixed sample strings
 * set once in the constructor. Attaching a non-preview widget marks it running and starts a
 * ViewRefreshTask, and the typeface and time callbacks invalidate only while it is running. onDraw
 * rebuilds the day and time rectangles from the view size each frame, and onTouch hit-tests those
 * same rectangles to choose which app a tap opens.
 */
package widgets3;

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

import drawing.PathHelper;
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

public final class DigitalClockWidget extends BaseWidget implements TypefaceResetListener, TypefaceUpdateListener {

    public final Context context;
    /**
     * Upper area holding the day label, circle and weekday name. onDraw sets it and onTouch reads
     * it, so it stays all zeros until the first draw and no tap can match it before then.
     */
    public final RectF dayRect;
    public Handler handler;
    public final boolean preview;
    /**
     * Lower strip for the month and time line, recomputed each frame; for example, a 400 by 200
     * view gives left 80 and top 170.
     */
    public final RectF timeRect;
    public String dayName = "";
    public String dayOfMonth = "";
    public String monthName = "";
    public String hourText = "";
    public String minuteText = "";
    public String hourPattern = "";
    public String amPmText = "";
    /**
     * True only between attach and detach of a non-preview widget, and checked before every
     * invalidate that a callback triggers.
     */
    public boolean running = false;
    public boolean detached = false;
    public Calendar calendar;
    public ViewRefreshTask refreshTask;
    public final Path path;
    public float touchX;
    public float touchY;
    public Typeface typeface;
    public final TextPaint textPaint;
    public final Paint paint;
    /**
     * Second asset font: bold for the day-of-month digits and regular for the time line.
     */
    public final Typeface labelTypeface;

    public DigitalClockWidget(Context context, LauncherItem componentKey, boolean embed, boolean preview) {
        super(context, componentKey);
        this.context = context;
        this.preview = preview;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        dayRect = new RectF();
        timeRect = new RectF();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp4.ttf");
        // Replaces the plain asset font with a bold variant, so only the bold one is kept.
        typeface = Typeface.create(typeface, Typeface.BOLD);
        labelTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        // The preview shows fixed sample values instead of the current time
        if(preview){
            dayName = "Monday";
            dayOfMonth = "17";
            monthName = "Apr";
            hourText = "12";
            minuteText = "36";
            amPmText = "AM";
        } else setOnTouchListener(this);
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void apply(Typeface typeface) {
        // The new typeface shows at the next onDraw, which is requested here only while the widget
        // is running.
        this.typeface = typeface;
        if (running) invalidate();
    }

    /**
     * Re-reads the date and time before redrawing, so the redraw shows the new strings.
     */
    @Override
    public final void release() {
        updateTime();
        if (running) invalidate();
    }

    @Override
    public final void reset() {
        updateTime();
        if (running) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Rebuilds every displayed string through the WidgetUtils formatters. In 24-hour mode the hour
     * uses "HH" and the am/pm text is cleared; otherwise the hour uses "hh" and the marker is
     * lowercased. The Calendar is created lazily and set to now, but the strings do not come from
     * it.
     */
    public final void updateTime(){
        dayName = WidgetUtils.formatDate("EEEE");
        dayOfMonth = WidgetUtils.formatDate("dd");
        monthName = WidgetUtils.formatDate("MMM");
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(this.context)) {
            hourPattern = "HH";
            amPmText = "";
        } else {
            hourPattern = "hh";
            amPmText = WidgetUtils.formatTime("aa").toLowerCase();
        }
        hourText = WidgetUtils.formatTime(hourPattern);
        minuteText = WidgetUtils.formatTime("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        // The detached flag is cleared before the superclass attach code runs.
        detached = false;
        super.onAttachedToWindow();
        // A preview is never marked running, so it starts no refresh task and its sample strings
        // stay.
        if (!preview) {
            running = true;
            handler = new Handler();
            refreshTask = new ViewRefreshTask(this, 3);
            // The task is run once directly rather than posted, so the first refresh happens
            // during attach.
            refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Once this is false, apply, release and reset stop invalidating a view that is off
        // screen.
        running = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All geometry comes from the current view size each frame, so a resize needs no extra
        // handling.
        bounds.set(0,0,getWidth(),getHeight());
        dayRect.left = 0;
        dayRect.top = 0;
        dayRect.right = bounds.width() + 0.0F;
        // The day area spans the full width, with its height taken from 0.85 of the bounds through
        // ViewUtils; timeRect then begins at 85% of the view height and 20% in from the left.
        dayRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.85F, dayRect.top);
        timeRect.left = bounds.width()*0.2F;
        timeRect.top = bounds.height()*0.85F;
        timeRect.right = ViewUtils.widthScaledOffset(bounds, 0.6F, timeRect.left);
        timeRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.15F, timeRect.top);
        // textPaint is shared by every text run below, so each run sets color, style, size,
        // alignment and typeface again before it draws.
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        // The day label is 42% of the day area height, for example 71.4 px for a 170 px area.
        textPaint.setTextSize(dayRect.height()*42/100f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        // Each text run follows a horizontal path, and the vertical offset given to drawTextOnPath
        // pushes the baseline down from that path.
        path.reset();
        path.moveTo(dayRect.left, dayRect.top);
        path.lineTo(dayRect.right, dayRect.top);
        // The first letter and the rest of the word are drawn separately; the rest is shifted
        // right by a width fraction of dayRect, and the circle is drawn next at a point RectMath
        // takes from 16% and 25.5% of dayRect.
        canvas.drawTextOnPath("T", path, 0, dayRect.height()*38/100f, textPaint);
        canvas.drawTextOnPath("day's", path, ViewUtils.widthScaledDivide(dayRect, 22f, 100f), ViewUtils.heightScaledDivide(dayRect, 38f, 100f), textPaint);
        paint.setColor(Color.parseColor("#CC7fa6b6"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(RectMath.offsetX(dayRect, 16f, 100f, dayRect.left), RectMath.offsetY(dayRect, 25.5f, 100f, dayRect.top), ViewUtils.heightScaledDivide(dayRect, 13f, 100f), paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dayRect.height()*13/100f);
        textPaint.setTypeface(Typeface.create(labelTypeface, Typeface.BOLD));
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        path.reset();
        // The day-of-month digits are centered on a path through the circle's center height, with
        // a small downward offset from ViewUtils.
        path.moveTo(PathHelper.subtractVerticalPart(dayRect, 13f, 100f, RectMath.offsetX(dayRect, 16f, 100f, dayRect.left)), RectMath.offsetY(dayRect, 25.5f, 100f, dayRect.top));
        path.lineTo(RectMath.offsetY(dayRect, 13f, 100f, RectMath.offsetX(dayRect, 16f, 100f, dayRect.left)), RectMath.offsetY(dayRect, 25.5f, 100f, dayRect.top));
        canvas.drawTextOnPath(dayOfMonth, path, 0, ViewUtils.heightScaledDivide(dayRect, 5f, 100f), textPaint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2% of the day area height, for the rule drawn at 65% of that height.
        paint.setStrokeWidth(dayRect.height() * 2 / 100);
        paint.setColor(Color.parseColor("#7fa6b6"));
        canvas.drawLine(dayRect.left, RectMath.offsetY(dayRect, 65f, 100f, dayRect.top), RectMath.offsetY(dayRect, 12f, 100f, RectMath.offsetX(dayRect, 16f, 100f, dayRect.left)), RectMath.offsetY(dayRect, 65f, 100f, dayRect.top), paint);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dayRect.height()*30/100f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        path.reset();
        // The weekday name starts to the right of the circle, on a path at 85% of the day area
        // height, with no extra offset.
        path.moveTo(RectMath.offsetY(dayRect, 12f, 100f, RectMath.offsetX(dayRect, 21f, 100f, dayRect.left)), RectMath.offsetY(dayRect, 85f, 100f, dayRect.top));
        path.lineTo(dayRect.right, RectMath.offsetY(dayRect, 85f, 100f, dayRect.top));
        canvas.drawTextOnPath(dayName, path, 0f, 0f, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Text is 60% of the strip height and is moved down by a third of that size; a 30 px strip
        // gives 18 px text shifted 6 px.
        textPaint.setTextSize(timeRect.height()*60/100f);
        textPaint.setTypeface(Typeface.create(labelTypeface, Typeface.NORMAL));
        textPaint.setColor(Color.parseColor("#7fa6b6"));
        textPaint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(RectMath.offsetX(dayRect, 5f, 100f, timeRect.left), timeRect.centerY());
        path.lineTo(timeRect.right, timeRect.centerY());
        // Built as month, comma, two spaces, hour:minute, a space, then am/pm; in 24-hour mode the
        // last part is empty, which leaves a trailing space.
        canvas.drawTextOnPath(monthName+",  "+hourText+":"+minuteText+" "+amPmText, path, 0, timeRect.height()*60/100f/3f, textPaint);
        // Drawn last, so the overlay is painted over all the clock content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode, touches go to the base widget instead of opening apps.
        if(Launcher.instance.getLauncherBaseView().getInEditMode()) return super.onTouch(view, event);
        // Remember where the touch started; on release, open the app for the tapped area
        switch (event.getAction()) {
            // ACTION_DOWN records where the touch started.
            case 0:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            // On ACTION_UP, isTapInside compares the start and end points. The start point is then
            // tested against the last drawn rectangles, day area first: the day area opens the
            // clock and the time strip opens the calendar.
            case 1:
                if (WidgetUtils.isTapInside(touchX, event.getX(), touchY, event.getY(), false, false)) {
                    if (touchX > dayRect.left && touchX < dayRect.right && touchY > dayRect.top && touchY < dayRect.bottom)
                        WidgetUtils.openClock();
                    else if (touchX > timeRect.left && touchX < timeRect.right && touchY > timeRect.top && touchY < timeRect.bottom)
                        WidgetUtils.openCalendarApp(context);
                }
        }
        // Every other action also ends here, so this listener never consumes an event outside edit
        // mode.
        return false;
    }
}
