package appbase;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Base of the app tiles and rows drawn from the icon cache (the drawer grid, the hidden-apps and
 * locked-apps choosers). padding starts as the part of the icon left around the bitmap; the
 * adapters turn it into pixels (padding = iconSize * padding).
 */
public abstract class BaseAppView extends View {

    public float padding = 0.1f;

    public BaseAppView(Context context) {
        super(context);
    }

    /** A smooth paint for scaled icon bitmaps. */
    public static void applyDefaultPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }
}
