/*
 * Turns touches on a ColorPaletteView into actions. ACTION_DOWN records the position on the view.
 * A tap ending in ACTION_UP either opens ColorDialog from the "more colors" button or sends the
 * tapped cell's color to the view's listener. ACTION_MOVE inside the slider band moves the alpha
 * pointer. Its hit tests repeat the geometry of ColorPaletteView.onDraw, so a layout change in one
 * must be matched in the other, and it shares downX, downY and rect with the view.
 */
package colorpalette;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.TouchGestureHandler;
import app.launcher.WidgetUtils;
import dialog.ColorDialog;

public final class PaletteTouchHandler extends TouchGestureHandler {
    public final ColorPaletteView palette;
    /**
     * Holds the gap that the view passes in, used as the top of the slider band.
     */
    public final float cellSize;

    public PaletteTouchHandler(ColorPaletteView paletteView, Launcher launcher, float size) {
        super(launcher);
        palette = paletteView;
        cellSize = size;
    }

    @Override
    public final void handleTouch(View view, MotionEvent event) {
        int actionType = event.getAction();

        if (actionType == MotionEvent.ACTION_DOWN) {
            // The up branch tests these down coordinates, not the up ones, against the layout.
            palette.downX = event.getX();
            palette.downY = event.getY();

        } else if (actionType == MotionEvent.ACTION_UP) {
            float upx = event.getX();
            float upy = event.getY();
            // Only a down and an up that WidgetUtils.isClick accepts as a tap count as a
            // selection.
            if (WidgetUtils.isClick(palette.downX, upx, palette.downY, upy, false, false)) {

                // Same right edge as the button rect in onDraw.
                float rightLimit = palette.getWidth() - (palette.cellSize * 2.0f);

                // A tap on the "more colors" button opens the color picker dialog
                if ((palette.downX > (palette.cellSize * 2.0f) && palette.downX < (rightLimit)
                        && (palette.downY > (palette.cellSize * 3.0f) + (palette.gap * 3.0f)
                        && palette.downY < (palette.cellSize * 4.0f) + (palette.gap * 3.0f)))) {
                    Launcher.instance.hideBannerAd();

                    // This wrapper carries tag 1 and the palette view, while the panel's own
                    // listener carries tag 0 and the panel; the dialog starts at green.
                    ColorDialog pickerDialog = new ColorDialog(Launcher.instance, Color.GREEN, new TypedWrapper(palette, 1));
                    pickerDialog.dialog.show();
                    return;
                }

                // Find the tapped color cell
                int squareIndex = 0;
                // This walk repeats the row and column loops of onDraw, so squareIndex equals the
                // paletteIndex of the same cell. It overwrites palette.rect, which onDraw sets
                // again on each draw. The comparisons are strict, so a tap in a gap or on a cell
                // edge matches nothing.
                float yPos = palette.gap / 2.0f + palette.cellSize;

                while (yPos < (palette.gap * 2.0f) + (palette.cellSize * 2.0f)) {
                    float xPos = 0.0f;
                    while (xPos < palette.getWidth()) {
                        palette.rect.set(xPos, yPos, xPos + palette.cellSize, yPos + palette.cellSize);

                        if (palette.downX > palette.rect.left
                                && palette.downX < palette.rect.right
                                && palette.downY > palette.rect.top
                                && palette.downY < palette.rect.bottom) {

                            // With no listener, a cell tap is consumed without effect.
                            if (palette.colorSelectListener != null) {
                                String color = (String) ColorPalette.colors.get(squareIndex);
                                ((TypedWrapper) palette.colorSelectListener).updateColorHex(color);
                            }
                            return;
                        }

                        xPos = xPos + palette.cellSize + palette.gap;
                        ++squareIndex;
                    }

                    yPos = yPos + palette.cellSize + palette.gap;
                }
            }

        } else if (actionType == MotionEvent.ACTION_MOVE) {
            float currY = event.getY();
            // The band runs from gap to gap + 3 * pointerRadius, the track bounds in onDraw; gap
            // 54 and pointerRadius 27, for example, accept y between 54 and 135. Only moves steer
            // the slider, since the up branch checks just the button and the cells.
            if (currY > cellSize && (currY < palette.pointerRadius * 3.0f + cellSize)) {
                float currx = event.getX();
                ColorPaletteView.updatePointer(palette, currx);
            }
        }
    }

}
