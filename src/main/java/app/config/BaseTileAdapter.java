package app.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of square colour tiles: items holds one BadgeColors per tile and each subclass
 * draws its tile in createView. A tap hands the tile to clickListener with the position in the
 * TAG_POSITION tag.
 */
public abstract class BaseTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items = new ArrayList();
    public int tileSize;
    public View.OnClickListener clickListener;

    /**
     * Called on every bind, so it must return a new view each time; a view that already has a
     * parent makes addView throw.
     */
    public abstract View createView(int position, int size);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(tileSize, tileSize));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        // A recycled cell still holds its previous tile, so that tile is dropped before the new
        // one goes in.
        cell.removeAllViews();
        cell.addView(createView(position, tileSize));
        // The tag is set again on each bind because a recycled cell may have served another
        // position.
        cell.setTag(R.string.TAG_POSITION, position);
        cell.setOnClickListener(clickListener);
    }
}
