package app.launcher.grid;

import android.view.View;

import recycler.BaseViewHolder;

/** Holder of one category block of the drawer grid; gridView is assigned by AppAdapter. */
public final class AppGridViewHolder extends BaseViewHolder {
    /**
     * The block view this holder shows; it stays null until it is set.
     */
    public AppGridView gridView;

    public AppGridViewHolder(View view) {
        super(view);
    }
}
