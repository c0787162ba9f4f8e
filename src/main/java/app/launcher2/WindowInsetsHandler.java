/*
 * Lays out the home screen when window insets arrive. It records the status and navigation bar
 * heights, then rebuilds the app pager pages, the dock and the widget bar from the launcher's item
 * lists. It also positions the edge views and the buttons, then consumes the insets. Items that no
 * longer fit the current grid are collected as orphans and reinserted, and isPendingRefresh then
 * causes the layout to be saved. initAdsAfterConsent is a separate step: once the consent
 * information allows ad requests, it starts the mobile ads SDK at most once per adsInitialized
 * flag and then reads the privacy options requirement status.
 */
package app.launcher2;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zzj;

import app.state.EventData;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import overlay.OverlayManager;
import cache.BitmapCacheHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final Launcher launcher;

    public WindowInsetsHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public void initAdsAfterConsent(EventData event) {
        Launcher activity = launcher;

        // A non-null event is logged as a warning with its code and message. The ad check below
        // runs either way.
        if (event != null) {
            HashMap map = Launcher.bitmapCache;
            Log.w("Launcher", String.format("%s: %s", event.code, event.message));
        }

        BitmapCacheHolder consentInformation = activity.consentInformation;

        // getAndSet is evaluated last, so the flag is claimed only when consent is present and
        // allows requests. A later call can still initialise after consent changes.
        // AdsInitCallback in mode 1 then loads an interstitial.
        if (consentInformation != null &&
                ((zzj) consentInformation.payload).canRequestAds() &&
                !activity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(
                    Launcher.instance,
                    new AdsInitCallback(activity, 1)
            );
        }

        if (activity.consentInformation != null) {
            ((zzj) activity.consentInformation.payload).getPrivacyOptionsRequirementStatus();
        }
    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        HashMap map = Launcher.bitmapCache;
        Launcher launcher = this.launcher;
        // 7 = status bars | navigation bars | caption bar
        Insets statusBarsAndCutoutInsets = insets.getInsets(7);
        Log.d("KESTREL", "inset call back");
        int bottom = statusBarsAndCutoutInsets.bottom;
        int navigation_bar_hgt = DataStore.getInstance().settings.getInt(R.string.pref_key__navigation_bar_hgt, 0);
        // Layout runs when the bottom inset differs from the saved navigation bar height, or when
        // isCreated is set. isCreated is cleared right after, so later calls with an unchanged
        // bottom inset do nothing. Example: saved 126 and bottom 126 with isCreated false skip
        // straight to the return.
        if (bottom != navigation_bar_hgt || launcher.isCreated) {
            // Without isCreated, the desktop and dock lists are reloaded from dbHelper before
            // layout, replacing the lists held in memory.
            if (!launcher.isCreated) {
                Log.d("KESTREL", "inset  oncreate not excecuting");
                launcher.desktopList = Launcher.dbHelper.getDesktopItems();
                launcher.dockItems = Launcher.dbHelper.getDockItems();
            }
            launcher.isCreated = false;
            int bottomInset = statusBarsAndCutoutInsets.bottom;
            int topInset = statusBarsAndCutoutInsets.top;
            // When both insets are zero, the saved heights are used. Otherwise the new values are
            // saved so that this fallback has something to use.
            if (topInset == 0 && bottomInset == 0) {
                launcher.statusBarHeight = DataStore.getInstance().settings.getInt(R.string.pref_key__status_bar_hgt, 0);
                launcher.navBarHeight = DataStore.getInstance().settings.getInt(R.string.pref_key__navigation_bar_hgt, 0);
            } else {
                DataStore.getInstance().settings.putInt(R.string.pref_key__status_bar_hgt, topInset);
                launcher.statusBarHeight = topInset;
                DataStore.getInstance().settings.putInt(R.string.pref_key__navigation_bar_hgt, bottomInset);
                launcher.navBarHeight = bottomInset;
            }
            Log.d("LAUNCHER_LOG", "setOnApplyWindowInsetsListener: statusBarHgt:" + launcher.statusBarHeight + ", navigationBarHgt:" + launcher.navBarHeight);

            // The bar heights are in place before layoutDesktop runs.
            launcher.layoutDesktop();

            int rowHeight = launcher.rowHeight;
            if (launcher.dock != null) {
                // The dockButtonSize terms cancel, leaving desktopHeight − topPadding − rowHeight
                // × rowCount, which is the space under the grid. Example: 2000 − 100 − 5 × 340 =
                // 200.
                launcher.bottomPadding = (launcher.desktopHeight - (launcher.topPadding + launcher.dockButtonSize)) - (rowHeight * launcher.rowCount) + launcher.dockButtonSize;
            }
            View indicatorView = launcher.pageIndicator;
            if (indicatorView != null) {
                // The indicator and both dock arrows get the same Y. The dock top (screen height
                // minus the navigation bar and dock heights) less half a button puts each view's
                // centre bottomPadding/2 above the dock. Example: 2400 − 126 − 300 − (100 + 60) =
                // 1814.
                indicatorView.setY(((launcher.screenHeight - launcher.navBarHeight) - launcher.dockHeight) - ((launcher.bottomPadding / 2) + (launcher.dockButtonSize / 2)));
            }
            View prevButton = launcher.dockPrevButton;
            if (prevButton != null) {
                prevButton.setY(((launcher.screenHeight - launcher.navBarHeight) - launcher.dockHeight) - ((launcher.bottomPadding / 2) + (launcher.dockButtonSize / 2)));
            }
            View nextButton = launcher.dockNextButton;
            if (nextButton != null) {
                nextButton.setY(((launcher.screenHeight - launcher.navBarHeight) - launcher.dockHeight) - ((launcher.bottomPadding / 2) + (launcher.dockButtonSize / 2)));
            }


            //Swipe Pages


            DesktopView appPager = launcher.appPager;
            int rows = launcher.rowCount;
            int columnCount = launcher.getColumnCount();
            int sideOffset = launcher.sidePadding;
            int contentTopOffset = launcher.topPadding;
            int contentBottomOffset = launcher.bottomPadding;
            PagerTileView pageIndicator = launcher.pageIndicator;
            int pagerHeight = launcher.desktopHeight;
            ArrayList list = launcher.desktopList;
            // All pager fields are assigned before the adapter and the page listener are attached.
            appPager.rows = rows;
            appPager.cols = columnCount;
            appPager.cellWidth = contentTopOffset;
            appPager.cellHeight = sideOffset;
            appPager.pageSpacing = sideOffset;
            appPager.scrollOffset = contentBottomOffset;
            appPager.dragListener = pageIndicator;
            appPager.lastScrollX = pagerHeight;
            PageFactory pageFactory = new PageFactory(appPager);
            appPager.pageFactory = pageFactory;
            appPager.setAdapter(pageFactory);
            appPager.addOnPageChangeListener(new PagerChangeListener(appPager, 0));

            ArrayList orphans = new ArrayList();
            // One page per stored list; a page is made before each get when pages does not yet
            // hold the index being read (a later inset pass reuses the pages it made).
            for (int pageIndex = 0; pageIndex < list.size(); pageIndex++) {
                List pageItems = (List) list.get(pageIndex);
                if (appPager.pages.size() <= pageIndex) {
                    appPager.pageFactory.createPage();
                }
                PageLayout page = (PageLayout) appPager.pages.get(pageIndex);
                page.removeAllViews();
                for (int j = 0; j < pageItems.size(); j++) {
                    LauncherItem itemData = (LauncherItem) pageItems.get(j);
                    // A negative alpha is offset by rows and a negative rotation by columnCount,
                    // so −1 means the last row or column. Example: alpha −1 with 5 rows becomes 4.
                    if (itemData.alpha < 0) {
                        itemData.alpha += rows;
                    }
                    if (itemData.rotation < 0) {
                        itemData.rotation += columnCount;
                    }
                    // An item is orphaned if it is still negative or if its span runs past the
                    // grid. rotation + rows must not exceed columnCount, and alpha + columns must
                    // not exceed rows. Example: rotation 3 with rows 2 on a 4-column grid ends at
                    // 5, which is past 4.
                    if (itemData.rotation < 0 || itemData.alpha < 0 || itemData.rotation + itemData.rows > columnCount || itemData.alpha + itemData.columns > rows) {
                        orphans.add(itemData);
                    } else {
                        appPager.addItemToPage(pageIndex, itemData);
                    }
                }
            }
            if (orphans.size() > 0) {
                // Orphans are handed to reinsertItems with 0, and isPendingRefresh makes the new
                // positions get saved further down.
                appPager.reinsertItems(0, orphans);
                Launcher.instance.isPendingRefresh = true;
            }
            if (pageIndicator != null) {
                // The indicator is bound only after every page exists, and the pager then returns
                // to its first page.
                pageIndicator.setViewPager(appPager);
            }
            appPager.setCurrentItem(0);
            if (launcher.dock != null) {
                int dockColumns = launcher.getColumnCount();
                int halfSideMargin = launcher.sideMargin / 2;
                // Dock padding splits the side margin, a quarter above and three quarters below
                // (as much as layoutDesktop added to the row), so its cells keep nearly a row.
                int dockTopPadding = launcher.sideMargin * 25 / 100;
                int dockBottomPadding = launcher.sideMargin * 75 / 100;
                int rowH = launcher.dockHeight;
                ArrayList dockItems = launcher.dockItems;

                DockView dock = launcher.dock;
                dock.dockTop = dockTopPadding;
                dock.dockBottom = dockBottomPadding;
                dock.pageHeight = rowH;
                dock.setPadding(halfSideMargin, dockTopPadding, halfSideMargin, dockBottomPadding);
                dock.setGridSize(dockColumns, 1);
                dock.setShowGrid(true);
                ArrayList dockOrphans = new ArrayList();
                dock.removeAllViews();
                for (int i = 0; i < dockItems.size(); i++) {
                    LauncherItem appInfo = (LauncherItem) dockItems.get(i);
                    // The dock has a single row, so an item fits only when alpha + columns is at
                    // most 1. Dock orphans go to the app pager, not back into the dock. Negative
                    // positions are not offset here as they are on pages.
                    if (appInfo.rotation + appInfo.rows > dockColumns || appInfo.alpha + appInfo.columns > 1) {
                        dockOrphans.add(appInfo);
                    } else {
                        dock.addDockItem(0, appInfo);
                    }
                }
                if (dockOrphans.size() > 0) {
                    Launcher.instance.appPager.reinsertItems(0, dockOrphans);
                    Launcher.instance.isPendingRefresh = true;
                }
            }

            // Edge swipe views


            launcher.leftEdgeView.getLayoutParams().height = launcher.desktopHeight;
            // The edge views span the desktop height and start just below the status bar. The
            // right one is placed flush with the right screen edge using its own width.
            launcher.leftEdgeView.setX(0.0f);
            launcher.leftEdgeView.setY(launcher.statusBarHeight);
            launcher.rightEdgeView.getLayoutParams().height = launcher.desktopHeight;
            launcher.rightEdgeView.setX(launcher.screenWidth - launcher.rightEdgeView.getLayoutParams().width);
            launcher.rightEdgeView.setY(launcher.statusBarHeight);

            // Widget row

            if (launcher.widgetLayout != null) {
                View widgetContainer = launcher.widgetContainer;
                int containerTopPadding = launcher.statusBarHeight + (launcher.sideMargin / 2);
                int containerBottomPadding = launcher.navBarHeight;
                widgetContainer.setPadding(0, containerTopPadding, 0, containerBottomPadding);

                int widgetLayoutHeightCalc = launcher.statusBarHeight + launcher.navBarHeight + ((launcher.screenHeight - launcher.statusBarHeight) - launcher.navBarHeight) / launcher.rowHeight * launcher.rowHeight;
                launcher.widgetLayout.getLayoutParams().height = widgetLayoutHeightCalc;

                WidgetBar widgetLayout = launcher.widgetLayout;
                int widgetColumns = launcher.getColumnCount();
                int halfMargin = launcher.sideMargin / 2;
                int widgetBottomPadding = launcher.navBarHeight;
                ArrayList widgetItems = launcher.widgetList;

                widgetLayout.sidePadding = halfMargin;
                widgetLayout.bottomPadding = widgetBottomPadding;
                widgetLayout.setPadding(halfMargin, halfMargin, halfMargin, widgetBottomPadding);

                // The widget grid has as many rows as the lowest widget reaches: the maximum of
                // alpha + columns, or 0 when there are no widgets. Example: widgets at alpha 0
                // spanning 2 and at alpha 3 spanning 1 give 4 rows.
                int maxRow = 0;
                for (LauncherItem item : (ArrayList<LauncherItem>) widgetItems) {
                    int bottomRow = item.alpha + item.columns;
                    if (bottomRow > maxRow) {
                        maxRow = bottomRow;
                    }
                }

                // The height is those rows plus the top and bottom padding. Example: 4 rows of 340
                // with halfMargin 20 and a bottom of 126 give 1360 + 146 = 1506.
                int dynamicRowHeight = Launcher.instance.rowHeight * maxRow + (halfMargin + widgetBottomPadding);
                widgetLayout.getLayoutParams().height = dynamicRowHeight;
                widgetLayout.cellSpanV = maxRow;
                widgetLayout.cellSpanH = widgetColumns;
                widgetLayout.pageHeight = dynamicRowHeight;

                widgetLayout.setGridSize(widgetColumns, maxRow);
                widgetLayout.setShowGrid(true);

                ArrayList<LauncherItem> widgetOrphans = new ArrayList<>();

                widgetLayout.removeAllViews();

                for (int index = 0; index < widgetItems.size(); index++) {
                    LauncherItem item = (LauncherItem) widgetItems.get(index);
                    // maxRow is taken from these same items, so the row test cannot fail; only the
                    // column test can make an item an orphan.
                    boolean isOutOfBounds = item.rotation + item.rows > widgetColumns || item.alpha + item.columns > maxRow;
                    if (isOutOfBounds) {
                        widgetOrphans.add(item);
                    } else {
                        widgetLayout.addWidgetItem(0, item);
                    }
                }
                if (widgetOrphans.size() > 0) {
                    // Widget orphans stay in the widget bar through appendLeftovers instead of
                    // moving to the pager.
                    widgetLayout.appendLeftovers(widgetOrphans);
                    widgetLayout.refreshLayout();
                    Launcher.instance.isPendingRefresh = true;
                }
                View widgetEdgeView = launcher.widgetEdgeView;
                widgetEdgeView.setX(launcher.screenWidth - widgetEdgeView.getLayoutParams().width);
            }
            launcher.leftEditButton.setY(launcher.statusBarHeight);
            launcher.rightEditButton.setY(launcher.statusBarHeight);

            // Initialize the app list once
            if (Launcher.instance.overlayManager == null) {
                Log.d("LAUNCHER_LOG", "initAppList: Initializing app list");
                Launcher.instance.overlayManager = new OverlayManager(launcher.pagesContainer);
                // pagesContainer is added to topPanel only when the OverlayManager is created, so
                // it is attached once across repeated inset passes.
                launcher.topPanel.addView(launcher.pagesContainer);
            }

            // Save layout if items were moved

            if (launcher.isPendingRefresh) {
                WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
                Log.d("KESTREL", "save rearrangeI");
            }

            // collectViews runs only after every pager page, the dock and the widget bar have been
            // rebuilt.
            launcher.getIconPackCache().collectViews();

            Launcher.showTermsDialog();
            // Hidden after layout so a disabled action does not show in the dock. The next button
            // is the control-centre button and the previous one the settings button. Both exist
            // only while the dock is shown.
            if (!launcher.isCcActionVisible && launcher.dockNextButton != null) {
                launcher.dockNextButton.setVisibility(View.INVISIBLE);
            }
            if (!launcher.isSettingActionVisible && launcher.dockPrevButton != null) {
                launcher.dockPrevButton.setVisibility(View.INVISIBLE);
            }
        }
        // The insets are consumed on every call, skipped ones included, so child views never
        // receive them.
        return WindowInsetsCompat.CONSUMED;
    }
}
