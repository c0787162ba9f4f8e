package folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import pager.PageChangeListener;
import pager.PagedView;

/**
 * Shows the page position of a PagedView. Mode 0 draws dots, mode 1 a sliding bar, and any other
 * mode draws nothing.
 */
public final class FolderPageIndicator extends View implements PageChangeListener {
    public Paint activePaint;
    public int inactiveIndex;
    public Paint inactivePaint;
    public float activeScale;
    public float inactiveScale;
    public int lastPageIndex;
    public float dotSpacing;
    public float dotDiameter;
    public int mode;
    public float pageOffset;
    public int pagePosition;
    public PagedView pager;

    public FolderPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch is consumed here without calling super, so onTouchEvent never runs and views
        // beneath get nothing.
        return true;
    }

    // Mode 1 draws a sliding bar, mode 0 one dot per page.
    @Override
    public final void onDraw(Canvas canvas) {
        PagedView pagedView = this.pager;
        if (pagedView == null) {
            return;
        }
        // Once a pager is set, its adapter must not be null.
        int count = pagedView.getAdapter().getCount();
        int iA = this.mode;
        Paint paint = this.inactivePaint;
        if (iA != 0) {
            if (iA == 1) {
                // Bar width is the view width divided by the page count. Example: 1080 px with 4
                // pages gives 270 px, drawn from (position + offset) * 270.
                if (count == 0) {
                    return;
                }
                // Both operands are ints, so the width is truncated before the float: 1000 px over
                // 3 pages gives 333.
                float width = getWidth() / count;
                float f2 = this.pageOffset;
                float f3 = (this.pagePosition + f2) * width;
                float height = getHeight() / 2;
                // The bar uses the inactive paint, so its thickness is that paint's stroke width.
                canvas.drawLine(f3, height, f3 + width, height, paint);
                // The bar keeps redrawing while the pager is between pages.
                if (f2 != 0.0f) {
                    invalidate();
                    return;
                }
                return;
            }
            return;
        }
        float f4 = this.dotDiameter;
        float f5 = this.dotSpacing;
        // Each dot takes its diameter plus spacing on both sides, and the row is centered.
        // Example: diameter 20, spacing 5 and 3 pages give a 90 px row, shifted to half the width
        // minus 45.
        canvas.translate((getWidth() / 2) - (((f5 * 2.0f) + f4) * count) / 2.0f, 0.0f);
        // A new current page restarts activeScale at 1.0.
        if (this.lastPageIndex != this.pager.getCurrentItem()) {
            this.activeScale = 1.0f;
            this.lastPageIndex = this.pager.getCurrentItem();
        }
        // With one page or none, no dots are drawn, but the view still invalidates.
        if (count <= 1) {
            invalidate();
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i == this.pager.getCurrentItem()) {
                // The current page is remembered as the dot to shrink once another page becomes
                // current.
                if (this.inactiveIndex == -1) {
                    this.inactiveIndex = i;
                }
                // activeScale grows 0.05 per frame, clamped to the range 1.0 to 1.5, and redraws
                // until it reaches 1.5.
                float fMax = Math.max(1.0f, Math.min(1.5f, this.activeScale + 0.05f));
                this.activeScale = fMax;
                float f6 = this.dotDiameter;
                // Dot i is centred at i * (d + 2s) + d/2 + s; diameter 20 and spacing 5 put dot 1
                // at 45.
                canvas.drawCircle((f6 + f5 * 2.0f) * i + (f6 / 2.0f + f5), getHeight() / 2, this.dotDiameter / 2.0f, this.activePaint);
                if (fMax != 1.5f) {
                    invalidate();
                }
            } else if (i != this.pager.getCurrentItem() && i == this.inactiveIndex) {
                // The previously active dot's scale drops 0.05 per frame. At 1.0 it resets to 1.5
                // and the index is cleared.
                float fMax2 = Math.max(1.0f, Math.min(1.5f, this.inactiveScale - 0.05f));
                this.inactiveScale = fMax2;
                float f8 = this.dotDiameter;
                canvas.drawCircle((f8 + f5 * 2.0f) * i + (f8 / 2.0f + f5), getHeight() / 2, this.dotDiameter / 2.0f, paint);
                if (fMax2 != 1.0f) {
                    invalidate();
                } else {
                    // Ready for the next page change, which shrinks from 1.5 again.
                    this.inactiveScale = 1.5f;
                    this.inactiveIndex = -1;
                }
            } else {
                float f10 = this.dotDiameter;
                canvas.drawCircle((f10 + f5 * 2.0f) * i + (f10 / 2.0f + f5), getHeight() / 2, this.dotDiameter / 2.0f, paint);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The dot diameter is half the view height and is recomputed on every layout.
        this.dotDiameter = getHeight() / 2;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(float pageOffset, int pagePosition) {
        // An offset of 0 ends the bar's redraw loop in onDraw.
        this.pageOffset = pageOffset;
        this.pagePosition = pagePosition;
        invalidate();
    }

    @Override
    public final void onPageSelected(int i) {
    }

    public final void setMode(int i) {
        // Any mode other than 0 or 1 hides the indicator without detaching it.
        this.mode = i;
        invalidate();
    }

    /**
     * A non-null pager replaces the old one without taking this listener off it; only null
     * detaches.
     */
    public final void setViewPager(PagedView pagedView) {
        // Passing null detaches this indicator from the old pager's listener list. A non-null
        // pager gets this indicator added as a listener.
        if (pagedView == null && this.pager != null) {
            // The list may be null when no listener was ever added.
            ArrayList listeners = this.pager.pageChangeListeners;
            if (listeners != null) {
                listeners.remove(this);
            }
            // With no pager, onDraw returns at once.
            this.pager = null;
        } else {
            this.pager = pagedView;
            if (pagedView != null) {
                pagedView.addOnPageChangeListener(this);
            }
        }
        invalidate();
    }
}
