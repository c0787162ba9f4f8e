/*
 * Draws the dock's page indicator from the DesktopView given to setViewPager: a dock-coloured pill
 * filling the view and, when the adapter has two or more pages, one dot per page. The current
 * page's dot is white and the rest are half-transparent white. Page scrolls, page selections,
 * resume and release all go through requestRedraw, which sets pendingRedraw and posts redrawTask.
 * While the flag stays set, further calls post nothing.
 */
package app.launcher2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.indicator.PageIndicatorController;
import pager.PageChangeListener;

/**
 * The dock row's page indicator: a pill like the dock buttons with one dot per desktop page, the
 * current page's dot solid. Page events ask for one redraw at a time (PostedTask case 11).
 */
public final class PagerTileView extends View implements PageChangeListener, PageIndicatorController {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final int width;
    public final int height;
    /**
     * The dot spacing is capped at three times this value, and each dot's radius is half of it.
     */
    public final int radius;
    public DesktopView viewPager;
    public ResultListener listener;
    public boolean pendingRedraw;
    public final androidx.activity.PostedTask redrawTask = new androidx.activity.PostedTask(this, 11);

    public PagerTileView(Launcher launcher, int width, int height, int radius) {
        super(launcher);
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.bounds.set(0.0f, 0.0f, width, height);
        setWillNotDraw(false);
    }

    public final void setOnPageIndicatorListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void setViewPager(DesktopView viewPager) {
        this.viewPager = viewPager;
        // A null pager is accepted; the pill is still drawn, but without dots.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        invalidate();
    }

    private void requestRedraw() {
        // Folds a burst of scroll callbacks into a single posted task.
        if (!this.pendingRedraw) {
            this.pendingRedraw = true;
            post(this.redrawTask);
        }
    }

    @Override
    public final void onPageScrolled(float offset, int position) {
        requestRedraw();
    }

    @Override
    public final void onPageSelected(int position) {
        requestRedraw();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    // Back on screen: the page count may have changed meanwhile.
    @Override
    public final void resume() {
        requestRedraw();
    }

    // The theme colours were applied again.
    @Override
    public final void release() {
        requestRedraw();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
        canvas.drawRoundRect(this.bounds, this.bounds.height() / 2.0f, this.bounds.height() / 2.0f, this.paint);
        if (this.viewPager == null || this.viewPager.getAdapter() == null) {
            return;
        }
        int count = this.viewPager.getAdapter().getCount();
        // A single page, or none, gets the bare pill.
        if (count <= 1) {
            return;
        }
        // The dots share the width inside the pill's rounded ends.
        float step = Math.min(this.radius * 3.0f, (this.bounds.width() - this.bounds.height()) / count);
        // For example, a 200x40 pill with radius 8 and 5 pages gives a step of min(24, 160/5 = 32)
        // = 24, so the dots sit at x 52, 76, 100, 124 and 148. With 10 pages the step falls to 16
        // and the dots span 28 to 172, inside the rounded ends at 20 and 180.
        float start = this.bounds.centerX() - step * (count - 1) / 2.0f;
        int current = this.viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            this.paint.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(start + step * i, this.bounds.centerY(), this.radius / 2.0f, this.paint);
        }
    }
}
