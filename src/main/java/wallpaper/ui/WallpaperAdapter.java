/*
 * Backs a RecyclerView list of wallpaper choices. Each entry in wallpapers becomes a cache key
 * with the suffix "_wallpaper". On a cache hit the thumbnail is shown at once; on a miss a
 * placeholder is shown and a BitmapLoadTask is started for that key. Cells are built in code as a
 * vertical LinearLayout holding an image above a label, sized as percentages of itemWidth and
 * itemHeight. The holder handles taps, reading the wallpaper entry from the tags set during
 * binding.
 */
package wallpaper.ui;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import cache.BitmapCacheHolder;

import app.launcher.BitmapLoadTask;
import app.launcher.WidgetUtils;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

public final class WallpaperAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList wallpapers;
    public final int itemWidth;
    public final int itemHeight;
    public final String labelPrefix;
    public final int labelSize;
    public final Typeface labelTypeface;
    public final BitmapCacheHolder imageCache;

    public WallpaperAdapter(Launcher context, Launcher launcher, ArrayList wallpapers, int itemWidth, int itemHeight, String caption, String labelPrefix, int labelSize, Typeface labelTypeface, BitmapCacheHolder imageCache) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.labelPrefix = labelPrefix;
        this.labelSize = labelSize;
        this.labelTypeface = labelTypeface;
        this.imageCache = imageCache;
    }

    @Override
    public final int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        WallpaperViewHolder wallpaperVh = (WallpaperViewHolder) baseViewHolder;
        // The holder's adapter position is used rather than the position argument. Binding stops
        // if that position is negative (for example −1 while the item is pending) or past the end
        // of the list.
        int adapterPosition = wallpaperVh.getAdapterPosition();
        ArrayList list = this.wallpapers;
        if (list == null || adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }

        // The key is the entry's string form plus the suffix, so an entry of 3 gives
        // "3_wallpaper".
        String wallpaperKey = list.get(adapterPosition) + "_wallpaper";

        BitmapCacheHolder cacheHolder = this.imageCache;
        Bitmap cachedBitmap = null;

        if (wallpaperKey != null) {
            cachedBitmap = (Bitmap) ((LruCache) cacheHolder.cache).get(wallpaperKey);
        } else {
            cacheHolder.getClass();
        }

        ImageView preview = wallpaperVh.thumbnail;
        if (cachedBitmap != null) {
            preview.setImageBitmap(cachedBitmap);
        } else {
            // Show a placeholder while the thumbnail loads in the background
            preview.setImageResource(R.drawable.ic_loading);
            // The background load decodes at 28% of the item size, so an itemWidth of 1000 gives a
            // target width of 280.
            new BitmapLoadTask(this, (this.itemWidth * 28) / 100, (this.itemHeight * 28) / 100).execute(new String[]{wallpaperKey});
        }

        // The label is the localised wallpaper caption, a space, and the entry, for example
        // "<caption> 3".
        String titleText = this.context.getResources().getString(R.string.wallpaper) + " " + list.get(adapterPosition);
        wallpaperVh.title.setText(titleText);
        // The click handler unboxes this tag as an Integer, so entries in wallpapers must be
        // Integers for taps to work.
        wallpaperVh.itemView.setTag(R.string.TAG_WALLPAPER_NUMBER, list.get(adapterPosition));
        // Every cell bound here is tagged as not locked.
        wallpaperVh.itemView.setTag(R.string.TAG_WALLPAPER_LOCKED, "NO");
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        Context ctx = this.context;
        LinearLayout container = new LinearLayout(ctx);
        // Each cell is 33% of itemWidth by 35% of itemHeight, and the thumbnail inside it is 30%
        // by 30%.
        container.setLayoutParams(new LinearLayout.LayoutParams((this.itemWidth * 33) / 100, (this.itemHeight * 35) / 100));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams((this.itemWidth * 30) / 100, (this.itemHeight * 30) / 100));
        container.addView(imageView);

        TextView labelView = new TextView(ctx);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        labelView.setGravity(Gravity.LEFT);
        WidgetUtils.styleText(labelView, 9, this.labelSize, this.labelPrefix, this.labelTypeface, 0);
        // The label is indented by 2% of itemWidth and lowered by 1% of itemWidth.
        labelView.setPadding((this.itemWidth * 2) / 100, this.itemWidth / 100, 0, 0);
        container.addView(labelView);

        WallpaperViewHolder vh = new WallpaperViewHolder(container);
        // The children are fetched by the order they were added: image at index 0, label at index
        // 1.
        vh.thumbnail = (ImageView) container.getChildAt(0);
        vh.title = (TextView) container.getChildAt(1);
        // Taps on the whole cell go to the holder's onClick.
        container.setOnClickListener(vh);
        return vh;
    }
}
