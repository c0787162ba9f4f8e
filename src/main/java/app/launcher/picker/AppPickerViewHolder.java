package app.launcher.picker;

import android.view.View;

import recycler.BaseViewHolder;

/** Holder of a picker cell; appView is assigned by AppAdapter right after construction. */
public final class AppPickerViewHolder extends BaseViewHolder {
    /**
     * The picker cell; it stays null until AppAdapter sets it.
     */
    public AppPickerView appView;

    public AppPickerViewHolder(View view) {
        super(view);
    }
}
