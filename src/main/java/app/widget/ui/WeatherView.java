/*
 * Draws a launcher weather widget: a filled panel with a rounded strip along its bottom, a ring
 * with eight tick marks, the current temperature with the high beside it, the city name and the
 * condition text. loadWeather copies values from the shared settings in DataStore into display
 * strings, converting them to Fahrenheit unless the unit is C. dispose runs loadWeather, then
 * redraws an attached view. onDraw derives an inner rectangle from the view size, and onTouch
 * later uses it as the single tap area that opens the weather app. Preview instances keep fixed
 * samples, ignore touches and schedule no refresh.
 */
package app.widget.ui;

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

import app.icon.CanvasUtils;
import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import drawing.PathHelper;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceChangeListener;

public final class WeatherView extends BaseWidget implements TypefaceChangeListener {

    /**
     * Shared settings from DataStore, read on each loadWeather call; the view keeps only the
     * formatted strings.
     */
    public final AppPrefs weatherData;
    public final boolean preview;
    public final TextPaint textPaint;
    /**
     * Pixel bounds of currentTemp, measured in onDraw. Their width places the divider, the high
     * temperature and the underline after the current value.
     */
    public final Rect textBounds;
    public final Paint paint;
    /**
     * Inner drawing area. It hides BaseWidget's bounds, which onDraw reaches as super.bounds for
     * the full view size. onTouch also uses it as the tap area, and it is empty until the first
     * draw.
     */
    public final RectF bounds;
    public final Path path;
    public Typeface typeface;
    public boolean attached = false;
    /**
     * Working values for the ring and tick marks, recomputed on every draw.
     */
    public float dialCenterX;
    public float dialCenterY;
    public float dialRadius;
    public float tickAngle;
    public float tickInnerRadius;
    public float tickX;

    /**
     * These stay empty until loadWeather or the preview branch sets them, so an unloaded widget
     * draws no text.
     */
    public String tempUnit = "";
    public String highTemp = "";
    public String conditionText = "";
    public String cityName = "";
    public String currentTemp = "";
    public float touchDownY;
    public float touchDownX;
    /**
     * Six-digit hex colors without #: index 0 for text and strokes, 1 for the main panel, 2 handed
     * to PathHelper for the bottom strip.
     */
    public final String[] colors;

