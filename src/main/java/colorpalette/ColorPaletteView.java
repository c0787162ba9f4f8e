/*
 * Draws a color picker with three parts from top to bottom: an alpha slider with eleven pointer
 * stops, a grid of color cells filled from ColorPalette.colors, and an outlined "more colors"
 * button showing title. PaletteTouchHandler sends touches back to it. Moves along the slider reach
 * setPointerSelected through updatePointer, which maps x to a two-digit alpha code and passes it
 * to setValue. setValue then pushes "#" + alpha + savedColor into the owning ThemeEditorPanel.
 * onDraw has to run before touches do anything useful, because it sets margin, pointerRadius and
 * step and leaves rect holding the slider track that setPointerSelected measures against.
 */
package colorpalette;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.icon.CanvasUtils;
import app.launcher2.ViewUtils;

public final class ColorPaletteView extends View {
    /**
     * Label drawn centered in the "more colors" button; the constructor replaces it with a string
     * resource.
     */
    public String title;
    /**
     * Alpha as two uppercase hex digits; it starts at "FF" and chooses which of the eleven slider
     * stops gets the pointer circle.
     */
    public String selectedCode;
    public ColorSelectListener colorSelectListener;
    public final TextPaint textPaint;
    /**
     * Radius of the slider pointer, half of margin and recomputed in each onDraw;
     * PaletteTouchHandler also uses it for the slider's touch band.
     */
    public float pointerRadius;
    public final Paint paint;
    public final float gap;
    /**
     * Distance between neighbouring slider stops, one tenth of the track width.
     */
    public float step;
    /**
     * Five percent of the view width in pixels, set in onDraw; it widens the first stop's band to
     * the left.
     */
    public int margin;
    public final float cellSize;
    /**
     * Scratch rectangle reused for every shape in onDraw and for hit tests in PaletteTouchHandler;
     * after onDraw returns it holds the slider track.
     */
    public final RectF rect;
    /**
     * Position of the last ACTION_DOWN, written by PaletteTouchHandler and read on ACTION_UP to
     * decide what was tapped.
     */
    public float downY;
    public float downX;

    public void setColorCode(String code) {
    }

    public ColorPaletteView(Launcher context, float size, float gapSize) {
        super(context);
        this.selectedCode = "FF";
        this.title = "";
        this.cellSize = size;
        this.gap = gapSize;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.rect = new RectF();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        this.title = context.getResources().getString(R.string.more_color);

        // The handler receives gap as its size argument and uses it as the top edge of the
        // slider's touch band, which matches the track top drawn at gap.
        this.setOnTouchListener(new PaletteTouchHandler(this, context, this.gap));
    }

    /**
     * Static entry point through which PaletteTouchHandler reaches the private pointer logic.
     */
    public static void updatePointer(ColorPaletteView view, float xValue) {
        view.setPointerSelected(xValue);
    }

    /**
     * Maps an x coordinate to an alpha stop by testing eleven bands in order, each built by
     * ViewUtils around rect.left + step * k for k = 0 to 10; the first band that contains x wins.
     * Example: a 900-pixel track gives step 90, so the stops sit at 0, 90, ..., 900 past
     * rect.left, and k = 5 yields "80".
     */
    private void setPointerSelected(float x) {
        // Recomputed from rect instead of reused from the last draw, so the result depends on what
        // rect holds when this is called.
        this.step = this.rect.width() * 0.1f;

        // The first band starts margin pixels left of the track, so a finger just past the left
        // end still picks "00".
        float baseX = this.rect.left;

        // 00 alpha
        if (x > baseX - margin && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX)) {
            setValue("00");
            return;
        }

