/*
 * Renders weather readings as sentences of text in one of two designs chosen by variant. Design 0
 * draws four lines on separate baselines; design 1 draws three lines around the centre line.
 * updateWeather copies the unit, city, condition and temperatures from the shared settings into
 * string fields, converting temperatures when the unit is not C. The meaning of those fields and
 * of the two boolean flags swaps between designs. dispose refreshes the strings and redraws while
 * attached, attaching a non-preview widget posts a delayed refresh, and onTouch opens the weather
 * app for taps starting inside the area onDraw last laid out.
 */
package app.widgets2;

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

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.AppPrefs;
import widget.BaseWidget;
import widget.WidgetType;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import fonts.TypefaceChangeListener;
import geometry.RectMath;

/**
 * Every switch treats 0 as the first design and any other value as the second. The flags and text
 * fields are read with swapped meanings, so each branch must keep to its own mapping.
 */
public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener {

    /**
     * Non-final so variant 1 can replace it through apply.
     */
    public Typeface typeface;
    public final Path path;
    public final Paint paint;
    public final TextPaint textPaint;
    // Preview flag in layout 0, attached flag in layout 1
    public boolean previewOrActive = false;
    /**
     * Temperature unit from settings; any value other than C, case ignored, makes updateWeather
     * convert the readings.
     */
    public String unit;
    /**
     * Current temperature in variant 0, maximum in variant 1; the next four fields swap roles the
     * same way.
     */
    public String currentOrMax;
    public String maxOrMin;
    public String minOrCurrent;
    public String conditionOrCity;
    public String cityOrCondition;
    /**
     * Settings object from DataStore that supplies the latest weather readings.
     */
    public final AppPrefs prefs;
    /**
     * Recomputed on every draw and read by onTouch; all zero before the first draw, so no tap
     * qualifies.
     */
    public final RectF contentRect;
    public float downX, downY;
    // Attached flag in layout 0, preview flag in layout 1
    public boolean activeOrPreview;
    public final int variant;

    /**
     * id marks a preview: it fills sample strings and skips the touch listener. The weather
     * parameter is not read.
     */
    public WeatherWidget(int weatherExactFillAlt, Context context, LauncherItem widget, boolean weather, boolean id) {
        super(context, widget);
        variant = weatherExactFillAlt;
        switch (variant) {
            case 0: {
                unit = "";
                currentOrMax = "";
                maxOrMin = "";
                minOrCurrent = "";
                conditionOrCity = "";
                cityOrCondition = "";
                activeOrPreview = false;
                this.context = context;
                previewOrActive = id;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                path = new Path();
                // Both designs read the same shared settings instance.
                prefs = DataStore.getInstance().settings;
                contentRect = new RectF();
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
                // Typeface.create with BOLD derives a bold style from the asset font for all text
                // in this design.
                this.typeface = Typeface.create(this.typeface, Typeface.BOLD);
                // Sample readings already formatted with the unit, in the form updateWeather
                // produces for unit C.
                if (id) {
                    unit = "C";
                    currentOrMax = "7°" + unit;
                    conditionOrCity = "Clouds";
                    cityOrCondition = "New York";
                    maxOrMin = "30°" + unit;
                    minOrCurrent = "5°" + unit;
                } else {
                    setOnTouchListener(this);
                }
                break;
            }
            default: {
                unit = "";
                currentOrMax = "";
                maxOrMin = "";
                minOrCurrent = "";
                conditionOrCity = "";
                cityOrCondition = "";
                this.context = context;
                // Here activeOrPreview is the preview flag, the reverse of variant 0.
                activeOrPreview = id;
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
                this.typeface = Typeface.create(this.typeface, Typeface.BOLD);
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                path = new Path();
                contentRect = new RectF();
                prefs = DataStore.getInstance().settings;
                if (id) {
                    unit = "C";
                    minOrCurrent = "13°" + unit;
                    currentOrMax = "15°" + unit;
                    maxOrMin = "10°" + unit;
                    conditionOrCity = "Morena";
                    cityOrCondition = "Mostly Cloud";
                } else {
                    setOnTouchListener(this);
                }
                break;
            }
        }
    }

    @Override
    public final void prepare() {

    }

    /**
     * Variant 0 ignores typeface changes. Variant 1 stores the face and redraws only when
     * attached; otherwise the new face shows on its next draw.
     */
    @Override
    public final void apply(Typeface typeface) {
        switch (variant) {
            case 0: {
                break;
            }
            default: {
                this.typeface = typeface;
                if (previewOrActive) {
                    invalidate();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void initWidgetType() {
        switch (variant) {
            case 0: {
                widgetType = WidgetType.WEATHER;
                break;
            }
            default: {
                widgetType = WidgetType.WEATHER;
                break;
            }
        }
    }

    /**
     * Formats each reading as number, degree sign and unit. For unit C the stored numbers are used
     * as they are; for any other unit, including an empty one, each goes through
     * convertTemperature. E.g. current 7 with unit C gives 7°C.
     */
    public final void updateWeather() {
        switch (variant) {
            case 0: {
                unit = prefs.getTempUnit();
                cityOrCondition = prefs.getTempCity();
                conditionOrCity = prefs.getTempCondition();
                int Temp = prefs.getTempCurrent();
                if ("C".equalsIgnoreCase(unit)) {
                    currentOrMax = Temp + "°" + unit;
                    maxOrMin = prefs.getTempMax() + "°" + unit;
                    minOrCurrent = prefs.getTempMin() + "°" + unit;
                    // This break leaves the switch, skipping the conversion lines below.
                    break;
                }
                currentOrMax = WidgetUtils.convertTemperature(Temp) + "°" + unit;
                maxOrMin = WidgetUtils.convertTemperature(prefs.getTempMax()) + "°" + unit;
                minOrCurrent = WidgetUtils.convertTemperature(prefs.getTempMin()) + "°" + unit;
                break;
            }
            // Same steps, but current goes to minOrCurrent, max to currentOrMax and min to
            // maxOrMin, and city and condition trade fields.
            default: {
                unit = prefs.getTempUnit();
                conditionOrCity = prefs.getTempCity();
                cityOrCondition = prefs.getTempCondition();
                int Temp = prefs.getTempCurrent();
                if ("C".equalsIgnoreCase(unit)) {
                    minOrCurrent = Temp + "°" + unit;
                    currentOrMax = prefs.getTempMax() + "°" + unit;
                    maxOrMin = prefs.getTempMin() + "°" + unit;
                    break;
                }
                minOrCurrent = WidgetUtils.convertTemperature(Temp) + "°" + unit;
                currentOrMax = WidgetUtils.convertTemperature(prefs.getTempMax()) + "°" + unit;
                maxOrMin = WidgetUtils.convertTemperature(prefs.getTempMin()) + "°" + unit;
                break;
            }
        }
    }

    /**
     * Refresh entry point: reloads the readings, then invalidates only while attached
     * (activeOrPreview in variant 0, previewOrActive otherwise).
     */
    @Override
    public final void dispose() {
        switch (variant) {
            case 0: {
                updateWeather();
                if (activeOrPreview) {
                    invalidate();
                }
                break;
            }
            default: {
                updateWeather();
                if (previewOrActive) {
                    invalidate();
                }
                break;
            }
        }
    }

    /**
     * A preview returns right after super, so it never marks itself attached or schedules a
     * refresh.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (variant) {
            case 0: {
                super.onAttachedToWindow();
                if (previewOrActive) {
                    return;
                }
                activeOrPreview = true;
                scheduleRefresh();
                break;
            }
            default: {
                super.onAttachedToWindow();
                if (activeOrPreview) {
                    return;
                }
                previewOrActive = true;
                scheduleRefresh();
                break;
            }
        }
    }

    /**
     * Clears each variant's attached flag so dispose stops invalidating and scheduleRefresh stops
     * posting.
     */
    @Override
    public final void onDetachedFromWindow() {
        switch (variant) {
            case 0: {
                activeOrPreview = false;
                super.onDetachedFromWindow();
                break;
            }
            default: {
                previewOrActive = false;
                super.onDetachedFromWindow();
                break;
            }
        }
    }


    /**
     * Both designs rebuild contentRect from the view size on each draw and write sentences along
     * horizontal paths, moving each vertically with the drawTextOnPath offset.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0: {
                super.onDraw(canvas);
                this.bounds.set(0f, 0f, getWidth(), getHeight());
                // For a 200-pixel-tall view the text size is 35 and the four baselines sit at y
                // 30, 75, 125 and 170, i.e. 15 % and 37.5 % from the top and from the bottom;
                // contentRect spans the full height and starts 5 % in from the left.
                contentRect.left = this.bounds.width() * 0.05f;
                contentRect.top = 0.0f;
                contentRect.right = ViewUtils.widthScaledOffset(bounds, 0.9f, contentRect.left);
                contentRect.bottom = contentRect.top + this.bounds.height();
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.parseColor("#acb0af"));
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(contentRect.height() * 0.175f);
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(typeface);
                paint.setColor(Color.parseColor("#12a7a4"));
                paint.setStyle(Paint.Style.STROKE);
                paint.reset();
                paint.setAntiAlias(true);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), contentRect.height() * 0.15f + contentRect.top);
                path.lineTo(ViewUtils.insetFromWidth(contentRect, 0.01f, contentRect.right), contentRect.height() * 0.15f + contentRect.top);
                // Each sentence runs from just inside the left edge to just inside the right edge
                // and is pushed down by the same helper offset derived from 17.5/100 and 3.
                canvas.drawTextOnPath("Temperature in " + cityOrCondition + " is " + currentOrMax, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 17.5f / 100f, 3), textPaint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), contentRect.height() * 0.375f + contentRect.top);
                path.lineTo(ViewUtils.insetFromWidth(contentRect, 0.01f, contentRect.right), contentRect.height() * 0.375f + contentRect.top);
                canvas.drawTextOnPath("Weather condition is " + conditionOrCity, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 17.5f / 100f, 3), textPaint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), contentRect.bottom - contentRect.height() * 0.375f);
                path.lineTo(ViewUtils.insetFromWidth(contentRect, 0.01f, contentRect.right), contentRect.bottom - contentRect.height() * 0.375f);
                canvas.drawTextOnPath("Maximum temperature is " + maxOrMin, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 17.5f / 100f, 3), textPaint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(contentRect, 0.01f, contentRect.left), contentRect.bottom - contentRect.height() * 0.15f);
                path.lineTo(ViewUtils.insetFromWidth(contentRect, 0.01f, contentRect.right), contentRect.bottom - contentRect.height() * 0.15f);
                canvas.drawTextOnPath("Minimum is " + minOrCurrent, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 17.5f / 100f, 3), textPaint);
                drawOverlay(canvas);
                break;
            }
            default: {
                super.onDraw(canvas);
                this.bounds.set(0f, 0f, getWidth(), getHeight());
                // For a 400×200 view left is 24 (6 %) and top 2 (1 %); text size is 20 % of the
                // content height. All three sentences share one path on the centre line: the first
                // is lifted above it, the second sits a third of the text size below, and the
                // third is lower still.
                contentRect.left = this.bounds.width() * 0.06f;
                contentRect.top = this.bounds.height() * 0.01f;
                contentRect.right = ViewUtils.widthScaledOffset(bounds, 0.98f, contentRect.left);
                contentRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.98f, contentRect.top);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(4.0f);
                textPaint.setColor(Color.parseColor("#ad857b"));
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(typeface);
                textPaint.setTextSize(contentRect.height() * 20f / 100);
                path.reset();
                path.moveTo(RectMath.addWidthRatio(contentRect, 2.0f, 100.0f, contentRect.left), contentRect.centerY());
                path.lineTo(contentRect.right, contentRect.centerY());
                // City first, then current and maximum, then minimum and condition, following this
                // variant's field mapping.
                canvas.drawTextOnPath("Your Location is " + conditionOrCity, path, 0.0f, (-ViewUtils.heightScaledDivide(contentRect, 20.0f, 100.0f)), textPaint);
                canvas.drawTextOnPath("Current Temperature is " + minOrCurrent + ", Max " + currentOrMax, path, 0.0f, (contentRect.height() * 20f / 100) / 3, textPaint);
                canvas.drawTextOnPath("and Min " + maxOrMin + ". Expected condition " + cityOrCondition, path, 0.0f, ViewUtils.heightScaledDivide(contentRect, 34.0f, 100.0f), textPaint);
                drawOverlay(canvas);
                break;
            }
        }
    }

    /**
     * Outside edit mode, DOWN stores the press point. UP opens the weather app when isClick
     * accepts the movement and the press began strictly inside contentRect. False is returned
     * either way.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (variant) {
            case 0: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    return super.onTouch(v, event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A tap that started inside the content area opens the weather screen
                        if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), false, false) && downX > contentRect.left && downX < contentRect.right && downY > contentRect.top && downY < contentRect.bottom) {
                            WidgetUtils.openWeatherApp();
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    return super.onTouch(v, event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), false, false) && downX > contentRect.left && downX < contentRect.right && downY > contentRect.top && downY < contentRect.bottom) {
                            WidgetUtils.openWeatherApp();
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

    /**
     * Posts one refresh task 350 ms later on a Handler for the calling thread's looper, only while
     * this variant's attached flag is set. The two designs pass different task numbers.
     */
    public final void scheduleRefresh() {
        switch (variant) {
            case 0: {
                if (activeOrPreview) {
                    new Handler().postDelayed(new WidgetRefreshRunnable(this, 17), 350L);
                }
                break;
            }
            default: {
                if (previewOrActive) {
                    new Handler().postDelayed(new WidgetRefreshRunnable(this, 25), 350L);
                }
                break;
            }
        }
    }
}
