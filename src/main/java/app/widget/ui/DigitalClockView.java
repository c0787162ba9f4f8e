/*
 * Draws a launcher clock widget on a Canvas: a greeting for the time of day, the hour and minute,
 * the day, month and year, and a battery panel with a charge icon and percentage. updateTime,
 * updateDate and updateBattery fill the display fields, and release, finish and reset run all
 * three before redrawing an attached view. onDraw only reads those fields and rebuilds four layout
 * rectangles from the current view size. onTouch tests the touch-down point against the same
 * rectangles to open clock, calendar or battery settings. A preview instance keeps fixed sample
 * values, gets no touch listener and starts no refresh task.
 */
package app.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.obvonia.animalauralauncher.R;

import app.icon.CanvasUtils;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;
import fonts.TypefaceSetListener;
import fonts.TypefaceUpdateListener;

import java.util.Calendar;

public final class DigitalClockView extends BaseWidget implements TypefaceUpdateListener, TypefaceResetListener, TypefaceSetListener {

    /**
     * Touch-down coordinates are kept from ACTION_DOWN until ACTION_UP, and onTouch tests these
     * instead of the release point.
     */
    public float touchDownY;
    public float touchDownX;
    public Calendar calendar;
    public final Context context;
    /**
     * The display strings start empty, so onDraw can join them before the first update; the
     * preview branch replaces them with fixed samples.
     */
    public String minuteText = "";
    /**
     * Set once in the constructor. A preview never attaches the touch listener, never starts the
     * refresh task and never invalidates itself.
     */
    public final boolean preview;
    /**
     * Created again on each non-preview attach, bound to the thread that calls onAttachedToWindow.
     */
    public Handler handler;
    public final TextPaint textPaint;
    public final Paint paint;
    public boolean charging;
    public Typeface typeface;
    /**
     * Hour pattern chosen by updateTime: H in 24-hour mode, h otherwise.
     */
    public String timeFormat = "";
    public androidx.activity.WidgetRefreshRunnable refreshTask;
    public final Drawable chargeIcon;
    /**
     * Each onDraw recomputes these rectangles: timeBounds holds the greeting, dateBounds the hour
     * and minute, dayBounds the date and batteryBounds the battery panel. They stay empty until
     * the first draw, so no earlier tap can match any of them.
     */
    public final RectF timeBounds;
    public final RectF dayBounds;
    public final RectF dateBounds;
    /**
     * Six-digit hex colors without the leading #. Callers prepend # or # plus a two-digit alpha
     * before parsing. Index 0 serves text, the circle and the icon tint; index 1 is the battery
     * background.
     */
    public final String[] colors;
    public final RectF batteryBounds;
    public final Path path;
    public String monthText = "";
    public final String eveningGreeting;
    public final String afternoonGreeting;
    public String dayText = "";
    /**
     * True only between a non-preview attach and the next detach. It gates every invalidate call,
     * so detached or preview instances never request a redraw.
     */
    public boolean attached = false;
    public int batteryPercent;
    public String yearText = "";
    /**
     * Hour in 24-hour form (0 to 23). It is used only to pick the greeting, whatever clock format
     * the user has chosen.
     */
    public int hourOfDay;
    public String hourText = "";
    public String morningGreeting;
    public boolean detached = false;
    public final String nightGreeting;

