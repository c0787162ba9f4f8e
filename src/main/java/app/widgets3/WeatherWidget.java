/*
 * Draws three vertical bar gauges for the current, highest and lowest temperature with their
 * labels, and calls WidgetUtils.openWeather on a tap. updateWeather copies values from the shared
 * settings into text and bar-height fields, and dispose runs it and then redraws while attached.
 * onDraw only reads those fields. Attaching outside preview posts a WidgetRefreshRunnable with
 * this widget after 350 ms. Preview instances use fixed sample values and never listen for
 * touches.
 */
package app.widgets3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.DataStore;
import app.launcher.AppPrefs;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceChangeListener;

public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener
{
    // ON DRAW OBJECTS
    public final RectF bounds;
    public final Paint linePaint;
    public final TextPaint textPaint;

    public final Typeface typeface;

    public final boolean preview;
    /**
     * Shared settings object from the DataStore singleton, read for the unit and the three
     * temperatures.
     */
    public final AppPrefs weather;

    /**
     * Set only outside preview, so dispose never redraws a preview.
     */
    public boolean attached = false;

    // UNITS, TEMPS, TEXT & BARS
    public String unit;
    public int currentTemp;
    public String temperatureText;
    public int minBar;
    public int maxBar;
    public String minText;
    public String maxText;
    /**
     * Bar values are drawn at 2 px per unit, rising from the bottom of each track, so they do not
     * scale with the widget size.
     */
    public int currentBar;

    // TOUCH HANDLING VARS
    public float downX, downY;


    //
    // CONSTRUCTOR
    //
    public WeatherWidget(Context context, LauncherItem item, boolean animate, boolean p)
    {
        super(context, item);
        unit = "";
        temperatureText = "";
        minText = "";
        maxText = "";
        this.context = context;
        preview = p;
        bounds = new RectF();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        weather = DataStore.getInstance().settings;
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp5.ttf");

        if (preview)
        {
            unit = "C";
            currentTemp = 7;
            temperatureText = "7°C";
            maxText = "9°C";
            minText = "5°C";
            currentBar = 10;
            maxBar = 12;
            minBar = 8;
        }

        else
        {
            setOnTouchListener(this);
        }
    }


    @Override
    public final void initWidgetType()
    {
        widgetType = WidgetType.WEATHER;
    }

    @Override
    public final void dispose()
    {
        updateWeather();

        if (attached)
        {
            invalidate();
        }
    }
    @Override
    public final void apply(Typeface typeface) {}

    public final void updateWeather()
    {
        unit = weather.getTempUnit();
        currentTemp = weather.getTempCurrent();
        minBar = weather.getTempMin();
        maxBar = weather.getTempMax();

        currentBar = currentTemp;

        // With a "C" unit in any case, the texts show the stored numbers and the bars use them
        // unscaled. If any value is negative, all three bars take absolute values: for example,
        // current -3, min -5 and max 2 give bars 3, 5 and 2.
        if ("C".equalsIgnoreCase(unit))
        {
            temperatureText = currentTemp + "°" + unit;
            maxText = weather.getTempMax() + "°C";
            minText = weather.getTempMin() + "°C";

            if (currentBar < 0 || minBar < 0 || maxBar < 0)
            {
                currentBar = Math.abs(currentBar);
                minBar = Math.abs(minBar);
                maxBar = Math.abs(maxBar);
            }
        }

        else
        {
            // Other units pass every value through WidgetUtils.convertTemperature for display, but
            // the bars are built from the stored values scaled by 0.7.
            temperatureText = WidgetUtils.convertTemperature(currentTemp) + "°" + unit;
            maxText = WidgetUtils.convertTemperature(weather.getTempMax()) + "°" + unit;
            minText = WidgetUtils.convertTemperature(weather.getTempMin()) + "°" + unit;

            // Both branches give the scaled absolute value, since Math.abs leaves non-negative
            // numbers unchanged: a stored 20 gives (int) 14.0 = 14, and a stored -5 gives (int)
            // 3.5 = 3.
            if (currentBar < 0 || minBar < 0 || maxBar < 0)
            {
                currentBar = (int) (Math.abs(currentBar) * .7f);
                minBar = (int) (Math.abs(minBar) * .7f);
                maxBar = (int) (Math.abs(maxBar) * .7f);
            }
            else
            {
                currentBar = (int) (currentBar * .7f);
                minBar = (int) (minBar * .7f);
                maxBar = (int) (maxBar * .7f);
            }
        }
    }


    //
    // LIFECYCLE
    //
    @Override
    public final void prepare() {}
    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (!preview)
        {
            attached = true;
            // The first refresh is delayed by 350 ms on a Handler bound to the attaching thread's
            // looper.
            new Handler().postDelayed(new WidgetRefreshRunnable(this, 19), 350L);
        }
    }
    @Override
    public final void onDetachedFromWindow()
    {
        // attached is cleared before the base detach, so from then on dispose no longer
        // invalidates.
        attached = false;
        super.onDetachedFromWindow();
    }


    //
    // ON DRAW
    //
    @Override
    public final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        super.bounds.set(0f, 0f, this.getWidth(), this.getHeight());

        // BOUNDS
        bounds.left = super.bounds.left + (super.bounds.width() * .075f);
        bounds.top = super.bounds.top + (super.bounds.height() * .075f);
        bounds.right = bounds.left + (super.bounds.width() * .850f);
        bounds.bottom = bounds.top + (super.bounds.height() * .850f);

        // SIDE BORDER LINES
        linePaint.setStrokeWidth(bounds.height() * .01f);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStyle(Paint.Style.STROKE);
        // The outline stroke is 1% of that height and the corner radius is 5%, which gives 1.7 px
        // and 8.5 px for a height of 170.
        canvas.drawRoundRect(bounds, bounds.height() * .05f, bounds.height() * .05f, linePaint);

        linePaint.setColor(Color.parseColor("#e5e4e5"));
        linePaint.setStyle(Paint.Style.STROKE);
        // The grey tracks are 7.5% of the height wide with round caps. The left and right tracks
        // run from top plus 20% to center plus 20% of the height, and the middle one runs from top
        // plus 5% to center plus 30%.
        linePaint.setStrokeWidth(bounds.height() * .075f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawLine(
            bounds.centerX() - (bounds.width() * .25f),
            bounds.top + (bounds.height() * .2f),
            bounds.centerX() - (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f),
            linePaint
        );

        canvas.drawLine(
            bounds.centerX(),
            bounds.top + (bounds.height() * .05f),
            bounds.centerX(),
            bounds.centerY() + (bounds.height() * .3f),
            linePaint
        );

        canvas.drawLine(
            bounds.centerX() + (bounds.width() * .25f),
            bounds.top + (bounds.height() * .2f),
            bounds.centerX() + (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f),
            linePaint
        );

        // CHART LINES
        linePaint.setColor(Color.parseColor("#bab8db"));
        // Each bar starts at its track's bottom and rises by twice its value: the left bar is
        // current, the middle is max and the right is min. With height 170 the left track ends at
        // y 134, so a currentBar of 10 draws up to y 114.
        canvas.drawLine(
            bounds.centerX() - (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f) - (currentBar * 2),
            bounds.centerX() - (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f),
            linePaint
        );

        canvas.drawLine(
            bounds.centerX(),
            bounds.centerY() + (bounds.height() * .3f) - (maxBar * 2),
            bounds.centerX(),
            bounds.centerY() + (bounds.height() * .3f),
            linePaint
        );

        canvas.drawLine(
            bounds.centerX() + (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f) - (minBar * 2),
            bounds.centerX() + (bounds.width() * .25f),
            bounds.centerY() + (bounds.height() * .2f),
            linePaint
        );

        // INIT TEXT
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(bounds.height() * .07f);

        // TEXT
        canvas.drawText("Temp",
            bounds.left + (bounds.width() * .25f),
            bounds.bottom - (bounds.height() * .2f),
            textPaint
        );

        // bounds.left plus 25% of the width equals centerX minus 25%, so the current temperature
        // texts sit under the left track. The min texts use the mirrored position under the right
        // track.
        canvas.drawText(temperatureText,
            bounds.left + (bounds.width() * .25f),
            bounds.bottom - (bounds.height() * .12f),
            textPaint
        );

        canvas.drawText("min",
            bounds.right - (bounds.width() * .25f),
            bounds.bottom - (bounds.height() * .2f),
            textPaint
        );

        canvas.drawText(minText,
            bounds.right - (bounds.width() * .25f),
            bounds.bottom - (bounds.height() * .12f),
            textPaint
        );

        // The max label and value sit 8% of the height lower than the side texts, under the middle
        // track, which ends 10% of the height below the side tracks.
        canvas.drawText("max",
            bounds.centerX(),
            bounds.bottom - (bounds.height() * .12f),
            textPaint
        );

        canvas.drawText(maxText,
            bounds.centerX(),
            bounds.bottom - (bounds.height() * .04f),
            textPaint
        );

        drawOverlay(canvas);
    }


    //
    // ON TOUCH
    //
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // In edit mode the base class handler gets the event, and openWeather is never called.
        if (Launcher.launcherLock.getWorkspace().getInEditMode())
        {
            return super.onTouch(view, event);
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN ->
            {
                downX = event.getX();
                downY = event.getY();
            }

            case MotionEvent.ACTION_UP ->
            {
                boolean vert = false;
                boolean horz = false;

                // Only taps whose down point is inside the inset area count, so a tap on the 7.5%
                // margin is ignored.
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), vert, horz))
                {
                    if (downX > bounds.left && downX < bounds.right)
                    {
                        if (downY > bounds.top && downY < bounds.bottom)
                        {
                            WidgetUtils.openWeather();
                        }
                    }
                }
            }
        }

        return false;
    }
}
