package background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;

import app.settings.SelectionTarget;
import app.ui.picker.OptionClickListener;
import catalog.AnimationConstants;

/**
 * A page of background choices: the built-in wallpapers as tiles; a tile
 * (OptionClickListener of another mode than 0 to 2) loads that background through
 * LoadBackgroundTask and sets it on the home screen.
 */
public final class BackgroundOptions extends SelectionTarget {
    /** Wallpaper numbers, as AnimationConstants.toResourceId takes them. */
    public ArrayList backgrounds = new ArrayList<>();

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.background));
        for (int number = 1; number <= AnimationConstants.wallpapers.length; number++) {
            backgrounds.add(number);
        }
        ScrollView scroll = new ScrollView(launcher);
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        scroll.setY(statusBarInset + titleHeight);
        root.addView(scroll);
        LinearLayout grid = new LinearLayout(launcher);
        grid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(padding, contentTop, padding, padding * 4);
        scroll.addView(grid);
        int tileWidth = (screenWidth - padding * 2) / 3;
        int tileHeight = tileWidth * screenHeight / Math.max(1, screenWidth);
        LinearLayout row = null;
        for (int index = 0; index < backgrounds.size(); index++) {
            if (index % 3 == 0) {
                row = new LinearLayout(launcher);
                row.setLayoutParams(new LinearLayout.LayoutParams(-1, tileHeight));
                grid.addView(row);
            }
            ImageView tile = new ImageView(launcher);
            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(tileWidth - padding, tileHeight - padding);
            tileParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            tile.setLayoutParams(tileParams);
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap thumbnail = BitmapFactory.decodeResource(launcher.getResources(),
                    AnimationConstants.toResourceId((Integer) backgrounds.get(index)), options);
            tile.setImageBitmap(thumbnail);
            tile.setOnClickListener(new OptionClickListener(this, index, 3));
            row.addView(tile);
        }
        return root;
    }
}
