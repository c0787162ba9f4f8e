/*
 * Draws a digital clock card: a gradient rounded box with hour:minute, month, day and weekday
 * across one band and a location name with a pin icon below. A tap released on the time, date or
 * location area opens a clock, calendar or weather app. Every region is laid out as a fraction of
 * the view size in onDraw, and onTouch hit-tests against the same rectangles, so both depend on a
 * draw having happened. In preview mode the text is fixed sample text and no touch listener is
 * set. Otherwise release, dispose and reset reload the city, date and time and redraw only while
 * the view is attached.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.Log;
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

import androidx.core.graphics.drawable.DrawableCompat;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceChangeListener;
import fonts.TypefaceResetListener;
import fonts.TypefaceUpdateListener;

import androidx.core.content.res.ResourcesCompat;

import java.util.Calendar;

public final class DigitalClockView
        extends BaseWidget
        implements TypefaceChangeListener,
        TypefaceResetListener,
        TypefaceUpdateListener {
    /**
     * Used both to paint the gradient into the cached bitmap and to draw that bitmap onto the
     * canvas. getBitmapImg resets it afterward so the bitmap draw carries no shader.
     */
    public final Paint bitmapPaint;
    public final TextPaint textPaint;
    public final Path textPath;
    /**
     * Holds the measured size of the location text from the last draw, used to place the pin icon
     * just left of the text.
     */
    public final Rect textBounds;
    /**
     * The three rectangles are recomputed on every onDraw and read by onTouch. Until the first
     * draw they are empty, so no tap can fall inside them.
     */
    public final RectF hourBounds;
    public final RectF timeBounds;
    public final RectF locationBounds;
    /**
     * Fixed at construction: a preview never registers for touches and never marks itself
     * attached.
     */
    public final boolean isPreview;
    public final AppPrefs timeProvider;
    public final Typeface regularFont;
    public final Typeface boldFont;
    public final Drawable locationIcon;
    public String locationText;
    /**
     * Position of the last ACTION_DOWN. The release is hit-tested at this point, not at the up
     * position.
     */
    public float touchX;
    public float touchY;
    /**
     * Set only for non-preview views between attach and detach. It gates the invalidate calls in
     * the refresh methods.
     */
    public boolean isAttached;
    public String dayText;
    public String weekdayText;
    public String monthText;
    public String hourText;
    public String minuteText;
    /**
     * Created on the first draw at the view's size then, and reused while it stays non-null.
     */
    public Bitmap backgroundBitmap;

    public DigitalClockView(Context context, LauncherItem item, boolean itemUnused, boolean isPrev) {
        super(context, item);

        locationText = "";
        isAttached = false;
        dayText = "";
        weekdayText = "";
        monthText = "";
        hourText = "";
        minuteText = "";
        this.context = context;
        isPreview = isPrev;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        textBounds = new Rect();
        hourBounds = new RectF();
        timeBounds = new RectF();
        locationBounds = new RectF();
        timeProvider = DataStore.getInstance().settings;
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        locationIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.location, context.getTheme());

        // Preview views get fixed sample text and return before setOnTouchListener, so a preview
        // ignores taps.
        if (isPreview) {
            locationText = "New York";
            dayText = "13";
            monthText = "Aug";
            weekdayText = "Wed";
            hourText = "09";
            minuteText = "15";
            return;
        }

        setOnTouchListener(this);
    }

    /**
     * Paints the rounded hour box with a horizontal gradient between two fixed colors. The
     * gradient spans x from 0 to the box width and mirrors beyond it. The corner radius is a
     * quarter of the box height, so a 140-high box gets 35. It reads hourBounds, so it must run
     * after onDraw has filled that rectangle.
     */
    private Bitmap getBitmapImg() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF hourBounds = this.hourBounds;
        LinearGradient gradient =
                new LinearGradient(0.0F, 0.0F, hourBounds.width(), 0.0F,
                        Color.parseColor("#17c3c3"),
                        Color.parseColor("#e53f5d"),
                        Shader.TileMode.MIRROR);

        Paint p = this.bitmapPaint;
        p.setShader(gradient);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.RED);
        p.setStrokeWidth(4.0F);
        canvas.drawRoundRect(hourBounds, hourBounds.height() / 4, hourBounds.height() / 4, p);
        p.reset();
        p.setAntiAlias(true);
        return bitmap;
    }

    @Override
    public final void apply(Typeface typeface) {
    }

    @Override
    public final void prepare() {
    }

    /**
     * release, dispose and reset do the same refresh: the city from the settings, then the date
     * and time text. They invalidate only when attached, so a detached or preview view is updated
     * without a redraw request.
     */
    @Override
    public final void release() {
        locationText = timeProvider.getTempCity();
        updateDateFields();
        updateTimeFields();
        if (isAttached) invalidate();
    }

    @Override
    public final void dispose() {
        locationText = timeProvider.getTempCity();
        updateDateFields();
        updateTimeFields();
        if (isAttached) invalidate();
    }

    @Override
    public final void reset() {
        locationText = timeProvider.getTempCity();
        updateDateFields();
        updateTimeFields();
        if (isAttached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Fills day, weekday and month from the "dd", "EEE" and "MMM" patterns. Month and weekday are
     * upper-cased only when drawn.
     */
    public final void updateDateFields() {
        dayText = WidgetUtils.formatDate("dd");
        weekdayText = WidgetUtils.formatDate("EEE");
        monthText = WidgetUtils.formatDate("MMM");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isPreview) {
            isAttached = true;
            // The refresh task is posted 350 ms after each attach. Preview views skip both the
            // flag and the task.
            new Handler().postDelayed(new ViewRefreshTask(this, 5), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF originalBounds = bounds;
        originalBounds.set(0.0F, 0.0F, getWidth(), getHeight());
        RectF hourBounds = this.hourBounds;
        // The layout is given as fractions of the view. For a 400x200 view the hour box spans x
        // 60..340 and y 30..170: widthScaledOffset adds that fraction of the width to the
        // start.
        hourBounds.left = originalBounds.width() * 0.15F;
        hourBounds.top = originalBounds.height() * 0.15F;
        hourBounds.right = ViewUtils.widthScaledOffset(originalBounds, 0.7F, hourBounds.left);
        hourBounds.bottom = ViewUtils.heightScaledOffset(originalBounds, 0.7F, hourBounds.top);

        // For a 400x200 view this gives x 68..332 and y 50..98: one 48-high band that the time and
        // the three date words share.
        RectF timeBounds = this.timeBounds;
        timeBounds.left = originalBounds.width() * 0.17F;
        timeBounds.top = originalBounds.height() * 0.25F;
        timeBounds.right = ViewUtils.widthScaledOffset(originalBounds, 0.66F, timeBounds.left);
        timeBounds.bottom = ViewUtils.heightScaledOffset(originalBounds, 0.24F, timeBounds.top);

        // For the same 400x200 view this gives x 68..332 and y 110..150.
        RectF locationBounds = this.locationBounds;
        locationBounds.left = originalBounds.width() * 0.17F;
        locationBounds.top = originalBounds.height() * 0.55F;
        locationBounds.right = ViewUtils.widthScaledOffset(originalBounds, 0.66F, locationBounds.left);
        locationBounds.bottom = ViewUtils.heightScaledOffset(originalBounds, 0.2F, locationBounds.top);

        // Must come after hourBounds is set, because getBitmapImg sizes the gradient and the box
        // from it.
        if (backgroundBitmap == null) {
            backgroundBitmap = getBitmapImg();
            Log.d("jdoe", "bitmap created");
        }

        canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, bitmapPaint);
        TextPaint textPaint = this.textPaint;
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        // With CENTER alignment, drawTextOnPath centers each string on the middle of its short
        // path. Each path's start and end set where a word sits, not its width. The baseline is
        // 17% (bold) or 15% (regular) of the band height above its bottom.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(timeBounds.height() * 0.9F);
        Typeface boldFont = this.boldFont;
        textPaint.setTypeface(Typeface.create(boldFont, Typeface.BOLD));
        Path textPath = this.textPath;
        textPath.reset();
        // The hour:minute run spans 5%..33% of the time band, which is also the tap area that
        // opens the clock.
        textPath.moveTo(ViewUtils.widthScaledOffset(timeBounds, 0.05F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.17F);
        textPath.lineTo(ViewUtils.widthScaledOffset(timeBounds, 0.33F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.17F);
        canvas.drawTextOnPath(hourText + ":" + minuteText, textPath, 0.0F, 0.0F, textPaint);

        textPaint.setTextSize(timeBounds.height());
        Typeface regularFont = this.regularFont;
        textPaint.setTypeface(regularFont);
        textPath.reset();
        // Month, day and weekday sit at 35–55%, 57–73% and 75–95% of the band. Together they make
        // up the 35%..95% span that opens the calendar.
        textPath.moveTo(ViewUtils.widthScaledOffset(timeBounds, 0.35F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.15F);
        textPath.lineTo(ViewUtils.widthScaledOffset(timeBounds, 0.55F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.15F);
        canvas.drawTextOnPath(monthText.toUpperCase(), textPath, 0.0F, 0.0F, textPaint);

        textPaint.setTextSize(timeBounds.height() * 0.9F);
        textPaint.setTypeface(Typeface.create(boldFont, Typeface.BOLD));
        textPath.reset();
        textPath.moveTo(ViewUtils.widthScaledOffset(timeBounds, 0.57F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.17F);
        textPath.lineTo(ViewUtils.widthScaledOffset(timeBounds, 0.73F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.17F);
        canvas.drawTextOnPath(dayText, textPath, 0.0F, 0.0F, textPaint);

        textPaint.setTextSize(timeBounds.height());
        textPaint.setTypeface(regularFont);
        textPath.reset();
        textPath.moveTo(ViewUtils.widthScaledOffset(timeBounds, 0.75F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.15F);
        textPath.lineTo(ViewUtils.widthScaledOffset(timeBounds, 0.95F, timeBounds.left), timeBounds.bottom - timeBounds.height() * 0.15F);
        canvas.drawTextOnPath(weekdayText.toUpperCase(), textPath, 0.0F, 0.0F, textPaint);

        // For a 40-high location box the text size is 34.8. It is measured first so the icon can
        // be placed beside it.
        textPaint.setTextSize(locationBounds.height() * 0.87F);
        textPaint.setTypeface(boldFont);
        String location = locationText;
        textPaint.getTextBounds(location, 0, location.length(), textBounds);

        textPath.reset();
        textPath.moveTo(locationBounds.left, locationBounds.centerY() + locationBounds.height() * 0.22F);
        textPath.lineTo(locationBounds.right, locationBounds.centerY() + locationBounds.height() * 0.22F);
        // The horizontal offset of half the box height pushes the text right along the full-width
        // path, leaving room for the icon before it.
        canvas.drawTextOnPath(locationText, textPath, locationBounds.height() / 2.0F, 0.0F, textPaint);

        Drawable locationIcon = this.locationIcon;
        if (locationIcon != null) {
            // The icon's left edge is half the box height before where the measured text would
            // begin if centered. The half text width is integer division.
            int left = (int) (locationBounds.centerX() - textBounds.width() / 2 - locationBounds.height() / 2.0F);
            int top = (int) (locationBounds.centerY() - locationBounds.height() / 2.0F);
            int right = (int) ViewUtils.heightDivideOffset(locationBounds, 2.0F, locationBounds.centerX() - textBounds.width() / 2);
            int bottom = (int) ViewUtils.heightDivideOffset(locationBounds, 2.0F, locationBounds.centerY());
            locationIcon.setBounds(left, top, right, bottom);
            DrawableCompat.setTint(locationIcon, Color.parseColor("#FFFFFF"));
            locationIcon.draw(canvas);
        }

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Launcher.launcherLock.getClass();
        // In edit mode the base widget handles the touch, so taps do not open apps while the
        // layout is being edited.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }

        int action = event.getAction();
        // Action 0 (down) only records the position. Action 1 (up) runs the hit test. All other
        // actions return false without doing anything.
        if (action != 0) {
            if (action != 1) return false;
            float eventX = event.getX();
            float eventY = event.getY();
            // A release that isClick does not accept as a click against the recorded down point
            // opens nothing.
            if (!WidgetUtils.isClick(touchX, eventX, touchY, eventY, false, false))
                return false;

            float x;
            float y;
            RectF timeBounds;
            x = touchX;
            timeBounds = this.timeBounds;
            // The regions are checked in order (time, date, then location), and the first match
            // opens its app. Every path returns false.
            if (x > ViewUtils.widthScaledOffset(timeBounds, 0.05F, timeBounds.left)
                    && x < ViewUtils.widthScaledOffset(timeBounds, 0.33F, timeBounds.left)) {
                float top = timeBounds.top;
                y = touchY;
                if (y > top
                        && y < timeBounds.bottom) {
                    WidgetUtils.openClock(context);
                    return false;
                }
            }

            float time = touchX;
            timeBounds = this.timeBounds;
            if (time > ViewUtils.widthScaledOffset(timeBounds, 0.35F, timeBounds.left)
                    && time < ViewUtils.widthScaledOffset(timeBounds, 0.95F, timeBounds.left)) {
                float top = timeBounds.top;
                y = touchY;
                if (y > top) {
                    RectF rect = this.timeBounds;
                    if (y < rect.bottom) {
                        WidgetUtils.openCalendarApp();
                        return false;
                    }
                }
            }

            float clickTime = touchX;
            timeBounds = this.locationBounds;
            if (clickTime > timeBounds.left && clickTime < timeBounds.right) {
                float top = timeBounds.top;
                y = touchY;
                if (y > top
                        && y < timeBounds.bottom) {
                    WidgetUtils.openWeatherApp();
                }
            }
            return false;
        } else {
            touchX = event.getX();
            touchY = event.getY();
        }
        return false;
    }

    /**
     * The hour pattern follows the system setting. At 21:05 it is "HH" giving "21" on a 24-hour
     * device, and "hh" giving "09" otherwise.
     */
    public final void updateTimeFields() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        this.hourText = WidgetUtils.formatTime(DateFormat.is24HourFormat(this.context) ? "HH" : "hh");
        this.minuteText = WidgetUtils.formatTime("mm");
    }
}
