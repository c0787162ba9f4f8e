/*
 * Draws a horizontal track with five evenly spaced ticks labelled 4 to 8, a filled circle on the
 * tick that matches value, and a title above, all in the theme text color. The geometry (margin,
 * radius, rect) is recomputed from the view width on every draw. The touch mapping in
 * setPointerSelected reads that same rect, so a draw must happen before touches are mapped. Touch
 * handling outside the class enters through selectPointer. A value picked by touch goes through
 * setValue, which gives haptic feedback and notifies the ColumnChangeListener, while
 * setGridColumnNumber only stores the value and redraws.
 */
package app.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.icon.CanvasUtils;
import app.launcher2.ViewUtils;

/**
 * A slider that selects the number of home screen grid columns (4 to 8)
 */
public final class GridColumnSlider extends View {

    public GridColumnSlider(Context context) {
        super(context);
    }

    /**
     * Selected column count. Values 4 to 8 place the circle on a tick; any other value draws no
     * circle.
     */
    public int value;
    public Context context;
    public Paint paint;
    /**
     * Track bounds, allocated by the owner and rewritten in each onDraw; setPointerSelected also
     * reads it.
     */
    public RectF rect;
    public float radius, top;
    public float tickHalfLength;
    public int margin;
    public TextPaint titlePaint, bottomLabelPaint;

