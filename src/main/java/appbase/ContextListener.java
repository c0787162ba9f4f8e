package appbase;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obvonia.animalauralauncher.Launcher;

/**
 * Runs once the launcher has a context: it takes back the bundle StateSaver saved, so the
 * registry does not keep it after a restore.
 */
public final class ContextListener implements OnContextAvailableListener {
    public final Launcher launcher;

    public ContextListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onContextAvailable(Context context) {
        launcher.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
    }
}
