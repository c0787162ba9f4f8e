package buttons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

/**
 * A pill-shaped button of the edit bar (drawn like the dock buttons) showing one icon.
 */
public abstract class EditBarButton extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Drawable icon;

    public EditBarButton(Launcher launcher, int width, int height, int iconRes) {
        super(launcher);
        this.bounds.set(0.0f, 0.0f, width, height);
        this.icon = launcher.getResources().getDrawable(iconRes, null);
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
        canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0f, this.bounds.height() / 2.0f, this.paint);
        if (this.icon != null) {
            // The icon is a square of 70% of the height, centred.
            int size = (int) (this.bounds.height() * 0.7f);
            int left = (int) (this.bounds.centerX() - size / 2.0f);
            int top = (int) (this.bounds.centerY() - size / 2.0f);
            this.icon.setBounds(left, top, left + size, top + size);
            this.icon.draw(canvas);
        }
    }
}
