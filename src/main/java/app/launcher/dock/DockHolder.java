/*
 * Sorts the installed apps into category blocks for the drawer list and filters them by label into
 * a separate result list, showing only one of the two views at a time. `submitItems` stores the
 * loaded apps, rebuilds the blocks and replays the current query. Typed text reaches
 * `onSearchTextChanged` through the `EditText` watcher. Taps on the search box are routed by
 * hit-testing its rectangles. The `apps` list and the `query` string are the state these paths
 * share.
 */
package app.launcher.dock;

import android.graphics.Color;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher.grid.AppGridView;
import app.launcher.view.AppAdapter;
import app.launcher.view.SearchBox;
import app.launcher.view.SearchBoxButtonsListener;
import app.ui.swipe.SwipeUpCallback;
import panel.ExpandablePanel;

/**
 * Holds the drawer's lists and receives the installed apps from the app-list task
 * (IconLoader.iconPaddingMin, read by DispatchRunnable). The apps are shown in category blocks
 * (AppAdapter kind 1 for the grid, 2 for the list) and, while a search is typed, as the matching
 * cells (kind 0). It also takes the search box's taps and text, and hears the swipe-up panel
 * that holds the drawer.
 */
public final class DockHolder implements SearchBoxButtonsListener, View.OnTouchListener, TextWatcher, SwipeUpCallback {

    // ApplicationInfo.category (0 game ... 8 accessibility) to the index in IconLoader.categories
    public static final int[] CATEGORY_INDEX = {9, 1, 1, 7, 0, 14, 8, 11, 5};

    public final Context context;
    public final DockPanel panel;
    public final SearchBox searchBox;
    public final ExpandablePanel expandablePanel;
    public AppAdapter listAdapter;
    public final AppAdapter resultAdapter;
    public final List<LauncherItem> apps = new ArrayList<>();
    /**
     * Last search text. `submitItems` replays it, so results follow a reloaded app list without
     * new typing.
     */
    public String query = "";

    public DockHolder(Context context, DockPanel panel, SearchBox searchBox, ExpandablePanel expandablePanel) {
        this.context = context;
        this.panel = panel;
        this.searchBox = searchBox;
        this.expandablePanel = expandablePanel;
        // Created once, unlike `listAdapter`, which is replaced on every view-type change.
        this.resultAdapter = new AppAdapter(0);
        panel.searchResultView.setAdapter(resultAdapter);
        // Runs in the constructor so `listAdapter` is never null when `submitItems` uses it; with
        // `apps` still empty, it starts with no blocks.
        setListAdapter(searchBox.viewType);
    }

    public final void setListAdapter(String viewType) {
        // Anything other than "LIST_TYPE", including null, gives the grid kind 1.
        listAdapter = new AppAdapter("LIST_TYPE".equals(viewType) ? 2 : 1);
        // The new adapter is filled from the current apps at once, so switching type keeps the
        // list populated.
        listAdapter.setItems(buildBlocks());
        panel.appListView.setAdapter(listAdapter);
    }

    /** The loaded app list, already sorted; hidden apps are not in it. */
    public final void submitItems(List<LauncherItem> items) {
        apps.clear();
        apps.addAll(items);
        listAdapter.setItems(buildBlocks());
        // Runs after the blocks are rebuilt so the search results match the new list; with an
        // empty query it only restores the list's visibility.
        onSearchTextChanged(query);
    }

