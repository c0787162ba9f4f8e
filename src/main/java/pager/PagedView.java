/*
 * Wraps ViewPager under the launcher's own names. One internal OnPageChangeListener, registered in
 * the constructor, relays every event to pageChangeListeners. It reorders onPageScrolled to
 * (offset, position) and drops the pixel offset. Adding the same listener twice is ignored.
 */
package pager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The launcher's pager: the real ViewPager under the names the launcher calls, with its own list of
 * PageChangeListeners fed from the ViewPager's callbacks.
 */
public class PagedView extends ViewPager {
    public final ArrayList pageChangeListeners = new ArrayList<>();

    public PagedView(Context context) {
        super(context);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each loop runs over a copy of the list, so a listener that adds listeners during
                // a callback does not cause a ConcurrentModificationException.
                for (Object listener : new ArrayList<>(pageChangeListeners)) {
                    ((PageChangeListener) listener).onPageScrolled(positionOffset, position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (Object listener : new ArrayList<>(pageChangeListeners)) {
                    ((PageChangeListener) listener).onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (Object listener : new ArrayList<>(pageChangeListeners)) {
                    ((PageChangeListener) listener).onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addOnPageChangeListener(PageChangeListener listener) {
        if (!this.pageChangeListeners.contains(listener)) {
            this.pageChangeListeners.add(listener);
        }
    }

    public void snapToPage(int page) {
        // The true flag makes the move to the page animated rather than instant.
        setCurrentItem(page, true);
    }

    // The launcher's subclasses override this argument order; the ViewPager asks through its own.
    public boolean canScroll(View view, int dx, int x, int y, boolean checkV) {
        // This calls super directly rather than the protected override below; calling the override
        // would send the call straight back here in an endless loop.
        return super.canScroll(view, checkV, dx, x, y);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        return canScroll(view, dx, x, y, checkV);
    }
}
