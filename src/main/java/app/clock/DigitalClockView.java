/*
 * Draws a home-screen clock widget that shows the hour in words, a date line, a search pill and a
 * battery pill, and sends taps on those regions to clock, search, battery or calendar actions.
 * updateTime fills the text and battery fields. reset calls it, but asks for a redraw only while
 * ticking. onDraw lays every region out again from the current view size on each pass, and onTouch
 * hit-tests against the rectangles the latest onDraw left behind, so taps match only after the
 * view has been drawn once. A preview instance shows fixed sample values and never registers for
 * touches.
 */
package app.clock;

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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import app.launcher2.ViewUtils;

import app.widget4.ViewRefreshTask;

import drawing.PathHelper;

import widget.BaseWidget;
import widget.WidgetType;

import java.util.Calendar;
import java.util.Objects;

import geometry.RectMath;

import fonts.TypefaceUpdateListener;

import androidx.core.content.res.ResourcesCompat;

public final class DigitalClockView extends BaseWidget implements TypefaceUpdateListener {

    /**
     * Hit region for the battery pill. Like the other bounds below, onDraw rewrites it and onTouch
     * reads it. It stays empty until the first draw, so the strict comparisons in onTouch cannot
     * match any tap before then.
     */
    public final RectF percentBounds;
    public final RectF dateBounds;
    /**
     * True for a non-interactive preview: sample data is used and ticking stays false, so reset
     * never invalidates it.
     */
    public final boolean preview;
    /**
     * One text paint serves every text block in onDraw. Each block sets style, alignment, colour,
     * size and typeface again, because earlier blocks leave their settings on the paint.
     */
    public final TextPaint textPaint;
    public final Paint strokePaint;
    /**
     * Scratch path, used both as the baseline for drawTextOnPath and as the arrow shape; it is
     * reset before each use.
     */
    public final Path path;
    /**
     * Region that shows the spelled-out time; a tap here opens the clock.
     */
    public final RectF settingsBounds;
    public final RectF searchBounds;
    /**
     * Region of the TODAY'S label. It is drawn but not hit-tested, so taps on it do nothing.
     */
    public final RectF todayBounds;
    public final Drawable chargingIcon;
    public final Drawable dischargingIcon;
    public final Typeface boldFont;
    public final Typeface lightFont;
    public final AppPrefs settings;
    /**
     * Hour of day from the 24-hour HH pattern, so 0 to 23.
     */
    public int hour;
    public String minuteText;
    /**
     * True only while attached to a window and not a preview; reset redraws only when this is set.
     */
    public boolean ticking;
    public int batteryLevel;
    public boolean charging;
    public String dayText;
    public String weekdayText;
    public String monthText;
    public String cityText;
    /**
     * Point of the last ACTION_DOWN. The up handler hit-tests this point, not the point where the
     * finger lifted.
     */
    public float touchX;
    public float touchY;

    @Override
    public final void prepare() {
    }

    /**
     * Typeface updates are ignored; the view keeps the two fonts it loaded from assets.
     */
    @Override
    public final void apply(final Typeface old) {
    }

    /**
     * Both battery icons and both asset fonts are loaded once here. The bold font is created with
     * style 1, bold, and onDraw later derives a normal-style face from it for the date line.
     */
    public DigitalClockView(final Context context, final LauncherItem set, final boolean flag, final boolean preview) {
        super(context, set);
        this.minuteText = "";
        this.ticking = false;
        this.dayText = "";
        this.weekdayText = "";
        this.monthText = "";
        this.cityText = "";
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.settingsBounds = new RectF();
        this.searchBounds = new RectF();
        this.percentBounds = new RectF();
        this.todayBounds = new RectF();
        this.dateBounds = new RectF();
        this.settings = DataStore.getInstance().settings;

        var resources = context.getResources();
        var theme = context.getTheme();
        this.chargingIcon = ResourcesCompat.getDrawable(resources, R.drawable.battery_charge_90degree_rotated, theme);
        this.dischargingIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.battery_discharge_90degree_rotated, context.getTheme());
        this.boldFont = Typeface.create(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp6.ttf"), 1);
        this.lightFont = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp22.ttf");

        // Fixed sample values let the preview render ELEVEN:40, 70% and a date line without
        // reading the clock or battery.
        if (preview) {
            this.hour = 11;
            this.minuteText = "40";
            this.batteryLevel = 70;
            this.charging = false;
            this.dayText = "15";
            this.weekdayText = "Tuesday";
            this.monthText = "January";
            this.cityText = "Bangalore";
        } else {
            // Only live instances listen for touches, so a preview never reaches onTouch through
            // this listener.
            this.setOnTouchListener(this);
        }
    }

