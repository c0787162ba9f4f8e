package androidx.activity.result;

import android.widget.RelativeLayout;

import wallpaper.ui.BlurListener;
import wallpaper.ui.WallpaperSettingsPanel;

/**
 * Blur toggle listener of the wallpaper panel: g is the panel, f the layout holding the preview,
 * d and e the preview width and height. A switch rebuilds the preview with or without blur.
 */
public final class h_2 implements BlurListener {
    public WallpaperSettingsPanel g;
    public RelativeLayout f;
    public int d;
    public int e;

    @Override
    public final void onBlurChanged(boolean blur) {
        g.isBlurEnabled = blur;
        f.removeAllViews();
        f.addView(g.createPreview(d, e));
    }
}
