package a5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.widget4.ViewRefreshTask;
import fonts.TypefaceChangeListener;
import widget.BaseWidget;
import widget.WidgetType;

/**
 * The live weather line: current temperature, condition and city from the stored weather
 * settings. ViewRefreshTask case 12 fills it 350 ms after attach, every weather update (dispose)
 * afterwards. A tap opens the weather app.
 */
public final class LiveWidgetView extends BaseWidget implements TypefaceChangeListener {
    public final boolean preview;
    public final AppPrefs prefs;
    public boolean attached;
    public Typeface typeface;
    public final TextPaint textPaint;
    public String temperatureText = "";
    public String conditionText = "";
    public float downX;
    public float downY;

    public LiveWidgetView(Context context, LauncherItem item, boolean editable, boolean preview) {
        super(context, item);
        this.preview = preview;
        prefs = DataStore.getInstance().settings;
        typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp4.ttf"), Typeface.BOLD);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (preview) {
            temperatureText = "7\u00b0C";
            conditionText = "Clear in New York";
        } else {
            setOnTouchListener(this);
        }
    }

    /** Reads the stored weather; temperatures are stored in Celsius and converted for any other unit. */
    public void refresh() {
        String unit = prefs.getTempUnit();
        int temperature = prefs.getTempCurrent();
        if ("C".equalsIgnoreCase(unit)) {
            temperatureText = temperature + "\u00b0" + unit;
        } else {
            temperatureText = WidgetUtils.toFahrenheit(temperature) + "\u00b0" + unit;
        }
        conditionText = prefs.getTempCondition() + " in " + prefs.getTempCity();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    @Override
    public void prepare() {
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void dispose() {
        refresh();
        if (attached) {
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            new Handler().postDelayed(new ViewRefreshTask(this, 12), 350L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(bounds.height() * 0.6f);
        float x = bounds.width() * 0.05f;
        canvas.drawText(temperatureText, x, bounds.height() * 0.7f, textPaint);
        x += textPaint.measureText(temperatureText) + bounds.width() * 0.04f;
        textPaint.setColor(Color.parseColor("#CCFFFFFF"));
        textPaint.setTextSize(bounds.height() * 0.25f);
        canvas.drawText(conditionText, x, bounds.height() * 0.62f, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), false, false)) {
                    WidgetUtils.openWeather();
                }
                return false;
            default:
                return false;
        }
    }
}