    /** One block per category that has apps, in the order of IconLoader.categories. */
    public final ArrayList<HashMap> buildBlocks() {
        // The last entry is the fallback block for apps with no mapped category. Every value in
        // `CATEGORY_INDEX` must stay below this list's size (at least 15 entries, since the
        // largest is 14), or `groups.get` throws.
        List categories = (List) IconLoader.getInstance(context).categories;
        ArrayList<ArrayList<LauncherItem>> groups = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            groups.add(new ArrayList<>());
        }
        PackageManager pm = context.getPackageManager();
        for (LauncherItem app : apps) {
            int index = categories.size() - 1;
            try {
                ApplicationInfo info = pm.getApplicationInfo(app.packageName, 0);
                // Only categories 0 to 8 are mapped; for example category 4 goes to
                // `CATEGORY_INDEX[4]`, which is 0, the first block. `CATEGORY_UNDEFINED` (-1)
                // fails the check and keeps the fallback.
                if (info.category >= 0 && info.category < CATEGORY_INDEX.length) {
                    index = CATEGORY_INDEX[info.category];
                }
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // A package that can no longer be looked up still appears, in the last block,
                // rather than being dropped.
                index = categories.size() - 1;
            }
            groups.get(index).add(app);
        }
        ArrayList<HashMap> blocks = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            // Categories with no apps get no block, so no title is shown with nothing under it.
            if (!groups.get(i).isEmpty()) {
                HashMap block = new HashMap();
                block.put(AppGridView.TITLE, categories.get(i));
                block.put(AppGridView.APPS, groups.get(i));
                blocks.add(block);
            }
        }
        return blocks;
    }

    @Override
    public void onViewTypeSelected(String viewType) {
        // The choice is stored both on the launcher and in the settings before the adapter is
        // rebuilt.
        Launcher.instance.appListType = viewType;
        DataStore.getInstance().settings.putString(R.string.pref_key__selected_app_list_type, viewType);
        searchBox.viewType = viewType;
        searchBox.invalidate();
        setListAdapter(viewType);
    }

    @Override
    public void onSearchTextChanged(String text) {
        query = text == null ? "" : text;
        // Trimmed before the test, so a whitespace-only query such as "  " counts as empty and
        // shows the category list.
        String needle = query.trim().toLowerCase(Locale.getDefault());
        if (needle.isEmpty()) {
            resultAdapter.setItems(new ArrayList());
            panel.appListView.setVisibility(View.VISIBLE);
            panel.searchResultView.setVisibility(View.INVISIBLE);
            return;
        }
        ArrayList<LauncherItem> results = new ArrayList<>();
        for (LauncherItem app : apps) {
            // Case-insensitive substring match in the default locale, so "cam" matches "Camera";
            // apps with a null label never match.
            if (app.label != null && app.label.toLowerCase(Locale.getDefault()).contains(needle)) {
                results.add(app);
            }
        }
        resultAdapter.setItems(results);
        panel.appListView.setVisibility(View.INVISIBLE);
        panel.searchResultView.setVisibility(View.VISIBLE);
    }

    /** Opens the search: an EditText inside the pill, with the keyboard. */
    public final void openSearch() {
        SearchBox box = searchBox;
        // Returning early keeps the `EditText` from being added a second time, which `addView`
        // would reject because it already has a parent.
        if (box.searchOpen) {
            return;
        }
        // Built once and kept on the box, so later opens reuse it and its text watcher is
        // registered only once.
        if (box.searchEditText == null) {
            EditText editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setTextColor(0xFFFFFFFF);
            editText.setHint(R.string.applist_search_hint);
            editText.setHintTextColor(0xFFBDBDBD);
            editText.addTextChangedListener(this);
            box.searchEditText = editText;
        }
        box.searchOpen = true;
        box.addView(box.searchEditText);
        box.invalidate();
        box.requestLayout();
        expandablePanel.expand();
        box.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(box.searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Events other than `ACTION_UP` are consumed without action; consuming the down event is
        // what lets the up event arrive here.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        SearchBox box = searchBox;
        float x = event.getX();
        float y = event.getY();
        // While the search is open, only the two icons respond. When it is closed, the three
        // buttons are tested before the whole bounds, so a button inside the pill wins over
        // opening the search.
        if (box.searchOpen) {
            if (box.leftIconRect.contains(x, y)) {
                expandablePanel.collapse();
            } else if (box.rightIconRect.contains(x, y)) {
                // Clearing the text fires `onTextChanged` with an empty string, which brings the
                // category list back.
                box.searchEditText.setText("");
            }
        } else if (box.gridButtonRect.contains(x, y)) {
            onViewTypeSelected("GRID_TYPE");
        } else if (box.listButtonRect.contains(x, y)) {
            onViewTypeSelected("LIST_TYPE");
        } else if (box.thirdButtonRect.contains(x, y)) {
            WidgetUtils.showSettings();
        } else if (box.bounds.contains(x, y)) {
            openSearch();
        }
        return true;
    }

    @Override
    public void onOpened() {
        // the lists are kept current by the app-list task, so opening needs nothing
    }

    /** A closed drawer opens again on its list, from the top, without the search. */
    @Override
    public void onClosed() {
        expandablePanel.collapse();
        panel.appListView.scrollToPosition(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit passes the whole current text, not only the changed part.
        onSearchTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
