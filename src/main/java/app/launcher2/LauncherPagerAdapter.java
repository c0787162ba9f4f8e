/*
 * Page adapter that serves the pager's stored page layouts. The constructor calls takePageLayout
 * to rebuild the page list as [extra, main], or as just [main] when there is no extra page.
 * instantiateItem and destroyItem add and remove those same layouts in the container. Each page
 * object is the layout itself, so isViewFromObject compares by identity.
 */
package app.launcher2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import pager.BasePageAdapter;

public final class LauncherPagerAdapter extends BasePageAdapter {
    public final LauncherPager pager;
    public final LauncherPager pagerView;
    public final RelativeLayout mainPageLayout;
    public final RelativeLayout extraPageLayout;

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final Object o) {
        viewGroup.removeView((View)o);
    }

    @Override
    public final int getCount() {
        // The count follows the pager's list, so it is 2 with an extra page and 1 without.
        return this.pagerView.getPagesViewList().size();
    }

    @Override
    public final void startUpdate() {
    }

    @Override
    public final void finishUpdate() {
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final RelativeLayout pageLayout = this.pagerView.getPagesViewList().get(n);
        // Adds the stored layout rather than inflating a new one; the returned key is the view
        // itself.
        viewGroup.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    // Hands out the extra page first (when present), then the main page; null once all are taken.
    public final RelativeLayout takePageLayout() {
        final RelativeLayout mainPageLayout = this.mainPageLayout;
        final LauncherPager pager = this.pager;
        final RelativeLayout extraPageLayout = this.extraPageLayout;
        if (extraPageLayout != null) {
            // layoutsAssigned lives on the pager; each new adapter restarts the handout sequence
            // when it rebuilds the page list.
            final int n = pager.layoutsAssigned;
            if (n == 0) {
                pager.layoutsAssigned = n + 1;
                return extraPageLayout;
            }
            if (n == 1) {
                pager.layoutsAssigned = n + 1;
                return mainPageLayout;
            }
        }
        else {
            final int n = pager.layoutsAssigned;
            if (n == 0) {
                pager.layoutsAssigned = n + 1;
                return mainPageLayout;
            }
        }
        return null;
    }

    public LauncherPagerAdapter(final LauncherPager pager, final LauncherPager pagerView, final RelativeLayout mainPageLayout, final RelativeLayout extraPageLayout) {
        super();
        this.pager = pager;
        this.pagerView = pagerView;
        this.mainPageLayout = mainPageLayout;
        this.extraPageLayout = extraPageLayout;
        // The list is cleared and the counter reset before taking layouts, so takePageLayout
        // starts from the first page.
        pagerView.getPagesViewList().clear();
        pager.layoutsAssigned = 0;
        if (extraPageLayout != null) {
            pagerView.getPagesViewList().add(this.takePageLayout());
        }
        pagerView.getPagesViewList().add(this.takePageLayout());
        pager.setOffscreenPageLimit(3);
        // Loading the blurred wallpaper here refreshes the widget background whenever the pages
        // are rebuilt.
        LauncherPager.loadBlurredWallpaper();
    }
}
