/*
 * Draws a two-option radio choice: an outlined circle labelled darkLabel at the top, one labelled
 * lightLabel below it, and a filled dot inside the circle that darkFont selects. The constructor
 * sets nothing, so paint, topRect, bottomRect, padding, both radii and both labels must be
 * assigned before the first draw, as ThemeEditorPanel.addControl does.
 */
package colorpalette;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.icon.CanvasUtils;

public final class FontColorToggleView extends View {
    public RectF bottomRect;
    public RectF topRect;
    /**
     * 1 marks the top (dark) option and 0 the bottom (light) one; any other value draws no dot.
     */
    public int darkFont;
    /**
     * Unit for all geometry; both circles sit at x = 2 * padding.
     */
    public float padding;
    public float downX;
    public float downY;
    public float selectRadius;
    public float circleRadius;
    public ValueChangeListener fontColorListener;
    public Paint paint;
    public String lightLabel;
    public String darkLabel;

    public FontColorToggleView(Context context) {
        super(context);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setColor(Color.WHITE);
        // Example: padding 54 puts the circles at (108, 108) and (108, 270), the top label band
        // from 54 to 162 and the bottom one from 216 to 324.
        float f = this.padding;
        canvas.drawCircle(f * 2.0F, f * 2.0F, this.circleRadius, this.paint);
        this.topRect.set(f, f, getWidth() - f, f * 2.0F + f);
        CanvasUtils.applyColorFilter(CanvasUtils.configurePaint(this.paint, Paint.Style.FILL, "#"), com.bumptech.glide.ThemeStatics.textColor, this.paint);
        // Text starts at 3.5 paddings from the view's left edge, past the circle's right edge at
        // 2.8 paddings when circleRadius is 0.8 * padding, as ThemeEditorPanel sets it.
        canvas.drawText(this.darkLabel, this.topRect.left + (f * 2.5f), this.topRect.centerY() - ((this.paint.descent() + this.paint.ascent()) / 2.0F), this.paint);
        // The outline settings are set again because the label step passed paint through
        // configurePaint with FILL.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setColor(Color.WHITE);
        canvas.drawCircle(f * 2.0F, f * 5.0F, this.circleRadius, this.paint);
        this.bottomRect.set(f, f * 4.0F, getWidth() - f, f * 6.0F);
        CanvasUtils.applyColorFilter(CanvasUtils.configurePaint(this.paint, Paint.Style.FILL, "#"), com.bumptech.glide.ThemeStatics.textColor, this.paint);
        canvas.drawText(this.lightLabel, this.bottomRect.left + (f * 2.5f), this.bottomRect.centerY() - ((this.paint.descent() + this.paint.ascent()) / 2.0F), this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        int i = this.darkFont;
        // 0 puts the dot in the lower circle at 5 * padding, and 1 puts it in the upper one at 2 *
        // padding.
        if (i == 0) {
            canvas.drawCircle(2.0F * f, f * 5.0F, this.selectRadius, this.paint);
        } else if (i == 1) {
            float f2 = this.padding;
            canvas.drawCircle(f2 * 2.0F, f2 * 2.0F, this.selectRadius, this.paint);
        }
    }

    /**
     * Redraws so the dot moves; ThemeEditorPanel seeds this value from the item's spanY.
     */
    public void setDarkFontSelected(int darkFont) {
        this.darkFont = darkFont;
        invalidate();
    }

    public void setOnFontColorListener(ValueChangeListener fontColorListener) {
        this.fontColorListener = fontColorListener;
    }
}
