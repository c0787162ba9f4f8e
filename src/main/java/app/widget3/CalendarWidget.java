/*
 * Draws a day card: a large first letter of the weekday, then a grey label, the abbreviated
 * weekday and a coloured dot on one line near the bottom, and opens the calendar on a tap.
 * release() refreshes the date fields through updateDate(). onDraw() rebuilds an inner rectangle
 * and a unit length from the view size, then picks one of three horizontal layouts by weekday.
 * onTouch() hit-tests against that same rectangle. Redraws from the listener callbacks happen only
 * while attached, and previews never are.
 */
package app.widget3;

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

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;
import geometry.RectMath;
import drawing.PathHelper;
import app.launcher2.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidget extends BaseWidget implements TypefaceResetListener {
    /**
     * Shadows the inherited bounds. super.bounds is the whole view, while this one is the inner
     * area used for both drawing and hit testing, refreshed on every draw.
     */
    public final RectF bounds;

    public final boolean preview;

    public final String dayLabel;

    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    public float downX, downY;
    public int lineHeight;

    public Date now;
    public Typeface typeface;
    /**
     * Kept apart from typeface, so apply() changes only the large initial letter and not the
     * weekday line.
     */
    public final Typeface numberTypeface;

    public Calendar calendar;
    public SimpleDateFormat dayFormat;
    public String dayOfMonth;

    public final Rect textBounds;

    public String dayName = "";
    public String shortDayName = "";

    public boolean attached = false;

    public CalendarWidget(Context context, LauncherItem launcherItem, boolean overrideTouch,boolean preview) {
        super(context, launcherItem);

        this.preview = preview;

        dayLabel = "day";

        bounds = new RectF();

        Launcher.instance.getThemeName();

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp11.ttf");
        typeface = Typeface.create(typeface, Typeface.BOLD);
        numberTypeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf"), Typeface.BOLD);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayOfMonth = dayFormat.format(calendar.getTime());

        textBounds = new Rect();
        // Previews show fixed sample names. Live widgets start with empty names and draw only the
        // label and the dot until release() calls updateDate().
        if (preview) {
            dayName = "M";
            shortDayName = "MON";
        } else setOnTouchListener(this);
    }

    @Override
    public void prepare() {
        if (attached) invalidate();
    }

    @Override
    public void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) invalidate();
    }

    @Override
    public void release() {
        updateDate();
        if (attached) invalidate();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.CALENDER;
    }

    /**
     * Rebuilds now, calendar and the "d" formatter, then formats the day of month twice: once from
     * the fresh Calendar and once after setting it to now. It invalidates when the two trimmed
     * strings differ.
     */
    public void updateDate() {
        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayOfMonth = dayFormat.format(calendar.getTime());
        calendar.setTime(now);
        final String day = dayFormat.format(calendar.getTime());
        if (dayOfMonth != null && !dayOfMonth.trim().equals(day.trim())) {
            invalidate();
        }

        // Both names come from the EEEE and EEE patterns. The short one drives the branch choice
        // in onDraw().
        dayName = WidgetUtils.formatDate("EEEE");

        shortDayName = WidgetUtils.formatDate("EEE");

        // Only the first character of a longer name is kept, so Monday becomes M.
        if (dayName.length() > 1 && dayName != null) {
            dayName = "" + dayName.charAt(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Only non-preview widgets set attached and schedule one refresh 350 ms later on a
            // Handler for the current thread's looper.
            new Handler().postDelayed(new androidx.activity.WidgetRefreshRunnable(this, 27),350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The inner area starts at 11.3% of the view width and 1% of its height, then the helpers
        // extend it with 0.8 and 0.98 factors. On a 300 x 400 view, left is 33.9 and top is 4.
        super.bounds.set(0,0,getWidth(),getHeight());
        bounds.left = super.bounds.width() * 0.113f;
        bounds.top = super.bounds.height() * 0.010f;
        bounds.right = ViewUtils.widthScaledOffset(super.bounds,0.8f,bounds.left);
        bounds.bottom = ViewUtils.heightScaledOffset(super.bounds,0.98f,bounds.top);

        // The inherited unit is reset to a fortieth of the inner width, so every unit-based x
        // offset below scales with the widget. A 240 px wide area gives a unit of 6.
        unit = bounds.width() / 40;
        // Divides the bottom edge's y coordinate, not the height, by 28 and truncates. A bottom of
        // 396 gives 14, and the weekday-line text is then pushed down by lineHeight * 8 / 3, about
        // 37.3 px.
        lineHeight = (int) (bounds.bottom / 28);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4.0f);

        paint.setColor(Color.parseColor("#68fcb6"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.0f);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.parseColor("#ebebeb"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(bounds.width() * 60f / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        path.reset();
        // The letter path starts one unit left of the area and runs along its vertical centre. The
        // letter is 60% of the inner width in size and shifted 22% of that width below the line.
        path.moveTo(bounds.left - unit, bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        canvas.drawTextOnPath(dayName,path,0, bounds.width() * 0.22f, textPaint);

        // reset() clears every setting, including anti-aliasing, so that flag is turned back on.
        // The line is then set up with the number typeface, a stroke of a tenth of a unit and a
        // size of 23% of the inner height.
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ebebeb"));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(bounds.height() * 23f / 100);
        textPaint.setStrokeWidth(unit / 10);
        textPaint.setTypeface(numberTypeface);

        // Each branch draws the label as outlined text, the weekday as filled text, and a dot
        // after the weekday's measured width; only the x positions differ. The match ignores case,
        // so any name not listed, including an empty one, falls to the last branch.
        if (shortDayName.equalsIgnoreCase("Tue") || shortDayName.equalsIgnoreCase("Thu")) {

            textPaint.setColor(Color.parseColor("#797f81"));
            path.reset();
            path.moveTo(RectMath.addPart(bounds,34.0f,100.0f,bounds.left), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(dayLabel,path,0, lineHeight * 8f / 3, textPaint);

            textPaint.setColor(Color.parseColor("#ebebeb"));
            textPaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(RectMath.addPart(bounds,63.0f,100.0f,bounds.left), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(shortDayName.toUpperCase(Locale.ROOT),path,0, lineHeight * 8f / 3, textPaint);

            // Measured after the switch to fill, with the typeface and size used for the name, so
            // the dot lands just past the drawn name.
            textPaint.getTextBounds(shortDayName.toUpperCase(Locale.ROOT), 0, shortDayName.length(), textBounds);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.parseColor("#905267"));
            path.reset();
            path.moveTo(RectMath.addPart(bounds,63.0f,100.0f,bounds.left) + textBounds.width(), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(".",path,0, lineHeight * 8f / 3, textPaint);

        } else if (shortDayName.equalsIgnoreCase("fri")) {

            textPaint.setColor(Color.parseColor("#797f81"));
            path.reset();
            // With a unit of a fortieth of the width, 4.5 units puts the label 11.25% in and 16
            // units puts the name 40% in.
            path.moveTo(bounds.left + unit * 4.5f, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(dayLabel,path,0, lineHeight * 8f / 3, textPaint);

            textPaint.setColor(Color.parseColor("#ebebeb"));
            textPaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(bounds.left + unit * 16, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(shortDayName.toUpperCase(Locale.ROOT),path,0, lineHeight * 8f / 3, textPaint);

            textPaint.getTextBounds(shortDayName.toUpperCase(Locale.ROOT), 0, shortDayName.length(), textBounds);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.parseColor("#905267"));
            path.reset();
            path.moveTo(bounds.left + unit * 16 + textBounds.width(), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(".",path,0, lineHeight * 8f / 3, textPaint);

        } else {
            // Here the label starts 13.5 units (33.75%) in and the name 25 units (62.5%) in. The
            // dot starts half a unit past the name's measured end, leaving a small gap.
            textPaint.setColor(Color.parseColor("#797f81"));
            path.reset();
            path.moveTo(bounds.left + unit * 13.5f, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(dayLabel,path,0, lineHeight * 8f / 3, textPaint);

            textPaint.setColor(Color.parseColor("#ebebeb"));
            textPaint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(((bounds.left) + unit * 25), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(shortDayName.toUpperCase(Locale.ROOT),path,0, lineHeight * 8f / 3, textPaint);

            textPaint.getTextBounds(shortDayName.toUpperCase(Locale.ROOT), 0, shortDayName.length(), textBounds);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.parseColor("#905267"));
            path.reset();
            path.moveTo(bounds.left + unit * 25.5f + textBounds.width(), PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            path.lineTo(bounds.right, PathHelper.subtractVerticalPart(bounds,20.0f,100.0f,bounds.bottom));
            canvas.drawTextOnPath(".",path,0, lineHeight * 8f / 3, textPaint);
        }

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upx = event.getX();
                float upy = event.getY();
                // A tap counts only if the finger barely moved and went down inside the widget area
                if (WidgetUtils.isClick(downX, upx, downY, upy, false, false)) {
                    // Reuses the inner area from the latest draw with strict bounds, so a touch
                    // exactly on an edge does not count.
                    if (downX > bounds.left && downX < bounds.right) {
                        if (downY > bounds.top && downY < bounds.bottom) {
                            WidgetUtils.openCalendar();
                        }
                    }
                }
            }
        }

        return false;
    }
}
