/*
 * Draws a one-row digital clock widget: a tinted calendar icon with the current date on the left,
 * then a bar separator with hour, minute and an optional am/pm on the right. A tap on the date
 * region opens the calendar, and a tap on the time region opens the clock. updateTime fills the
 * text fields. onDraw recomputes dateBounds and timeBounds from the view size on every frame and
 * draws from those fields, and onTouch hit-tests against the bounds the last draw left behind.
 * Once the view is attached outside preview, a ViewRefreshTask of type 1 calls updateTime and
 * invalidate, then reposts itself on the view's handler at the next whole second until the
 * detached flag is set.
 */
package app.widget4;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import app.launcher2.ViewUtils;

import java.util.Calendar;

import fonts.TypefaceUpdateListener;

import androidx.core.content.res.ResourcesCompat;

public final class ClockView extends BaseWidget implements TypefaceUpdateListener {
    public String dateText;
    public float iconSize;
    public final Typeface typeface;
    public final RectF dateBounds;
    /**
     * Read by ViewRefreshTask type 1 on each tick; once this is true the task stops reposting
     * itself, which ends the one-second loop.
     */
    public boolean detached = false;
    /**
     * Touch-down position saved on ACTION_DOWN; on ACTION_UP the tap test and the region hit test
     * both use this point, not the up position.
     */
    public float downX;
    public float downY;
    public String hourText = "";
    /**
     * Created lazily on the first updateTime and then reused; each call sets it to the current
     * time.
     */
    public Calendar calendar;
    public final Context context;
    public final Drawable calendarIcon;
    public String minuteText = "";
    /**
     * Empty in 24-hour mode, so onDraw then draws only a trailing space after the minutes.
     */
    public String amPmText = "";
    public final RectF timeBounds;
    public final TextPaint textPaint;
    public final Path textPath;
    public Handler handler;
    /**
     * The same instance is reposted every second, so it is only replaced when the view is attached
     * again.
     */
    public ViewRefreshTask refreshTask;
    /**
     * When true, the view shows fixed sample text, gets no touch listener and never starts the
     * refresh loop.
     */
    public final boolean preview;
    /**
     * True only between attach and detach outside preview; reset() uses it to skip repainting a
     * view that is not on screen.
     */
    public boolean running = false;

