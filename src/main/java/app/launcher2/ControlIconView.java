/*
 * Draws a pill-shaped control button: a round-ended rectangle in the theme's dock colour with a
 * drawable centred inside it. `kind` chooses the drawable: 0 loads cc_icon, and any other value
 * loads icon_settings with a colour filter applied. The constructor stores the size, then calls
 * setupIcon, which builds the paint, the bounds and the drawable once. onDraw paints from these
 * values each frame.
 */
package app.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvonia.animalauralauncher.R;

import androidx.core.content.res.ResourcesCompat;

public final class ControlIconView extends View 
{
    public Paint paint;
    public RectF bounds;
    public Drawable icon;
    /**
     * Fixed at construction and read by both setupIcon and onDraw to choose their branch.
     */
    public final int kind;
    public final Context context;
    public final int height;
    public final int width;
    /**
     * Stored and read into a local in setupIcon, but it does not affect the bounds or the drawing.
     */
    public final int padding;

    public ControlIconView(Context context, int width, int height, int padding, int kind) 
    {
        super(context);
        this.kind = kind;
        // Both branches assign the same fields; the fields must be set before setupIcon, which
        // reads them.
        switch (kind) 
        {
            case 0:
                this.context = context;
                this.height = height;
                this.width = width;
                this.padding = padding;
                this.setupIcon();
                break;
            default:
                this.context = context;
                this.height = height;
                this.width = width;
                this.padding = padding;
                this.setupIcon();
                break;
        }
    }

    /**
     * Bounds span the full requested size from the origin, so the button fills the view.
     */
    public final void setupIcon() 
    {
        switch (kind) 
        {
            case 0: {
                int padding = this.padding;
                int halfHeight = this.height / 2;
                int offset = (padding * 2 + padding * 3) / 2;
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setStyle(Paint.Style.FILL);
                this.bounds = new RectF();
                this.bounds.set(0.0f, 0.0f, (float)this.width, (float)this.height);
                Resources resources = this.context.getResources();
                this.icon = ResourcesCompat.getDrawable(resources, R.drawable.cc_icon, null);
                break;
            }
            default: {
                int padding = this.padding;
                int halfHeight = this.height / 2;
                int offset = (padding * 2 + padding * 3) / 2;
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setStyle(Paint.Style.FILL);
                this.bounds = new RectF();
                this.bounds.set(0.0f, 0.0f, (float)this.width, (float)this.height);
                Resources resources = this.context.getResources();
                this.icon = ResourcesCompat.getDrawable(resources, R.drawable.icon_settings, null);
                // ResourcesCompat.getDrawable can return null, so the filter is applied only when
                // a drawable was found.
                if (this.icon == null) break;
                this.icon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
                break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) 
    {
        switch (kind) 
        {
            case 0: {
                super.onDraw(canvas);
                this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
                this.paint.setStyle(Paint.Style.FILL);
                // A corner radius of half the height rounds the short ends fully: at 100×60 the
                // radius is 30, and a square becomes a circle.
                canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0f, this.bounds.height() / 2.0f, this.paint);
                this.paint.setColor(Color.WHITE);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                canvas.translate(this.bounds.left, this.bounds.top);
                // The icon is inset 25% from every edge of the bounds: the left and right insets
                // use the width, the top and bottom insets the height.
                this.icon
                        .setBounds(
                                (int) (this.bounds.width() * 0.25f),
                                (int) (this.bounds.height() * 0.25f),
                                (int) ViewUtils.insetEnd(this.bounds,
                                        0.25f,
                                        this.bounds.width()),
                                (int) ViewUtils.heightOffsetFrom(this.bounds,
                                        0.25f,
                                        this.bounds.height()));
                // At 100×60 the icon is drawn from (25,15) inward.
                this.icon.draw(canvas);
                canvas.restore();
                break;
            }
            default: {
                // Same drawing as kind 0; only the drawable chosen in setupIcon differs.
                super.onDraw(canvas);
                this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
                this.paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0f, this.bounds.height() / 2.0f, this.paint);
                this.paint.setColor(Color.WHITE);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                canvas.translate(this.bounds.left, this.bounds.top);
                this.icon
                        .setBounds(
                                (int) (this.bounds.width() * 0.25f),
                                (int) (this.bounds.height() * 0.25f),
                                (int) ViewUtils.insetEnd(this.bounds,
                                        0.25f,
                                        this.bounds.width()),
                                (int) ViewUtils.heightOffsetFrom(this.bounds,
                                        0.25f,
                                        this.bounds.height()));
                this.icon.draw(canvas);
                canvas.restore();
                break;
            }
        }
    }
}
