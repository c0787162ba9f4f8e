/*
 * Fills its whole width-by-height area with colorCode at a fixed translucent alpha, drawn over
 * whatever RelativeLayout draws first.
 */
package widgets2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import app.icon.CanvasUtils;

public final class ColorSwatchView extends RelativeLayout {
    public Path outlinePath;
    public int width;
    public int height;
    public String colorCode;
    public Paint fillPaint;

    public ColorSwatchView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // outlinePath and fillPaint are assigned nowhere in this class, so they must be set before
        // the first draw; reset drops the previous rectangle.
        outlinePath.reset();
        outlinePath.moveTo(0, 0);
        outlinePath.lineTo(width, 0);
        outlinePath.lineTo(width, height);
        outlinePath.lineTo(0, height);
        outlinePath.close();
        fillPaint.setStyle(Paint.Style.FILL);
        Paint paint = this.fillPaint;
        // "#4D" is the alpha prefix prepended to the color code
        CanvasUtils.applyColor(new StringBuilder("#4D"), colorCode, paint);
        canvas.drawPath(outlinePath, fillPaint);
    }
}
