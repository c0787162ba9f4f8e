/*
 * Animator listener that, when an item animation ends, passes the params' cellX and cellY to
 * PageLayout.setItemCoords for the item view. Once the page stops reporting that it is animating,
 * it also finishes the page's drag info. Every kind value takes the same steps.
 */
package app.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PageAnimEndListener extends AnimatorListenerAdapter {

    public final PageLayout page;
    public final ItemView item;
    public final CellLayoutParams params;
    public final int kind;

    public PageAnimEndListener(PageLayout layout, ItemView itemView, CellLayoutParams params, int kind) {
        this.kind = kind;
        this.page = layout;
        this.item = itemView;
        this.params = params;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                super.onAnimationEnd(animation);
                int centerX = params.cellX;
                int centerY = params.cellY;
                PageLayout.setItemCoords(item, centerX, centerY);
                // A listener that ends while the page still reports animating leaves the drag
                // alone. The one that ends afterwards calls finish, and clearing dragInfo stops
                // finish from running twice.
                if (!page.isAnimating()) {
                    DragInfo dragItemInfo = page.dragInfo;
                    if (dragItemInfo != null) {
                        dragItemInfo.finish();
                        page.dragInfo = null;
                    }
                }
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                int centerX = params.cellX;
                int centerY = params.cellY;
                PageLayout.setItemCoords(item, centerX, centerY);
                if (!page.isAnimating()) {
                    DragInfo dragItemInfo = page.dragInfo;
                    if (dragItemInfo != null) {
                        dragItemInfo.finish();
                        page.dragInfo = null;
                    }
                }
                break;
            }
        }
    }
}
