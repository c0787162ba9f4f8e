/*
 * Builds one of two settings pages, chosen once by the constructor's kind: 1 gives the wallpaper
 * grid, and any other value gives the font size list. Both pages sit below the status bar inset
 * and title bar, with height pageHeight. On the font page, each row carries its offset as a tag.
 * Clicking a row saves the offset, redraws the home screen and then rebuilds the rows, so the
 * filled marker follows the choice.
 */
package options;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;
import cache.BitmapCacheHolder;
import catalog.AnimationConstants;
import wallpaper.ui.WallpaperAdapter;

/**
 * Kind 1: the wallpaper list ("WALLPAPER"), every built-in wallpaper through WallpaperAdapter; a
 * tile opens WallpaperSettingsPanel, which applies it. Kind 0: the font size page ("FONT_SIZE"),
 * the size offset of launcher texts (pref_key__font_size, Launcher.fontSize).
 */
public final class OptionSettingsPage extends SelectionTarget implements View.OnClickListener {
    public static final int[] FONT_SIZES = {-2, 0, 2, 4, 6};

    public final int kind;
    public RecyclerView list;
    public LinearLayout options;

    public OptionSettingsPage(int kind) {
        this.kind = kind;
    }

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        if (kind == 1) {
            buildWallpapers();
        } else {
            buildFontSizes();
        }
        return root;
    }

    private void buildWallpapers() {
        setTitle(launcher.getResources().getString(R.string.wallpaper));
        ArrayList<Integer> wallpapers = new ArrayList<>();
        // Wallpapers are numbered from 1, so a table of 12 entries gives the numbers 1 to 12.
        for (int number = 1; number <= AnimationConstants.wallpapers.length; number++) {
            wallpapers.add(number);
        }
        // The thumbnails share the cache that BitmapLoadTask fills.
        if (BitmapCacheHolder.instance == null) {
            BitmapCacheHolder.instance = new BitmapCacheHolder(29, 0);
        }
        list = new RecyclerView(launcher, null);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, pageHeight);
        list.setLayoutParams(listParams);
        list.setY(statusBarInset + titleHeight);
        // contentTop and the navigation bar height pad the list inside its own bounds. With
        // clipToPadding off, tiles still draw in that padding as they scroll, and the last row can
        // be scrolled clear of the navigation bar.
        list.setPadding(0, contentTop, 0, launcher.navBarHeight);
        list.setClipToPadding(false);
        list.setLayoutManager(new GridLayoutManager(launcher, 3));
        // The adapter makes each tile about a third of these sizes: three columns of screen-shaped tiles.
        list.setAdapter(new WallpaperAdapter(launcher, launcher, wallpapers, screenWidth, screenHeight,
                launcher.getResources().getString(R.string.wallpaper), secondaryColor, primaryColor, accentColor,
                BitmapCacheHolder.instance));
        root.addView(list);
    }

    private void buildFontSizes() {
        setTitle(launcher.getResources().getString(R.string.font_size));
        ScrollView scroll = new ScrollView(launcher);
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        scroll.setY(statusBarInset + titleHeight);
        root.addView(scroll);
        options = new LinearLayout(launcher);
        options.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        options.setOrientation(LinearLayout.VERTICAL);
        options.setPadding(padding * 2, contentTop, padding * 2, padding * 4);
        scroll.addView(options);
        addFontSizes();
    }

    private void addFontSizes() {
        // The rows are cleared first because onClick calls this method again to redraw the
        // markers, and without the clear each click would append a second set of five rows.
        options.removeAllViews();
        int current = launcher.fontSize;
        for (int size : FONT_SIZES) {
            TextView option = new TextView(launcher);
            // Each row is 15% of the screen width high, for example 162 px on a 1080 px screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, screenWidth * 15 / 100);
            params.topMargin = padding;
            option.setLayoutParams(params);
            option.setGravity(Gravity.CENTER_VERTICAL);
            option.setPadding(padding * 2, 0, padding * 2, 0);
            // The current offset gets a filled circle and the others a hollow one. A plus sign is
            // added only for positive values, so 2 reads "(+2)", -2 reads "(-2)" and 0 reads
            // "(0)".
            option.setText((size == current ? "\u25CF  " : "\u25CB  ")
                    + launcher.getResources().getString(R.string.sample_text) + "  (" + (size > 0 ? "+" : "") + size + ")");
            WidgetUtils.setRoundedBackground(option, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
            WidgetUtils.styleText(option, 15, size, secondaryColor, accentColor, size == current ? 1 : 0);
            // The offset is boxed into the tag here, and onClick unboxes it to learn which row was
            // pressed.
            option.setTag(size);
            option.setOnClickListener(this);
            options.addView(option);
        }
    }

    /** A font size row: the offset is stored and the home screen redrawn with it. */
    @Override
    public final void onClick(View view) {
        int size = (Integer) view.getTag();
        launcher.fontSize = size;
        primaryColor = size;
        prefs.putInt(R.string.pref_key__font_size, size);
        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
        // The home screen is refreshed after launcher.fontSize is set, so it draws with the new
        // offset.
        addFontSizes();
    }
}
