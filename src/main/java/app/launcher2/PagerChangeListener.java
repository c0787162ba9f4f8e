/*
 * Reacts to page changes for one of two pagers chosen by `kind`. Kind 0 casts the target to
 * DesktopView and lets the outer pager swipe only on the first or last inner page. Other kinds
 * cast it to LauncherPager and record its scroll state. Page 2 ends edit mode, and any other page
 * closes an open search box. Every page selection refreshes widgets.
 */
package app.launcher2;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;
import overlay.OverlayManager;
import pager.PageChangeListener;
import pager.PagedView;
import app.launcher.view.SearchBox;

public final class PagerChangeListener implements PageChangeListener {
    public final int kind;
    public final PagedView target;

    public PagerChangeListener(PagedView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(float offset, int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (kind) {
            case 0:
                break;
            default:
                ((LauncherPager) this.target).scrollState = i;
                break;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        boolean isPagingEnabled = true;
        switch (kind) {
            case 0:
                // Paging of the outer pager is only allowed on the first and last page
                if (!(i == ((DesktopView) this.target).pageFactory.getCount() - 1 || i == 0)) {
                    isPagingEnabled = false;
                }
                Launcher.instance.mainPager.setPagingEnabled(isPagingEnabled);
                WidgetUtils.refreshWidgets();
                break;
            default:
                // Page 2 leaves edit mode if it is active.
                if (i == 2) {
                    if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                        Launcher.instance.exitEditMode();
                    }
                }
                if (i != 2) {
                    OverlayManager overlayManager = Launcher.instance.overlayManager;
                    if (overlayManager != null) {
                        SearchBox searchView = overlayManager.searchBox;
                        if (searchView.searchOpen) {
                            searchView.close();
                        }
                    }
                }
                WidgetUtils.refreshWidgets();
                break;
        }

    }
}
