/*
 * Draws a widget with two areas: a text area that shows the current temperature and weather
 * condition, and a gauge area that shows the battery level as a 270 degree arc with a percentage
 * and a charging icon. updateBattery copies weather values from the shared settings and battery
 * state from WidgetUtils into fields, and onDraw only reads those fields, rebuilding both areas
 * from the view size on each frame. Attaching sets ticking and posts a ViewRefreshTask, so the
 * dispose and finish callbacks redraw only while the view is attached. Outside edit mode, a tap
 * opens the weather screen from the text area or battery settings from the gauge area.
 */
package app.widget5;

import android.content.Context;
import android.content.res.Resources;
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
import fonts.TypefaceSetListener;
import fonts.TypefaceChangeListener;
import geometry.RectMath;

import drawables.ResourceCache;

public final class BatteryWidget extends BaseWidget implements TypefaceSetListener, TypefaceChangeListener {
    /**
     * True for preview instances, which get sample values in the constructor, no touch listener
     * and no scheduled refresh on attach.
     */
    public final boolean preview;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Settings object from DataStore; updateBattery reads the temperature unit, the current
     * temperature and the condition text from it.
     */
    public final AppPrefs weatherSource;
    /**
     * Holds the temperature and condition text, and a tap inside it opens the weather screen.
     */
    public final RectF batteryRect;
    /**
     * Gauge area for the battery arc, the small outline shape, the charging icon and the
     * percentage; a tap inside it opens battery settings.
     */
    public final RectF weatherRect;
    public final Typeface typeface;
    /**
     * Bounds of the ring at the left of the view, rewritten on every draw.
     */
    public final RectF iconRect;
    public final Drawable chargingIcon;
    /**
     * Display strings filled by updateBattery, or by the constructor for a preview, and read by
     * onDraw; onDraw also overwrites statusText with its shortened form.
     */
    public String unit = "";
    public String temperatureText = "";
    public String statusText = "";
    public boolean charging;
    public int temperature;
    public int batteryLevel;
    /**
     * Sweep in degrees for the filled arc, batteryLevel times 2.7, so levels 0 to 100 map to 0 to
     * 270.
     */
    public float arcSweep;
    /**
     * Set on attach and cleared on detach; the refresh callbacks call invalidate only while it is
     * true, so a detached view is never asked to redraw.
     */
    public boolean ticking = false;

