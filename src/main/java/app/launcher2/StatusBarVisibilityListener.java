/*
 * Logs whether the status bar is visible each time the system UI visibility changes. Only the
 * fullscreen flag is tested: cleared means visible, set means hidden.
 */
package app.launcher2;

import android.util.Log;
import android.view.View;

public final class StatusBarVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                Log.d("LAUNCHER_LOG", "Status bar visible");
            } else {
                Log.d("LAUNCHER_LOG", "Status bar hidden");
            }
        }
    }
