package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter as the list adapters of the launcher write it: each adapter instance
 * builds one kind of row, so its holders are made from the parent list alone.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; RecyclerView passes itself as parent, so the cast holds.
        return onCreateViewHolder((RecyclerView) parent);
    }

    /** Rebinds every row after the backing list changed. */
    public final void refresh() {
        // Rebinds every row with no finer change information.
        notifyDataSetChanged();
    }

    /** Same as refresh(), under the name the wallpaper thumbnail loader calls. */
    public final void notifyChanged() {
        // Same effect as refresh().
        notifyDataSetChanged();
    }
}
