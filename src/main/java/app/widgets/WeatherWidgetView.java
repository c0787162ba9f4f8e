/*
 * Draws a launcher weather widget in one of three layouts chosen by the constructor's variant.
 * Layout 0 is a three-column strip of current, max and min temperature, layout 1 is a centered
 * three-line sentence, and layout 2 is a large temperature with a tinted icon and two text lines.
 * updateFromData copies values from the shared DataStore settings into the text fields, and
 * dispose runs that refresh and then redraws. onDraw lays everything out against the current view
 * size. Attaching outside preview turns on a per-layout gate flag and posts a delayed runnable,
 * and detaching clears the flag. Outside edit mode, a touch fires a tap only when the down point
 * fell inside the rectangle computed by the last draw.
 */
package app.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import geometry.RectMath;
import drawing.PathHelper;
import androidx.core.content.res.ResourcesCompat;
import drawables.ResourceCache;
import widget.BaseWidget;
import widget.WidgetType;
import app.widget4.ViewRefreshTask;
import fonts.TypefaceChangeListener;

/**
 * Weather widget drawn in one of three layouts, selected by {@code variant}.
 * Several fields hold different kinds of values depending on the layout.
 */
public final class WeatherWidgetView
extends BaseWidget
implements TypefaceChangeListener {
    /**
     * Fixed at construction. The constructor's switch treats 1 and 2 specially and any other value
     * as layout 0, while the other methods treat 0 and 1 specially and any other value as layout
     * 2.
     */
    public final int variant;
    /**
     * Inner drawing rectangle, recomputed on every onDraw from the view size. onTouch tests down
     * points against it, so before the first draw it is all zeros and no tap can pass the strict
     * inside check.
     */
    public final RectF bounds;
    public final TextPaint textPaint;
    /**
     * Reused for every text baseline: each drawTextOnPath call is preceded by reset, moveTo and
     * lineTo, so text always runs along one straight segment.
     */
    public final Path path;
    /**
     * Shared settings object from DataStore; updateFromData reads unit, condition, city and
     * current, max and min temperature from it.
     */
    public final AppPrefs weatherData;
    /**
     * Layouts 0 and 1 keep the unit string here; layout 2 keeps the formatted current temperature
     * that it draws large.
     */
    public String tempText;
    /**
     * Holds the city only in layout 1; layouts 0 and 2 store the weather condition text here.
     */
    public String cityName;
    /**
     * Layout 0 stores the formatted current temperature here, layout 1 the condition text, layout
     * 2 the city name.
     */
    public String condition;
    /**
     * Layouts 0 and 1 store the formatted maximum temperature here; layout 2 stores a Rect that
     * onDraw fills with the measured bounds of the temperature text.
     */
    public Object minLabel;
    /**
     * Layouts 0 and 1 store the formatted minimum temperature; layout 2 stores the cloud-sun
     * Drawable, which onDraw skips if null.
     */
    public Object maxLabel;
    /**
     * A Paint in layouts 0 and 2, used in layout 0 for the column dividers; in layout 1 the
     * formatted current temperature string.
     */
    public Object scratch;
    /**
     * Layout 0 holds two color strings, index 0 for dividers and captions and index 1 for values.
     * Layout 1 holds one text color, and layout 2 holds the second Typeface used for its small
     * text lines.
     */
    public final Object extra;
    /**
     * Main font, loaded from a bundled asset for each instance; apply replaces it only in layout
     * 1.
     */
    public Typeface typeface;
    /**
     * Layout 0's attach gate, set in onAttachedToWindow unless previewing and cleared on detach.
     * Layouts 1 and 2 use it only as touch state cleared on each down event.
     */
    public boolean revealed;
    /**
     * Attach gate for layouts 1 and 2; layout 0 uses it only as touch state.
     */
    public boolean attached = false;
    /**
     * Preview setting for layout 0; touch state in layouts 1 and 2.
     */
    public boolean previewFlag;
    /**
     * Preview setting for layouts 1 and 2; touch state in layout 0.
     */
    public boolean previewMode;
    /**
     * Coordinates of the last ACTION_DOWN, compared with the ACTION_UP point and with bounds.
     */
    public float downX;
    public float downY;

    /**
     * Each branch must assign every final field exactly once, so the three branches fill bounds,
     * textPaint, path, weatherData and extra with their own objects. In preview the fields get
     * fixed sample text and no touch listener is installed; otherwise the view listens to its own
     * touches.
     */
    public WeatherWidgetView(int variant, Context context, LauncherItem launcherItem, boolean option, boolean preview) {
        super(context, launcherItem);
        this.variant = variant;
        switch (variant) {
            case 1: {
                this.tempText = "";
                this.condition = "";
                this.cityName = "";
                this.maxLabel = "";
                this.minLabel = "";
                this.scratch = "";
                this.context = context;
                this.previewMode = preview;
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.path = new Path();
                this.bounds = new RectF();
                this.weatherData = DataStore.getInstance().settings;
                this.extra = new String[]{"#e3efef"};
                if (preview) {
                    // tempText is set first so the sample max and min labels pick up the unit,
                    // giving "5°C" and "10°C".
                    this.tempText = "C";
                    this.scratch = "7\u00b0";
                    this.condition = "clear";
                    this.cityName = "new york";
                    this.maxLabel = "5\u00b0" + this.tempText;
                    this.minLabel = "10\u00b0" + this.tempText;
                } else {
                    this.setOnTouchListener(this);
                }
                break;
            }
            case 2: {
                this.attached = false;
                this.tempText = "";
                this.condition = "";
                this.cityName = "";
                this.context = context;
                this.previewMode = preview;
                // Layout 2 keeps a Paint in scratch, a Rect in minLabel and a Drawable in
                // maxLabel; onDraw casts them back, so these types must stay aligned with the draw
                // code.
                this.scratch = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.path = new Path();
                this.minLabel = new Rect();
                this.bounds = new RectF();
                this.weatherData = DataStore.getInstance().settings;
                this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp22.ttf");
                this.extra = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp6.ttf");
                Resources resources = context.getResources();
                Resources.Theme theme = context.getTheme();
                ThreadLocal cache = ResourceCache.cache;
                this.maxLabel = ResourcesCompat.getDrawable(resources, com.obvonia.animalauralauncher.R.drawable.ic_cloud_sun, theme);
                if (preview) {
                    // Sample values follow this layout's field roles: cityName carries the
                    // condition and condition carries the city, as updateFromData fills them.
                    this.cityName = "Clear";
                    this.condition = "Jaipur";
                    this.tempText = "7\u00b0C";
                } else {
                    this.setOnTouchListener(this);
                }
                break;
            }
            default: {
                this.revealed = false;
                this.tempText = "";
                this.condition = "";
                this.cityName = "";
                this.maxLabel = "";
                this.minLabel = "";
                this.context = context;
                this.previewFlag = preview;
                this.bounds = new RectF();
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp4.ttf");
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.scratch = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.path = new Path();
                this.weatherData = DataStore.getInstance().settings;
                this.extra = new String[]{"#99FFFFFF", "#FFFFFF"};
                // tempText is still empty at this point, so the sample labels come out as "5°" and
                // "2°" with no unit.
                if (preview) {
                    this.condition = "69\u00b0";
                    this.cityName = "clear";
                    this.minLabel = "5\u00b0" + this.tempText;
                    this.maxLabel = "2\u00b0" + this.tempText;
                } else {
                    this.setOnTouchListener(this);
                }
            }
        }
    }

    @Override
    public final void prepare() {
    }

    /**
     * Only layout 1 adopts the new typeface, and it redraws only while attached; otherwise the
     * next draw picks it up. Other layouts keep the font loaded in the constructor.
     */
    @Override
    public final void apply(Typeface typeface) {
        switch (this.variant) {
            case 1: {
                this.typeface = typeface;
                if (this.attached) {
                    this.invalidate();
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Refreshes the text fields from the data store and redraws only while the layout's gate flag
     * is on. A detached or preview view still gets its fields overwritten, so preview sample text
     * is replaced by live data here.
     */
    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0: {
                this.updateFromData();
                if (this.revealed) {
                    this.invalidate();
                }
                return;
            }
            case 1: {
                this.updateFromData();
                if (this.attached) {
                    this.invalidate();
                }
                return;
            }
            default: {
                this.updateFromData();
                if (this.attached) {
                    this.invalidate();
                }
                return;
            }
        }
    }

    /**
     * Every layout reports the same WEATHER type; the switch has no effect on the result.
     */
    @Override
    public final void initWidgetType() {
        WidgetType widgetType = WidgetType.WEATHER;
        switch (this.variant) {
            case 0: {
                this.widgetType = widgetType;
                return;
            }
            case 1: {
                this.widgetType = widgetType;
                return;
            }
            default: {
                this.widgetType = widgetType;
                return;
            }
        }
    }

    /**
     * Posts a WidgetRefreshRunnable for this view after 350 ms, only while the gate flag is set:
     * revealed for layout 0, attached for the rest. Layout 2's attach path does not call this and
     * posts its own task.
     */
    public final void scheduleReveal() {
        switch (this.variant) {
            case 0: {
                if (this.revealed) {
                    new Handler().postDelayed(new WidgetRefreshRunnable(this, 13), 350L);
                }
                return;
            }
            default: {
                if (this.attached) {
                    new Handler().postDelayed(new WidgetRefreshRunnable(this, 22), 350L);
                }
                return;
            }
        }
    }

    /**
     * The gate flag is set only outside preview, so preview views never post the delayed runnable
     * and never invalidate from dispose or apply.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (this.variant) {
            case 0: {
                super.onAttachedToWindow();
                if (!this.previewFlag) {
                    this.revealed = true;
                    this.scheduleReveal();
                }
                return;
            }
            case 1: {
                super.onAttachedToWindow();
                if (!this.previewMode) {
                    this.attached = true;
                    this.scheduleReveal();
                }
                return;
            }
            default: {
                super.onAttachedToWindow();
                if (!this.previewMode) {
                    this.attached = true;
                    // Layout 2 posts a ViewRefreshTask instead of going through scheduleReveal,
                    // with the same 350 ms delay.
                    new Handler().postDelayed(new ViewRefreshTask(this, 8), 350L);
                }
                return;
            }
        }
    }

    /**
     * Clearing the gate stops dispose and apply from invalidating the view after it leaves the
     * window.
     */
    @Override
    public final void onDetachedFromWindow() {
        switch (this.variant) {
            case 0: {
                this.revealed = false;
                super.onDetachedFromWindow();
                return;
            }
            case 1: {
                this.attached = false;
                super.onDetachedFromWindow();
                return;
            }
            default: {
                this.attached = false;
                super.onDetachedFromWindow();
                return;
            }
        }
    }

    /**
     * Each layout recomputes its rectangles from getWidth and getHeight, so every size scales with
     * the view, and ends by calling drawOverlay. super.bounds is the full-view rectangle and
     * this.bounds the inner one.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Path path = this.path;
        TextPaint paint = this.textPaint;
        RectF rectF2 = this.bounds;
        RectF rectF = super.bounds;
        switch (this.variant) {
            case 0: {
                super.onDraw(canvas);
                rectF.set(0.0f, 0.0f, this.getWidth(), this.getHeight());
                // The inner rectangle starts 4% in from the left and 30% down; its right and
                // bottom edges come from ViewUtils with the 0.85 and 0.5 fractions.
                rectF2.left = rectF.width() * 0.04f;
                rectF2.top = rectF.height() * 0.3f;
                rectF2.right = ViewUtils.widthScaledOffset(rectF, 0.85f, rectF2.left);
                rectF2.bottom = ViewUtils.heightScaledOffset(rectF, 0.5f, rectF2.top);
                ((Paint)this.scratch).setStyle(Paint.Style.STROKE);
                ((Paint)this.scratch).setStrokeWidth(rectF2.height() * 0.04f);
                ((Paint)this.scratch).setColor(Color.parseColor(((String[])this.extra)[0]));
                // Three vertical dividers at 1%, 34% and 67% of the inner width mark the start of
                // each column. They are drawn with color index 0 and a stroke 4% of the inner
                // height, and are inset vertically by the 0.04 fraction.
                canvas.drawLine(ViewUtils.widthScaledOffset(rectF2, 0.01f, rectF2.left), ViewUtils.heightScaledOffset(rectF2, 0.04f, rectF2.top), ViewUtils.widthScaledOffset(rectF2, 0.01f, rectF2.left), ViewUtils.heightOffsetFrom(rectF2, 0.04f, rectF2.bottom), (Paint)this.scratch);
                canvas.drawLine(ViewUtils.widthScaledOffset(rectF2, 0.34f, rectF2.left), ViewUtils.heightScaledOffset(rectF2, 0.04f, rectF2.top), ViewUtils.widthScaledOffset(rectF2, 0.34f, rectF2.left), ViewUtils.heightOffsetFrom(rectF2, 0.04f, rectF2.bottom), (Paint)this.scratch);
                canvas.drawLine(ViewUtils.widthScaledOffset(rectF2, 0.67f, rectF2.left), ViewUtils.heightScaledOffset(rectF2, 0.04f, rectF2.top), ViewUtils.widthScaledOffset(rectF2, 0.67f, rectF2.left), ViewUtils.heightOffsetFrom(rectF2, 0.04f, rectF2.bottom), (Paint)this.scratch);
                // Values use color index 1 at 34% of the inner height. For example, an inner
                // height of 100 px gives 34 px text lifted 4 px above the center line.
                paint.setColor(Color.parseColor(((String[])this.extra)[1]));
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(this.typeface);
                paint.setTextSize(rectF2.height() * 0.34f);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.03f, rectF2.left), rectF2.centerY());
                path.lineTo(ViewUtils.insetFromWidth(rectF2, 0.15f, rectF2.centerX()), rectF2.centerY());
                // The first column shows the current temperature held in condition. The next two
                // show minLabel and maxLabel, which hold max and min respectively, so they line up
                // with the Max Temp and Min Temp captions.
                canvas.drawTextOnPath(this.condition.toUpperCase(), path, 0.0f, -rectF2.height() * 0.04f, paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.36f, rectF2.left), rectF2.centerY());
                path.lineTo(ViewUtils.insetFromWidth(rectF2, 0.32f, rectF2.right), rectF2.centerY());
                canvas.drawTextOnPath(((String)this.minLabel).toUpperCase(), path, 0.0f, -rectF2.height() * 0.04f, paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.69f, rectF2.left), rectF2.centerY());
                path.lineTo(rectF2.right, rectF2.centerY());
                canvas.drawTextOnPath(((String)this.maxLabel).toUpperCase(), path, 0.0f, -rectF2.height() * 0.04f, paint);
                // Captions switch back to color index 0 at 25% of the inner height and sit 18% of
                // the height above the bottom edge. The first caption is the condition text stored
                // in cityName.
                paint.setColor(Color.parseColor(((String[])this.extra)[0]));
                paint.setTextSize(rectF2.height() * 0.25f);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.03f, rectF2.left), rectF2.bottom - rectF2.height() * 0.18f);
                path.lineTo(rectF2.centerX(), rectF2.bottom - rectF2.height() * 0.18f);
                canvas.drawTextOnPath(this.cityName, path, 0.0f, 0.0f, paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.36f, rectF2.left), rectF2.bottom - rectF2.height() * 0.18f);
                path.lineTo(rectF2.right, rectF2.bottom - rectF2.height() * 0.18f);
                canvas.drawTextOnPath("Max Temp", path, 0.0f, 0.0f, paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.69f, rectF2.left), rectF2.bottom - rectF2.height() * 0.18f);
                path.lineTo(rectF2.right, rectF2.bottom - rectF2.height() * 0.18f);
                canvas.drawTextOnPath("Min Temp", path, 0.0f, 0.0f, paint);
                this.drawOverlay(canvas);
                return;
            }
            case 1: {
                super.onDraw(canvas);
                rectF.set(0.0f, 0.0f, this.getWidth(), this.getHeight());
                // Layout 1 uses the whole view as its inner rectangle, so after the first draw any
                // down point strictly inside the view passes the touch bounds check.
                rectF2.left = 0.0f;
                rectF2.top = 0.0f;
                rectF2.right = rectF.width() + 0.0f;
                rectF2.bottom = rectF.height() + rectF2.top;
                paint.setColor(Color.parseColor(((String[])this.extra)[0]));
                paint.setTextAlign(Paint.Align.CENTER);
                // Style 1 is Typeface.BOLD, derived from the current font on each draw so a
                // typeface set by apply takes effect. Text size is 22.5% of the height, e.g. 45 px
                // for a 200 px view.
                paint.setTypeface(Typeface.create(this.typeface, 1));
                paint.setTextSize(rectF2.height() * 0.225f);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.01f, rectF2.left), rectF2.centerY());
                path.lineTo(ViewUtils.insetFromWidth(rectF2, 0.01f, rectF2.right), rectF2.centerY());
                // All three lines share the same centered path and differ only in vertical offset.
                // The first sits 20% of the height above the center, the second uses the ViewUtils
                // value from 0.25 and 3, and the third sits 35% below.
                canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder().append("Today's weather condition is, "), this.condition, " with "), path, 0.0f, -rectF2.height() * 0.2f, paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.01f, rectF2.left), rectF2.centerY());
                path.lineTo(ViewUtils.insetFromWidth(rectF2, 0.01f, rectF2.right), rectF2.centerY());
                canvas.drawTextOnPath(ViewUtils.appendTwoStrings(new StringBuilder().append("temp being ").append((String)this.scratch).append(" in "), this.cityName, ","), path, 0.0f, ViewUtils.heightScaledDivide(rectF2, 0.25f, 3.0f), paint);
                path.reset();
                path.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.01f, rectF2.left), rectF2.centerY());
                path.lineTo(ViewUtils.insetFromWidth(rectF2, 0.01f, rectF2.right), rectF2.centerY());
                // maxLabel is printed before minLabel, so the sentence lists the minimum first,
                // given how updateFromData fills them.
                canvas.drawTextOnPath(new StringBuilder().append("where as min and max Temp are ").append((String)this.maxLabel).append(", ").append((String)this.minLabel).toString(), path, 0.0f, rectF2.height() * 0.35f, paint);
                this.drawOverlay(canvas);
                return;
            }
            default: {
                super.onDraw(canvas);
                rectF.set(0.0f, 0.0f, this.getWidth(), this.getHeight());
                // The inner rectangle starts 5% in from the left; its top, right and bottom come
                // from ViewUtils and RectMath with the 5, 90 and 60 percent figures.
                rectF2.left = rectF.width() * 5.0f / 100.0f;
                rectF2.top = ViewUtils.heightScaledDivide(rectF, 5.0f, 100.0f);
                rectF2.right = RectMath.widthPercentOffset(rectF, 90.0f, 100.0f, rectF2.left);
                rectF2.bottom = RectMath.heightPercentOffset(rectF, 60.0f, 100.0f, rectF2.top);
                Drawable drawable = (Drawable)this.maxLabel;
                if (drawable != null) {
                    // The icon is placed from the inner rectangle's right and top edges, starting
                    // a fifth of its height above the top. It is tinted to a fixed color on each
                    // draw before being drawn.
                    drawable.setBounds((int)PathHelper.subtractVerticalPart(rectF2, 140.0f, 100.0f, rectF2.right), (int)(rectF2.top - rectF2.height() / 5.0f), (int)ViewUtils.heightDivideOffset(rectF2, 20.0f, rectF2.right), (int)ViewUtils.heightDivideOffset(rectF2, 4.0f, rectF2.bottom));
                    WidgetUtils.tintDrawable((Drawable)this.maxLabel, Color.parseColor("#f5b04a")).draw(canvas);
                }
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(this.typeface);
                // The temperature is drawn at 125% of the inner height on the bottom edge, lifted
                // by a twentieth of the height. Its measured bounds go into the Rect in minLabel
                // so the lines beside it can start after its width.
                paint.setTextSize(rectF2.height() * 125.0f / 100.0f);
                path.reset();
                path.moveTo(rectF2.left, rectF2.bottom);
                path.lineTo(rectF2.right, rectF2.bottom);
                canvas.drawTextOnPath(this.tempText, path, 0.0f, -rectF2.height() / 20.0f, paint);
                paint.getTextBounds(this.tempText, 0, this.tempText.length(), (Rect)this.minLabel);
                // The two smaller lines switch to the second typeface held in extra, at a quarter
                // of the inner height.
                paint.setTypeface((Typeface)this.extra);
                paint.setTextSize(rectF2.height() / 4.0f);
                paint.setColor(Color.parseColor("#ffffff"));
                // The ellipsized result is written back into the field, so the stored text stays
                // shortened until updateFromData replaces it. The limit is the width ViewUtils
                // derives from 60 and 100.
                this.cityName = (String)TextUtils.ellipsize(this.cityName, paint, ViewUtils.widthScaledDivide(rectF2, 60.0f, 100.0f), TextUtils.TruncateAt.END);
                // The upper line, 70% of the height above the bottom, shows cityName, which holds
                // the condition in this layout. The lower line at 13% shows the city stored in
                // condition.
                canvas.drawTextOnPath(this.cityName, path, ViewUtils.widthDivideOffset(rectF2, 40.0f, ((Rect)this.minLabel).width()), -rectF2.height() * 70.0f / 100.0f, paint);
                this.condition = (String)TextUtils.ellipsize(this.condition, paint, ViewUtils.widthScaledDivide(rectF2, 60.0f, 100.0f), TextUtils.TruncateAt.END);
                canvas.drawTextOnPath(this.condition, path, ViewUtils.widthDivideOffset(rectF2, 40.0f, ((Rect)this.minLabel).width()), -rectF2.height() * 13.0f / 100.0f, paint);
                this.drawOverlay(canvas);
                return;
            }
        }
    }

    /**
     * In edit mode touches go to the base class. Otherwise the method returns false after its own
     * handling, and a tap fires when WidgetUtils.isTapInside accepts the down and up points with
     * two flags and the down point lies strictly inside bounds.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RectF rectF = this.bounds;
        boolean handled = false;
        switch (this.variant) {
            case 0: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    handled = super.onTouch(view, motionEvent);
                } else {
                    int action = motionEvent.getAction();
                    if (action != 0) {
                        if (action == 1) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            // Action 1 is ACTION_UP; moves and other actions are ignored.
                            if (WidgetUtils.isTapInside(this.downX, x, this.downY, y, this.previewMode, this.attached)) {
                                if (this.downX > rectF.left && this.downX < rectF.right) {
                                    if (this.downY > rectF.top && this.downY < rectF.bottom) {
                                        WidgetUtils.performTap();
                                    }
                                }
                            }
                        }
                    } else {
                        // Action 0 is ACTION_DOWN: it records the start point and clears the two
                        // flags that isTapInside receives on the matching up event. Layout 0 uses
                        // previewMode and attached here, the pair its own attach code leaves
                        // alone.
                        this.downX = motionEvent.getX();
                        this.downY = motionEvent.getY();
                        this.previewMode = false;
                        this.attached = false;
                    }
                }
                return handled;
            }
            case 1: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    handled = super.onTouch(view, motionEvent);
                } else {
                    int action = motionEvent.getAction();
                    if (action != 0) {
                        if (action == 1) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            // Layouts 1 and 2 pass revealed and previewFlag, which their attach
                            // code does not use as gates.
                            if (WidgetUtils.isTapInside(this.downX, x, this.downY, y, this.revealed, this.previewFlag)) {
                                if (this.downX > rectF.left && this.downX < rectF.right) {
                                    if (this.downY > rectF.top && this.downY < rectF.bottom) {
                                        WidgetUtils.performTap();
                                    }
                                }
                            }
                        }
                    } else {
                        this.downX = motionEvent.getX();
                        this.downY = motionEvent.getY();
                        this.revealed = false;
                        this.previewFlag = false;
                    }
                }
                return handled;
            }
            default: {
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    handled = super.onTouch(view, motionEvent);
                } else {
                    int action = motionEvent.getAction();
                    if (action != 0) {
                        if (action == 1) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            if (WidgetUtils.isTapInside(this.downX, x, this.downY, y, this.revealed, this.previewFlag)) {
                                if (this.downX > rectF.left && this.downX < rectF.right) {
                                    if (this.downY > rectF.top && this.downY < rectF.bottom) {
                                        WidgetUtils.performTap();
                                    }
                                }
                            }
                        }
                    } else {
                        this.downX = motionEvent.getX();
                        this.downY = motionEvent.getY();
                        this.revealed = false;
                        this.previewFlag = false;
                    }
                }
                return handled;
            }
        }
    }

    /**
     * Each layout stores the same settings into different fields, matching what its onDraw branch
     * reads. The unit compare ignores case, so "c" also takes the Celsius branch; other units go
     * through WidgetUtils.formatTemperature.
     */
    public final void updateFromData() {
        switch (this.variant) {
            case 0: {
                // For example, unit "C" with current 7, max 10 and min 5 gives condition "7°C",
                // minLabel "10°C" and maxLabel "5°C".
                this.tempText = this.weatherData.getTempUnit();
                this.cityName = this.weatherData.getTempCondition();
                int current = this.weatherData.getTempCurrent();
                if ("C".equalsIgnoreCase(this.tempText)) {
                    this.condition = current + "\u00b0" + this.tempText;
                    this.minLabel = this.weatherData.getTempMax() + "\u00b0C";
                    this.maxLabel = this.weatherData.getTempMin() + "\u00b0C";
                } else {
                    this.condition = WidgetUtils.formatTemperature(current) + "\u00b0" + this.tempText;
                    this.minLabel = WidgetUtils.formatTemperature(this.weatherData.getTempMax()) + "\u00b0" + this.tempText;
                    this.maxLabel = WidgetUtils.formatTemperature(this.weatherData.getTempMin()) + "\u00b0" + this.tempText;
                }
                return;
            }
            case 1: {
                this.tempText = this.weatherData.getTempUnit();
                this.condition = this.weatherData.getTempCondition();
                this.cityName = this.weatherData.getTempCity();
                int current = this.weatherData.getTempCurrent();
                if ("C".equalsIgnoreCase(this.tempText)) {
                    this.scratch = current + "\u00b0" + this.tempText;
                    // Here the max label gets spaces around the degree sign, e.g. max 10 gives "10
                    // ° C", while min 5 gives "5° C".
                    this.minLabel = this.weatherData.getTempMax() + " \u00b0 C";
                    this.maxLabel = this.weatherData.getTempMin() + "\u00b0 C";
                } else {
                    this.scratch = WidgetUtils.formatTemperature(current) + "\u00b0" + this.tempText;
                    this.minLabel = WidgetUtils.formatTemperature(this.weatherData.getTempMax()) + " \u00b0" + this.tempText;
                    this.maxLabel = WidgetUtils.formatTemperature(this.weatherData.getTempMin()) + "\u00b0" + this.tempText;
                }
                return;
            }
            default: {
                // The unit only picks the branch and is not stored, and the suffix is fixed. A
                // current of 7 with unit "C" becomes "7°C", and any other unit ends in "°F".
                String unit = this.weatherData.getTempUnit();
                this.cityName = this.weatherData.getTempCondition();
                this.condition = this.weatherData.getTempCity();
                int current = this.weatherData.getTempCurrent();
                if ("C".equalsIgnoreCase(unit)) {
                    this.tempText = current + "\u00b0C";
                } else {
                    this.tempText = WidgetUtils.formatTemperature(current) + "\u00b0F";
                }
                return;
            }
        }
    }
}
