package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * androidx ResourcesCompat.getDrawable, with the per-thread TypedValue that the library keeps
 * for it (callers read the field before loading, as the inlined library code did).
 */
public final class ResourceCache {
    /**
     * One TypedValue per thread, so threads never share one; get() returns null until that thread
     * sets it.
     */
    public static final ThreadLocal<TypedValue> cache = new ThreadLocal<>();

    private ResourceCache() {
    }

    /**
     * theme may be null, which loads the drawable without theme attributes.
     */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
