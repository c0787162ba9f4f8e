package drawable;

import android.graphics.drawable.Drawable;

/**
 * A drawable that shows a progress value; PostedTask (id 1) asks it to bring its progress up to date,
 * animated, before it is redrawn.
 */
public abstract class ProgressDrawable extends Drawable {
    /**
     * Called before the redraw; animate says whether the change should be animated.
     */
    public abstract void refreshProgress(boolean animate);
}
