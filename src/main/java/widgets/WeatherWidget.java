/*
 * Shows battery status in an upper text block and weather details in a lower one, reading weather
 * values from the shared settings store and battery state from WidgetUtils. dispose() calls
 * updateWeather to refresh every display string and then redraws while attached. In preview mode
 * the widget uses fixed sample values and no touch listener. onDraw recomputes both rectangles
 * from the view size each frame, and onTouch uses them to route a tap to battery settings or the
 * weather view.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.activity.PostedTask;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.LauncherItem;
import app.launcher.DataStore;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceChangeListener;

public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener {



    public final boolean preview;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Both rectangles are recomputed in onDraw and read by onTouch, so taps are tested against the
     * last drawn layout.
     */
    public final RectF weatherRect, batteryRect;
    /**
     * The settings object is taken once from the DataStore singleton, and each updateWeather call
     * reads its current values.
     */
    public final AppPrefs weatherData;
    public final Typeface lightFont, boldFont;
    public boolean attached = false;
    /**
     * This String field hides the inherited unit field, which is why the constructor writes
     * super.unit explicitly.
     */
    public String unit = "";
    public String temperatureText = "";
    public String cityName = "";
    public int temperature;
    public float touchX, touchY;
    public String conditionText = "";
    public int batteryPercent;
    public String batteryStatusText = "";
    public String minTempText = "";
    public String maxTempText = "";
    /**
     * Both status labels are resolved from resources once, so updateWeather only chooses between
     * the cached strings.
     */
    public final String chargingText, dischargingText;

    public WeatherWidget(Context context, LauncherItem key, boolean inEditMode, boolean preview) {
        super(context, key);
        this.context = context;
        this.preview = preview;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        weatherRect = new RectF();
        batteryRect = new RectF();
        this.weatherData = DataStore.getInstance().settings;
        lightFont = Typeface.createFromAsset(context.getAssets(),  "fonts/tp1.ttf");
        Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.boldFont = Typeface.create(boldFont, Typeface.BOLD);
        // The inherited numeric unit is set to a tenth of the bounds height at construction.
        super.unit = bounds.height() / 10;
        chargingText = context.getResources().getString(R.string.is_charging);
        dischargingText = context.getResources().getString(R.string.disCharging);
        // Preview widgets get fixed sample values and no touch listener.
        if (preview){
            batteryPercent = 70;
            conditionText = "Clear";
            cityName = "Jaipur";
            temperatureText = "7°";
            maxTempText = "9°C";
            minTempText = "5°C";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void apply(Typeface newFont) {
    }

    @Override
    public final void dispose() {
        // Values are refreshed before the conditional invalidate so the redraw shows them.
        updateWeather();
        if (attached){
            invalidate();
        }
    }


    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.WEATHER;
    }

    public final void updateWeather(){
        unit = weatherData.getTempUnit();
        conditionText = weatherData.getTempCondition();
        cityName = weatherData.getTempCity();
        temperature = weatherData.getTempCurrent();

        // A unit of "C" in any case shows the stored values unchanged, e.g. 7 becomes "7°" with
        // max "9°C". Any other unit, including an empty one, converts through toFahrenheit and
        // appends the unit string itself, so an empty unit shows only "°".
        if ("C".equalsIgnoreCase(unit)) {
            temperatureText = temperature + "°";
            maxTempText = weatherData.getTempMax() + "°" + "C";
            minTempText = weatherData.getTempMin() + "°" + "C";
        } else {
            temperatureText = WidgetUtils.toFahrenheit(temperature) + "°";
            maxTempText = WidgetUtils.toFahrenheit(weatherData.getTempMax()) + "°" + unit;
            minTempText = WidgetUtils.toFahrenheit(weatherData.getTempMin()) + "°" + unit;
        }


        // The int cast drops any fractional part of the reported battery level.
        batteryPercent = (int) WidgetUtils.getBatteryLevel(context);
        if (WidgetUtils.isCharging(context)) {
            batteryStatusText = chargingText;
        } else {
            batteryStatusText = dischargingText;
        }
    }



    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            Handler handler = new Handler();
            // Runs once 350 ms after attach: PostedTask case 26 updates the values and redraws while
            // still attached.
            handler.postDelayed(new PostedTask(this, 26), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach so later dispose calls skip invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.bounds;
        bounds.set(0, 0, getWidth(), getHeight());
        RectF weatherBounds = weatherRect;
        // The weather area starts 51% down the view, below the battery area, which starts 1% down.
        // Both start 7% in, and ViewUtils derives their far edges from the listed width and height
        // factors.
        weatherBounds.left = bounds.width() * 0.07f;
        weatherBounds.top =  bounds.height() * 0.51f;
        weatherBounds.right = app.launcher2.ViewUtils.widthScaledOffset(bounds,0.92f, weatherBounds.left);
        weatherBounds.bottom = app.launcher2.ViewUtils.heightScaledOffset(bounds,0.48f, weatherBounds.top);

        RectF batteryBounds = batteryRect;
        batteryBounds.left = bounds.width() * 0.07f;
        batteryBounds.top =  bounds.height() * 0.01f;
        batteryBounds.right = app.launcher2.ViewUtils.widthScaledOffset(bounds,0.65f, batteryBounds.left);
        batteryBounds.bottom = app.launcher2.ViewUtils.heightScaledOffset(bounds,0.47f, batteryBounds.top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        int border = 4;
        paint.setStrokeWidth(border);

        TextPaint textPaint = this.textPaint;
        // Alpha 0xE6 makes the weather text nearly opaque black.
        textPaint.setColor(Color.parseColor("#E6000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(weatherBounds.height()*32/100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(lightFont);
        String text;
        Path path = this.path;
        path.reset();
        // The shared path runs from 2% inside the weather area to its right edge, 40% of the way
        // down.
        path.moveTo(geometry.RectMath.plusWidthFraction(weatherBounds, 2, 100, weatherBounds.left),
                geometry.RectMath.plusHeightFraction(weatherBounds, 40, 100, weatherBounds.top));
        path.lineTo(weatherBounds.right, geometry.RectMath.plusHeightFraction(weatherBounds, 40, 100, weatherBounds.top));
        text = "Today's " + "Weather Condition is "+ conditionText;
        // TextUtils.ellipsize cuts each line to the given pixel width and ends it with an
        // ellipsis. The widths here come from horizontal centre positions: the condition line gets
        // slightly more than the weather area's centre x, and the temperature line gets exactly
        // that centre x.
        canvas.drawTextOnPath(((String) TextUtils.ellipsize(text, textPaint, geometry.RectMath.plusWidthFraction(weatherBounds, 5, 100, weatherBounds.centerX()), TextUtils.TruncateAt.END)),
                path, 0, 0, textPaint);

        text = "Max temp " + maxTempText + ", " + "Min temp " + minTempText;

        // The min/max line reuses the same path with a vertical offset from ViewUtils at 37% of
        // the weather area height.
        canvas.drawTextOnPath(((String) TextUtils.ellipsize(text, textPaint, weatherBounds.centerX(), TextUtils.TruncateAt.END)),
                path, 0,  app.launcher2.ViewUtils.heightScaledDivide(weatherBounds, 37, 100), textPaint);

        // The city and temperature line is bold, larger (40% of the area height), and
        // right-aligned so it ends at the area's right edge, with its width limited by the view's
        // centre x.
        textPaint.setTypeface(boldFont);
        textPaint.setTextSize(weatherBounds.height()*40/100);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        text = cityName + ", " + temperatureText;
        // The offset is 60% of the height divided by 3, e.g. 20 px for a height of 100.
        canvas.drawTextOnPath(((String) TextUtils.ellipsize(text, textPaint, bounds.centerX(), TextUtils.TruncateAt.END)),
                path, 0, ((weatherBounds.height() * 60f / 100) / 3f), textPaint);
        //-------------------------------------------------------------------------
        textPaint.setColor(Color.parseColor("#000000"));
        // The battery block reuses the paint and path with its own size and alignment, each reset
        // explicitly so the weather block's bold right-aligned settings don't carry over.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(batteryBounds.height()*30/100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(lightFont);
        path.reset();
        // The battery path is 35% down the battery area, starting 2% in from its left edge.
        path.moveTo(geometry.RectMath.plusWidthFraction(batteryBounds, 2, 100, batteryBounds.left),
                geometry.RectMath.plusHeightFraction(batteryBounds, 35, 100, batteryBounds.top));
        path.lineTo(batteryBounds.right, geometry.RectMath.plusHeightFraction(batteryBounds, 35, 100, batteryBounds.top));
        text = "Currently Battery Status is "+ batteryStatusText + " and";
        canvas.drawTextOnPath(text, path, 0, 0, textPaint);

        text ="Currently Battery " + batteryPercent + "% Available.";

        // The battery percentage line is placed below the status line by a vertical offset derived
        // from the weather area height.
        canvas.drawTextOnPath(text,
                path, 0,  app.launcher2.ViewUtils.heightScaledDivide(weatherBounds, 42, 100), textPaint);

        // The overlay is drawn last, above both text blocks.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode events go straight to BaseWidget.onTouch and no tap handling runs.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()){
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                if (WidgetUtils.isTap(touchX,
                        x, touchY, y, false, false)) {
                    // The battery area is tested first, so a down point inside both rectangles
                    // opens battery settings; the tests use the down point, not the up point.
                    if (touchX > batteryRect.left && touchX < batteryRect.right &&
                            touchY > batteryRect.top && touchY < batteryRect.bottom){
                        WidgetUtils.openBatterySettings(context);
                    } else if (touchX > weatherRect.left && touchX < weatherRect.right &&
                            touchY > weatherRect.top && touchY < weatherRect.bottom){
                        WidgetUtils.openWeather();
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