    public BatteryWidget(Context context, LauncherItem pojo, boolean reload, boolean preview) {
        super(context, pojo);

        this.context = context;
        this.preview = preview;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        DataStore dataStore = DataStore.getInstance();
        weatherSource = dataStore.settings;
        batteryRect = new RectF();
        weatherRect = new RectF();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        iconRect = new RectF();
        final Resources resources = context.getResources();
        // static field read; the value itself is not used
        ThreadLocal cache = ResourceCache.cache;
        chargingIcon = ResourceCache.getDrawable(resources, R.drawable.ic_baseline_electric_bolt, context.getTheme());

        // Preview values: a level of 70 gives a sweep of 189 degrees, and the text reads 7°C.
        if (preview) {
            batteryLevel = 70;
            arcSweep = (float) (70 * 2.7);
            charging = false;
            unit = "C";
            temperature = 7;
            statusText = "Clear";
            temperatureText = temperature + "\u00b0" + unit;
        } else {
            // Only live widgets react to taps, and this class's own onTouch handles them.
            setOnTouchListener(this);

        }
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void apply(Typeface typeface) {

    }

    /**
     * Refresh callback: it reloads weather and battery values every time but requests a redraw
     * only while attached.
     */
    @Override
    public final void dispose() {
        updateBattery();
        if (ticking) {
            invalidate();
        }
    }

    /**
     * Does the same work as dispose.
     */
    @Override
    public final void finish() {
        updateBattery();
        if (ticking) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.BATTERY;
    }

    /**
     * Copies the current weather and battery state into the display fields and draws nothing, so a
     * caller must invalidate afterwards before the change shows.
     */
    public final void updateBattery() {
        unit = weatherSource.getTempUnit();
        temperature = weatherSource.getTempCurrent();
        final  String weatherCondition = weatherSource.getTempCondition();

        // Only a unit equal to C, in any case, shows the stored temperature as it is; any other
        // unit, an empty one included, passes it through WidgetUtils.toFahrenheit first.
        temperatureText = "C".equalsIgnoreCase(unit)
                ? temperature + "\u00b0" + unit
                : WidgetUtils.toFahrenheit(temperature) + "\u00b0" + unit;

        statusText = weatherCondition;

        // The cast to int drops any fraction; at a level of 50 the sweep below is 135 degrees.
        batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
        // 2.7 degrees per percent, so a full battery fills the 270 degree arc
        arcSweep = (float) (batteryLevel * 2.7);
        charging = WidgetUtils.isCharging(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            ticking = true;
            // The first refresh runs 350 ms after attach through ViewRefreshTask, which gets this
            // view and the value 10; previews never start it.
            new Handler().postDelayed(new ViewRefreshTask(this, 10), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach, so later callbacks still update the fields but no
        // longer invalidate.
        ticking = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both layout rects are rebuilt from the current size on every draw, so a resize needs no
        // extra handling.
        bounds.set(0, 0, getWidth(), getHeight());
        // Text area: its edges come from percentage helpers on the view bounds, 34 and 12 percent
        // for the top left corner, with 36 and 70 percent added for its extents.
        batteryRect.left = ViewUtils.widthPercent(bounds, 34.0F, 100.0F);
        batteryRect.top = ViewUtils.heightPercent(bounds, 12.0F, 100.0F);
        batteryRect.right = RectMath.addWidthPercent(bounds, 36.0F, 100.0F, batteryRect.left);
        batteryRect.bottom = RectMath.addHeightPercent(bounds, 70.0F, 100.0F, batteryRect.top);
        // Gauge area: its left offset, width and height all use the height-based helper with 70
        // percent, anchored to a 91 percent width mark, so its size follows the view height.
        weatherRect.left = PathHelper.subtractHeightPercent(bounds, 70.0F, 100.0F, ViewUtils.widthPercent(bounds, 91.0F, 100.0F));
        weatherRect.top = ViewUtils.heightPercent(bounds, 12.0F, 100.0F);
        weatherRect.right = RectMath.addHeightPercent(bounds, 70.0F, 100.0F, weatherRect.left);
        weatherRect.bottom = RectMath.addHeightPercent(bounds, 70.0F, 100.0F, weatherRect.top);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The ring and its two small circles use one twentieth of the view height as a unit, and
        // the ring's half size is 5.5 units; at a height of 200 the unit is 10, the half size is
        // 55 and each small circle has a radius of 20.
        iconRect.set(ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) - (bounds.height() / 20.0F * 11.0F / 2.0F) - (bounds.height() / 20.0F), bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F), ViewUtils.addHeightFraction(bounds, 20.0F, ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) + (bounds.height() / 20.0F * 11.0F / 2.0F)), bounds.centerY() + (bounds.height() / 20.0F * 11.0F / 2.0F));
        canvas.drawArc(iconRect, 0.0F, 360.0F, false, paint);
        canvas.drawCircle(ViewUtils.addHeightFraction(bounds, 20.0F, ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) - (bounds.height() / 20.0F * 11.0F / 2.0F)), ViewUtils.addHeightFraction(bounds, 20.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F)), bounds.height() / 20.0F * 2.0F, paint);
        canvas.drawCircle(ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) + (bounds.height() / 20.0F * 11.0F / 2.0F) - (bounds.height() / 20.0F), ViewUtils.addHeightFraction(bounds, 20.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F)), bounds.height() / 20.0F * 2.0F, paint);
        paint.setColor(Color.parseColor("#634529"));
        paint.setStyle(Paint.Style.STROKE);
        // One unit of stroke width for the three brown lines that follow, which are placed around
        // the ring center.
        paint.setStrokeWidth(bounds.height() / 20.0F);
        canvas.drawLine(ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F + (bounds.height() / 20.0F * 3.0F / 2.0F), paint);
        canvas.drawLine(ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) + (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) + (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F * 11.0F / 2.0F) / 2.0F + (bounds.height() / 20.0F * 3.0F / 2.0F), paint);
        canvas.drawLine(ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) - (bounds.height() / 20.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F) / 2.0F, ViewUtils.addWidthFraction(bounds, 5.0F, bounds.left) + (bounds.height() / 20.0F) / 2.0F, bounds.centerY() - (bounds.height() / 20.0F) / 2.0F, paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#f6f3e5"));
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Text is 35 percent of the area height and runs along a horizontal path through the area
        // center; the offsets put the temperature 12 percent above that line and the condition 38
        // percent below it.
        textPaint.setTextSize(35.0F * batteryRect.height() / 100.0F);
        path.reset();
        path.moveTo(batteryRect.left, batteryRect.centerY());
        path.lineTo(batteryRect.right, batteryRect.centerY());

        canvas.drawTextOnPath(temperatureText, path, 0.0F, -12.0F * batteryRect.height() / 100.0F, textPaint);

        // The condition is cut to the area width with a trailing ellipsis, and the cut text
        // replaces the field, so it stays cut until updateBattery reloads it.
        statusText = (String) TextUtils.ellipsize(statusText, textPaint, batteryRect.width(), TextUtils.TruncateAt.END);
        canvas.drawTextOnPath(statusText, path, 0.0F, 38.0F * batteryRect.height() / 100.0F, textPaint);
        // The stroke is 6 percent of the gauge height and the arc oval is inset 3 percent on every
        // side, half the stroke, so the stroke stays inside the gauge rect.
        paint.setStrokeWidth(6.0F * weatherRect.height() / 100.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#4dffffff"));
        // Track: a translucent white 270 degree arc that starts at 135 degrees, measured clockwise
        // from three o'clock, which leaves the gap at the bottom; the solid arc drawn over it uses
        // the same start with arcSweep, so it grows clockwise from the lower left.
        canvas.drawArc(weatherRect.left + 3.0F * weatherRect.height() / 100.0F, weatherRect.top + 3.0F * weatherRect.height() / 100.0F, weatherRect.right - 3.0F * weatherRect.height() / 100.0F, weatherRect.bottom - 3.0F * weatherRect.height() / 100.0F, 135.0F, 270.0F, false, paint);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawArc(weatherRect.left + 3.0F * weatherRect.height() / 100.0F, weatherRect.top + 3.0F * weatherRect.height() / 100.0F, weatherRect.right - 3.0F * weatherRect.height() / 100.0F, weatherRect.bottom - 3.0F * weatherRect.height() / 100.0F, 135.0F, arcSweep, false, paint);
        paint.setStrokeWidth(3.0F);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // A small rounded rectangle near the bottom of the gauge with a short vertical line just
        // to its right, drawn with stroke widths set in pixels rather than percentages.
        canvas.drawRoundRect(weatherRect.centerX() - 25.0F * weatherRect.width() / 100.0F, weatherRect.bottom - 26.0F * weatherRect.height() / 100.0F, weatherRect.centerX() + 20.0F * weatherRect.width() / 100.0F, weatherRect.bottom - 6.0F * weatherRect.height() / 100.0F, 10.0F * weatherRect.height() / 100.0F, 10.0F * weatherRect.height() / 100.0F, paint);
        paint.setStrokeWidth(5.0F);
        canvas.drawLine(weatherRect.centerX() + 25.0F * weatherRect.width() / 100.0F, weatherRect.bottom - 22.0F * weatherRect.height() / 100.0F, weatherRect.centerX() + 25.0F * weatherRect.width() / 100.0F, weatherRect.bottom - 10.0F * weatherRect.height() / 100.0F, paint);
        // The icon is drawn only while charging and only when the drawable loaded; its bounds are
        // cast to int for Drawable.setBounds.
        if (charging && chargingIcon != null) {
            chargingIcon.setBounds((int) PathHelper.subtractHeightPercent(weatherRect, 10.0F, 100.0F, RectMath.addPart(weatherRect, 2.0F, 100.0F, weatherRect.centerX())), (int) PathHelper.subtractHeightPercent(weatherRect, 24.0F, 100.0F, weatherRect.bottom), (int) RectMath.addHeightPercent(weatherRect, 10.0F, 100.0F, RectMath.addPart(weatherRect, 2.0F, 100.0F, weatherRect.centerX())), (int) PathHelper.subtractHeightPercent(weatherRect, 8.0F, 100.0F, weatherRect.bottom));
            chargingIcon.draw(canvas);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32.0F * weatherRect.height() / 100.0F);
        path.reset();
        path.moveTo(weatherRect.left, weatherRect.centerY());
        path.lineTo(weatherRect.right, weatherRect.centerY());
        // The percentage is centered and sized at 32 percent of the gauge height, with its
        // baseline pushed below the center line by a 12 percent offset.
        canvas.drawTextOnPath(batteryLevel + "%", path, 0.0F, ViewUtils.heightPercent(weatherRect, 12.0F, 100.0F), textPaint);
        drawOverlay(canvas);
    }

    /**
     * Position of the last ACTION_DOWN, kept between events so that ACTION_UP can check the tap
     * distance and which area was pressed.
     */
    public float downX;
    public float downY;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // In edit mode every event goes to the base widget handler and nothing is launched.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionevent);
        } else {
            switch (motionevent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionevent.getX();
                    downY = motionevent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    final float x = motionevent.getX();
                    float y = motionevent.getY();
                    // Only the down point is tested against each area, with strict comparisons, so
                    // a touch exactly on an edge misses; the first area that matches wins.
                    if (WidgetUtils.isTap(downX, x, downY, y, false, false) && downX > batteryRect.left && downX < batteryRect.right && downY > batteryRect.top && downY < batteryRect.bottom) {
                        WidgetUtils.openWeather();
                        break;
                    }

                    if (WidgetUtils.isTap(downX, x, downY, y, false, false) && downX > weatherRect.left && downX < weatherRect.right && downY > weatherRect.top && downY < weatherRect.bottom) {
                        WidgetUtils.openBatterySettings(context);
                        break;
                    }
            }
            // Outside edit mode the listener returns false, so the event is left unconsumed.
            return false;
        }
    }
}