    /**
     * Lets touch handling outside this class move the selection to the given x position
     */
    public static void selectPointer(GridColumnSlider slider, float x) {
        slider.setPointerSelected(x);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Worked example for a 1000 px wide view: margin 50, top 85, radius 25, rect (50, 85, 950,
        // 160), centerY 122.5, and each tick reaches 12.5 above and below the line.
        margin = (int) (getWidth() * 0.05f);
        top = margin * 1.7f;
        radius = margin * 0.5f;

        // The track is three radii tall, so a circle of radius 25 centered on centerY (diameter 50
        // against a height of 75) stays inside rect.
        rect.set(margin, top, getWidth() - margin, top + radius * 3.f);

        tickHalfLength = radius * 0.5f;

        // Paint line
        CanvasUtils.applyColor(CanvasUtils.applyStyle(paint, Paint.Style.STROKE, "#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), paint);

        // Paint ticks for values
        CanvasUtils.applyColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        canvas.drawLine(rect.left, rect.centerY() - tickHalfLength, rect.left,
                rect.centerY() + tickHalfLength, paint);
        // The inner ticks use the fractions 0.25, 0.5 and 0.75 with widthScaledOffset, the same
        // calls that place the circle and the digit labels, so values 5, 6 and 7 line up with
        // these ticks.
        canvas.drawLine(ViewUtils.widthScaledOffset(rect, 0.25f, rect.left),
                rect.centerY() - tickHalfLength,
                ViewUtils.widthScaledOffset(rect, 0.25f, rect.left),
                rect.centerY() + tickHalfLength, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(rect, 0.5f, rect.left),
                rect.centerY() - tickHalfLength,
                ViewUtils.widthScaledOffset(rect, 0.5f, rect.left),
                rect.centerY() + tickHalfLength, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(rect, 0.75f, rect.left),
                rect.centerY() - tickHalfLength,
                ViewUtils.widthScaledOffset(rect, 0.75f, rect.left),
                rect.centerY() + tickHalfLength, paint);
        canvas.drawLine(rect.right, rect.centerY() - tickHalfLength, rect.right,
                rect.centerY() + tickHalfLength, paint);

        // Paint circle
        CanvasUtils.applyColor(CanvasUtils.applyStyle(paint, Paint.Style.FILL, "#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        // Value 4 maps to the left end and 8 to the right end. The default branch covers 0 and any
        // out-of-range value and draws no marker.
        switch (value) {
            default:
                break;
            case 4:
                canvas.drawCircle(rect.left, rect.centerY(), radius, paint);
                break;
            case 5:
                canvas.drawCircle(ViewUtils.widthScaledOffset(rect, 0.25f, rect.left), rect.centerY(),
                        radius, paint);
                break;
            case 6:
                canvas.drawCircle(ViewUtils.widthScaledOffset(rect, 0.5f, rect.left), rect.centerY(),
                        radius, paint);
                break;
            case 7:
                canvas.drawCircle(ViewUtils.widthScaledOffset(rect, 0.75f, rect.left), rect.centerY(),
                        radius, paint);
                break;
            case 8:
                canvas.drawCircle(rect.right, rect.centerY(), radius, paint);
                break;
        }

        // Paint labels
        titlePaint.setTextAlign(Paint.Align.LEFT);
        ViewUtils.setPaintColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, titlePaint);
        // The title's baseline sits 3.2 radii above the line center (y 42.5 in the example) and
        // starts at x 0 rather than at the margin.
        canvas.drawText(context.getResources().getString(R.string.grid_columns), 0.f, rect.centerY() - radius * 3.2f,
                titlePaint);

        ViewUtils.setPaintColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, bottomLabelPaint);
        // Digits are drawn 3 radii below the line center (y 197.5 in the example) and are centered
        // on each tick by the CENTER alignment the fragment gives bottomLabelPaint.
        canvas.drawText("4", rect.left, rect.centerY() + radius * 3, bottomLabelPaint);
        canvas.drawText("5", ViewUtils.widthScaledOffset(rect, 0.25f, rect.left),
                rect.centerY() + radius * 3, bottomLabelPaint);
        canvas.drawText("6", ViewUtils.widthScaledOffset(rect, 0.5f, rect.left),
                rect.centerY() + radius * 3, bottomLabelPaint);
        canvas.drawText("7", ViewUtils.widthScaledOffset(rect, 0.75f, rect.left),
                rect.centerY() + radius * 3, bottomLabelPaint);
        canvas.drawText("8", rect.left + rect.width(), rect.centerY() + radius * 3, bottomLabelPaint);

    }

    /**
     * Sets the value for display only, with no haptic feedback and no listener call. This makes it
     * usable before a listener is attached, as when the initial column count is loaded.
     */
    public void setGridColumnNumber(int number) {
        value = number;
        invalidate();
    }

    /**
     * Acts only when the value actually changes, so repeated touches inside the same band neither
     * vibrate nor notify again. The listener is called without a null check, so it must be set
     * before any touch reaches here.
     */
    public void setValue(int value) {
        if (this.value != value) {
            WidgetUtils.hapticFeedback(this);
            this.value = value;
            listener.onGridColsNumberChange(value);
            invalidate();
        }
    }

    /**
     * Maps x to a value by bands. Value 4 runs from one margin left of the track up to the 0.125
     * offset. Each inner tick gets a band built from insetFromWidth and widthScaledOffset with
     * 0.125 around it, and 8 covers the right end. Comparisons are strict, and any x that matches
     * no band, including x left of rect.left minus margin, falls to the last branch and selects 4.
     */
    private void setPointerSelected(float x) {
        if (x > rect.left - margin
                && x < ViewUtils.widthScaledOffset(rect, 0.125f, rect.left)) {
            setValue(4);
        } else if (x > ViewUtils.insetFromWidth(rect, 0.125f,
                ViewUtils.widthScaledOffset(rect, 0.25f, rect.left))
                && x < ViewUtils.widthScaledOffset(rect, 0.125f,
                        ViewUtils.widthScaledOffset(rect, 0.25f, rect.left))) {
            setValue(5);
        } else if (x > ViewUtils.insetFromWidth(rect, 0.125f,
                ViewUtils.widthScaledOffset(rect, 0.5f, rect.left))
                && x < ViewUtils.widthScaledOffset(rect, 0.125f,
                        ViewUtils.widthScaledOffset(rect, 0.5f, rect.left))) {
            setValue(6);
        } else if (x > ViewUtils.insetFromWidth(rect, 0.125f,
                ViewUtils.widthScaledOffset(rect, 0.75f, rect.left))
                && x < ViewUtils.widthScaledOffset(rect, 0.125f,
                        ViewUtils.widthScaledOffset(rect, 0.75f, rect.left))) {
            setValue(7);
        } else if (x > ViewUtils.insetFromWidth(rect, 0.125f, rect.left + rect.width())
                && x < rect.left + rect.width() + margin) {
            setValue(8);
        } else if (x > rect.left + rect.width() + margin) {
            setValue(8);
        } else {
            setValue(4);
        }
    }

    /**
     * Receives each value change made through setValue; it is set through
     * setOnGridColsNumberChange.
     */
    public ColumnChangeListener listener;

    public void setOnGridColsNumberChange(ColumnChangeListener listener) {
        this.listener = listener;
    }
}
