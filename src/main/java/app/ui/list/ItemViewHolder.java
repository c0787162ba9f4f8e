/*
 * Holds one row's icon and label views; ItemAdapter sets both fields right after construction.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {

    public ImageView icon;
    public TextView label;

    public ItemViewHolder(final View view) {
        super(view);
    }
}
