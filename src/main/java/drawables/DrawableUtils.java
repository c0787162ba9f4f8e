package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * androidx DrawableCompat.setTint under the names the widgets and tiles call it by.
 */
public final class DrawableUtils {
    /**
     * Static helpers only; never instantiated.
     */
    private DrawableUtils() {
    }

    /**
     * tint and tintDrawable make the same call; keep the two identical.
     */
    public static void tint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