        // 1A (10%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + this.step * 1)
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + this.step * 1)) {
            setValue("1A");
            return;
        }

        // 33 (20%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 2))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 2))) {
            setValue("33");
            return;
        }

        // 4D (30%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 3))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 3))) {
            setValue("4D");
            return;
        }

        // 66 (40%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 4))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 4))) {
            setValue("66");
            return;
        }

        // 80 (50%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 5))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 5))) {
            setValue("80");
            return;
        }

        // 99 (60%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 6))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 6))) {
            setValue("99");
            return;
        }

        // B3 (70%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 7))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 7))) {
            setValue("B3");
            return;
        }

        // CC (80%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 8))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 8))) {
            setValue("CC");
            return;
        }

        // E6 (90%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 9))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 9))) {
            setValue("E6");
            return;
        }

        // FF (100%)
        baseX = this.rect.left;
        if (x > ViewUtils.insetFromWidth(this.rect, 0.05f, baseX + (this.step * 10))
                && x < ViewUtils.widthScaledOffset(this.rect, 0.05f, baseX + (this.step * 10))) {
            setValue("FF");
            return;
        }

        // Fallback: X > (rect.left + step * 10)
        baseX = this.rect.left;
        // Reached only when x fell in no band: anything right of the last stop clamps to "FF", and
        // every other miss, including the space between bands, becomes "00".
        if (x > baseX + (this.step * 10)) {
            setValue("FF");
        } else {
            setValue("00");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1000-pixel-wide view gives margin 50 and pointerRadius 25.
        this.margin = (int) (getWidth() * 0.05f);
        this.pointerRadius = this.margin * 0.5f;

        // Rows start below the slider at gap / 2 + cellSize and must start before 2 * gap + 2 *
        // cellSize. For positive sizes this draws two rows: the second starts at 1.5 * gap + 2 *
        // cellSize, and a third would start at 2.5 * gap + 3 * cellSize.
        float y = this.gap / 2.0f + this.cellSize;
        int paletteIndex = 0;
        while (y < (this.gap * 2.0f) + (this.cellSize * 2.0f)) {
            float f = 0.0f;
            // Columns step by cellSize + gap, and a row holds every cell whose left edge lies
            // inside the view width.
            for (; f < getWidth(); f = f + this.cellSize + this.gap) {
                // paletteIndex keeps counting across rows, so the k-th cell drawn takes the k-th
                // list entry; PaletteTouchHandler counts cells in the same order. The '#' is
                // prepended here for Color.parseColor.
                this.paint.setColor(Color.parseColor("#" + (String) ColorPalette.colors.get(paletteIndex)));
                this.rect.set(f, y, f + this.cellSize, y + this.cellSize);
                // Corner radius is 22 percent of the cell size.
                canvas.drawRoundRect(this.rect, this.cellSize * 0.22f, 0.22f * this.cellSize, this.paint);

                paletteIndex++;
            }
            y = y + this.cellSize + this.gap;
        }

        // The button spans y from 3 * (gap + cellSize) to 3 * gap + 4 * cellSize and x from 2 *
        // cellSize to width - 2 * cellSize; PaletteTouchHandler tests taps against the same
        // bounds.
        float top = (this.gap * 3.0f) + (this.cellSize * 3.0f);
        float bottom = (this.gap * 3.0f) + (this.cellSize * 4.0f);

        this.rect.set(this.cellSize * 2.0f, top, getWidth() - (this.cellSize * 2.0f), bottom);
        // STROKE outlines the button instead of filling it.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.WHITE);
        canvas.drawRoundRect(this.rect, 5.0f, 5.0f, this.paint);

        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is three quarters of the gap.
        this.textPaint.setTextSize((this.gap * 3.0f) / 4.0f);
        this.textPaint.setColor(Color.WHITE);

        float customX = this.rect.centerX() - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f);

        // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline down to
        // center the glyphs vertically; with ascent -30 and descent 8 the baseline lands 11 pixels
        // below the center.
        float customY = this.rect.centerY() - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f);

        canvas.drawText(this.title, customX, customY, this.textPaint);

        // Alpha slider track and its pointer
        this.paint.setColor(Color.WHITE);
        // The track runs from margin to width - margin and from y = gap down by three pointer
        // radii, and it is drawn as a line through its middle; this rect stays in place for
        // setPointerSelected.
        this.rect.set(this.margin, this.gap, getWidth() - this.margin, this.gap + (this.pointerRadius * 3.0f));
        canvas.drawLine(this.rect.left, this.rect.centerY(), this.rect.right, this.rect.centerY(), this.paint);

        // Eleven stops, at 0 through 10 steps, span the track from its left end to its right end.
        this.step = this.rect.width() * 0.1f;
        CanvasUtils.applyColorFilter(CanvasUtils.configurePaint(this.paint, Paint.Style.FILL, "#"), com.bumptech.glide.ThemeStatics.textColor, this.paint);

        // A code outside the eleven listed ones draws no pointer.
        switch(this.selectedCode) {
            case "00":
                canvas.drawCircle(this.rect.left + (this.step * 0), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "1A":
                canvas.drawCircle(this.rect.left + (this.step * 1), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "33":
                canvas.drawCircle(this.rect.left + (this.step * 2), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "4D":
                canvas.drawCircle(this.rect.left + (this.step * 3), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "66":
                canvas.drawCircle(this.rect.left + (this.step * 4), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "80":
                canvas.drawCircle(this.rect.left + (this.step * 5), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "99":
                canvas.drawCircle(this.rect.left + (this.step * 6), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "B3":
                canvas.drawCircle(this.rect.left + (this.step * 7), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "CC":
                canvas.drawCircle(this.rect.left + (this.step * 8), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "E6":
                canvas.drawCircle(this.rect.left + (this.step * 9), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
            case "FF":
                canvas.drawCircle(this.rect.left + (10 * this.step), this.rect.centerY(), this.pointerRadius, this.paint);
                return;
        }
    }

    public void setOnColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    /**
     * Acts only on a change, so repeated move events inside one band give a single haptic tick and
     * a single color update.
     */
    public void setValue(String code) {
        if (!this.selectedCode.equals(code)) {
            WidgetUtils.hapticFeedback(this);
            this.selectedCode = code;

            // Requires the listener to be a TypedWrapper holding a ThemeEditorPanel, as
            // ThemeEditorPanel.addControl sets it.
            TypedWrapper wrapper = (TypedWrapper) this.colorSelectListener;
            ThemeEditorPanel thePanel = (ThemeEditorPanel) wrapper.value;

            thePanel.alphaHex = code;
            // The alpha digits come first, so code "80" with savedColor "FF0000" applies
            // "#80FF0000".
            String hex = "#" + thePanel.alphaHex + thePanel.savedColor;
            ThemeEditorPanel.applyColor(thePanel, hex);

            // Redraws so the pointer moves to the new stop.
            invalidate();
        }
    }
}