    @Override
    public final void reset() {
        // The fields refresh even when not ticking, but a redraw is requested only while attached.
        this.updateTime();
        if (this.ticking) {
            this.invalidate();
        }
    }

    public final void updateTime() {
        final var calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // HH gives a zero-padded 24-hour hour, parsed into 0..23; for example 09 becomes 9, which
        // onDraw spells as NINE.
        this.hour = Integer.parseInt((String) DateFormat.format("HH", calendar));
        this.minuteText = WidgetUtils.formatTime("mm");
        // The cast drops any fraction of the returned level.
        this.batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
        this.charging = WidgetUtils.isCharging(context);
        this.dayText = WidgetUtils.formatDate("dd");
        this.weekdayText = WidgetUtils.formatDate("EEE");
        this.monthText = WidgetUtils.formatDate("MMM");
        // ordinal suffix for the day of the month
        if (Objects.equals(this.dayText, "01") || Objects.equals(this.dayText, "21") || Objects.equals(this.dayText, "31")) {
            this.dayText += " st";
        } else if (Objects.equals(this.dayText, "02") || Objects.equals(this.dayText, "22")) {
            this.dayText += " nd";
        } else if (Objects.equals(this.dayText, "03") || Objects.equals(this.dayText, "23")) {
            this.dayText += " rd";
        } else {
            this.dayText += " th";
        }
        // The city for the date line comes from stored settings and is placed after the word in
        // without change.
        this.cityText = this.settings.getTempCity();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            // ticking is set before the refresh is posted, so reset will invalidate once it runs.
            this.ticking = true;
            // A no-argument Handler binds to the calling thread's looper, which during attach is
            // the UI thread. The refresh task for this view runs 350 ms later.
            new Handler().postDelayed(new ViewRefreshTask(this, 7), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing ticking stops reset from invalidating a detached view.
        this.ticking = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds comes from the base widget and is reset to the full view size on every pass.
        RectF widgetRect = this.bounds;
        widgetRect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF settingsRect = this.settingsBounds;
        // Each region's right and bottom are computed from its own left and top, so those must be
        // assigned first. Every size follows the widget's current width and height through figures
        // out of 100.
        settingsRect.left = ViewUtils.widthScaledDivide(widgetRect, 16.0f, 100.0f);
        settingsRect.top = ViewUtils.heightScaledDivide(widgetRect, 20.0f, 100.0f);
        settingsRect.right = RectMath.addWidthPercent(widgetRect, 40.0f, 100.0f, settingsRect.left);
        settingsRect.bottom = RectMath.addHeightPercent(widgetRect, 8.0f, 100.0f, settingsRect.top);
        RectF todayRect = this.todayBounds;
        todayRect.left = ViewUtils.widthScaledDivide(widgetRect, 16.0f, 100.0f);
        todayRect.top = ViewUtils.heightScaledDivide(widgetRect, 37.0f, 100.0f);
        todayRect.right = RectMath.addWidthPercent(widgetRect, 60.0f, 100.0f, todayRect.left);
        todayRect.bottom = RectMath.addHeightPercent(widgetRect, 22.0f, 100.0f, todayRect.top);
        RectF dateRect = this.dateBounds;
        dateRect.left = ViewUtils.widthScaledDivide(widgetRect, 16.0f, 100.0f);
        dateRect.top = ViewUtils.heightScaledDivide(widgetRect, 65.0f, 100.0f);
        dateRect.right = RectMath.addWidthPercent(widgetRect, 84.0f, 100.0f, dateRect.left);
        dateRect.bottom = RectMath.addHeightPercent(widgetRect, 8.0f, 100.0f, dateRect.top);
        RectF searchRect = this.searchBounds;
        searchRect.left = ViewUtils.widthScaledDivide(widgetRect, 16.0f, 100.0f);
        searchRect.top = ViewUtils.heightScaledDivide(widgetRect, 81.0f, 100.0f);
        searchRect.right = RectMath.addWidthPercent(widgetRect, 29.0f, 100.0f, searchRect.left);
        searchRect.bottom = RectMath.addHeightPercent(widgetRect, 14.0f, 100.0f, searchRect.top);
        RectF percentRect = this.percentBounds;
        percentRect.left = ViewUtils.widthScaledDivide(widgetRect, 55.0f, 100.0f);
        percentRect.top = ViewUtils.heightScaledDivide(widgetRect, 81.0f, 100.0f);
        percentRect.right = RectMath.addWidthPercent(widgetRect, 29.0f, 100.0f, percentRect.left);
        percentRect.bottom = RectMath.addHeightPercent(widgetRect, 14.0f, 100.0f, percentRect.top);
        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Typeface boldFont = this.boldFont;
        textPaint.setTypeface(boldFont);
        textPaint.setLetterSpacing(0.05f);
        textPaint.setColor(Color.parseColor("#ffffff"));
        // The time text is as tall as the settings region.
        textPaint.setTextSize(settingsRect.height());
        Path path = this.path;
        // The path runs along the region's bottom edge as a baseline. The negative vertical offset
        // of a tenth of the height lifts the glyphs off that edge.
        path.reset();
        path.moveTo(settingsRect.left, settingsRect.bottom);
        path.lineTo(settingsRect.right, settingsRect.bottom);
        final var sb = new StringBuilder();
        final var hourR = this.hour;
        // units holds 1..19 at index n-1; tens holds twenty to fifty at index tens digit minus 2.
        final var units = new String[]{"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
        final var tens = new String[]{"twenty", "thirty", "forty", "fifty"};
        // the hour is spelled out in words
        String result;
        if (hourR == 0) {
            result = "zero";
        } else if (hourR <= 19) {
            var i = 1;
            while (true) {
                if (i > 19) {
                    result = "";
                    break;
                }
                if (i == hourR) {
                    result = units[i - 1];
                    break;
                }
                ++i;
            }
        } else {
            // Above 19 the hour is split into digits. For 23 the digits are 2 and 3, so tens[0]
            // plus units[2] gives twentythree with no separator. For 20 the units digit is 0,
            // which the loop never matches, so the result is just twenty.
            final var hourU = hourR % 10;
            final var hourTE = hourR / 10;
            var hourHResult = "";
            var hourUResult = "";
            var i = 1;
            while (i <= 9) {
                if (i == hourTE) {
                    hourHResult = tens[i - 2];
                }
                if (i == hourU) {
                    hourUResult = units[i - 1];
                }
                ++i;
            }
            result = hourHResult + hourUResult;
        }
        // The words are upper-cased and joined to the minutes, for example TWENTYTHREE:05.
        canvas.drawTextOnPath(sb.append(result.toUpperCase()).append(":").append(this.minuteText).toString(), path, 0.0f, -(settingsRect.height() / 10), textPaint);
        Paint strokePaint = this.strokePaint;
        strokePaint.setColor(Color.parseColor("#CCf5b04a"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5.0f);
        // A corner radius of half the height turns the outline into a pill.
        canvas.drawRoundRect(searchRect.left, searchRect.top, searchRect.right, searchRect.bottom, searchRect.height() / 2, searchRect.height() / 2, strokePaint);
        strokePaint.setColor(Color.parseColor("#f5b04a"));
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A filled circle as tall as the pill sits at its right end.
        canvas.drawCircle(searchRect.right - searchRect.height() / 2, searchRect.centerY(), (searchRect.height() / 2), strokePaint);
        strokePaint.setColor(Color.parseColor("#ffffff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);
        // This white line and the chevron path below form an arrow inside the circle. The stroke
        // width drops to 4 here, and the next outline sets 5 again.
        canvas.drawLine(RectMath.subtractWidthPercent(searchRect, 30.0f, 100.0f, searchRect.right), searchRect.centerY(), RectMath.subtractWidthPercent(searchRect, 70.0f, 100.0f, searchRect.right), searchRect.centerY(), strokePaint);
        path.reset();
        path.moveTo(RectMath.subtractWidthPercent(searchRect, 45.0f, 100.0f, searchRect.right), searchRect.centerY() - searchRect.height() / 5);
        path.lineTo(RectMath.subtractWidthPercent(searchRect, 30.0f, 100.0f, searchRect.right), searchRect.centerY());
        path.lineTo(RectMath.subtractWidthPercent(searchRect, 45.0f, 100.0f, searchRect.right), searchRect.centerY() + searchRect.height() / 5);
        canvas.drawPath(path, strokePaint);
        textPaint.setLetterSpacing(0.1f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTypeface(boldFont);
        textPaint.setTextSize(searchRect.height() * 45 / 100);
        path.reset();
        path.moveTo(ViewUtils.widthDivideOffset(searchRect, 10.0f, searchRect.left), searchRect.centerY());
        path.lineTo(searchRect.right, searchRect.centerY());
        // The label starts a little right of the left edge, at 45 percent of the pill height, and
        // is shifted down 17 percent of the height to sit near the middle line.
        canvas.drawTextOnPath("Search", path, 0.0f, searchRect.height() * 17 / 100, textPaint);
        strokePaint.setColor(Color.parseColor("#CCf5b04a"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5.0f);
        canvas.drawRoundRect(percentRect.left, percentRect.top, percentRect.right, percentRect.bottom, percentRect.height() / 2, percentRect.height() / 2, strokePaint);
        strokePaint.setColor(Color.parseColor("#f5b04a"));
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The battery pill mirrors the search pill, but its filled circle is at the left end.
        canvas.drawCircle(ViewUtils.heightDivideOffset(percentRect, 2.0f, percentRect.left), percentRect.centerY(), (percentRect.height() / 2), strokePaint);
        // The icon is chosen by charging state and drawn in a square as tall as the pill at its
        // left edge. A missing drawable just leaves the icon out.
        if (this.charging) {
            final var chargingDr = this.chargingIcon;
            if (chargingDr != null) {
                chargingDr.setBounds((int) percentRect.left, (int) percentRect.top, (int) (percentRect.left + percentRect.height()), (int) percentRect.bottom);
                WidgetUtils.tintDrawable(chargingDr, Color.parseColor("#ffffff")).draw(canvas);
            }
        } else {
            final var dischargingDr = this.dischargingIcon;
            if (dischargingDr != null) {
                dischargingDr.setBounds((int) percentRect.left, (int) percentRect.top, (int) (percentRect.left + percentRect.height()), (int) percentRect.bottom);
                WidgetUtils.tintDrawable(dischargingDr, Color.parseColor("#ffffff")).draw(canvas);
            }
        }
        textPaint.setLetterSpacing(0.1f);
        textPaint.setStyle(Paint.Style.FILL);
        // Right alignment ends the percentage, for example 70%, a tenth of the pill width before
        // its right edge.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTypeface(boldFont);
        textPaint.setTextSize(percentRect.height() * 45 / 100);
        path.reset();
        path.moveTo(percentRect.left, percentRect.centerY());
        path.lineTo(percentRect.right - percentRect.width() / 10, percentRect.centerY());
        canvas.drawTextOnPath(this.batteryLevel + "%", path, 0.0f, ViewUtils.heightScaledDivide(percentRect, 17.0f, 100.0f), textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#ffffff"));
        // TODAY'S uses the light font at 132 percent of its region height. Its baseline sits on
        // the middle line, moved down 43 percent of the height.
        textPaint.setTextSize(todayRect.height() * 132 / 100);
        textPaint.setTypeface(this.lightFont);
        textPaint.setLetterSpacing(0.0f);
        path.reset();
        path.moveTo(todayRect.left, todayRect.centerY());
        path.lineTo(todayRect.right, todayRect.centerY());
        canvas.drawTextOnPath("TODAY'S", path, 0.0f, todayRect.height() * 43 / 100, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Style 0 derives a normal-weight face from the bold asset font for the date sentence.
        textPaint.setTypeface(Typeface.create(boldFont, 0));
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(dateRect.height());
        path.reset();
        path.moveTo(dateRect.left, dateRect.bottom);
        path.lineTo(dateRect.right, dateRect.bottom);
        // The sentence joins weekday, day with suffix, month and in plus the city; the preview
        // gives Tuesday, 15 January in and its sample city. ellipsize cuts it at the region width
        // and ends it with an ellipsis when it is too long.
        canvas.drawTextOnPath((String) TextUtils.ellipsize(weekdayText + ", " + dayText + " " + monthText + " in " + cityText +
                ".", textPaint, dateRect.width(), TextUtils.TruncateAt.END), path, 0.0f, -(dateRect.height() / 10), textPaint);
        // The overlay is drawn last, so it covers all widget content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final var instance = Launcher.instance;
        // In edit mode the base widget handles the touch, and none of the region actions fire.
        if (instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN: only the start point is stored.
            case 0: {
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                break;
            }
            // Action 1 is ACTION_UP. isClick compares the down and up points, and the down point
            // must lie strictly inside a region. Regions are checked in the order time, search,
            // battery, date, and the first match wins.
            case 1: {
                final var x = motionEvent.getX();
                final var y = motionEvent.getY();
                if (WidgetUtils.isClick(this.touchX, x, this.touchY, y, false, false) && this.touchX > this.settingsBounds.left && this.touchX < this.settingsBounds.right && this.touchY > this.settingsBounds.top && this.touchY < this.settingsBounds.bottom) {
                    WidgetUtils.openClock(this.context);
                    break;
                }
                if (WidgetUtils.isClick(this.touchX, x, this.touchY, y, false, false) && this.touchX > this.searchBounds.left && this.touchX < this.searchBounds.right && this.touchY > this.searchBounds.top && this.touchY < this.searchBounds.bottom) {
                    WidgetUtils.openSearch();
                    break;
                }
                if (WidgetUtils.isClick(this.touchX, x, this.touchY, y, false, false) && this.touchX > this.percentBounds.left && this.touchX < this.percentBounds.right && this.touchY > this.percentBounds.top && this.touchY < this.percentBounds.bottom) {
                    WidgetUtils.openBatterySettings(this.context);
                    break;
                }
                if (WidgetUtils.isClick(this.touchX, x, this.touchY, y, false, false) && this.touchX > this.dateBounds.left && this.touchX < this.dateBounds.right && this.touchY > this.dateBounds.top && this.touchY < this.dateBounds.bottom) {
                    WidgetUtils.openCalendar();
                    break;
                }
                break;
            }
        }
        // Returns false, so this handler never reports the event as consumed.
        return false;
    }

    @Override
    public final void initWidgetType() {
        // Identifies this widget to the base widget as the digital clock type.
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }
}