    public WeatherView(final Context context, final LauncherItem pixelItem, final boolean isManagedBounds, final boolean isPreview) {
        super(context, pixelItem);
        this.context = context;
        preview = isPreview;
        // Unlike the clock, this view uses the asset font in its plain style.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textBounds = new Rect();
        bounds = new RectF();
        weatherData = DataStore.getInstance().settings;
        colors = new String[]{"ffffff", "2796e4", "ed4234"};
        // Preview samples; the unit is C, so the values appear as given.
        if (isPreview) {
            tempUnit = "C";
            highTemp = "10°";
            currentTemp = "5°";
            cityName = "New York";
            conditionText = "Clear";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
    }

    /**
     * Swaps the typeface for later draws and redraws only when attached.
     */
    @Override
    public final void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    /**
     * Reloads the weather strings from settings, then redraws if attached.
     */
    @Override
    public final void dispose() {
        loadWeather();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    /**
     * The unit check ignores case, so c and C both count as Celsius and show the stored numbers; a
     * stored 5 with unit C shows 5°. Any other unit, including null (which equalsIgnoreCase treats
     * as no match), sends the current and maximum through WidgetUtils.toFahrenheit.
     */
    public final void loadWeather() {
        tempUnit = weatherData.getTempUnit();
        conditionText = weatherData.getTempCondition();
        cityName = weatherData.getTempCity();
        int temperature = weatherData.getTempCurrent();
        if ("C".equalsIgnoreCase(tempUnit)) {
            currentTemp = temperature + "°";
            highTemp = weatherData.getTempMax() + "°";
        } else {
            currentTemp = WidgetUtils.toFahrenheit(temperature) + "°";
            highTemp = WidgetUtils.toFahrenheit(weatherData.getTempMax()) + "°";
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The refresh task is posted 350 ms later on a Handler tied to the calling thread
            // instead of running at once, and each attach posts a new one.
            new Handler().postDelayed(
                    new WidgetRefreshRunnable(this, 29), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // After detach, apply and dispose no longer invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The full view rectangle is reset first. The inner rectangle starts at 0.1 of the width
        // and spans the full height, so for a 400 by 200 view its left edge is 40 and its bottom
        // is 200.
        super.bounds.set(0f, 0f, getWidth(), getHeight());
        bounds.left = super.bounds.width() * 0.1f;
        bounds.top = 0.0f;
        bounds.right = ViewUtils.widthScaledOffset(super.bounds, 0.8f, bounds.left);
        bounds.bottom = bounds.top + super.bounds.height();
        // Draw base shape
        CanvasUtils.applyHexColor(
                new StringBuilder().append("#"), colors[1], paint
        );
        paint.setStyle(Paint.Style.FILL);
        // Main panel in colors[1], with corner radius 0.1 of the height.
        canvas.drawRoundRect(
                ViewUtils.widthScaledOffset(bounds, 0.01f, bounds.left),
                ViewUtils.heightScaledOffset(bounds, 0.03f, bounds.top),
                ViewUtils.insetFromWidth(bounds, 0.01f, bounds.right),
                ViewUtils.heightOffsetFrom(bounds, 0.15f, bounds.bottom),
                bounds.height() * 0.1f,
                bounds.height() * 0.1f,
                paint);
        // Java evaluates arguments before the call, so PathHelper.prepareTextX runs, given
        // colors[2], this paint and bounds, before the strip is drawn with that paint. Its result,
        // inset by 0.07, becomes the strip's left edge, and the corner radius is 0.2 of the
        // height.
        canvas.drawRoundRect(
                ViewUtils.insetFromWidth(bounds, 0.07f,
                        PathHelper.prepareTextX(
                                new StringBuilder().append("#"), colors[2], paint, bounds
                        )
                ),
                ViewUtils.heightOffsetFrom(bounds, 0.25f, bounds.bottom),
                ViewUtils.insetFromWidth(bounds, 0.07f, bounds.right),
                ViewUtils.heightOffsetFrom(bounds, 0.03f, bounds.bottom),
                bounds.height() * 0.2f,
                bounds.height() * 0.2f,
                paint);
        // Draw tick marks
        dialCenterX = ViewUtils.widthScaledOffset(bounds, 0.22f, bounds.left);
        dialCenterY = ViewUtils.heightOffsetFrom(bounds, 0.06f, bounds.centerY());
        dialRadius = bounds.width() * 0.06f;
        paint.setColor(Color.parseColor("#" + colors[0]));
        paint.setStrokeWidth(bounds.height() * 0.045f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(dialCenterX, dialCenterY, dialRadius, paint);
        // Eight ticks at 0, 45 and so on up to 315. Each is a short segment from 1.6 to 1.8 times
        // the ring radius away from the center, drawn with the round-capped stroke set above.
        for (int i = 0; i < 360; i += 45) {
            path.reset();
            tickAngle = i;
            tickInnerRadius = dialRadius * 1.6f;
            tickX = (float) CanvasUtils.polarX(tickAngle, tickInnerRadius, dialCenterX);
            path.moveTo(tickX,
                    (float) CanvasUtils.polarY(tickAngle, tickInnerRadius, dialCenterY));
            tickInnerRadius = dialRadius * 1.8f;
            tickX = (float) CanvasUtils.polarX(tickAngle, tickInnerRadius, dialCenterX);
            path.lineTo(tickX,
                    (float) CanvasUtils.polarY(tickAngle, tickInnerRadius, dialCenterY));
            canvas.drawPath(path, paint);
        }
        // Temperature
        ViewUtils.setPaintColor(new StringBuilder().append("#"), colors[0], textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bounds.height() * 0.3f);
        // Measured at the same size used to draw it, 0.3 of the height, so textBounds.width()
        // matches the drawn current temperature.
        textPaint.getTextBounds(currentTemp, 0, currentTemp.length(), textBounds);
        path.reset();
        path.moveTo(bounds.centerX(), bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        // The text starts at the inner center and is lifted 0.07 of the height above the center
        // line.
        canvas.drawTextOnPath(currentTemp, path, 0f, -bounds.height() * 0.07f, textPaint);
        // Thin divider in colors[0] with alpha B3, partly transparent, placed just after the
        // measured temperature width.
        CanvasUtils.applyHexColor(
                new StringBuilder().append("#B3"), colors[0], paint
        );
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bounds.height() * 0.015f);
        canvas.drawLine(
                ViewUtils.insetFromWidth(bounds, 0.01f,
                        bounds.centerX() + textBounds.width()),
                ViewUtils.heightOffsetFrom(bounds, 0.07f, bounds.centerY()),
                ViewUtils.widthScaledOffset(bounds, 0.04f,
                        bounds.centerX() + textBounds.width()),
                ViewUtils.heightOffsetFrom(bounds, 0.27f, bounds.centerY()), paint);
        textPaint.setColor(Color.parseColor("#B3" + colors[0]));
        textPaint.setTextSize(bounds.height() * 0.13f);
        textPaint.setTypeface(typeface);
        path.reset();
        path.moveTo(
                ViewUtils.widthScaledOffset(bounds, 0.04f,
                        bounds.centerX() + textBounds.width()),
                bounds.centerY());
        path.lineTo(
                ViewUtils.widthScaledOffset(bounds, 0.2f,
                        bounds.centerX() + textBounds.width()),
                bounds.centerY());
        // The high temperature, in smaller partly transparent text, sits on a path that starts
        // just past the current temperature, at the same lift.
        canvas.drawTextOnPath(highTemp, path, 0f, -bounds.height() * 0.07f, textPaint);
        paint.setColor(Color.parseColor("#" + colors[0]));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bounds.height() * 0.015f);
        // Underline just below the center line, running from the inner center to past the high
        // temperature.
        canvas.drawLine(
                bounds.centerX(),
                ViewUtils.heightScaledOffset(bounds, 0.02f, bounds.centerY()),
                ViewUtils.widthScaledOffset(bounds, 0.2f,
                        bounds.centerX() + textBounds.width()),
                ViewUtils.heightScaledOffset(bounds, 0.02f, bounds.centerY()), paint);
        // Draw city
        textPaint.setColor(Color.parseColor("#" + colors[0]));
        textPaint.setTextSize(bounds.height() * 0.10f);
        textPaint.setTypeface(typeface);
        path.reset();
        path.moveTo(bounds.centerX(), bounds.centerY());
        path.lineTo(ViewUtils.insetFromWidth(bounds, 0.07f, bounds.right), bounds.centerY());
        // The city runs from the center toward the right edge, 0.16 of the height below the center
        // line.
        canvas.drawTextOnPath(cityName, path,
                0f, bounds.height() * 0.16f, textPaint);
        // Condition
        textPaint.setColor(Color.parseColor("#" + colors[0]));
        textPaint.setTextSize(bounds.height() * 0.10f);
        textPaint.setTypeface(typeface);
        // This CENTER alignment lasts until the next draw, where the temperature section sets LEFT
        // again.
        textPaint.setTextAlign(Paint.Align.CENTER);
        path.reset();
        path.moveTo(ViewUtils.insetFromWidth(bounds, 0.07f, bounds.centerX()), bounds.bottom);
        path.lineTo(ViewUtils.insetFromWidth(bounds, 0.07f, bounds.right), bounds.bottom);
        // The condition is centered on a path along the bottom edge and raised 0.12 of the height.
        canvas.drawTextOnPath(conditionText, path,
                0.0f, -bounds.height() * 0.12f, textPaint);
        // Draw selection frame
        paint.setStrokeWidth(6.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF00FF00);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getClass() throws NullPointerException if launcherLock is null, before Launcher.instance
        // is read.
        Launcher.launcherLock.getClass();
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float xPoint = event.getX();
                final float yPoint = event.getY();
                // A tap counts only if isClick accepts the down/up pair and the down point lies
                // strictly inside the inner rectangle from the last draw.
                if (WidgetUtils.isClick(touchDownX, xPoint, touchDownY, yPoint, false, false)) {
                    if (touchDownX > bounds.left
                            && touchDownX < bounds.right
                            && touchDownY > bounds.top
                            && touchDownY < bounds.bottom) {
                        WidgetUtils.openWeatherApp();
                    }
                }
                break;
        }
        // Outside edit mode the event is never reported as consumed.
        return false;
    }
}
