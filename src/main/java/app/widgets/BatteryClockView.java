/*
 * Draws a launcher widget that shows the current month and day, the weekday with a rule under it,
 * and a battery line with the level and charging state. Tapping the date block opens the calendar,
 * and tapping the battery line opens battery settings. updateDate and updateBattery fill the text
 * fields, and release and finish call both before redrawing while attached. A preview instance
 * keeps fixed sample values and gets no touch listener. onDraw rebuilds dateRect and batteryRect
 * from the current size on every pass, and onTouch hit-tests against those same rectangles, so
 * taps can only match after at least one draw.
 */
package app.widgets;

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
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;
import fonts.TypefaceSetListener;
import app.launcher2.ViewUtils;

public final class BatteryClockView extends BaseWidget implements TypefaceResetListener, TypefaceSetListener {
    public final Typeface boldTypeface;
    public final String chargingText;
    /**
     * Position of the last ACTION_DOWN, kept so the ACTION_UP branch of onTouch can test it for a
     * tap and hit-test it; the release point itself is never hit-tested.
     */
    public float touchDownX;
    public final String dischargingText;
    public float touchDownY;
    /**
     * Empty until updateDate runs or the preview branch sets it, so a live widget drawn before
     * then shows blank date text.
     */
    public String dayOfMonth = "";
    public String dayOfWeek = "";
    public String monthName = "";
    public final Typeface regularTypeface;
    /**
     * Date block and battery line areas, rewritten by each onDraw and read by onTouch for
     * hit-testing; all zero before the first draw.
     */
    public final RectF dateRect;
    public final RectF batteryRect;
    public final Context hostContext;
    public final boolean isPreview;
    public final TextPaint textPaint;
    public final String[] textColors;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow for non-preview instances;
     * release and finish skip invalidate while it is false.
     */
    public boolean isAttached;
    public final Paint linePaint;
    public final Path linePath;
    
    /**
     * Percentage shown in the battery line; zero, with chargingStatus empty, until updateBattery
     * or the preview branch sets them.
     */
    public int batteryLevel;
    public String chargingStatus;

