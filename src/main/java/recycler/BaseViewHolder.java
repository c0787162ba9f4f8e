package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder, which is abstract in the library; the row holders extend this.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * RecyclerView rejects a null itemView.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
