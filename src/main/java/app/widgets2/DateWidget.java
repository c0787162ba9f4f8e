/*
 * Draws a date tile for the launcher in one of two designs chosen by variant. Design 0 shows a
 * weekday headline over a filled band holding the month and day. Design 1 shows a large weekday
 * with the month name, year, month number and day of month, plus two accent strokes. Several date
 * fields change meaning and even type with the variant; preview instances get sample text, while
 * live ones are refreshed by release, which calls updateDate or updateDateFields and redraws while
 * attached. onDraw lays out contentRect, and onTouch uses it to decide whether a tap opens the
 * calendar app.
 */
package app.widgets2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import app.widget4.ViewRefreshTask;
import widget.WidgetType;
import widget.BaseWidget;
import fonts.TypefaceResetListener;
import geometry.RectMath;
import drawing.PathHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Several fields are typed Object and hold different types per variant, so any code reading them
 * must cast by the same variant the constructor used, or it throws ClassCastException.
 */
public final class DateWidget extends BaseWidget implements TypefaceResetListener {

    /**
     * Primary face loaded from the tp9 asset and used for the largest text in both designs.
     */
    public final Typeface typeface;
    public final Paint paint;
    /**
     * Shared by every text run in onDraw; size, color, alignment and typeface persist between runs
     * and between draws, so each run sets what it needs again.
     */
    public final TextPaint textPaint;
    /**
     * Variant 0 stores the short month, the short weekday and a two-digit day here; variant 1
     * stores the upper-cased weekday, the full month name and the two-digit month number.
     */
    public String monthOrWeekday, weekdayOrMonth, dayOrMonthNumber;
    // Calendar in the weekday layout, text bounds in the full-date layout
    public Object calendarOrBounds, dateOrYear;
    /**
     * Scratch baseline for drawTextOnPath, reset before each new path is built.
     */
    public final Path path;
    // Day formatter in the weekday layout, secondary typeface in the full-date layout
    public Object formatOrTypeface;
    /**
     * Press point saved on ACTION_DOWN; the tap test on ACTION_UP checks where the press started,
     * not where it ended.
     */
    public float downX, downY;
    /**
     * True only between attach and detach of a non-preview widget; it gates both refresh posting
     * and the redraw in release.
     */
    public boolean attached;
    /**
     * A preview keeps its sample strings: it registers no touch listener and never sets attached.
     */
    public final boolean preview;

    // Layout variant; 0 and 1 draw different designs
    public final int variant;

    /**
     * Day of month: unpadded (pattern d) in variant 0, two digits (pattern dd) in variant 1.
     */
    public String dayText = "";

    /**
     * Recomputed from the view size on every onDraw and read by onTouch; before the first draw it
     * is all zero, so no tap can fall inside it.
     */
    public final RectF contentRect;

    /**
     * dateAlt selects the design and status marks a preview; only 1 takes the full-date branch
     * here, and every other value builds the weekday layout.
     */
    public DateWidget(int dateAlt, Context context, LauncherItem widget, boolean id, boolean status) {
        super(context, widget);
        variant = dateAlt;
        // Each branch must give the Object fields the types its onDraw casts to: a Rect and a
        // Typeface for 1, a Calendar, a Date and a SimpleDateFormat otherwise.
        switch (variant) {
            case 1: {
                monthOrWeekday = "";
                weekdayOrMonth = "";
                dayOrMonthNumber = "";
                dateOrYear = "";
                attached = false;
                this.context = context;
                preview = status;
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                path = new Path();
                // Reused by getTextBounds in onDraw to measure the month name and the year, so no
                // Rect is allocated per frame.
                calendarOrBounds = new Rect();
                contentRect = new RectF();
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp9.ttf");
                // Secondary face that onDraw switches to for the smaller labels.
                formatOrTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp6.ttf");
                // Preview sample values; a live widget keeps empty strings until release runs
                // updateDateFields.
                if (status) {
                    dayText = "15";
                    monthOrWeekday = "TUE";
                    weekdayOrMonth = "JANUARY";
                    dayOrMonthNumber = "01";
                    dateOrYear = "2023";
                } else {
                    setOnTouchListener(this);
                }
                break;
            }
            default: {
                monthOrWeekday = "";
                weekdayOrMonth = "";
                dayOrMonthNumber = "";
                attached = false;
                this.context = context;
                preview = status;
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                path = new Path();
                dateOrYear = new Date();
                calendarOrBounds = Calendar.getInstance();
                // Pattern d formats the day without padding, e.g. 5 rather than 05.
                formatOrTypeface = new SimpleDateFormat("d", Locale.ENGLISH);
                contentRect = new RectF();
                // The day is computed at construction in this design, so a live widget already has
                // a day number before its first refresh.
                dayText = ((DateFormat) formatOrTypeface).format(((Calendar) calendarOrBounds).getTime());
                if (status) {
                    monthOrWeekday = "Sep";
                    dayOrMonthNumber = "30";
                    weekdayOrMonth = "Sat";
                } else {
                    setOnTouchListener(this);
                }
                break;
            }
        }
    }

