package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.tile.Theme;

/**
 * Base of the control-centre tiles: a rounded card that fills the tile's cell with a small gap to
 * its neighbours, and the rounded shapes drawn on it.
 */
public abstract class BaseGauge extends View {

    public BaseGauge(Context context) {
        super(context);
    }

    /**
     * Sets bounds to the card inside the view and fills it with paint; a given icon is drawn in
     * the middle of the card at 40% of its shorter side.
     */
    public final void drawBackground(Canvas canvas, Paint paint, RectF bounds, Drawable icon) {
        // Bounds restart from the full view on every call, so the inset never adds up across
        // frames.
        bounds.set(0, 0, getWidth(), getHeight());
        bounds.inset(Theme.smallSpacing, Theme.smallSpacing);
        canvas.drawRoundRect(bounds, Theme.largeSpacing, Theme.largeSpacing, paint);
        if (icon != null) {
            // Half of 40% of the shorter side: a 200x300 card gives half = 40, an 80 px square
            // icon.
            int half = (int) (Math.min(bounds.width(), bounds.height()) * 0.2f);
            icon.setBounds((int) bounds.centerX() - half, (int) bounds.centerY() - half,
                    (int) bounds.centerX() + half, (int) bounds.centerY() + half);
            icon.draw(canvas);
        }
    }

    /** Fills rect with paint, its corners rounded by the eight radii (x, y per corner). */
    public final void drawShape(Path path, Paint paint, RectF rect, float[] radii, Canvas canvas) {
        // Reset first, or shapes from earlier calls would stay in the reused path and be drawn
        // again.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /** The tile label, centred under the middle of the card. */
    public final void drawLabel(Canvas canvas, Paint paint, RectF bounds, String label) {
        // The label is always white; whatever colour the caller's paint held is overwritten.
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is 13% of the shorter card side, e.g. 26 px on a 200 px card.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.13f);
        // The baseline sits 10% of the card height above its bottom edge.
        canvas.drawText(label, bounds.centerX(), bounds.bottom - bounds.height() * 0.1f, paint);
    }
}
