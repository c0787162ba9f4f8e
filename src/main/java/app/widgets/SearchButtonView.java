/*
 * Draws a filled circle holding a search icon tinted black, and opens search when a tap starts
 * inside the circle's area. The constructor loads and tints the icon once. onDraw rebuilds
 * circleRect from the current view size on every pass, and onTouch hit-tests the recorded down
 * position against that rectangle, so taps only match after a draw.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import app.launcher2.ViewUtils;

public final class SearchButtonView extends BaseWidget {
    public final Paint circlePaint;
    public final RectF circleRect;
    public final Drawable iconDrawable;
    /**
     * Down position recorded on ACTION_DOWN and read back on ACTION_UP to check for a tap.
     */
    public float touchDownX;
    public float touchDownY;

    public SearchButtonView(Context context, LauncherItem launcherItem, boolean z, boolean z2) {
        super(context, launcherItem);
        this.context = context;
        this.bounds.width();
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        new TextPaint(Paint.ANTI_ALIAS_FLAG);
        new Path();
        this.circleRect = new RectF();
        Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.iconDrawable = context.getResources().getDrawable(R.drawable.search);
        // Tinted once here; onDraw only positions and draws it.
        WidgetUtils.tintDrawable(this.iconDrawable, Color.BLACK);
        // When z2 is true no touch listener is set, so the view never opens search.
        if (!z2) {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF = this.bounds;
        RectF rectF2 = this.circleRect;
        // On a 200 by 200 view, for example, circleRect starts at (50, 100); the circle is
        // centered in it with a radius of 48% of its width, leaving a small margin inside the
        // rectangle.
        rectF2.left = rectF.width() * 0.25f;
        rectF2.top = rectF.height() * 0.5f;
        rectF2.right = ViewUtils.widthScaledOffset(rectF, 0.5f, rectF2.left);
        rectF2.bottom = ViewUtils.heightScaledOffset(rectF, 0.5f, rectF2.top);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setColor(Color.parseColor("#ceceb6"));
        canvas.drawCircle(rectF2.centerX(), rectF2.centerY(), rectF2.width() * 0.48f, this.circlePaint);
        // All four icon edges are derived from the rectangle's center with factor 0.2, and both
        // axes are scaled by the rectangle's width rather than its height.
        if (this.iconDrawable != null) {
            this.iconDrawable.setBounds((int) ViewUtils.insetFromWidth(rectF2, 0.2f, rectF2.centerX()), (int) ViewUtils.insetFromWidth(rectF2, 0.2f, rectF2.centerY()), (int) ViewUtils.widthScaledOffset(rectF2, 0.2f, rectF2.centerX()), (int) ViewUtils.widthScaledOffset(rectF2, 0.2f, rectF2.centerY()));
            this.iconDrawable.draw(canvas);
        }
        // The overlay is drawn over the circle and icon.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Edit mode hands every event to BaseWidget, so no search is opened.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false)) {
                    // The hit test uses the circle's bounding rectangle with strict bounds, so a
                    // tap in a corner outside the drawn circle still opens search.
                    if (this.touchDownX > this.circleRect.left && this.touchDownX < this.circleRect.right && this.touchDownY > this.circleRect.top && this.touchDownY < this.circleRect.bottom) {
                        WidgetUtils.openSearch();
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
}
