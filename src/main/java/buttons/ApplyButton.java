package buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A wide rounded button with a centred label, in the theme's accent colour.
 */
public final class ApplyButton extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final String label;

    public ApplyButton(Context context, int width, int height, int labelRes) {
        super(context);
        this.bounds.set(0.0f, 0.0f, width, height);
        this.label = context.getResources().getString(labelRes);
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.surfaceColor));
        canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0f, this.bounds.height() / 2.0f, this.paint);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(this.bounds.height() * 0.4f);
        canvas.drawText(this.label, this.bounds.centerX(), this.bounds.centerY() - (this.paint.descent() + this.paint.ascent()) / 2.0f, this.paint);
    }
}
