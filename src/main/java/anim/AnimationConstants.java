package anim;

import android.graphics.Bitmap;

/**
 * The snapshot of the item being dragged (taken without its label when the drag starts), drawn
 * under the finger by the drag layer and as the drop outline by the pages.
 */
public final class AnimationConstants {
    /**
     * Static, so one snapshot at a time; each new drag replaces it.
     */
    public static Bitmap dragBitmap;
}
