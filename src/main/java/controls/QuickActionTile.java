/*
 * Builds a fixed icon and label per kind once in the constructor; onDraw only paints them on the
 * overlay-coloured card, and the tap itself is left to TileTapListener.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.obvonia.animalauralauncher.R;

import app.tile.Theme;
import app.tile.TileTapListener;
import drawing.BaseGauge;

/**
 * Action tile of the control centre, handed to TileTapListener: kind 0 closes the control centre
 * (code 5), kind 1 opens the screen-timeout chooser (its default code).
 */
public final class QuickActionTile extends BaseGauge {

    public final int kind;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Drawable icon;
    public final String label;

    public QuickActionTile(Context context, int kind) {
        super(context);
        this.kind = kind;
        // Only 0 gives the close tile; every other kind, not just 1, gets the timeout icon and
        // label with code 8.
        if (kind == 0) {
            icon = context.getDrawable(R.drawable.cc_close);
            label = context.getString(R.string.cc_close);
            setOnTouchListener(new TileTapListener(this, this, false, 5));
        } else {
            icon = context.getDrawable(R.drawable.cc_timeout);
            label = context.getString(R.string.cc_timeout);
            setOnTouchListener(new TileTapListener(this, this, false, 8));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay colour is read on every draw, so a theme change shows on the next redraw.
        paint.setColor(Color.parseColor("#" + Theme.overlayColor));
        drawBackground(canvas, paint, bounds, icon);
        drawLabel(canvas, paint, bounds, label);
    }
}
