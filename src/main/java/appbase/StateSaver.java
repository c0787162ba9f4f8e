package appbase;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import com.obvonia.animalauralauncher.Launcher;

/**
 * Saved-state provider the launcher registers under "androidx:appcompat". The launcher keeps its
 * state in preferences and the database, so the bundle it saves is empty.
 */
public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final Launcher launcher;

    public StateSaver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
