/*
 * Draws a square badge, size by size pixels, made of up to three stacked rounded rectangles; the
 * style value fixed at construction picks how many layers there are and which colour entries they
 * use. The constructor stores the colours, the size and one anti-aliased fill paint. onDraw then
 * paints the layers outermost first, each later one inset by a further 10 pixels so the earlier
 * colour shows as a ring around it. Each layer's colour goes through CanvasUtils.applyColor into
 * that shared paint just before its drawRoundRect, so each draw depends on the colour set right
 * before it. onMeasure always reports size by size, whatever the parent asks for.
 */
package app.config;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import app.icon.CanvasUtils;
import com.obvonia.animalauralauncher.Launcher;

/**
 * Square badge drawn as one or more nested rounded rectangles, layered according to the style.
 */
public final class RoundedBadgeView extends RelativeLayout {
    /**
     * Side length in pixels. It sets the measured width and height and, at 0.22 of it, the corner
     * radius of every layer, while the 10 and 20 pixel insets stay fixed whatever its value.
     */
    public final int size;
    /**
     * One paint is reused for every layer and every draw pass, so any state left on it carries
     * over to the next drawRoundRect unless a style resets it.
     */
    public final Paint paint;
    /**
     * Supplies the layer colours: hexColors entries 0 to 2 and pairs[0][0], depending on style.
     */
    public final BadgeColors colors;
    /**
     * Selects the layer layout in onDraw; values outside 0 to 16 fall to the single-layer default
     * there.
     */
    public final int style;

