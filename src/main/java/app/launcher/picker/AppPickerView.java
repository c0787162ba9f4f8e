package app.launcher.picker;

import android.content.Context;

import app.launcher.view.IndicatorView;

/**
 * App cell of the drawer's picker list (AppAdapter kind 3), drawn like a search-result cell.
 */
public final class AppPickerView extends IndicatorView {

    /**
     * Only a constructor: the drawing, sizes and click all come from IndicatorView.
     */
    public AppPickerView(Context context) {
        super(context);
    }
}
