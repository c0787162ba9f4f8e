/*
 * Draws a divider drawable under each visible row, spanning the list's width inside its left and
 * right padding; each divider starts at the row's bottom edge plus its bottom margin.
 */
package app.ui.list;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be set before the first draw; its intrinsic height is the divider's thickness.
     */
    public Drawable divider;

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        final int left = recyclerView.getPaddingLeft();
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        final int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // Children must carry RecyclerView.LayoutParams, or this cast throws.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: bottom 120, bottomMargin 8 and a 2 px drawable give bounds from 128 to 130.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
