/*
 * Draws a two-row date card: a smaller row with the numeric date and a stroke trailing after it,
 * then a larger bold row with the uppercased weekday, and finally the base widget's overlay. The
 * text comes from updateDate, which release also calls before repainting while attached.
 * onAttachedToWindow starts a WidgetRefreshRunnable for real widgets. Previews keep fixed sample
 * text, get no touch listener and never set attached. onDraw lays out weekRect and dateRect and
 * onTouch hit-tests against them, so before the first draw both rects are all zeros and no strict
 * comparison can pass.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;
import androidx.annotation.NonNull;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceResetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidget extends BaseWidget implements TypefaceResetListener {
    public final TextPaint textPaint;
    public final Paint paint;
    public final Path path;
    public final RectF dateRect;
    public final RectF weekRect;

    /**
     * Fixed for the widget's lifetime; when true, the constructor fills sample text and the attach
     * hook skips the refresh setup.
     */
    public final boolean preview;

    /**
     * Day of month from the "d" pattern, without a leading zero; written by the constructor and by
     * updateDate.
     */
    public String dayText;
    public String weekdayText = "";
    public String dateText = "";

    /**
     * Press position saved on ACTION_DOWN; the release handler hit-tests this point, not where the
     * finger lifts.
     */
    public float downX;
    public float downY;

    public Date now;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public Handler handler;

    public WidgetRefreshRunnable refreshTask;
    public boolean detached = false;
    /**
     * Gates every invalidate in this class; it is only set for non-preview widgets, so a preview
     * always leaves it false.
     */
    public boolean attached = false;

    public final Typeface fontRegular;
    public final Typeface fontBold;


    public CalendarWidget(Context context, LauncherItem item, boolean resetOnInstall, boolean preview) {
        super(context, item);
        this.context = context;
        this.preview = preview;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();
        weekRect = new RectF();
        dateRect = new RectF();

        fontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp6.ttf");
        fontBold = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/tp23.ttf"), Typeface.BOLD_ITALIC);

        now = new Date();
        calendar = Calendar.getInstance();

        // Locale.ENGLISH keeps the day digits ASCII whatever the device locale is.
        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayText = dateFormat.format(calendar.getTime());

        // Preview values replace the live day and fill the two drawn strings, which otherwise stay
        // empty until updateDate first runs.
        if (preview) {
            dayText = "15";
            weekdayText = "SUNDAY";
            dateText = "15/04/2023";
        } else {
            setOnTouchListener(this);
        }
    }


    @Override
    public void prepare() {

    }

    @Override
    public void apply(Typeface font) {

    }

    @Override
    public void release() {
        // Recomputes all strings first so the repaint that follows draws fresh values.
        updateDate();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void initWidgetType() {
        this.widgetType = WidgetType.CALENDER;
    }

    /**
     * Rebuilds the Date, Calendar and formatter on each call, then sets the weekday from pattern
     * EEEE, uppercased in the default locale, and the date from pattern dd/MM/yyyy through
     * WidgetUtils.formatDate.
     */
    public void updateDate(){
        now = new Date();
        calendar = Calendar.getInstance();

        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayText = dateFormat.format(calendar.getTime());
        calendar.setTime(now);

        String inputDate = dateFormat.format(calendar.getTime());
        if (dayText != null && !dayText.trim().equals(inputDate.trim())) {
            if (attached) {
                invalidate();
            }
        }

        weekdayText = WidgetUtils.formatDate("EEEE").toUpperCase();
        dateText = WidgetUtils.formatDate("dd/MM/yyyy");
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            detached = false;

            handler = new Handler();
            refreshTask = new WidgetRefreshRunnable(this, 14);
            // run() executes the task at once on the attaching thread instead of posting it, so
            // its first pass happens before attach returns.
            refreshTask.run();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        attached = false;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        RectF parent = bounds;

        parent.set(0f, 0f, getWidth(), getHeight());

        // date
        float x = 0;
        float y = 0;
        // Both rows start 7.5% of the width in; a 400×200 view puts their left edge at 30,
        // weekRect's top at 20 and dateRect's top at 100, halfway down.
        weekRect.left = x + (parent.width() * 0.075f);
        weekRect.top = y + (parent.height() * 0.1f);
        weekRect.right = ViewUtils.widthScaledOffset(parent, 0.76f, weekRect.left);
        weekRect.bottom = ViewUtils.heightScaledOffset(parent, 0.2f, weekRect.top);


        // weekday
        dateRect.left = x + (parent.width() * 0.075f);
        dateRect.top = y + (parent.height() * 0.5f);
        dateRect.right = ViewUtils.widthScaledOffset(parent,0.92f, dateRect.left);
        dateRect.bottom = ViewUtils.heightScaledOffset(parent,0.5f, dateRect.top);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);


        textPaint.setColor(Color.parseColor("#D9ffffff"));
        // Date text is 80% of the row height, and its baseline is pushed 32% of the height below
        // the row's center line, since a positive vertical offset in drawTextOnPath moves text
        // below the path.
        textPaint.setTextSize(weekRect.height() * 0.8f);
        textPaint.setColor(Color.parseColor("#D9ffffff"));
        textPaint.setTypeface(fontRegular);
        // The shared Path is reset before reuse; otherwise the new line would be appended to the
        // previous path.
        path.reset();
        path.moveTo(ViewUtils.widthScaledOffset(weekRect, 0.02f, weekRect.left), weekRect.centerY());
        path.lineTo(weekRect.right, weekRect.centerY());
        canvas.drawTextOnPath(dateText, path, 0f, weekRect.height() * 0.32f, textPaint);


        // Stroke mode with width 4 turns the text paint into the line drawer, so the line reuses
        // the date color and runs from 60% across the row to its right edge on the center line.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(4f);

        canvas.drawLine(ViewUtils.widthScaledOffset(weekRect, 0.6f, weekRect.left), weekRect.centerY(), weekRect.right, weekRect.centerY(), textPaint);

        // Back to fill before the weekday text; left in stroke mode, the bold glyphs would be
        // drawn as outlines.
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.parseColor("#ffffff"));
        // Weekday text takes 75% of its row height, with the baseline a quarter of the height
        // below center.
        textPaint.setTextSize(dateRect.height() * 0.75f);
        textPaint.setTypeface(fontBold);
        path.reset();
        path.moveTo(dateRect.left, dateRect.centerY());
        path.lineTo(dateRect.right, dateRect.centerY());
        canvas.drawTextOnPath(weekdayText, path, 0f, dateRect.height() * 0.25f, textPaint);

        // Drawn after both rows so the overlay sits on top of them.
        drawOverlay(canvas);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ffffff"));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In edit mode the base widget handles the touch, and the tap targets stay inactive.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning false leaves the event to the rest of the view's handling; only the
                // coordinates are kept.
                return false;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Only a press and release pair that WidgetUtils.isClick accepts counts; either
                // row opens the calendar, and their edges are excluded by the strict comparisons.
                if (WidgetUtils.isClick(downX, x, downY, y, false, false)) {
                    if (downX > weekRect.left
                            && downX < weekRect.right) {
                        if (downY > weekRect.top
                                && downY < weekRect.bottom) {
                            WidgetUtils.openCalendar();
                            return false;
                        }
                    }
                    if (downX > dateRect.left
                            && downX < dateRect.right) {
                        if (downY > dateRect.top
                                && downY < dateRect.bottom) {
                            WidgetUtils.openCalendar();
                            return false;
                        }
                    }
                }

        }
        return false;
    }
}
