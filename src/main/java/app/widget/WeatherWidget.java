/*
 * Draws a weather card: three lines of text built from the temperature unit, city, condition and
 * current, minimum and maximum temperatures, plus a rounded box labelled "Search anything.".
 * updateWeather pulls those values from the AppPrefs in DataStore, and dispose calls it and
 * repaints while attached. Attaching a real widget posts a WidgetRefreshRunnable 350 ms later.
 * Previews show fixed sample values, have no touch listener and never set attached. Taps inside
 * the text area call WidgetUtils.openWeather and taps inside the box call openSearch, using the
 * rects from the latest draw.
 */
package app.widget;

import android.annotation.SuppressLint;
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
import androidx.annotation.NonNull;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceChangeListener;

public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener {

    public final Path path;
    public final RectF tempRect;
    public final RectF searchRect;
    public final TextPaint bodyPaint;
    public final TextPaint boxPaint;
    /**
     * Read once in the constructor; every updateWeather call reads through this same reference.
     */
    public final AppPrefs settings;

    public final boolean preview;

    public float downX;
    public float downY;
    public boolean attached = false;

    public final Typeface fontRegular;

    public String unit = "";
    /**
     * Display strings with degree sign and unit; empty until updateWeather or the preview setup
     * fills them.
     */
    public String temperature = "";
    public String city = "";
    public String condition = "";
    public String minTemp = "";
    public String maxTemp = "";

    public WeatherWidget(Context context, LauncherItem item, boolean resetOnInstall, boolean preview) {
        super(context, item);
        this.context = context;
        this.preview = preview;

        path = new Path();
        tempRect = new RectF();
        searchRect = new RectF();

        bodyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        boxPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        settings = DataStore.getInstance().settings;

        fontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp6.ttf");

        if(preview){
            unit = "C";
            city = "New York";
            condition = "CLEAR";
            temperature = 7 + "°" + unit;
            maxTemp = 9 + "°" + "C";
            minTemp = 5 + "°" + "C";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public void apply(Typeface font) {

    }

    @Override
    public void dispose() {
        updateWeather();
        if(attached){
            invalidate();
        }
    }

    @Override
    public void initWidgetType() {
        this.widgetType = WidgetType.WEATHER;
    }

    public void updateWeather(){
        unit = settings.getTempUnit();
        city = settings.getTempCity();
        condition = settings.getTempCondition();
        int current = settings.getTempCurrent();
        // Celsius values are shown as stored, so unit "C" with current 7 and max 9 gives "7°C" and
        // "9°C"; any other unit runs each value through WidgetUtils.formatTemperature and appends
        // the stored unit.
        if("C".equalsIgnoreCase(unit)){
            temperature = current+"°"+unit;
            maxTemp = settings.getTempMax() + "°" + "C";
            minTemp = settings.getTempMin() + "°" + "C";
        } else {
            temperature = WidgetUtils.formatTemperature(current)+"°"+unit;
            maxTemp = WidgetUtils.formatTemperature(settings.getTempMax())+"°"+unit;
            minTemp = WidgetUtils.formatTemperature(settings.getTempMin())+"°"+unit;
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The Handler binds to the attaching thread's looper, and the refresh runs 350 ms
            // later instead of inline.
            new Handler().postDelayed(new WidgetRefreshRunnable(this, 15), 350L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the base class detaches, so a dispose arriving from then on does not
        // invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        RectF parent = bounds;

        parent.set(0f, 0f, getWidth(), getHeight());

        // A 400×200 view gives tempRect left 20 and top 90, and searchRect left 24 and top 20.
        tempRect.left = (parent.width() * 0.05f);
        tempRect.top = (parent.height() * 0.45f);
        tempRect.right = ViewUtils.widthScaledOffset(parent, 0.9f, tempRect.left);
        tempRect.bottom = ViewUtils.heightScaledOffset(parent, 0.50f, tempRect.top);

        searchRect.left = (parent.width() * 0.06f);
        searchRect.top = parent.height() * 0.1f;
        searchRect.right = ViewUtils.widthScaledOffset(parent, 0.58f, searchRect.left);
        searchRect.bottom = ViewUtils.heightScaledOffset(parent, 0.25f, searchRect.top);

        boxPaint.setStrokeWidth(5f);
        boxPaint.setColor(Color.parseColor("#000000"));
        boxPaint.setStyle(Paint.Style.STROKE);

        bodyPaint.setColor(Color.parseColor("#90ffffff"));
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setTextAlign(Paint.Align.LEFT);
        bodyPaint.setTypeface(fontRegular);
        // Body text is 18% of tempRect's height; the three lines share one path 37% down the rect
        // with vertical offsets of 0, 25% and 50%, so with height 100 they sit at 37, 62 and 87
        // below its top.
        bodyPaint.setTextSize(tempRect.height() * 0.18f);

        path.reset();
        path.moveTo(ViewUtils.widthScaledOffset(tempRect, 0.02f, tempRect.left), tempRect.top + (tempRect.height() * 0.37f));
            path.lineTo(tempRect.right, tempRect.top + (tempRect.height() * 0.37f));
        canvas.drawTextOnPath("Today's temperature in " + city,
                path,
                0f, 0f,
                bodyPaint);

        canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder("is ").append(temperature).append(", weather condition is "), condition, " and"),
                path,
                0f, tempRect.height() * 0.25f,
                bodyPaint);

        canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder("Min Temp is ").append(minTemp).append(" and Max Temp is "), maxTemp, "."),
                path,
                0f, tempRect.height() * 0.5f,
                bodyPaint);

        // The search box is filled, with corners rounded by a quarter of its height.
        boxPaint.setColor(Color.parseColor("#8ba1d1"));
        boxPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(searchRect.left, searchRect.top, searchRect.right, searchRect.bottom, searchRect.height() * 0.25f, searchRect.height() * 0.25f, boxPaint);

        bodyPaint.setColor(Color.WHITE);
        bodyPaint.setStyle(Paint.Style.FILL);
        // Label text is 40% of the box height, starts 3% in, and has its baseline 13% of the
        // height below the center line.
        bodyPaint.setTextSize(searchRect.height() * 0.4f);
        bodyPaint.setTextAlign(Paint.Align.LEFT);
        bodyPaint.setTypeface(fontRegular);

        path.reset();
        path.moveTo(ViewUtils.widthScaledOffset(searchRect, 0.03f, searchRect.left), searchRect.centerY());
        path.lineTo(searchRect.right, searchRect.centerY());
        canvas.drawTextOnPath("Search anything.", path, 0f, searchRect.height() * 0.13f, bodyPaint);

        // Drawn last so the overlay covers both the text and the box.
        drawOverlay(canvas);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Edit mode hands touches to the base widget.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // The press point must fall strictly inside tempRect to open weather or inside
                // searchRect to open search; tempRect is tested first.
                if (WidgetUtils.isClick(downX, x, downY, y, false, false)) {
                    if (downX > tempRect.left
                            && downX < tempRect.right) {
                        if (downY > tempRect.top
                                && downY < tempRect.bottom) {
                            WidgetUtils.openWeather();
                            return false;
                        }
                    }
                    if (downX > searchRect.left
                            && downX < searchRect.right) {
                        if (downY > searchRect.top
                                && downY < searchRect.bottom) {
                            WidgetUtils.openSearch();
                            return false;
                        }
                    }
                }
                return false;

        }
        return false;
    }
}
