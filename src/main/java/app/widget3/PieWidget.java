/*
 * Draws a dark disc on the right half of the view with a grey pie outline inside it, and calls
 * WidgetUtils.openPieWidget() on a tap there. It keeps no data state. The inner bounds rectangle
 * is rebuilt on each draw and reused by onTouch() for hit testing.
 */
package app.widget3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;
import widget.WidgetType;
import geometry.RectMath;
import app.launcher2.ViewUtils;

public final class PieWidget extends BaseWidget {
    public final RectF bounds;

    public final Paint paint;
    public final Path path;
    public final RectF arcBounds;

    public float downX, downY;

    public PieWidget(Context context, LauncherItem launcherItem, boolean overrideTouch,boolean preview) {
        super(context, launcherItem);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        arcBounds = new RectF();
        bounds = new RectF();
        // Previews get no touch listener; the preview flag itself is not stored.
        if (!preview) setOnTouchListener(this);
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The inner area starts at half the view width and 18% of its height, so on a 400 x 200
        // view it begins at x 200, y 36.
        super.bounds.set(0,0,getWidth(),getHeight());
        bounds.left = super.bounds.width() * 0.5f;
        bounds.top = super.bounds.height() * 0.18f;
        bounds.right = ViewUtils.widthScaledOffset(super.bounds,0.4f,bounds.left);
        bounds.bottom = ViewUtils.heightScaledOffset(super.bounds,0.8f,bounds.top);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4.0f);

        paint.setStrokeWidth(unit * 2);
        paint.setColor(Color.parseColor("#131a1c"));
        paint.setStyle(Paint.Style.FILL);
        // The disc is centred on the inner area, with a radius from heightScaledDivide and a (48,
        // 100) part.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), ViewUtils.heightScaledDivide(bounds, 48.0f, 100.0f), paint);

        paint.setStrokeWidth(bounds.height() * 8 / 100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#797f81"));
        // arcBounds is a box around the centre whose sides lie RectMath (20, 100) parts away. The
        // outline is stroked at 8% of the inner height.
        arcBounds.set(RectMath.subtractPart(bounds,20.0f,100.0f,bounds.centerX()), RectMath.subtractPart(bounds,20.0f,100.0f,bounds.centerY()),
                RectMath.addPart(bounds,20.0f,100.0f,bounds.centerX()), RectMath.addPart(bounds,20.0f,100.0f,bounds.centerY()));
        path.reset();
        // Canvas angles start at three o'clock and grow clockwise. Starting at 310 degrees and
        // sweeping -310 traces back to 0, leaving a 50-degree gap. lineTo then adds one radius
        // from that end to the centre.
        path.addArc(arcBounds, 310, -310);
        path.lineTo(bounds.centerX(), bounds.centerY());
        canvas.drawPath(path, paint);

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                    // Only touch-downs strictly inside the latest inner area count. Before the
                    // first draw that area is all zeros and matches nothing.
                    if (downX > bounds.left && downX < bounds.right) {
                        if (downY > bounds.top && downY < bounds.bottom) {
                            WidgetUtils.openPieWidget();
                        }
                    }
                }
            }
        }

        return false;
    }
}
