package androidx.activity.result;

import android.widget.RelativeLayout;

import wallpaper.ui.BlurListener;
import wallpaper.ui.WallpaperSettingsPanel;

/**
 * Blur toggle listener of the wallpaper panel: the panel, the layout holding the preview, and
 * the preview width and height. A switch rebuilds the preview with or without blur.
 */
public final class BlurPreviewListener implements BlurListener {
    public WallpaperSettingsPanel panel;
    public RelativeLayout previewLayout;
    public int previewWidth;
    public int previewHeight;

    @Override
    public final void onBlurChanged(boolean blur) {
        // The flag is set before createPreview so the rebuilt preview uses the new blur choice.
        panel.isBlurEnabled = blur;
        // Clearing first leaves exactly one preview in the layout.
        previewLayout.removeAllViews();
        previewLayout.addView(panel.createPreview(previewWidth, previewHeight));
    }
}
