/*
 * Builds the drawer into the given container in a fixed order. First the search box is placed
 * below the status bar and given a view id. Then the panel is laid out below that id and receives
 * the dock panel, which stacks the app list and the hidden search grid. Last, one DockHolder ties
 * the parts together: it is created from the dock panel, box and panel, and it becomes the box's
 * button and touch listener, the top panel's swipe-up listener and the icon loader's target for
 * app lists.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.List;

import app.launcher.IconLoader;
import app.launcher.dock.DockHolder;
import app.launcher.dock.DockPanel;
import app.launcher.grid.AppGridView;
import app.launcher.list.AppListView;
import app.launcher.view.IndicatorView;
import app.launcher.view.SearchBox;
import panel.ExpandablePanel;

/**
 * The app drawer that swipe-up opens (Launcher.overlayManager). WindowInsetsHandler builds it over
 * pagesContainer, which then goes into the swipe-up panel: the search box at the top, below it
 * the panel with the app list in category blocks (grid or list, as the search box's buttons
 * choose) and the search results. The installed apps come from the app-list task through the
 * dock holder, which it registers with the icon loader.
 */
public final class OverlayManager {

    public final RelativeLayout container;
    public final SearchBox searchBox;
    public final ExpandablePanel panel;
    public final DockPanel dockPanel;
    public final DockHolder dockHolder;
    // the drawer views last pressed for a drag, reset by LauncherBaseView.dismissPopup
    public AppGridView highlightView;
    public AppListView selectionView;
    public IndicatorView indicatorView;

    public OverlayManager(RelativeLayout container) {
        this.container = container;
        Launcher launcher = Launcher.instance;
        Context context = launcher;
        int width = launcher.screenWidth;

        searchBox = new SearchBox(context);
        SearchBox box = searchBox;
        box.context = context;
        box.setWillNotDraw(false);
        box.viewType = launcher.getAppListType();
        box.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        box.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        box.textPaint.setColor(Color.parseColor("#E8E8E8"));
        // The size is given in sp and converted to pixels with the display metrics; at three
        // pixels per sp, 15 sp becomes 45 px.
        box.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        box.bounds = new RectF();
        box.gridButtonRect = new RectF();
        box.listButtonRect = new RectF();
        box.thirdButtonRect = new RectF();
        box.leftIconRect = new RectF();
        box.rightIconRect = new RectF();
        // Drawables loaded from one resource share their state, so mutate() lets the faded
        // gridIcon and listIcon get their alpha without also fading the selected copies made from
        // the same resources.
        box.searchIcon = context.getDrawable(R.drawable.search).mutate();
        box.backIcon = context.getDrawable(R.drawable.ic_back).mutate();
        box.clearIcon = context.getDrawable(R.drawable.ic_close).mutate();
        box.gridIcon = context.getDrawable(R.drawable.applist_grid).mutate();
        box.gridSelectedIcon = context.getDrawable(R.drawable.applist_grid).mutate();
        box.listIcon = context.getDrawable(R.drawable.applist_list).mutate();
        box.listSelectedIcon = context.getDrawable(R.drawable.applist_list).mutate();
        box.thirdIcon = context.getDrawable(R.drawable.icon_settings).mutate();
        // the unselected toggle is drawn faded
        box.gridIcon.setAlpha(110);
        box.listIcon.setAlpha(110);
        box.hintText = context.getString(R.string.applist_search_hint);
        // The box is 15% of the screen width high, for example 162 px on a 1080 px wide screen.
        int boxHeight = width * 15 / 100;
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(-1, boxHeight);
        boxParams.topMargin = launcher.statusBarHeight;
        box.setLayoutParams(boxParams);
        // This id must match the one the panel's BELOW rule names, or the panel would start at the
        // container's top and lie under the box.
        box.setId(R.id.applist_search_box);
        container.addView(box);

        panel = new ExpandablePanel(context);
        // Keeping the box here lets collapse() close the search from the panel side.
        panel.searchBox = box;
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
        panelParams.addRule(RelativeLayout.BELOW, R.id.applist_search_box);
        panel.setLayoutParams(panelParams);
        container.addView(panel);

        dockPanel = new DockPanel(context);
        dockPanel.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        RecyclerView appListView = new RecyclerView(context);
        appListView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        appListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        appListView.setPadding(0, 0, 0, launcher.navBarHeight);
        appListView.setClipToPadding(false);
        dockPanel.appListView = appListView;
        // Both lists fill the same FrameLayout, so they overlap in one area. The search grid
        // starts INVISIBLE, which keeps its layout but hides it, and the app list shows through.
        dockPanel.addView(appListView);
        RecyclerView searchResultView = new RecyclerView(context);
        searchResultView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        searchResultView.setLayoutManager(new GridLayoutManager(context, 4));
        searchResultView.setVisibility(RecyclerView.INVISIBLE);
        dockPanel.searchResultView = searchResultView;
        dockPanel.addView(searchResultView);
        panel.addView(dockPanel);

        dockHolder = new DockHolder(context, dockPanel, box, panel);
        box.setOnSearchBoxButtonsListener(dockHolder);
        box.setOnTouchListener(dockHolder);
        // The swipe-up listener is attached only if the top panel already exists when the drawer
        // is built.
        if (launcher.topPanel != null) {
            launcher.topPanel.setSwipeUpViewOpeningListener(dockHolder);
        }

        // later app lists go to the drawer; one already loaded is shown at once
        IconLoader loader = IconLoader.getInstance(context);
        loader.iconPaddingMin = dockHolder;
        // The pending lists are read through a raw List. A null or empty value skips the
        // hand-over, so the drawer waits for the next list from the loader.
        List loaded = (List) loader.pendingLists;
        if (loaded != null && !loaded.isEmpty()) {
            dockHolder.submitItems(loaded);
        }
    }
}
