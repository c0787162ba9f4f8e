/*
 * Draws a two-line day widget: the word Today's in white, with the weekday name in upper case in
 * an accent colour beneath it. A tap within its text region opens the calendar. The weekday is set
 * by release() and by a one-shot ViewRefreshTask of type 0 posted 350 ms after attach. Neither of
 * these reschedules itself, and both repaint only while running is true.
 */
package app.widget4;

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

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import app.launcher2.ViewUtils;

import fonts.TypefaceResetListener;

public final class TodayView extends BaseWidget implements TypefaceResetListener {
    /**
     * Full weekday name from the EEEE pattern; empty until the first refresh outside preview, and
     * a fixed sample in preview.
     */
    public String dayName;
    public final Typeface typeface;
    public final TextPaint textPaint;
    public final boolean preview;
    public final RectF textBounds;
    public final Path textPath;
    /**
     * True from attach to detach outside preview; the refresh task and release() both check it
     * before repainting.
     */
    public boolean running;
    public float xDown;
    public float yDown;

    /**
     * Only the fourth argument controls preview mode.
     */
    public TodayView(Context context, LauncherItem item, boolean preview_value, boolean preview_flag) {
        super(context, item);
        this.dayName = "";
        this.running = false;
        this.preview = preview_flag;
        this.context = context;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new RectF();
        this.textPath = new Path();
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        if (preview_flag) {
            this.dayName = "Sunday";
            return;
        }
        setOnTouchListener(this);
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void apply(Typeface typeface) {
    }

    @Override
    public final void release() {
        // The name is updated even when the view is not running; only the repaint depends on the
        // flag.
        this.dayName = WidgetUtils.formatDate("EEEE");
        if (this.running) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.running = true;
            // The Handler uses the calling thread's Looper; the task runs once after 350 ms and is
            // not reposted.
            new Handler().postDelayed(new ViewRefreshTask(this, 0), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so a still-pending task finds running false and skips its update.
        this.running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.bounds;
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.textBounds;
        // Example for a 300 by 100 view: the region starts at x 45, with top 5 and bottom 105. It
        // runs past the view's bottom by the 5 px top margin, and the text size is 32.5 px.
        rectF2.left = rectF.width() * 0.15f;
        rectF2.top = rectF.height() * 0.05f;
        rectF2.right = ViewUtils.addWidth(rectF, 0.7f, rectF2.left);
        rectF2.bottom = rectF.height() + rectF2.top;
        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(this.typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(rectF2.height() * 0.325f);
        Path path = this.textPath;
        path.reset();
        // Both lines share one path along the region's top edge; only the vertical offset,
        // measured down from that edge, separates them.
        path.moveTo(ViewUtils.addWidth(rectF2, 0.01f, rectF2.left), rectF2.top);
        path.lineTo(ViewUtils.subtractWidth(rectF2, 0.01f, rectF2.right), rectF2.top);
        canvas.drawTextOnPath("Today's", path, 0.0f, ViewUtils.addHeight(rectF2, 0.25f, rectF2.height() * 0.385f / 3.0f), textPaint);
        // The accent colour applies only to the day name; the next onDraw sets white again before
        // the first line.
        textPaint.setColor(Color.parseColor("#f79470"));
        // Same path as the first line with a larger offset fraction (0.75 against 0.25), so the
        // day name draws below Today's.
        canvas.drawTextOnPath(this.dayName.toUpperCase(), path, 0.0f, ViewUtils.addHeight(rectF2, 0.75f, ViewUtils.heightScaledDivide(rectF2, 0.325f, 3.0f)), textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            // The tap is judged from the point saved on ACTION_DOWN (0), checked on ACTION_UP (1).
            if (action == 1 && WidgetUtils.isTap(this.xDown, motionEvent.getX(), this.yDown, motionEvent.getY(), false, false)) {
                float f = this.xDown;
                RectF rectF = this.textBounds;
                // Strict inequalities, so a touch exactly on an edge opens nothing.
                if (f > rectF.left && f < rectF.right && this.yDown > rectF.top && this.yDown < rectF.bottom) {
                    WidgetUtils.openCalendar();
                }
            }
        } else {
            this.xDown = motionEvent.getX();
            this.yDown = motionEvent.getY();
        }
        return false;
    }
}
