package app.launcher2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import app.launcher.LauncherItem;

/**
 * Base of every item on a page (app icon, folder, shortcut, widget): the item it shows, its cell
 * size, the rect its picture takes inside the cell, and the shift animations a page runs on it.
 */
public abstract class ItemView extends View {
    public Context context;
    public LauncherItem item;
    // Size of the cell area the item covers (span times the cell size).
    public int itemWidth;
    public int itemHeight;
    // Where the icon (or the widget's body) is drawn inside the view.
    public final RectF iconRect = new RectF();
    public final RectF bitmapRect = new RectF();
    public final Margin iconMargin = new Margin();
    public float miniIconSize;
    public ObjectAnimator scaleXAnim;
    public ObjectAnimator scaleYAnim;
    public AnimatorSet animatorSet;

    /** A margin in pixels around the icon. */
    public static final class Margin {
        public int size;
    }

    public ItemView(Context context) {
        super(context);
        this.context = context;
    }

    public LauncherItem getItem() {
        return this.item;
    }

    // The uninstall pass (ActivityResultHandler) gives a folder its shrunk item and redraws it,
    // whichever view shows it.
    public void setItem(LauncherItem item) {
        this.item = item;
    }

    /**
     * By default this only redraws. Views that build a picture, such as FolderIconView, rebuild
     * it.
     */
    public void loadIcon() {
        invalidate();
    }

    /**
     * These edges and centres are of the drawn picture, not of the view. TouchListener uses the
     * centre to place a dragged copy over an icon.
     */
    public float getViewLeft() {
        return this.iconRect.left;
    }

    public float getViewTop() {
        return this.iconRect.top;
    }

    public float getViewRight() {
        return this.iconRect.right;
    }

    public float getViewBottom() {
        return this.iconRect.bottom;
    }

    public float getViewWidth() {
        return this.iconRect.width();
    }

    public float getViewHeight() {
        return this.iconRect.height();
    }

    public float getViewCenterX() {
        return this.iconRect.centerX();
    }

    public float getViewCenterY() {
        return this.iconRect.centerY();
    }

    /**
     * The cell area size, not the view's measured size.
     */
    public int getCellWidth() {
        return this.itemWidth;
    }

    public int getCellHgt() {
        return this.itemHeight;
    }

    public ObjectAnimator getScaleXAnim() {
        return this.scaleXAnim;
    }

    public ObjectAnimator getScaleYAnim() {
        return this.scaleYAnim;
    }

    // The running pulse of a shifted item, kept so that the page can stop it later.
    public void setScaleX(ObjectAnimator animator) {
        this.scaleXAnim = animator;
    }

    public void setScaleY(ObjectAnimator animator) {
        this.scaleYAnim = animator;
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    // ActionCallback.reset for the icon views: redraw, so badge counts are read again.
    public void reset() {
        invalidate();
    }

    // ActionCallback.dismiss: an item view holds nothing to let go of.
    public void dismiss() {
    }
}