    /**
     * The launcher is handed to RelativeLayout as its Context. Every branch of the switch below
     * stores the same values and builds the same anti-aliased FILL paint, so the style makes no
     * difference to construction; only onDraw reads it.
     */
    public RoundedBadgeView(Launcher launcher, BadgeColors colors, int size, int style) {
        super(launcher);
        // A layout skips onDraw unless it is told that it draws.
        setWillNotDraw(false);
        // Kept exactly as given, with no range check; unmatched values are handled by the default
        // branches in onDraw and onMeasure.
        this.style = style;
        // Each case, default included, assigns all three remaining final fields before returning,
        // as Java requires of a final field on every path out of the constructor.
        switch (style) {
        case 1:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 2:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 3:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 4:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 5:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 6:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 7:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 8:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 9:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 10:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 11:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 12:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 13:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 14:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 15:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 16:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        case 17:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            return;
        // Covers every style value not listed above, so the fields are assigned for any int.
        default:
            this.colors = colors;
            this.size = size;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Runs the parent draw first, then paints the layers for the current style straight onto the
     * canvas, without saving or restoring canvas state.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // By style: 3, 8, 10, 14 and any unlisted value draw one full-size rectangle in
        // hexColors[1]; 0, 2, 4, 5, 6, 9, 11, 13 and 16 draw hexColors[0] then an inset
        // hexColors[1]; 7 and 15 draw hexColors[1] then an inset hexColors[2]; 1 and 12 add a
        // third layer from pairs.
        switch (style) {
            // Although it is written first, this branch is taken only for style values that match
            // no case below.
            default: {
                super.onDraw(canvas);
                // Only hexColors[1] is read here, so a default-style badge needs just that entry.
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                // The radius is 0.22 of the side, so a 100 pixel badge gets 22 pixel corners.
                float f7 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f7, f7, this.paint);
                return;
            }
            // Two layers: the full square in hexColors[0], then a square inset 10 pixels on every
            // side in hexColors[1], which leaves a 10 pixel ring of the first colour.
            case 0: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f6 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f6, f6, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                // This is the right and bottom edge of the inner layer, size minus 10. With size
                // 100 the inner rectangle spans 10 to 90, 80 pixels wide, and it has positive
                // width only while size is above 20.
                float f5 = -10 + this.size;
                float f4 = 0.22F * this.size;
                // The inner layer keeps the full badge's radius rather than a smaller one. For
                // size 100 the 80 pixel square still gets 22 pixel corners, and the ring between
                // the two arcs is wider along the diagonal, about 14 pixels instead of 10.
                canvas.drawRoundRect(10.0F, 10.0F, f5, f5, f4, f4, this.paint);
                return;
            }
            // Three layers: the same two as style 0, then a third square inset 20 pixels in
            // pairs[0][0].
            case 1: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f3 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f3, f3, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f2 = -10 + this.size;
                float f1 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f2, f2, f1, f1, this.paint);
                // Innermost colour comes from the first entry of the first group, so
                // pairs must hold at least one non-empty group for styles 1 and 12.
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.pairs[0][0], this.paint);
                // With size 100 the third layer spans 20 to 80, a 60 pixel square that still uses
                // 22 pixel corners; it has positive width only while size is above 40.
                float f = -20 + this.size;
                float f8 = 0.22F * this.size;
                canvas.drawRoundRect(20.0F, 20.0F, f, f, f8, f8, this.paint);
                return;
            }
            // Draws the same two layers as style 0, but clears the paint first.
            case 2: {
                super.onDraw(canvas);
                // reset drops everything earlier draws left on the shared paint and returns it to
                // default settings. Those defaults include FILL style but not anti-aliasing, so
                // the next line restores anti-aliasing before any layer is drawn.
                this.paint.reset();
                this.paint.setAntiAlias(true);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f15 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f15, f15, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f16 = -10 + this.size;
                float f17 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f16, f16, f17, f17, this.paint);
                return;
            }
            // One layer only, the full square in hexColors[1]; hexColors[0] is not read.
            case 3: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f28 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f28, f28, this.paint);
                return;
            }
            case 4: {
                super.onDraw(canvas);
                this.paint.reset();
                this.paint.setAntiAlias(true);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f11 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f11, f11, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f12 = -10 + this.size;
                float f13 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f12, f12, f13, f13, this.paint);
                return;
            }
            case 5: {
                super.onDraw(canvas);
                this.paint.reset();
                this.paint.setAntiAlias(true);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f18 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f18, f18, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f19 = -10 + this.size;
                float f20 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f19, f19, f20, f20, this.paint);
                return;
            }
            case 6: {
                super.onDraw(canvas);
                this.paint.reset();
                this.paint.setAntiAlias(true);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f21 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f21, f21, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f22 = -10 + this.size;
                float f23 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f22, f22, f23, f23, this.paint);
                return;
            }
            // Two layers shifted one entry along: the outer one in hexColors[1] and the inner one
            // in hexColors[2]. hexColors must therefore hold at least three entries for styles 7
            // and 15.
            case 7: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f24 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f24, f24, this.paint);
                // The colour set here stays on the shared paint after the draw; the next pass
                // overwrites it, because each style sets a colour before its first drawRoundRect.
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[2], this.paint);
                float f25 = -10 + this.size;
                float f26 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f25, f25, f26, f26, this.paint);
                return;
            }
            // Draws the single full-size layer in hexColors[1], the same as style 3.
            case 8: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f27 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f27, f27, this.paint);
                return;
            }
            // Draws the same two layers as style 0, without a paint reset.
            case 9: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f14 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f14, f14, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f10 = -10 + this.size;
                float f9 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f10, f10, f9, f9, this.paint);
                return;
            }
            case 10: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f29 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f29, f29, this.paint);
                return;
            }
            case 11: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f5 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f5, f5, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f4 = -10 + this.size;
                float f3 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f4, f4, f3, f3, this.paint);
                return;
            }
            // Draws the same three layers as style 1, without resetting the paint, so pairs[0][0]
            // is needed here too.
            case 12: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f2 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f2, f2, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f1 = -10 + this.size;
                float f8 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f1, f1, f8, f8, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.pairs[0][0], this.paint);
                float f6 = -20 + this.size;
                float f7 = 0.22F * this.size;
                canvas.drawRoundRect(20.0F, 20.0F, f6, f6, f7, f7, this.paint);
                return;
            }
            case 13: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f32 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f32, f32, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f33 = -10 + this.size;
                float f34 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f33, f33, f34, f34, this.paint);
                return;
            }
            case 14: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f35 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f35, f35, this.paint);
                return;
            }
            // Draws the same layers and colour entries as style 7.
            case 15: {
                super.onDraw(canvas);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f36 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f36, f36, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[2], this.paint);
                float f37 = -10 + this.size;
                float f38 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f37, f37, f38, f38, this.paint);
                return;
            }
            // Same as style 2: reset, restore anti-aliasing, then draw the two layers of style 0.
            case 16: {
                super.onDraw(canvas);
                this.paint.reset();
                this.paint.setAntiAlias(true);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[0], this.paint);
                float f25 = 0.22F * this.size;
                canvas.drawRoundRect(0.0F, 0.0F, this.size, this.size, f25, f25, this.paint);
                CanvasUtils.applyColor(new StringBuilder("#"), this.colors.hexColors[1], this.paint);
                float f26 = -10 + this.size;
                float f27 = 0.22F * this.size;
                canvas.drawRoundRect(10.0F, 10.0F, f26, f26, f27, f27, this.paint);
                return;
            }
            }
        }

    /**
     * Lets RelativeLayout measure as usual, then replaces the result, so the badge is always size
     * by size pixels whatever the width and height specs. Every case and the path after the switch
     * do the same, so style has no effect on measurement.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (style) {
        case 0:
            // The parent call comes first, and setMeasuredDimension afterwards replaces whatever
            // size it recorded for this view.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 1:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 2:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 3:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 4:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 5:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 6:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 7:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 8:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 9:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 10:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 11:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 12:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 13:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 14:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 15:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        case 16:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(this.size, this.size);
            return;
        }
        // Reached only for style values outside 0 to 16, which get the same square measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(this.size, this.size);
    }


}