    public ClockView(Context context, LauncherItem item, boolean option, boolean preview) {
        super(context, item);
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.dateBounds = new RectF();
        this.timeBounds = new RectF();
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        this.calendarIcon = ResourcesCompat.getDrawable(context.getResources(), com.obvonia.animalauralauncher.R.drawable.calander, context.getTheme());
        // Preview returns before the touch listener is set, so previews ignore taps.
        if (preview) {
            this.hourText = "09";
            this.minuteText = "15";
            this.amPmText = "am";
            this.dateText = "August 20, 2023";
            return;
        }
        setOnTouchListener(this);
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void apply(Typeface typeface) {
    }

    @Override
    public final void reset() {
        // The text fields are refreshed even when the view is not running, so the next draw shows
        // current values; only the repaint is skipped.
        updateTime();
        if (this.running) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTime() {
        // The date is set first. In 24-hour mode the hour uses HH (00 to 23); otherwise it uses hh
        // (01 to 12) plus am/pm lowercased from the aa pattern. For example, 13:05 gives 01, 05
        // and pm.
        this.dateText = WidgetUtils.formatDate("MMMM dd, yyyy");
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        this.calendar.setTimeInMillis(System.currentTimeMillis());

        String pattern;
        if (DateFormat.is24HourFormat(this.context)) {
            this.amPmText = "";
            pattern = "HH";
        } else {
            // aa is formatted first, then the pattern variable is reused for the hour.
            pattern = "aa";
            this.amPmText = WidgetUtils.formatTime(pattern).toLowerCase();
            pattern = "hh";
        }
        this.hourText = WidgetUtils.formatTime(pattern);
        this.minuteText = WidgetUtils.formatTime("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            // The Handler binds to the calling thread's Looper. Calling run() right away shows the
            // current time at once and schedules the next tick.
            this.handler = new Handler();
            this.detached = false;
            this.running = true;
            this.refreshTask = new ViewRefreshTask(this, 1);
            this.refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queued tick is not removed; it still runs once, sees detached and stops without
        // reposting.
        this.detached = true;
        this.running = false;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed from the current width and height on every draw, and the bounds it
        // leaves are what onTouch hit-tests.
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.dateBounds;
        // Example for a 400 by 200 view: the date region starts at x 60, y 50, and the time region
        // at x 240, y 50.
        rectF2.left = rectF.width() * 0.15f;
        rectF2.top = rectF.height() * 0.25f;
        rectF2.right = ViewUtils.addWidth(rectF, 0.59f, rectF2.left);
        rectF2.bottom = ViewUtils.addHeight(rectF, 0.5f, rectF2.top);
        RectF rectF3 = this.timeBounds;
        rectF3.left = rectF.width() * 0.6f;
        rectF3.top = rectF.height() * 0.25f;
        rectF3.right = ViewUtils.addWidth(rectF, 0.4f, rectF3.left);
        rectF3.bottom = ViewUtils.addHeight(rectF, 0.5f, rectF3.top);
        // The icon is 0.45 of the date region's height; for a region 100 px tall, that is 45 px.
        this.iconSize = rectF2.height() * 0.45f;
        // The icon is centred horizontally on the point returned by addWidth with 0.08, and
        // vertically on the date region's centre line; a is its left edge.
        float a = ViewUtils.addWidth(rectF2, 0.08f, rectF2.left) - (this.iconSize / 2.0f);
        if (this.calendarIcon != null) {
            Drawable drawable = this.calendarIcon;
            float centerY = rectF2.centerY() - (this.iconSize / 2.0f);
            int left = (int) a;
            int top = (int) centerY;
            int right = (int) ((this.iconSize / 2.0f) + ViewUtils.addWidth(rectF2, 0.08f, rectF2.left));
            int bottom = (int) (rectF2.centerY() + (this.iconSize / 2.0f));
            Drawable drawable2 = this.calendarIcon;
            drawable.setBounds(left, top, right, bottom);
            // The tint -1 is opaque white as an ARGB int, matching the text colour.
            WidgetUtils.tint(drawable2, -1).draw(canvas);
        }
        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // With right alignment, the date ends at the far end of the path, just before the time
        // region.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTypeface(this.typeface);
        // For a date region 100 px tall, the text size is 42.5 px.
        textPaint.setTextSize(rectF2.height() * 0.425f);
        Path path = this.textPath;
        path.reset();
        path.moveTo(ViewUtils.addWidth(rectF2, 0.08f, rectF2.left), rectF2.centerY());
        path.lineTo(ViewUtils.subtractWidth(rectF2, 0.01f, rectF2.right), rectF2.centerY());
        // drawTextOnPath places the baseline on the path shifted by the vOffset argument, so a
        // positive offset moves the text down from the centre line.
        canvas.drawTextOnPath(this.dateText, path, 0.0f, ViewUtils.heightScaledDivide(rectF2, 0.425f, 3.0f), textPaint);
        // The same paint is reused, so alignment and size must be set again before drawing the
        // time.
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(rectF3.height() * 0.425f);
        path.reset();
        path.moveTo(ViewUtils.addWidth(rectF3, 0.01f, rectF3.left), rectF3.centerY());
        path.lineTo(ViewUtils.subtractWidth(rectF3, 0.01f, rectF3.right), rectF3.centerY());
        canvas.drawTextOnPath(" |   " + this.hourText + " : " + this.minuteText + " " + this.amPmText, path, 0.0f, ViewUtils.heightScaledDivide(rectF3, 0.425f, 3.0f), textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode all handling is left to BaseWidget.onTouch.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; moves, cancels and other actions are
        // ignored.
        if (action != 0) {
            if (action == 1 && WidgetUtils.isTap(this.downX, motionEvent.getX(), this.downY, motionEvent.getY(), false, false)) {
                float f = this.downX;
                RectF rectF = this.dateBounds;
                // The bounds tests are strict, so a touch exactly on an edge opens nothing. The
                // date region is tested first and wins where the regions share points.
                if (f > rectF.left && f < rectF.right && this.downY > rectF.top && this.downY < rectF.bottom) {
                    WidgetUtils.openCalendar();
                    return false;
                }
                float f2 = this.downX;
                RectF rectF2 = this.timeBounds;
                if (f2 > rectF2.left && f2 < rectF2.right && this.downY > rectF2.top && this.downY < rectF2.bottom) {
                    WidgetUtils.openClock(this.context);
                }
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        // Returns false, leaving the event unconsumed.
        return false;
    }
}
