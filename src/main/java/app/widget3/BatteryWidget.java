/*
 * Shows the device battery as a title, a charge status line and a horizontal bar filled in
 * proportion to the charge percentage, and opens battery settings on a tap. finish() reads the
 * level and charging state into batteryLevel and status. onDraw() rebuilds touchArea from the view
 * size and lays everything out inside it, and onTouch() reuses that rectangle for hit testing. The
 * attached flag is set only for non-preview instances while on screen, and it gates every
 * invalidate() from the listener callbacks.
 */
package app.widget3;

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
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceSetListener;
import geometry.RectMath;
import drawing.PathHelper;
import app.launcher2.ViewUtils;

import java.util.Locale;

public final class BatteryWidget extends BaseWidget implements TypefaceSetListener {
    /**
     * Recomputed at the start of every onDraw(), so onTouch() tests against the layout of the
     * latest draw. Before the first draw it is all zeros, and the strict comparisons then reject
     * every touch.
     */
    public final RectF touchArea;
    public final boolean preview;
    public final android.content.Context context;

    public final String chargingText;
    public final String dischargingText;

    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    public float downX, downY;

    public float fillWidth;
    public int batteryLevel;

    public String status = "";

    public Typeface typeface;
    /**
     * Stays false for previews, so prepare(), apply() and finish() update fields but never request
     * a redraw for them.
     */
    public boolean attached = false;

    public BatteryWidget(Context context, LauncherItem launcherItem, boolean overrideTouch,boolean preview) {
        super(context, launcherItem);

        this.context = context;

        this.preview = preview;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        touchArea = new RectF();

        Launcher.instance.getThemeName();

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp5.ttf");

        fillWidth = unit;

        chargingText = context.getResources().getString(R.string.is_charging);
        dischargingText = context.getResources().getString(R.string.disCharging);

        // Previews get fixed sample values (70 percent, charging) and no touch listener. A live
        // widget keeps an empty status until finish() runs.
        if (preview) {
            batteryLevel = 70;
            status = "CHARGING";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public void prepare() {
        if (attached) invalidate();
    }

    @Override
    public void apply(Typeface typeface) {
        this.typeface = typeface;
        if (attached) invalidate();
    }

    @Override
    public void finish() {
        // The (int) cast drops any fractional part of the reading.
        batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
        boolean charging = WidgetUtils.isCharging(context);

        if (charging) status = chargingText;
        else status = dischargingText;

        if (attached) invalidate();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.BATTERY;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Schedules one refresh 350 ms after attaching, through a Handler on the calling
            // thread's looper. Previews skip both this and the attached flag.
            new Handler().postDelayed(new androidx.activity.WidgetRefreshRunnable(this, 26),350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // touchArea starts at 15% of the view width and 18% of its height, then the ViewUtils
        // helpers extend it from that origin with 0.65 and 0.8 factors. On a 400 x 200 view, left
        // is 60 and top is 36.
        bounds.set(0,0,getWidth(),getHeight());
        touchArea.left = bounds.width() * 0.15f;
        touchArea.top = bounds.height() * 0.18f;
        touchArea.right = ViewUtils.widthScaledOffset(bounds,0.65f,touchArea.left);
        touchArea.bottom = ViewUtils.heightScaledOffset(bounds,0.8f,touchArea.top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4.0f);

        // Text size is 30% of touchArea's height, and each drawTextOnPath passes a third of that
        // as the vertical offset, moving the baseline below the path. A 100 px tall area gives 30
        // px text shifted down 10 px.
        textPaint.setTextSize(touchArea.height() * 30f / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.parseColor("#f2f2f2"));
        path.reset();
        // The title path sits at a (20, 100) vertical part and the status path at (55, 100); both
        // start a (2, 100) part in from the left edge.
        path.moveTo(RectMath.addPart(touchArea,2.0f,100.0f,touchArea.left), RectMath.addVerticalPart(touchArea,20.0f,100.0f,touchArea.top));
        path.lineTo(touchArea.right, RectMath.addVerticalPart(touchArea,20.0f,100.0f,touchArea.top));
        canvas.drawTextOnPath("BATTERY",path,0,touchArea.height() * 30f / 100 / 3, textPaint);
        path.reset();
        path.moveTo(RectMath.addPart(touchArea,2.0f,100.0f,touchArea.left), RectMath.addVerticalPart(touchArea,55.0f,100.0f,touchArea.top));
        path.lineTo(touchArea.right,RectMath.addVerticalPart(touchArea,55.0f,100.0f,touchArea.top));
        canvas.drawTextOnPath(status.toUpperCase(Locale.ROOT),path,0,touchArea.height() * 30f / 100 / 3, textPaint);

        textPaint.setColor(Color.parseColor("#f2f2f2"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(touchArea.height() * 18f / 100);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2c2c2c"));
        // The dark track and the fill share the start point, y and stroke, and the fill is drawn
        // second so it covers the track. Stroke width is 14% of the area's height, with round
        // caps.
        paint.setStrokeWidth(touchArea.height() * 14f / 100);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(RectMath.addPart(touchArea,3.5f,100.0f,touchArea.left), PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom),
                RectMath.addPart(touchArea,73.0f,100.0f,RectMath.addPart(touchArea,3.5f,100.0f,touchArea.left)), PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom), paint);

        // Scales the widthScaledDivide(touchArea, 73, 100) length by batteryLevel / 100. If the
        // helper returns 200 px, a level of 70 gives a 140 px fill. The float product comes first,
        // so the division keeps fractions.
        fillWidth = ViewUtils.widthScaledDivide(touchArea, 73.0f, 100.0f) * batteryLevel / 100;

        paint.setColor(Color.parseColor("#c1738f"));
        canvas.drawLine(RectMath.addPart(touchArea,3.5f,100.0f,touchArea.left), PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom),
                RectMath.addPart(touchArea,3.5f,100.0f,touchArea.left) + fillWidth, PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom), paint);

        // With right alignment, drawTextOnPath ends the text at the end of its short path, so "5%"
        // and "100%" share a right edge.
        textPaint.setTextAlign(Paint.Align.RIGHT);

        path.reset();
        path.moveTo(RectMath.subtractPart(touchArea,18.0f,100.0f,touchArea.right), PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom));
        path.lineTo(RectMath.subtractPart(touchArea,2.0f,100.0f,touchArea.right), PathHelper.subtractVerticalPart(touchArea,14.0f,100.0f,touchArea.bottom));
        canvas.drawTextOnPath(batteryLevel + "%",path,0,touchArea.height() * 18f / 100 / 3, textPaint);

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base widget handles every touch, so taps never open settings there.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                // A tap counts only if the finger barely moved and went down inside the widget area
                if (WidgetUtils.isClick(downX, upX, downY, upY, false, false)) {
                    if (downX > touchArea.left && downX < touchArea.right) {
                        if (downY > touchArea.top && downY < touchArea.bottom) {
                            WidgetUtils.openBatterySettings(context);
                        }
                    }
                }
            }
        }

        // Returning false lets the view's own touch handling run after this listener.
        return false;
    }
}
