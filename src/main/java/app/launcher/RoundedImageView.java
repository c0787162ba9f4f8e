/*
 * Layout that paints a source bitmap clipped to a rounded rectangle, then draws a dark fill and a
 * colored outline over the same shape. The clipped picture is built on the first draw and cached
 * in mask. source, paint and bounds must be set before drawing, because the constructor leaves
 * them null.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import app.icon.CanvasUtils;

public final class RoundedImageView extends RelativeLayout {
    public String colorHex;
    public String darknessColor;
    public int height;
    public int inset;
    public Bitmap mask;
    public Paint paint;
    public float radius;
    public Bitmap source;
    public int width;
    public RectF bounds;

    public RoundedImageView(Context context) {
        super(context);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int inset = this.inset;
        // Bounds shrink by inset on every side: width 200, height 100 and inset 4 give (4, 4, 196,
        // 96).
        this.bounds.set(inset, inset, this.width - inset, this.height - inset);
        Bitmap bitmap = this.mask;
        float f = this.radius;
        Paint paint = this.paint;
        // Later changes to source, size or radius show only after mask is set back to null.
        if (bitmap == null) {
            Bitmap bitmap2 = this.source;
            Bitmap createBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas2 = new Canvas(createBitmap);
            Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            RectF rectF = this.bounds;
            canvas2.drawBitmap(bitmap2, rect, rectF, paint);
            this.mask = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas3 = new Canvas(this.mask);
            canvas3.drawRoundRect(rectF, f, f, paint);
            // SRC_IN keeps the scaled picture only where the rounded rectangle was drawn. The mask
            // has the source's pixel size, not the view's.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas3.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        }
        // Clears the SRC_IN mode so the following draws paint normally.
        paint.reset();
        canvas.drawBitmap(this.mask, 0.0f, 0.0f, paint);
        paint.setAntiAlias(true);
        // Two hex alpha digits are expected: "80" gives #80000000, a half-transparent black.
        // Strings that parseColor rejects throw IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + this.darknessColor + "000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(this.bounds, f, f, paint);
        paint.reset();
        paint.setAntiAlias(true);
        CanvasUtils.applyHexColor(new StringBuilder("#"), this.colorHex, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The outline is 1.5 times the inset, e.g. 6 pixels for an inset of 4.
        paint.setStrokeWidth(this.inset * 1.5f);
        canvas.drawRoundRect(this.bounds, f, f, paint);
    }

    public void setDarknessColor(String str) {
        this.darknessColor = str;
        invalidate();
    }
}
