package wallpaper.views;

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

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceResetListener;
import fonts.TypefaceUpdateListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Launcher widget that draws the time inside a rounded orange block over a full-width month and
 * day line; a tap on the block opens the clock, a tap on the date line opens the calendar.
 */
public final class DigitalClockView extends BaseWidget implements TypefaceUpdateListener, TypefaceResetListener {

    // Paint and text related objects
    public final TextPaint textPaint;
    public final Paint paint;
    public final Path path;
    public final RectF hourBounds;
    public final RectF dateBounds;

    // Typeface object for custom font
    public final Typeface typeface;

    // Calendar instance for date and time
    public Calendar calendar;

    // Strings for holding time and date components
    public String hourText = "", minuteText = "", hourFormatPattern = "", amPm = "";
    public String dayOfMonthSuffix = "", monthName = "";

    // Flag to track if the view is currently attached to a window
    public boolean attached = false;

    // True if rendering preview (non-interactive mode)
    public final boolean previewMode;

    // Touch coordinates for detecting tap actions
    public float downX, downY;

    /**
     * In preview mode fixed sample values are shown, touch is never registered and attached stays
     * false.
     */
    public DigitalClockView(Context context, LauncherItem item, boolean appWidget, boolean previewMode) {
        super(context, item);

        this.context = context;
        this.previewMode = previewMode;

        // Initialize typeface from assets
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");

        // Initialize paint and text tools
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        hourBounds = new RectF();
        dateBounds = new RectF();
        textPaint = new TextPaint();

        if (previewMode) {
            // Show placeholder time and date in preview mode
            hourText = "12";
            minuteText = "36";
            amPm = "AM";
            dayOfMonthSuffix = "4TH";
            monthName = "SEPTEMBER";
        } else {
            // Enable touch interaction in live mode
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
        // No preparation needed
    }

    /**
     * Left empty on purpose: the typeface is final and loaded once, so font updates never change
     * this widget.
     */
    @Override
    public final void apply(Typeface typeface) {
        // Font changes are ignored by this widget
    }

    // Refreshes time and date
    @Override
    public final void release() {
        updateTimeText();
        updateDayOfMonthText();
        if (attached) invalidate();
    }

    // Refreshes time and date
    @Override
    public final void reset() {
        // Does the same work as release, so either callback brings time and date up to date.
        updateTimeText();
        updateDayOfMonthText();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Builds an English ordinal from the two-digit day, for example "01" becomes "01st" and "22"
     * becomes "22nd".
     */
    public final void updateDayOfMonthText() {
        monthName = WidgetUtils.formatDate("MMMM");
        dayOfMonthSuffix = WidgetUtils.formatDate("dd");

        // Days 11 to 13 take "th"
        if (dayOfMonthSuffix.endsWith("1") && !dayOfMonthSuffix.endsWith("11")) {
            dayOfMonthSuffix = ViewUtils.appendTwoStrings(new StringBuilder(), dayOfMonthSuffix, "st");
        } else if (dayOfMonthSuffix.endsWith("2") && !dayOfMonthSuffix.endsWith("12")) {
            dayOfMonthSuffix = ViewUtils.appendTwoStrings(new StringBuilder(), dayOfMonthSuffix, "nd");
        } else if (dayOfMonthSuffix.endsWith("3") && !dayOfMonthSuffix.endsWith("13")) {
            dayOfMonthSuffix = ViewUtils.appendTwoStrings(new StringBuilder(), dayOfMonthSuffix, "rd");
        } else {
            dayOfMonthSuffix = ViewUtils.appendTwoStrings(new StringBuilder(), dayOfMonthSuffix, "th");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!previewMode) {
            attached = true;
            Handler handler = new Handler();
            // The first real time is filled in 350 ms after attach; until then every text field is
            // empty. Nothing here schedules further refreshes, so the shown time changes only when
            // release or reset is called again.
            handler.postDelayed(() -> release(), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super so later refresh calls stop invalidating a detached view.
        attached = false;
        super.onDetachedFromWindow();
    }

    // Main drawing logic for the widget
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dimensions for hour block
        final RectF rect = this.bounds;
        rect.set(0, 0, getWidth(), getHeight());
        RectF target = hourBounds;
        // The hour block spans 20% to 80% of the width and the top 45% of the height. The date
        // band fills the full width over the remaining 55%. For a 400 by 200 view that gives a
        // block of 80 to 320 by 0 to 90 and a date band of 0 to 400 by 90 to 200.
        target.left = rect.width() * 0.20f;
        target.top = 0;
        target.right = ViewUtils.widthScaledOffset(rect, 0.60f, target.left);
        target.bottom = ViewUtils.heightScaledOffset(rect, 0.45f, target.top);

        // Dimensions for date block
        RectF dateRect = dateBounds;
        dateRect.left = 0;
        dateRect.top = rect.height() * 0.45f;
        dateRect.right = rect.width() + dateRect.left;
        dateRect.bottom = ViewUtils.heightScaledOffset(rect, 0.55f, dateRect.top);

        // Canvas paint used for shapes
        Paint blockPaint = paint;
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setColor(Color.parseColor("#d77c4f"));

        // Draw orange rounded rectangle behind time
        canvas.drawRoundRect(target, (target.height() * 45f) / 100f,
                ViewUtils.heightScaledDivide(target, 45f, 100f), blockPaint);

        // Setup for time text (hour, minute, AM/PM)
        TextPaint tPaint = textPaint;
        tPaint.setColor(Color.WHITE);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextSize((target.height() * 50f) / 100f);
        tPaint.setTextAlign(Paint.Align.CENTER);
        tPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        tPaint.setLetterSpacing(1f);

        // Draw hour, minutes and AM/PM along a path in the center
        Path hourPath = path;
        hourPath.reset();
        hourPath.moveTo(target.left, target.centerY());
        hourPath.lineTo(target.right, target.centerY());
        // Hour and minute are joined with no separator, for example "1236AM". amPm is empty in
        // 24-hour mode.
        canvas.drawTextOnPath(hourText + minuteText + amPm.toUpperCase(Locale.ROOT), hourPath, 0, target.height() / 6f, tPaint);

        // Set up date text paint
        tPaint.setColor(Color.WHITE);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextSize((dateRect.height() * 40f) / 100f);
        tPaint.setTextAlign(Paint.Align.CENTER);
        tPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        tPaint.setLetterSpacing(0.9f);

        // Draw month and day
        hourPath.reset();
        hourPath.moveTo(dateRect.left, dateRect.centerY());
        hourPath.lineTo(dateRect.right, dateRect.centerY());
        canvas.drawTextOnPath((monthName + " " + dayOfMonthSuffix).toUpperCase(Locale.ROOT),
                hourPath, 0, dateRect.height() / 6f, tPaint);

        drawOverlay(canvas);
    }

    // Handle tap events for interaction
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode the touch goes to the base widget, so no app opens.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // The two regions do not overlap. The hour block is tested first, and only the
                // down point counts.
                if (WidgetUtils.isClick(downX, upX, downY, upY, false, false)) {
                    // Check if tap is inside the hour rectangle
                    if ((downX > hourBounds.left && downX < hourBounds.right) &&
                            (downY > hourBounds.top && downY < hourBounds.bottom)) {
                        WidgetUtils.openClock(context);
                        return false;
                    }

                    // Check if tap is inside the date rectangle
                    if ((downX > dateBounds.left && downX < dateBounds.right) &&
                            (downY > dateBounds.top && downY < dateBounds.bottom)) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                }
                break;
        }
        return false;
    }

    // Updates the hour, minute, and AM/PM text
    public final void updateTimeText() {
        // The Calendar is created once and reused, then reset to the current time on every update.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        calendar.setTimeInMillis(System.currentTimeMillis());

        // The system 24-hour setting chooses "HH" with no marker, or "hh" with a lowercase am/pm
        // marker that onDraw later uppercases.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            hourFormatPattern = "HH";
            amPm = "";
        } else {
            hourFormatPattern = "hh";
            CharSequence amPmText = DateFormat.format("aa", calendar);
            amPm = amPmText.toString().toLowerCase();
        }

        hourText = WidgetUtils.formatTime(hourFormatPattern);
        minuteText = WidgetUtils.formatTime("mm");
    }
}
