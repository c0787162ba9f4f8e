package app.launcher.images;

import android.view.View;
import android.widget.ImageView;

import recycler.BaseViewHolder;

/** Holder of a gallery image tile with its remove button; AppAdapter assigns both. */
public final class ImageViewHolder extends BaseViewHolder {
    /**
     * The tile's image; it stays null until AppAdapter sets it.
     */
    public ImageView imageView;
    /**
     * The tile's remove control; it stays null until it is set.
     */
    public ImageView removeButton;

    public ImageViewHolder(View view) {
        super(view);
    }
}
