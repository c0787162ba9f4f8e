package app.config;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

public final class GradientTileAdapterC extends app.config.BaseTileAdapter {

    /**
     * Creates a tile in gradient-view mode 16, which draws a hexColors[0] fill and no gradient, sized
     * size square.
     */
    @Override
    public final View createView(int ix, int size) {
        BadgeColors entry = (BadgeColors) items.get(ix);
        // Touching launcherLock makes sure the Launcher class is loaded and its static
        // initialization has run before instance is read.
        com.obvonia.animalauralauncher.Launcher.launcherLock.getClass();
        Launcher launcher = com.obvonia.animalauralauncher.Launcher.instance;
        return new GradientTileView(launcher, entry, size, 16);
    }
}
