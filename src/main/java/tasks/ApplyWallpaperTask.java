package tasks;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.launcher2.LauncherPager;
import wallpaper.ui.ButtonClickListener;
import wallpaper.ui.WallpaperSettingsPanel;

/**
 * The Apply button of the wallpaper panel: builds and sets the wallpaper off the main thread.
 * While it runs, wallpaperApplied holds back presses and overlayContainer covers the panel with a
 * spinner; when done, the launcher reloads the stored copy and the overlay is cleared.
 */
public final class ApplyWallpaperTask extends AsyncTask<Void, Void, Void> {
    public final WallpaperSettingsPanel panel;

    public ApplyWallpaperTask(WallpaperSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    protected void onPreExecute() {
        WallpaperSettingsPanel panel = this.panel;
        // Raised on the main thread before doInBackground starts, so a press during the apply
        // already sees it.
        panel.wallpaperApplied = true;
        // The overlay is built once and reused on later applies; only a new spinner is added on
        // each run.
        if (panel.overlayContainer == null) {
            RelativeLayout overlay = new RelativeLayout(panel.launcher);
            // -1 is MATCH_PARENT, so the overlay covers the whole panel root.
            overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            overlay.setBackgroundColor(Color.parseColor("#B3000000"));
            // Swallows taps so nothing under the overlay starts a second apply.
            overlay.setClickable(true);
            panel.root.addView(overlay);
            panel.overlayContainer = overlay;
        }
        ProgressBar progress = new ProgressBar(panel.launcher);
        // -2 is WRAP_CONTENT, so the spinner keeps its own size and sits centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progress.setLayoutParams(params);
        panel.overlayContainer.addView(progress);
        panel.overlayContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on a worker thread, so nothing here may touch views.
        WallpaperSettingsPanel.applyWallpaper(panel);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs only after applyWallpaper has returned, so the launcher reads the newly stored
        // copy.
        LauncherPager.loadBlurredWallpaper();
        // Any id past 2 is the panel's "done" action: it clears the flag, the overlay and the cache.
        new ButtonClickListener(panel, 3).onClick(panel.overlayContainer);
    }
}
