package folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.obvonia.animalauralauncher.Launcher;

/**
 * Rounded rectangle drawn behind an open group. Its gray follows the status bar icon tone.
 */
public final class FolderContainer extends RelativeLayout implements View.OnClickListener {
    public final Paint paint;
    public final RectF bounds = new RectF();
    public final String colorHex;
    public float targetX;
    public float targetY;
    public ScaleAnimation scaleAnimation;
    public ScaleAnimation scaleInAnimation;

    public FolderContainer(Context context) {
        super(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = paint;
        // Dark status bar icons get the darker gray, light ones the lighter gray.
        if (Launcher.instance.isStatusbarIconColorDark()) {
            colorHex = "#585858";
        } else {
            colorHex = "#BEBEBE";
        }
        // The grey is fixed at construction; a later change of status bar tone needs a new
        // container.
        paint.setColor(Color.parseColor(colorHex));
        // Layouts skip onDraw by default; without this call the rectangle would never be painted.
        setWillNotDraw(false);
        // Being clickable, with an empty onClick, it consumes taps on its background so they do
        // not reach views behind it.
        setOnClickListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.bounds;
        // The bounds follow the current size on every frame, so a resize needs no extra step.
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        this.paint.setColor(Color.parseColor(colorHex));
        // Corner radius is a fixed fraction of the width.
        float width = getWidth();
        // Example: a 400 px wide view gets a radius of 400 * 0.2237 / 2, about 44.7 px, on both
        // axes.
        float f = (width * 0.2237f) / 2.0f;
        canvas.drawRoundRect(rectF, f, (getWidth() * 0.2237f) / 2.0f, this.paint);
        float width2 = getWidth();
        float f2 = (width2 * 0.2237f) / 2.0f;
        canvas.drawRoundRect(rectF, f2, (getWidth() * 0.2237f) / 2.0f, this.paint);
    }
}