    public DigitalClockView(final Context context, final LauncherItem pixelItem, final boolean isManagedBounds, final boolean isPreview) {
        super(context, pixelItem);
        this.context = context;
        preview = isPreview;
        // The asset font is wrapped in its bold style; apply later replaces it with the supplied
        // typeface as given.
        typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf"), Typeface.BOLD);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        timeBounds = new RectF();
        dateBounds = new RectF();
        dayBounds = new RectF();
        batteryBounds = new RectF();
        colors = new String[]{"ffffff", "f92624"};
        afternoonGreeting = "Good Afternoon !";
        morningGreeting = "Good Morning !";
        eveningGreeting = "Good Evening !";
        nightGreeting = "Good Night !";
        chargeIcon = context.getResources().getDrawable(R.drawable.charge);
        // Preview sample: hourOfDay 9 falls in the 5 to 11 range, so the morning greeting is
        // drawn. Here it has no exclamation mark, because morningGreeting is reassigned.
        if (isPreview) {
            morningGreeting = "Good Morning";
            hourText = "9";
            minuteText = "15";
            dayText = "13";
            monthText = "Sep";
            yearText = "2022";
            batteryPercent = 70;
            hourOfDay = 9;
        } else {
            // Only live instances react to touches.
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
    }

    /**
     * Stores the typeface for the next onDraw. No text values change, so only an attached view is
     * redrawn.
     */
    @Override
    public final void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    /**
     * Refreshes the time, date and battery fields in that order, then redraws if attached; finish
     * and reset below do exactly the same.
     */
    @Override
    public final void release() {
        updateTime();
        updateDate();
        updateBattery();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void finish() {
        updateTime();
        updateDate();
        updateBattery();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void reset() {
        updateTime();
        updateDate();
        updateBattery();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Helper to refresh battery info
     */
    public final void updateBattery() {
        // The level is cast to int, so any fractional part is dropped. charging selects the icon
        // tint in onDraw.
        batteryPercent = (int) WidgetUtils.getBatteryLevel(context);
        charging = WidgetUtils.isCharging(context);
    }

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // A fresh Handler and refresh task are made on every attach. run() is called directly,
            // so the task's first pass runs on this thread before onAttachedToWindow returns.
            handler = new Handler();
            refreshTask = new androidx.activity.WidgetRefreshRunnable(this, 28);
            refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Once this is false, apply, release, finish and reset stop invalidating.
        attached = false;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The view-wide bounds are reset to the current size first, because every rectangle below
        // derives from them. For a 400 by 200 view the greeting box starts at x 40, y 20 and the
        // battery panel at x 292, y 52.
        bounds.set(0f, 0f, getWidth(), getHeight());
        // Greeting bounds
        timeBounds.left = bounds.width() * 0.1f;
        timeBounds.top = bounds.height() * 0.1f;
        timeBounds.right = ViewUtils.widthScaledOffset(bounds, 0.5f, timeBounds.left);
        timeBounds.bottom = ViewUtils.heightScaledOffset(bounds, 0.4f, timeBounds.top);
        // Time bounds
        dateBounds.left = bounds.width() * 0.1f;
        dateBounds.top = bounds.height() * 0.5f;
        dateBounds.right = ViewUtils.widthScaledOffset(bounds, 0.115f, dateBounds.left);
        dateBounds.bottom = ViewUtils.heightScaledOffset(bounds, 0.4f, dateBounds.top);
        // Date bounds
        dayBounds.left = bounds.width() * 0.215f;
        dayBounds.top = bounds.height() * 0.5f;
        dayBounds.right = ViewUtils.widthScaledOffset(bounds, 0.3f, dayBounds.left);
        dayBounds.bottom = ViewUtils.heightScaledOffset(bounds, 0.4f, dayBounds.top);
        // Battery bounds
        batteryBounds.left = bounds.width() * 0.73f;
        batteryBounds.top = bounds.height() * 0.26f;
        batteryBounds.right = ViewUtils.widthScaledOffset(bounds, 0.16f, batteryBounds.left);
        batteryBounds.bottom = ViewUtils.heightScaledOffset(bounds, 0.48f, batteryBounds.top);
        // Greeting text
        textPaint.setTextSize(timeBounds.height() * 0.75f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        ViewUtils.setPaintColor(new StringBuilder("#"), colors[0], textPaint);
        path.reset();
        path.moveTo(
                ViewUtils.heightScaledOffset(timeBounds, 0.1f, timeBounds.left),
                timeBounds.centerY() + timeBounds.height() * 0.4f);
        path.lineTo(
                timeBounds.right,
                timeBounds.centerY() + timeBounds.height() * 0.4f);
        // Ranges on hourOfDay: 5 to 11 is morning, 12 to 16 afternoon, 17 to 19 evening, and
        // everything else, 20 through midnight to 4, is night. For example, 16 gives afternoon,
        // while 20 and 4 both give night.
        if (hourOfDay >= 5 && hourOfDay < 12) {
            canvas.drawTextOnPath(morningGreeting, path, 0f, 0f, textPaint);
        } else if (hourOfDay >= 12 && hourOfDay < 17) {
            canvas.drawTextOnPath(afternoonGreeting, path, 0f, 0f, textPaint);
        } else if (hourOfDay >= 17 && hourOfDay < 20) {
            canvas.drawTextOnPath(eveningGreeting, path, 0f, 0f, textPaint);
        } else {
            canvas.drawTextOnPath(nightGreeting, path, 0f, 0f, textPaint);
        }
        // Time text
        textPaint.setTextSize(dateBounds.height() * 0.5f);
        // Color.parseColor reads #AARRGGBB, so the B3 prefix is an alpha of 179 out of 255 and the
        // time is drawn partly transparent.
        textPaint.setColor(Color.parseColor("#B3" + colors[0]));
        path.reset();
        path.moveTo(
                ViewUtils.heightScaledOffset(dateBounds, 0.1f, dateBounds.left),
                dateBounds.centerY());
        path.lineTo(
                dateBounds.right,
                dateBounds.centerY());
        // The positive vertical offset puts the text 0.15 of the box height below the center line.
        canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder().append(hourText).append(":"), minuteText, ", "),
                path, 0f, dateBounds.height() * 0.15f, textPaint);
        // Date text
        textPaint.setTextSize(dayBounds.height() * 0.5f);
        path.reset();
        path.moveTo(ViewUtils.heightScaledOffset(dayBounds, 0.09f, dayBounds.left), dayBounds.centerY());
        path.lineTo(dayBounds.right, dayBounds.centerY());
        // Preview values render as 13 Sep 2022. Before updateDate runs, the three empty strings
        // leave only two spaces.
        canvas.drawTextOnPath(dayText + " " + monthText + " " + yearText,
                path, 0f, dayBounds.height() * 0.15f, textPaint);
        // Battery background
        paint.setColor(Color.parseColor("#" + colors[1]));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(
                ViewUtils.widthScaledOffset(batteryBounds, 0.05f, batteryBounds.left),
                ViewUtils.heightScaledOffset(batteryBounds, 0.1f, batteryBounds.top),
                ViewUtils.insetFromWidth(batteryBounds, 0.05f, batteryBounds.right),
                ViewUtils.heightOffsetFrom(batteryBounds, 0.1f, batteryBounds.bottom),
                batteryBounds.width() * 0.1f, batteryBounds.width() * 0.1f, paint);
        CanvasUtils.applyHexColor(new StringBuilder("#"), colors[0], paint);
        canvas.drawCircle(
                ViewUtils.insetFromWidth(batteryBounds, 0.1f, batteryBounds.right),
                batteryBounds.centerY(),
                batteryBounds.height() * 0.15f, paint);
        // Both branches put the icon in the same integer box (the casts truncate) around the
        // panel's vertical center. Only the tint differs: full colors[0] when charging, alpha 80
        // (128 of 255, about half) when not.
        if (charging) {
            chargeIcon.setBounds(
                    (int) ViewUtils.heightOffsetFrom(batteryBounds, 0.18f, ViewUtils.widthScaledOffset(batteryBounds, 0.2f, batteryBounds.left)),//left
                    (int) ViewUtils.heightOffsetFrom(batteryBounds, 0.18f, batteryBounds.centerY()),//top
                    (int) ViewUtils.heightScaledOffset(batteryBounds, 0.18f, ViewUtils.widthScaledOffset(batteryBounds, 0.2f, batteryBounds.left)), //right
                    (int) ViewUtils.heightScaledOffset(batteryBounds, 0.18f, batteryBounds.centerY())//bottom
            );
            WidgetUtils.tintDrawable(chargeIcon, Color.parseColor("#" + colors[0])).draw(canvas);
        } else {
            chargeIcon.setBounds(
                    (int) ViewUtils.heightOffsetFrom(batteryBounds, 0.18f, ViewUtils.widthScaledOffset(batteryBounds, 0.2f, batteryBounds.left)),//left
                    (int) ViewUtils.heightOffsetFrom(batteryBounds, 0.18f, batteryBounds.centerY()),//top
                    (int) ViewUtils.heightScaledOffset(batteryBounds, 0.18f, ViewUtils.widthScaledOffset(batteryBounds, 0.2f, batteryBounds.left)), //right
                    (int) ViewUtils.heightScaledOffset(batteryBounds, 0.18f, batteryBounds.centerY())//bottom
            );
            WidgetUtils.tintDrawable(chargeIcon, Color.parseColor("#80" + colors[0])).draw(canvas);
        }
        // Battery text
        textPaint.setTextSize(batteryBounds.height() * 0.35f);
        // Right alignment puts the percentage against the end of the path, so longer values extend
        // to the left.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.parseColor("#B3" + colors[0]));
        path.reset();
        path.moveTo(ViewUtils.widthScaledOffset(batteryBounds, 0.1f, batteryBounds.left), batteryBounds.centerY());
        path.lineTo(
                ViewUtils.insetFromWidth(batteryBounds, 0.25f, batteryBounds.right),
                batteryBounds.centerY()
        );
        canvas.drawTextOnPath(ViewUtils.appendIntAndString(new StringBuilder(), batteryPercent, "%"),
                path, 0.0f, batteryBounds.height() * 0.15f, textPaint);
        // Selection frame
        paint.setStrokeWidth(4.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00FF00);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // getClass() is called only to throw NullPointerException if launcherLock is null, before
        // Launcher.instance is used.
        Launcher.launcherLock.getClass();
        // In launcher edit mode the event goes to BaseWidget's handler and its result is returned;
        // otherwise the widget handles taps itself.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        } else {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = motionEvent.getX();
                    touchDownY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    final float xPoint = motionEvent.getX();
                    final float yPoint = motionEvent.getY();
                    // A tap counts only if WidgetUtils.isClick accepts the down/up pair. The
                    // regions are then tested with the down point, using strict comparisons, in
                    // the order greeting, time, date, battery; break makes the first match win.
                    if (WidgetUtils.isClick(touchDownX, xPoint, touchDownY, yPoint, false, false)) {
                        // Greeting tap
                        if (touchDownX > timeBounds.left && touchDownX < timeBounds.right
                                && touchDownY > timeBounds.top && touchDownY < timeBounds.bottom) {
                            // The greeting and time areas both open clock settings.
                            WidgetUtils.openClockSettings(context);
                            break;
                        }
                        // Time tap
                        if (touchDownX > dateBounds.left && touchDownX < dateBounds.right
                                && touchDownY > dateBounds.top && touchDownY < dateBounds.bottom) {
                            WidgetUtils.openClockSettings(context);
                            break;
                        }
                        // Date tap
                        if (touchDownX > dayBounds.left && touchDownX < dayBounds.right
                                && touchDownY > dayBounds.top && touchDownY < dayBounds.bottom) {
                            WidgetUtils.openCalendar();
                            break;
                        }
                        // Battery tap
                        if (touchDownX > batteryBounds.left && touchDownX < batteryBounds.right
                                && touchDownY > batteryBounds.top && touchDownY < batteryBounds.bottom) {
                            WidgetUtils.openBatterySettings(context);
                        }
                    }
            }
        }
        // Outside edit mode false is always returned, so the event is never reported as consumed.
        return false;
    }

    /**
     * Helper to refresh date info
     */
    public final void updateDate() {
        // Each field is formatted separately with its own pattern: a four-digit year, a short
        // month name and the day without a leading zero.
        yearText = WidgetUtils.formatDate("yyyy");
        monthText = WidgetUtils.formatDate("MMM");
        dayText = WidgetUtils.formatDate("d");
    }

    /**
     * Helper to refresh time info
     */
    public final void updateTime() {
        // A new Calendar set to the current time supplies hourOfDay.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Follows the system 24-hour setting: H yields 0 to 23, h yields 1 to 12.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "H";
        } else {
            timeFormat = "h";
        }
        hourText = WidgetUtils.formatTime(timeFormat);
        minuteText = WidgetUtils.formatTime("mm");
        // The hour is always taken in H form, so the greeting ignores the display format. At hour
        // 15 in 12-hour mode the h pattern shows 3, but hourOfDay is 15, which selects the
        // afternoon greeting.
        hourOfDay = Integer.parseInt((String) DateFormat.format("H", calendar));
    }
}
