/*
 * Draws a weather forecast card. Today's values sit on the left and six day columns fill the rest,
 * each sized as a proportion of the view. The text and icon fields are the state that is written
 * from outside and read by onDraw. The attached flag gates every refresh: prepare, apply and
 * dispose do nothing until the view is attached. A preview widget fills in fixed sample values,
 * takes no touches and never sets attached. Outside edit mode, a touch counts as a tap only by
 * comparing its down and up points.
 */
package weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.PostedTask;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import fonts.TypefaceChangeListener;
import widget.BaseWidget;
import widget.WidgetType;

/**
 * Six-day forecast: today's temperature, condition and max / min on the left, then one column per
 * day (name, icon, min-max range). The values are filled by PostedTask case 23 from the stored weather
 * settings, 350 ms after attach and on every weather update. A tap opens the weather app.
 */
public final class WeatherWidget extends BaseWidget implements TypefaceChangeListener {
    /**
     * A preview widget shows sample data, gets no touch listener and never refreshes itself.
     */
    public final boolean preview;
    public final AppPrefs prefs;
    /**
     * True only between attach and detach of a non-preview widget.
     */
    public boolean attached;
    /**
     * Starts from the bundled asset font and is replaced through apply.
     */
    public Typeface typeface;
    public final TextPaint textPaint;
    public final Paint paint;
    /**
     * Reused on every draw so onDraw allocates no rectangles.
     */
    public final RectF todayRect;
    public final RectF dayRect;
    /**
     * Recorded on ACTION_DOWN and compared with the up point to decide whether the touch was a
     * tap.
     */
    public float downX;
    public float downY;

    /**
     * Starts empty so onDraw has a non-null string to draw before the first refresh.
     */
    public String temperatureText = "";
    public String condition = "";
    public String description = "";
    public String maxText = "";
    public String minText = "";
    public String day1Name = "", day2Name = "", day3Name = "", day4Name = "", day5Name = "", day6Name = "";
    public int day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon;
    public int day1Min, day2Min, day3Min, day4Min, day5Min, day6Min;
    public int day1Max, day2Max, day3Max, day4Max, day5Max, day6Max;
    public int day1MinValue, day2MinValue, day3MinValue, day4MinValue, day5MinValue, day6MinValue;
    public int day1MaxValue, day2MaxValue, day3MaxValue, day4MaxValue, day5MaxValue, day6MaxValue;
    public String day1Range = "", day2Range = "", day3Range = "", day4Range = "", day5Range = "", day6Range = "";

    public WeatherWidget(Context context, LauncherItem item, boolean editable, boolean preview) {
        super(context, item);
        this.preview = preview;
        prefs = DataStore.getInstance().settings;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayRect = new RectF();
        dayRect = new RectF();
        if (preview) {
            temperatureText = "7\u00b0C";
            condition = "Clear";
            maxText = "10";
            minText = "5\u00b0C";
            day1Name = "Mon";
            day2Name = "Tue";
            day3Name = "Wed";
            day4Name = "Thu";
            day5Name = "Fri";
            day6Name = "Sat";
            day1Range = day2Range = day3Range = day4Range = day5Range = day6Range = "5-10\u00b0C";
            day1Icon = day2Icon = day3Icon = day4Icon = day5Icon = day6Icon = getDayIcon(1);
        } else {
            // Only live widgets react to touches.
            setOnTouchListener(this);
        }
    }

    /** The icon of a forecast day; the settings hold no per-day condition, so every day shows the cloud and sun. */
    public static int getDayIcon(int day) {
        // The day argument is ignored.
        return R.drawable.ic_cloud_sun;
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

    /** Weather update: the forecast is read again. */
    @Override
    public void dispose() {
        if (attached) {
            // Runs the refresh directly on the calling thread instead of posting it.
            new PostedTask(this, 23).run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The Handler binds to the looper of the thread running onAttachedToWindow, so the
            // first refresh runs there 350 ms later.
            new Handler().postDelayed(new PostedTask(this, 23), 350L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching so that later updates skip this view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are taken again from the real size on each draw.
        bounds.set(0, 0, getWidth(), getHeight());
        // Today takes the left quarter, the six days share the rest.
        todayRect.set(bounds.width() * 0.03f, bounds.height() * 0.1f, bounds.width() * 0.25f, bounds.height() * 0.9f);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // For an 800×200 view, todayRect is (24, 20, 200, 180) with a height of 160, so the
        // temperature is drawn at 64 px with its baseline at y = 84.
        textPaint.setTextSize(todayRect.height() * 0.4f);
        canvas.drawText(temperatureText, todayRect.left, todayRect.top + todayRect.height() * 0.4f, textPaint);
        textPaint.setTextSize(todayRect.height() * 0.14f);
        canvas.drawText(condition, todayRect.left, todayRect.top + todayRect.height() * 0.65f, textPaint);
        // The max / min line uses translucent white so it reads as secondary to the white text
        // above it.
        textPaint.setColor(Color.parseColor("#B3FFFFFF"));
        canvas.drawText(maxText + " / " + minText, todayRect.left, todayRect.top + todayRect.height() * 0.88f, textPaint);

        String[] names = {day1Name, day2Name, day3Name, day4Name, day5Name, day6Name};
        int[] icons = {day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon};
        String[] ranges = {day1Range, day2Range, day3Range, day4Range, day5Range, day6Range};
        // For an 800-px width, the columns start at 224 and each is (776 - 224) / 6 = 92 px wide.
        float left = bounds.width() * 0.28f;
        float columnWidth = (bounds.width() * 0.97f - left) / 6;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 6; i++) {
            dayRect.set(left + columnWidth * i, todayRect.top, left + columnWidth * (i + 1), todayRect.bottom);
            textPaint.setColor(Color.WHITE);
            // The name size is the smaller of 16% of the height and 30% of the column width; for a
            // 160-px height and 92-px column that is min(25.6, 27.6) = 25.6.
            textPaint.setTextSize(Math.min(dayRect.height() * 0.16f, columnWidth * 0.3f));
            canvas.drawText(names[i], dayRect.centerX(), dayRect.top + dayRect.height() * 0.2f, textPaint);
            float iconSize = Math.min(columnWidth * 0.7f, dayRect.height() * 0.4f);
            // An icon id of 0 means the column has no icon; the drawable is loaded again on every
            // draw.
            Drawable icon = icons[i] == 0 ? null : getContext().getDrawable(icons[i]);
            if (icon != null) {
                icon.setBounds((int) (dayRect.centerX() - iconSize / 2), (int) (dayRect.top + dayRect.height() * 0.3f),
                        (int) (dayRect.centerX() + iconSize / 2), (int) (dayRect.top + dayRect.height() * 0.3f + iconSize));
                icon.draw(canvas);
            }
            textPaint.setTextSize(Math.min(dayRect.height() * 0.12f, columnWidth * 0.2f));
            // The range text's baseline sits 5% of the column height above the bottom.
            canvas.drawText(ranges[i], dayRect.centerX(), dayRect.bottom - dayRect.height() * 0.05f, textPaint);
        }
        // Drawn last so the edit frame stays on top of the forecast.
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In edit mode, BaseWidget's handling of long press and resize takes over.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returns false for every action, so the view's own touch handling still runs.
                return false;
            case MotionEvent.ACTION_UP:
                // A tap needs isClick to accept the movement between the down and up points.
                if (WidgetUtils.isClick(downX, event.getX(), downY, event.getY(), false, false)) {
                    WidgetUtils.openWeather();
                }
                return false;
            default:
                return false;
        }
    }
}
