/*
 * Draws two sentences about the current weather from the city, condition and temperature strings.
 * updateWeather reads these from the shared AppPrefs in DataStore and adds a degree sign to the
 * temperature; a preview keeps fixed sample strings from the constructor. Once attached, a
 * non-preview widget is marked running and a ViewRefreshTask is posted after 350 ms; typeface
 * changes and dispose invalidate only while it is running. A tap released after starting inside
 * the text area opens the weather app.
 */
package widgets3;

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

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.DataStore;
import app.launcher.AppPrefs;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import app.widget4.ViewRefreshTask;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceChangeListener;

public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener {

    public final RectF textRect;
    public float touchX;
    public float touchY;
    public final boolean preview;
    public boolean running = false;
    public Typeface typeface;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Shared settings object, read again on each updateWeather call.
     */
    public final AppPrefs weatherData;
    public String temperatureText = "";
    public String city = "";
    public String condition = "";
    /**
     * Unit letter: "C" in any case keeps the stored temperature, and any other value sends it
     * through WidgetUtils.convertTemperature.
     */
    public String unit = "";

    public WeatherWidget(Context context, LauncherItem componentKey, boolean embed, boolean preview) {
        super(context, componentKey);
        this.context = context;
        this.preview = preview;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        // Only the bold variant of the asset font is kept.
        typeface = Typeface.create(typeface, Typeface.BOLD);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textRect = new RectF();
        weatherData = DataStore.getInstance().settings;
        // The preview shows fixed sample values instead of live weather
        if(preview){
            unit = "C";
            temperatureText = "13"+"\u00B0"+unit;
            city = "Morena";
            condition = "Mostly Cloud";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void apply(Typeface typeface) {
        // Takes effect at the next draw, which is requested only while the widget is running.
        this.typeface = typeface;
        if (running) invalidate();
    }

    @Override
    public final void dispose() {
        // Re-reads the stored weather so the next draw shows it.
        updateWeather();
        if (running) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    public final void updateWeather(){
        AppPrefs prefs = weatherData;
        unit = prefs.getTempUnit();
        city = prefs.getTempCity();
        condition = prefs.getTempCondition();
        // A stored 13 with unit "c" gives "13°c", because the check ignores case but the unit is
        // appended as stored.
        int cur = prefs.getTempCurrent();
        if("C".equalsIgnoreCase(unit)){
            temperatureText = cur+"\u00B0"+unit;
        } else {
            temperatureText = WidgetUtils.convertTemperature(cur)+"\u00B0"+unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            running = true;
            Handler handler = new Handler();
            // The first refresh is posted 350 ms after attach rather than run at once.
            handler.postDelayed(new ViewRefreshTask(this, 4), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach call, which stops further callback redraws.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0,0,getWidth(),getHeight());
        textRect.left = 0;
        textRect.top = bounds.height()*0.2F;
        textRect.right = bounds.width()+textRect.left;
        // The text area starts 20% down the view and spans its full width; its height comes from
        // 0.6 of the bounds through ViewUtils.
        textRect.bottom = ViewUtils.heightScaledOffset(bounds, 0.6F, textRect.top);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        // Text is 35% of the area height; for a 120 px area that is 42 px, with baselines 18 px
        // above and 48 px below the center line.
        textPaint.setTextSize(textRect.height() * 0.35F);
        path.reset();
        path.moveTo(textRect.left, textRect.centerY());
        path.lineTo(textRect.right, textRect.centerY());
        // The first sentence names the city; ViewUtils.appendTwoStrings adds the city and the
        // closing word to the builder.
        canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder("Weather now in "), city, " is"), path, 0f, -textRect.height() * 0.15F, textPaint);
        canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder().append(condition).append(" sky with temperature is "), temperatureText, "."), path, 0f, textRect.height() * 0.4F, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode, the base widget handles the touch.
        if(Launcher.instance.getLauncherBaseView().getInEditMode()) return super.onTouch(view, event);
        // Remember where the touch started; on release inside the text, open the weather app
        switch (event.getAction()) {
            // ACTION_DOWN records the start point that is tested on release.
            case 0:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            case 1:
                // The start point is tested strictly against the text area from the last draw.
                if (WidgetUtils.isTapInside(touchX, event.getX(), touchY, event.getY(), false, false)) {
                    if (touchX > textRect.left && touchX < textRect.right && touchY > textRect.top && touchY < textRect.bottom)
                        WidgetUtils.openWeatherApp();
                }
        }
        // Other actions and the release both return false.
        return false;
    }
}
