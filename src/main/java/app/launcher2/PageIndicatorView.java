/*
 * Draws a centered "current of total" page label for an attached PagedView and redraws it as that
 * pager scrolls. setViewPager registers the view as a page change listener, and passing null
 * removes it again.
 */
package app.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import pager.PageChangeListener;
import pager.PagedView;

import java.util.ArrayList;

public final class PageIndicatorView extends View implements PageChangeListener {
    public Paint textPaint;
    public PagedView viewPager;

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }

    @Override
    public final void onPageSelected(final int n) {
    }

    @Override
    public final void onPageScrolled(final float n, final int n2) {
        // Each scroll step invalidates so the label follows the current page.
        this.invalidate();
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // Returns true for every event without dispatching, so the indicator consumes all touches
        // and onTouchEvent is never called.
        return true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        if (this.viewPager == null) {
            return;
        }
        final int pageCount = this.viewPager.getAdapter().getCount();
        // Nothing is drawn for a single page. With 4 pages on index 2 the text reads "3 of 4".
        if (pageCount > 1) {
            canvas.drawText((this.viewPager.getCurrentItem() + 1) + " of " + pageCount, this.getWidth() / 2, this.getHeight() / 2, this.textPaint);
        }
    }

    public void setViewPager(final PagedView viewPager) {
        // Passing null detaches from the current pager's listener list; a non-null pager is stored
        // and this view is added as its listener.
        if (viewPager == null && this.viewPager != null) {
            final ArrayList listeners = this.viewPager.pageChangeListeners;
            if (listeners != null) {
                final PageChangeListener element = this;
                listeners.remove(element);
            }
            this.viewPager = null;
        }
        else {
            this.viewPager = viewPager;
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(this);
            }
        }
        this.invalidate();
    }

    public PageIndicatorView(final Context context) {
        super(context);
    }
}
