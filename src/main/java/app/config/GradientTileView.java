/*
 * Draws one square tile whose fill comes from a BadgeColors entry, in one of several looks picked
 * by an integer mode fixed at construction. The constructor builds a single diagonal
 * LinearGradient from the entry's first color pair. onDraw then picks, by mode, a solid hexColors
 * fill, that gradient, or a gradient ring around a solid inset, each drawn as a rounded square.
 * One Paint is reused across every draw, and most branches reset it first. onMeasure forces the
 * view to size by size pixels whatever its parent offers, so layout and drawing share the same
 * edge length.
 */
package app.config;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import app.icon.CanvasUtils;
import app.launcher2.ViewUtils;
import com.obvonia.animalauralauncher.Launcher;

public final class GradientTileView extends android.widget.RelativeLayout {
    /**
     * Kept by reference, and hexColors is read again on every draw, so edits to it show on the
     * next redraw. pairs[0] is read only once, when the gradient is built.
     */
    public final BadgeColors tileData;
    /**
     * Edge length in pixels, used for the measured width and height, the drawn square and the
     * gradient's end point.
     */
    public final int size;
    /**
     * Chooses the onDraw branch. Because it is final, a tile never switches look, and a different
     * mode needs a new view.
     */
    public final int mode;
    /**
     * Shared by all branches and by both passes of mode 13, so each pass must set every attribute
     * it relies on.
     */
    public final Paint paint;
    /**
     * Built once in the constructor with its colors fixed as ints, so it does not follow later
     * changes to tileData.pairs.
     */
    public final LinearGradient gradient;

    public GradientTileView(Launcher launcher, BadgeColors tileData, int size, int mode) {
        super(launcher);
        // A layout skips onDraw unless it is told that it draws.
        setWillNotDraw(false);
        this.mode = mode;
        this.tileData = tileData;
        this.size = size;
        // ANTI_ALIAS_FLAG is set here, but paint.reset() clears it again, which is why the
        // branches that reset turn anti-aliasing back on.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);

        // Diagonal gradient between the first color pair of the tile data
        this.gradient = new LinearGradient(
                0.0F, 0.0F, size, size,
                new int[]{
                    ViewUtils.parseColorBuilder(new StringBuilder("#"), tileData.pairs[0][0]),
                    ViewUtils.parseColorBuilder(new StringBuilder("#"), tileData.pairs[0][1])
                },
                new float[]{0.3F, 0.7F},
                Shader.TileMode.CLAMP
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Modes 0, 14, 15, 16 and any unlisted value fill with hexColors[0]. Modes 1 to 7 use the
        // gradient, modes 8 to 12 fill with hexColors[1], and mode 13 layers the two.
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                // reset drops the shader and color left by the previous draw as well as the
                // anti-alias flag, so anti-aliasing is switched on again right after.
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[0], paint);
                // The corner radius is 22% of the edge on both axes, so a 100 px tile gets 22 px
                // corners. Every branch uses the same radius.
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            // Modes 1 through 7 run identical steps and draw the same result; only the stored mode
            // value differs.
            case 1:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 2:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 3:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 4:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 5:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 6:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 7:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setShader(gradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 8:
                // Mode 8 and up read hexColors[1], so those modes need a hexColors array of length two or
                // more.
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                // The color string is read from tileData at draw time, not cached, so a changed
                // hexColors[1] shows on the next draw.
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 9:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 10:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 11:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 12:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            // Mode 13 draws a gradient square, then a hexColors[1] square inset by 20 px on every
            // side, which leaves a gradient border. This branch has no reset before drawing, so
            // the first pass keeps whatever state the paint already holds.
            case 13:
                super.onDraw(canvas);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(gradient);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.pairs[0][0], paint);
                // The outer square spans the full size and uses the same 22% radius as the other
                // modes.
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                // Reset here before the inner square so the shader from the first pass does not
                // paint over hexColors[1].
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[1], paint);
                // The inset is a fixed 20 px and does not scale with size. For size 100 the inner
                // square spans 20 to 80 and keeps the 22 px radius of the outer one. Below size
                // 40, size - 20 is less than 20, so the inner rectangle's right and bottom edges
                // fall before its left and top.
                canvas.drawRoundRect(20.0F, 20.0F, size - 20, size - 20, size * 0.22F, size * 0.22F, paint);
                return;
            // Like mode 0, modes 14 to 16 and the default read only hexColors[0], so they work
            // with a one-element hexColors array.
            case 14:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[0], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 15:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[0], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            case 16:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[0], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
            // Any mode outside 0 to 16, negatives included, lands here.
            default:
                super.onDraw(canvas);
                paint.reset();
                paint.setAntiAlias(true);
                CanvasUtils.setPaintColor(new StringBuilder("#"), tileData.hexColors[0], paint);
                canvas.drawRoundRect(0.0F, 0.0F, (float) size, (float) size, (float) size * 0.22F, (float) size * 0.22F, paint);
                return;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every branch runs the same two steps, so mode has no effect on measurement.
        switch (mode) {
            // super.onMeasure still measures the layout's children against the incoming specs.
            // setMeasuredDimension then replaces the layout's own result with size by size, so a
            // parent offering 48 px still gets a 100 px view when size is 100.
            case 0: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 1: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 2: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 3: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 4: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 5: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 6: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 7: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 8: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 9: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 10: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 11: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 12: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 13: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 14: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 15: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            case 16: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
            // Unknown modes measure the same way, so the view always ends up size square.
            default: super.onMeasure(widthMeasureSpec, heightMeasureSpec); setMeasuredDimension(size, size); return;
        }
    }
}
