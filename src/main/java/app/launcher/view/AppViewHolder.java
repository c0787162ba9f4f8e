/*
 * Holder whose appView AppAdapter assigns right after creating it for mode 0.
 */
package app.launcher.view;

import android.view.View;

import recycler.BaseViewHolder;

public final class AppViewHolder extends BaseViewHolder {
    public IndicatorView appView;

    public AppViewHolder(View view) {
        super(view);
    }
}
