package app.launcher.list;

import android.view.View;

import recycler.BaseViewHolder;

/** Holder of one category block of the drawer list; listView is assigned by AppAdapter. */
public final class AppListViewHolder extends BaseViewHolder {
    /**
     * The block view this holder shows; it stays null until it is set.
     */
    public AppListView listView;

    public AppListViewHolder(View view) {
        super(view);
    }
}
