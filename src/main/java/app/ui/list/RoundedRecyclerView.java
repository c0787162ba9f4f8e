package app.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a filled rounded rectangle as the list's background; onDraw runs before the rows are
 * drawn, so they show on top of it.
 */
public final class RoundedRecyclerView extends RecyclerView {

    public Paint cornerPaint;
    public RectF cornerRect;

    public RoundedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // cornerRect and cornerPaint must be assigned before the first draw, since both are used
        // with no null check.
        RectF rect = this.cornerRect;
        rect.set(0, 0, this.getWidth(), this.getHeight());

        // Corner radius scales with width: a 500 px wide view gets 40 px corners.
        float cornerRadius = rect.width() * 0.08F;

        canvas.drawRoundRect(
                rect,
                cornerRadius,
                cornerRadius,
                cornerPaint
        );
    }
}
