package fragments;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.settings.SelectionTarget;

/**
 * The page that shows a wallpaper picked from the gallery (kind 0) with its Apply button; built
 * by WallpaperImageTarget once the picture has loaded.
 */
public final class FragmentBuilder extends SelectionTarget {
    public final int kind;
    public int navBarHeight;
    public String bgColorHex;
    // The picture (a FragmentHost) and the "please wait" cover shown while it is applied.
    public Object imageView;
    public Object loadingOverlay;

    public FragmentBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public void init() {
        super.init();
        // A negative height counts as 0.
        this.navBarHeight = Math.max(0, Launcher.instance.navBarHeight);
        // The colour is read once at init; later theme changes do not reach this page.
        this.bgColorHex = com.bumptech.glide.ThemeStatics.backgroundColor;
    }

    // The line under the title bar.
    public final View createContent() {
        return createColoredDivider(this.screenWidth);
    }
}
