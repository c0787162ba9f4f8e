/*
 * Draws the current time as large spaced text in a box on the left of the widget, with a filled
 * dot just before it. reset() reloads the time as "HH:mm" and redraws while attached, and preview
 * mode shows a fixed "01:40" with no touch listener. Attaching a non-preview widget marks it
 * attached and posts one delayed task. A tap that starts inside the time box opens the clock app.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.activity.PostedTask;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceUpdateListener;

import java.util.Calendar;

public final class DigitalClockWidget extends BaseWidget implements TypefaceUpdateListener {

    public final TextPaint textPaint;
    public final boolean preview;
    public final Paint paint;
    public final Path path;
    public final RectF timeRect;
    public float touchX, touchY;
    public final Typeface timeFont;

    /**
     * Starts empty, so nothing is drawn until reset or preview sets it.
     */
    public String timeText = "";
    /**
     * Set only for non-preview widgets while attached; reset invalidates only when it is true.
     */
    public boolean attached = false;

    public DigitalClockWidget(Context context, LauncherItem key, boolean inEditMode, boolean preview) {
        super(context, key);
        this.context = context;
        this.preview = preview;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        timeRect = new RectF();
        timeFont = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        Calendar.getInstance();
        unit = bounds.width() / 10;
        // Preview widgets show a fixed sample time and get no touch listener, so taps on them do
        // nothing.
        if (preview){
            timeText = "01:40";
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
    public final void reset() {
        // The string is reloaded before the conditional invalidate so the redraw shows the new
        // value.
        timeText = WidgetUtils.formatTime("HH:mm");

        if (attached){
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            Handler mHandler = new Handler();
            // Only non-preview widgets post this one-shot task, 350 ms after attach.
            mHandler.postDelayed(new PostedTask(this, 25), 350);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detach so later reset calls skip invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.bounds;
        bounds.set(0, 0, getWidth(), getHeight());
        RectF timeBounds = timeRect;
        // The time box starts 17% in from the left and 1% down; ViewUtils derives its far edges
        // from 0.6 of the width and 0.5 of the height.
        timeBounds.left = bounds.width() * 0.17f;
        timeBounds.top =  bounds.height() * 0.01f;
        timeBounds.right = app.launcher2.ViewUtils.widthScaledOffset(bounds,0.6f, timeBounds.left);
        timeBounds.bottom = app.launcher2.ViewUtils.heightScaledOffset(bounds,0.5f, timeBounds.top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        int border = 4;
        paint.setStrokeWidth(border);

        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        // A letter spacing of 0.45 em spreads the digits apart, and CENTER alignment centres the
        // text between the path's start (20% into the box) and the box's right edge.
        textPaint.setLetterSpacing(0.45f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize;
        textPaint.setTypeface(timeFont);
        textPaint.setColor(Color.parseColor("#000000"));
        // Text size is 40% of the box height and the vertical offset is a third of that, e.g. a
        // height of 100 gives size 40 and offset about 13.3, which lowers the baseline toward the
        // centre line.
        textSize = timeBounds.height() * 40 / 100;
        textPaint.setTextSize(textSize);
        Path path = this.path;
        path.reset();
        path.moveTo(geometry.RectMath.plusWidthFraction(timeBounds, 20, 100, timeBounds.left), timeBounds.centerY());
        path.lineTo(timeBounds.right, timeBounds.centerY());
        canvas.drawTextOnPath(timeText, path, 0,  ((timeBounds.height() * 40f/100)/3f), textPaint);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        // The dot sits on the box's centre line at 13% of its width, just left of where the text
        // path starts at 20%, with a radius from ViewUtils at 12% of the box height.
        canvas.drawCircle(geometry.RectMath.plusWidthFraction(timeBounds, 13, 100, timeBounds.left), timeBounds.centerY(),
                app.launcher2.ViewUtils.heightScaledDivide(timeBounds, 12, 100), paint);

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode events go straight to BaseWidget.onTouch and no tap handling runs.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()){
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                return false;

            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // isTap compares the down and up points; the area test then uses only the down
                // point.
                if (WidgetUtils.isTap(touchX,
                        x, touchY, y, false, false)) {
                    // Only the time box counts as a target, and it includes the dot.
                    if (touchX > timeRect.left && touchX < timeRect.right &&
                            touchY > timeRect.top && touchY < timeRect.bottom){
                        WidgetUtils.openClock(context);
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