    /**
     * Both designs report the same widget type.
     */
    @Override
    public final void initWidgetType() {
        switch (variant) {
            case 0: {
                widgetType = WidgetType.CALENDER;
                break;
            }
            default: {
                widgetType = WidgetType.CALENDER;
                break;
            }
        }
    }

    /**
     * Refresh used by variant 0's release. It rebuilds the formatter, date and calendar, formats
     * the day, and requests a redraw only when the two day strings differ after trimming. It then
     * reloads the short month, short weekday and two-digit day through WidgetUtils.formatNow.
     */
    public final void updateDate() {
        switch (variant) {
            case 0: {
                formatOrTypeface = new SimpleDateFormat("d", Locale.ENGLISH);
                dateOrYear = new Date();
                calendarOrBounds = Calendar.getInstance();
                dayText = ((DateFormat) formatOrTypeface).format(((Calendar) calendarOrBounds).getTime());
                ((Calendar) calendarOrBounds).setTime((Date) dateOrYear);
                String newElement = ((DateFormat) formatOrTypeface).format(((Calendar) calendarOrBounds).getTime());
                if (dayText != null && !dayText.trim().equals(newElement.trim())) {
                    invalidate();
                }
                // Here monthOrWeekday receives the month and weekdayOrMonth the weekday, the
                // reverse of variant 1.
                monthOrWeekday = WidgetUtils.formatNow("MMM");
                weekdayOrMonth = WidgetUtils.formatNow("EE");
                dayOrMonthNumber = WidgetUtils.formatNow("dd");
                break;
            }
            // release calls this only for variant 0; variant 1 needs dateOrYear as a String, which
            // updateDateFields supplies.
            default: {
                formatOrTypeface = new SimpleDateFormat("d", Locale.ENGLISH);
                dateOrYear = new Date();
                calendarOrBounds = Calendar.getInstance();
                dayText = ((DateFormat) formatOrTypeface).format(((Calendar) calendarOrBounds).getTime());
                ((Calendar) calendarOrBounds).setTime((Date) dateOrYear);
                String newElement = ((DateFormat) formatOrTypeface).format(((Calendar) calendarOrBounds).getTime());
                if (dayText != null && !dayText.trim().equals(newElement.trim())) {
                    invalidate();
                }
                monthOrWeekday = WidgetUtils.formatNow("MMM");
                weekdayOrMonth = WidgetUtils.formatNow("EE");
                dayOrMonthNumber = WidgetUtils.formatNow("dd");
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void apply(Typeface typeface) {

    }

    /**
     * Refresh entry point: variant 0 reloads through updateDate and variant 1 through
     * updateDateFields. The view is invalidated only while attached, so detached and preview
     * widgets just update their fields.
     */
    @Override
    public final void release() {
        switch (variant) {
            case 0: {
                updateDate();
                if (attached) {
                    invalidate();
                }
                break;
            }
            default: {
                updateDateFields();
                if (attached) {
                    invalidate();
                }
                break;
            }
        }
    }

    /**
     * Fills the variant-1 fields from the current time, upper-casing the weekday and month name,
     * e.g. day 15, TUE, JANUARY, 01 and 2023 for the preview date.
     */
    public final void updateDateFields() {
        switch (variant) {
            case 0: {
                dayText = WidgetUtils.formatNow("dd");
                monthOrWeekday = WidgetUtils.formatNow("EEE").toUpperCase();
                weekdayOrMonth = WidgetUtils.formatNow("MMMM").toUpperCase();
                dayOrMonthNumber = WidgetUtils.formatNow("MM").toUpperCase();
                // Replaces any Date with a String, which is what variant 1's onDraw casts
                // dateOrYear to.
                dateOrYear = WidgetUtils.formatNow("yyyy");
                break;
            }
            default: {
                dayText = WidgetUtils.formatNow("dd");
                monthOrWeekday = WidgetUtils.formatNow("EEE").toUpperCase();
                weekdayOrMonth = WidgetUtils.formatNow("MMMM").toUpperCase();
                dayOrMonthNumber = WidgetUtils.formatNow("MM").toUpperCase();
                dateOrYear = WidgetUtils.formatNow("yyyy");
                break;
            }
        }
    }

    /**
     * Posts one refresh task 350 ms later on a Handler bound to the calling thread's looper;
     * nothing is posted while detached or for a preview. The two designs pass different task
     * numbers.
     */
    public final void scheduleRefresh() {
        switch (variant) {
            case 0: {
                if (attached) {
                    new Handler().postDelayed(new WidgetRefreshRunnable(this, 16), 350L);
                }
                break;
            }
            default: {
                if (attached) {
                    new Handler().postDelayed(new ViewRefreshTask(this, 11), 350L);
                }
                break;
            }
        }
    }

    /**
     * super runs first in both branches; a preview returns before attached is set, so it never
     * schedules a refresh.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (variant) {
            case 0: {
                super.onAttachedToWindow();
                if (preview) {
                    return;
                }
                attached = true;
                scheduleRefresh();
                break;
            }
            default: {
                super.onAttachedToWindow();
                if (preview) {
                    return;
                }
                attached = true;
                scheduleRefresh();
                break;
            }
        }
    }

    /**
     * Clearing attached stops later scheduleRefresh calls from posting and release from
     * invalidating; a task already posted is not removed here.
     */
    @Override
    public final void onDetachedFromWindow() {
        switch (variant) {
            case 0: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }
            default: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }
        }
    }

    /**
     * Both branches rebuild bounds and contentRect from the current size on every draw, then draw
     * text along straight horizontal paths; the last offset argument of drawTextOnPath moves text
     * vertically off its path.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0: {
                super.onDraw(canvas);
                // For a 400×200 view, contentRect starts at left 20 (5 %) and top 40 (20 %); right
                // and bottom come from the ViewUtils helpers with ratios 0.9 and 0.6.
                this.bounds.set(0f, 0f, getWidth(), getHeight());
                contentRect.left = this.bounds.width() * 0.05f;
                contentRect.top = this.bounds.height() * 0.2f;
                contentRect.right = ViewUtils.widthScaledOffset(bounds, 0.9f, contentRect.left);
                contentRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.6f, contentRect.top);
                paint.setColor(Color.parseColor("#68fcb6"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(2f);
                // reset clears whatever the previous draw left on the shared paint, which is why
                // anti-aliasing is turned on again right after.
                textPaint.reset();
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.parseColor("#848685"));
                textPaint.setStyle(Paint.Style.FILL);
                // The weekday's text size equals the full content height, making it the dominant
                // line.
                textPaint.setTextSize(contentRect.height());
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(typeface);
                textPaint.setLetterSpacing(-0.02f);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), contentRect.centerY());
                path.lineTo(contentRect.right, contentRect.centerY());
                // Weekday upper-cased with the root locale so case mapping does not vary by device
                // language, drawn a third of the content height below the centre line.
                canvas.drawTextOnPath(weekdayOrMonth.toUpperCase(Locale.ROOT), path, 0f, contentRect.height() / 3.0f, textPaint);
                // Filled green band starting at the weekday's left x, vertically between the
                // helper values for 0.15 and 0.475 of the content height from centerY, with its
                // right edge from the 34.5/100 width ratio.
                canvas.drawRect(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), ViewUtils.heightScaledOffset(contentRect, 15 / 100f, contentRect.centerY()), RectMath.addWidthRatio(contentRect, 34.5f, 100f, contentRect.left), ViewUtils.heightScaledOffset(contentRect, 47.5f / 100f, contentRect.centerY()), paint);
                textPaint.setColor(Color.parseColor("#002308"));
                textPaint.setTextSize(contentRect.height() * 0.15f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(typeface);
                path.reset();
                // Baseline y is the mean of the band's lower edge (0.475 × height + centerY) and
                // its upper edge, so the label sits inside the band.
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), (contentRect.height() * 0.475f + contentRect.centerY() + ViewUtils.heightScaledOffset(contentRect, 15 / 100f, contentRect.centerY())) / 2);
                path.lineTo(RectMath.addWidthRatio(contentRect, 34.5f, 100f, contentRect.left), (contentRect.height() * 0.475f + contentRect.centerY() + ViewUtils.heightScaledOffset(contentRect, 15 / 100f, contentRect.centerY())) / 2);
                // Label such as SEP.30 for the preview values, centred in the band in dark text at
                // 15 % of the content height.
                canvas.drawTextOnPath(monthOrWeekday.toUpperCase(Locale.ROOT) + "." + dayOrMonthNumber, path, 0f, ViewUtils.heightScaledDivide(contentRect, 0.15f, 3.0f), textPaint);
                this.drawOverlay(canvas);
                break;
            }
            // For a 400×200 view, left is 36 (9 %); top, right and bottom come from helpers with
            // 27/100, 82/100 and 63/100. Every text run here shares one path on the content centre
            // line and is moved up or down by its own offset.
            default: {
                super.onDraw(canvas);
                this.bounds.set(0f, 0f, getWidth(), getHeight());
                contentRect.left = this.bounds.width() * 9f / 100f;
                contentRect.top = ViewUtils.heightScaledDivide(bounds, 27.0f, 100.0f);
                contentRect.right = RectMath.addWidthRatio(bounds, 82f, 100f, contentRect.left);
                contentRect.bottom = RectMath.addHeightPercent(bounds, 63f, 100f, contentRect.top);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(Color.parseColor("#ffffff"));
                // Upper-cased weekday, centred, at 69 % of the content height.
                textPaint.setTextSize(contentRect.height() * 69f / 100f);
                // Set again on every draw because the secondary face chosen below stays on the
                // paint afterwards.
                textPaint.setTypeface(typeface);
                path.reset();
                path.moveTo(contentRect.left, contentRect.centerY());
                path.lineTo(contentRect.right, contentRect.centerY());
                canvas.drawTextOnPath(monthOrWeekday, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 24.0f, 100.0f), textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(Color.parseColor("#e1e3de"));
                // The secondary face stays set for the month name, year, month number and day
                // drawn after it.
                textPaint.setTypeface((Typeface) formatOrTypeface);
                textPaint.setTextSize(contentRect.height() * 12f / 100.0f);
                canvas.drawTextOnPath(weekdayOrMonth, path, 0.0f, (-contentRect.height() * 40f / 100.0f), textPaint);
                // Measures the month name after its size and face are set; the first accent stroke
                // starts just past this width, so the measurement must follow those changes.
                textPaint.getTextBounds(weekdayOrMonth, 0, weekdayOrMonth.length(), (Rect) calendarOrBounds);
                paint.setStyle(Paint.Style.STROKE);
                // Accent strokes are 10 % of the content height thick.
                paint.setStrokeWidth(contentRect.height() * 10f / 100.0f);
                paint.setColor(Color.parseColor("#b81447"));
                // Upper accent stroke from just past the end of the month name to 15 % of the
                // width right of centre, 6 % below the content top.
                canvas.drawLine(RectMath.addWidthRatio(contentRect, 2f, 100f, contentRect.left + ((Rect) calendarOrBounds).width()), RectMath.addHeightPercent(contentRect, 6f, 100f, contentRect.top), RectMath.addWidthRatio(contentRect, 15f, 100f, contentRect.centerX()), RectMath.addHeightPercent(contentRect, 6f, 100f, contentRect.top), paint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                // Year, right-aligned and shifted left by 1 % of the content width, below the
                // centre line.
                canvas.drawTextOnPath((String) dateOrYear, path, -contentRect.width() / 100.0f, ViewUtils.heightScaledDivide(contentRect, 48.0f, 100.0f), textPaint);
                // The Rect is overwritten with the year's size so the lower stroke can end 3 % of
                // the width short of the year text.
                textPaint.getTextBounds((String) dateOrYear, 0, ((String) dateOrYear).length(), (Rect) calendarOrBounds);
                canvas.drawLine(contentRect.centerX() - contentRect.width() / 10f, PathHelper.subtractVerticalPart(contentRect, 6f, 100f, contentRect.bottom), RectMath.subtractWidthPercent(contentRect, 3f, 100f, contentRect.right - ((Rect) calendarOrBounds).width()), PathHelper.subtractVerticalPart(contentRect, 6f, 100f, contentRect.bottom), paint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(Color.parseColor("#ffffff"));
                textPaint.setTextSize(contentRect.height() * 21f / 100.0f);
                // Two-digit month number, left-aligned on the same baseline offset as the year, at
                // 21 % of the content height.
                canvas.drawTextOnPath(dayOrMonthNumber, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 48.0f, 100.0f), textPaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                // Day of month, right-aligned above the centre line at the same size.
                canvas.drawTextOnPath(dayText, path, 0.0f, (-contentRect.height() * 35f / 100.0f), textPaint);
                drawOverlay(canvas);
                break;
            }
        }
    }

    /**
     * In edit mode the event goes to BaseWidget's handler. Otherwise only DOWN and UP are acted
     * on, and this listener returns false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (variant) {
            case 0: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    return super.onTouch(view, motionEvent);
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A tap that started inside the content area opens the calendar
                        if (WidgetUtils.isClick(downX, motionEvent.getX(), downY, motionEvent.getY(), false, false) && downX > contentRect.left && downX < contentRect.right && downY > contentRect.top && downY < contentRect.bottom) {
                            WidgetUtils.openCalendarApp();
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    return super.onTouch(view, motionEvent);
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (WidgetUtils.isClick(downX, motionEvent.getX(), downY, motionEvent.getY(), false, false) && downX > contentRect.left && downX < contentRect.right && downY > contentRect.top && downY < contentRect.bottom) {
                            WidgetUtils.openCalendarApp();
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        return false;
    }
}
