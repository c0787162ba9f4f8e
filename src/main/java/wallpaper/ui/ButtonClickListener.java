/*
 * Maps a fixed action id to one of the WallpaperSettingsPanel actions when a view is clicked. Id 0
 * goes through the panel's handleBack, 1 pops the current launcher screen, 2 starts an
 * ApplyWallpaperTask for the panel, and any other id dismisses the overlay.
 */
package wallpaper.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;
import tasks.ApplyWallpaperTask;

public final class ButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final WallpaperSettingsPanel target;

    public ButtonClickListener(WallpaperSettingsPanel target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int id = actionId;
        WallpaperSettingsPanel panel = target;

        switch (id) {
            case 0:
                panel.handleBack();
                break;
            case 1:
                Launcher.instance.popScreen();
                break;
            case 2:
                new ApplyWallpaperTask(panel).execute();
                break;
            default:
                // Resetting wallpaperApplied lets handleBack pop the screen again. The overlay is
                // emptied and hidden only if it exists, and the WidgetUtils cache is cleared
                // either way.
                panel.wallpaperApplied = false;
                ViewGroup container = panel.overlayContainer;
                if (container != null) {
                    container.removeAllViews();
                    panel.overlayContainer.setVisibility(View.GONE);
                }
                WidgetUtils.clearCache();
                break;
        }
    }
}