    public BatteryClockView(Context context, LauncherItem launcherItem, boolean z, boolean isPreview) {
        super(context, launcherItem);
        this.isAttached = false;
        this.chargingStatus = "";
        this.hostContext = context;
        this.isPreview = isPreview;
        new Rect();
        this.dateRect = new RectF();
        this.batteryRect = new RectF();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        int i = Typeface.BOLD;
        Typeface.create(typeface, i);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        this.boldTypeface = Typeface.create(font, i);
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePath = new Path();
        this.chargingText = context.getResources().getString(R.string.is_charging);
        this.dischargingText = context.getResources().getString(R.string.disCharging);
        // Indexed by onDraw: entry 0 colors the date text and the weekday rule, entry 2 the
        // battery line.
        this.textColors = new String[]{"#FFFFFF", "#286253", "#99FFFFFF"};
        
        // Preview instances get fixed sample date and battery values and no touch listener, so
        // they never react to taps.
        if (isPreview) {
            this.dayOfMonth = "04";
            this.dayOfWeek = "Saturday";
            this.monthName = "Dec";
            this.batteryLevel = 70;
            this.chargingStatus = this.chargingText;
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void apply(Typeface typeface) {
    }

    @Override
    public final void release() {
        // Refreshes both data sets before asking for a redraw; while detached the new values are
        // only stored.
        updateDate();
        updateBattery();
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void finish() {
        // Same refresh-then-redraw sequence as release.
        updateDate();
        updateBattery();
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.BATTERY;
    }

    public final void updateBattery() {
        // The int cast drops any fraction of the reported level instead of rounding it.
        this.batteryLevel = (int) WidgetUtils.getBatteryLevel(this.hostContext);
        WidgetUtils.isCharging(this.hostContext);
        // Picks one of the two resource strings loaded in the constructor, so chargingStatus holds
        // a localized label after this call.
        if (WidgetUtils.isCharging(this.hostContext)) {
            this.chargingStatus = this.chargingText;
        } else {
            this.chargingStatus = this.dischargingText;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preview instances never set isAttached, so release and finish never invalidate them.
        if (!this.isPreview) {
            this.isAttached = true;
            // Posts a delayed task once the view is attached
            new Handler().postDelayed(new WidgetRefreshRunnable(this, 12), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isAttached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout comes from the current view size on every draw; on a 400 by 200 view, for
        // example, the date block starts at (24, 80) and the battery block at (24, 166), and both
        // right edges come from ViewUtils.widthScaledOffset with factor 0.94 of the bounds.
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF = this.bounds;
        RectF rectF2 = this.dateRect;
        rectF2.left = rectF.width() * 0.06f;
        rectF2.top = rectF.height() * 0.4f;
        rectF2.right = ViewUtils.widthScaledOffset(rectF, 0.94f, rectF2.left);
        rectF2.bottom = ViewUtils.heightScaledOffset(rectF, 0.43f, rectF2.top);
        RectF f2 = this.bounds;
        RectF rectF3 = this.batteryRect;
        rectF3.left = f2.width() * 0.06f;
        rectF3.top = f2.height() * 0.83f;
        rectF3.right = ViewUtils.widthScaledOffset(f2, 0.94f, rectF3.left);
        rectF3.bottom = ViewUtils.heightScaledOffset(f2, 0.17f, rectF3.top);
        this.textPaint.setColor(Color.parseColor(this.textColors[0]));
        // Month-and-day text is sized at 26% of the date block height; the weekday below it uses
        // 36%.
        this.textPaint.setTextSize(rectF2.height() * 0.26f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTypeface(this.boldTypeface);
        this.textPaint.setStyle(Paint.Style.FILL);
        // The path runs along the top edge of the date block, and drawTextOnPath's vertical offset
        // pushes each line down: the month-and-day baseline sits at 25% of the block height, the
        // weekday at 90%.
        this.linePath.reset();
        this.linePath.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.02f, rectF2.left), rectF2.top);
        this.linePath.lineTo(rectF2.right, rectF2.top);
        canvas.drawTextOnPath(this.monthName + " " + this.dayOfMonth, this.linePath, 0.0f, rectF2.height() * 0.25f, this.textPaint);
        this.textPaint.setTextSize(rectF2.height() * 0.36f);
        canvas.drawTextOnPath(this.dayOfWeek, this.linePath, 0.0f, rectF2.height() * 0.9f, this.textPaint);
        // Measured after switching to the weekday size with the bold face still set, so the rule
        // below matches the drawn weekday's width.
        float measureText = this.textPaint.measureText(this.dayOfWeek);
        this.linePaint.setColor(Color.parseColor(this.textColors[0]));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(rectF2.height() * 0.015f);
        this.linePath.reset();
        // Reuses linePath for a horizontal rule at 38% of the block height, between the two text
        // lines, ending at the weekday's measured width past its start.
        this.linePath.moveTo(ViewUtils.widthScaledOffset(rectF2, 0.02f, rectF2.left), rectF2.top + (rectF2.height() * 0.38f));
        this.linePath.lineTo(rectF2.left + (rectF2.width() * 0.02f) + measureText, rectF2.top + (rectF2.height() * 0.38f));
        canvas.drawPath(this.linePath, this.linePaint);
        // Battery text switches to the regular face, color entry 2 and a size of 58% of the
        // battery block height; it is laid along the block's vertical center and shifted down by
        // 20% of its height.
        this.textPaint.setTextSize(rectF3.height() * 0.58f);
        this.textPaint.setColor(Color.parseColor(this.textColors[2]));
        this.textPaint.setTypeface(this.regularTypeface);
        this.linePath.reset();
        this.linePath.moveTo(ViewUtils.widthScaledOffset(rectF3, 0.02f, rectF3.left), rectF3.centerY());
        this.linePath.lineTo(rectF3.right, rectF3.centerY());
        canvas.drawTextOnPath("Battery is " + this.batteryLevel + "%, " + this.chargingStatus, this.linePath, 0.0f, rectF3.height() * 0.2f, this.textPaint);
        // Drawn last so the overlay sits above all widget content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode every event goes to BaseWidget's handling and no tap action fires.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; all other actions are ignored, and every
        // path outside edit mode returns false.
        if (action != 0) {
            if (action == 1) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false)) {
                    // Uses the down position with strict bounds, so a tap exactly on a block edge
                    // matches nothing; the date block is checked before the battery block.
                    if (this.touchDownX > this.dateRect.left && this.touchDownX < this.dateRect.right && this.touchDownY > this.dateRect.top && this.touchDownY < this.dateRect.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                    if (this.touchDownX > this.batteryRect.left && this.touchDownX < this.batteryRect.right && this.touchDownY > this.batteryRect.top && this.touchDownY < this.batteryRect.bottom) {
                        WidgetUtils.openBatterySettings(this.hostContext);
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        this.touchDownX = motionEvent.getX();
        this.touchDownY = motionEvent.getY();
        return false;
    }

    public final void updateDate() {
        // The pattern letters ask for the two-digit day, the full weekday name and the short month
        // name, which onDraw joins into the month-day line and the weekday line.
        this.dayOfMonth = WidgetUtils.formatCurrentDate("dd");
        this.dayOfWeek = WidgetUtils.formatCurrentDate("EEEE");
        this.monthName = WidgetUtils.formatCurrentDate("MMM");
    }
}
