/*
 * Gives each grid position a GradientTileView in mode 4, which is the diagonal gradient fill,
 * built from the BadgeColors item at that position.
 */
package app.config;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

public final class GradientTileAdapterB extends app.config.BaseTileAdapter {
    public int spanCount;

    @Override
    public final View createView(int position, int squarePx) {
        // Every entry in items must be a BadgeColors, or this cast throws ClassCastException.
        BadgeColors entry = (BadgeColors) items.get(position);
        // Throws NullPointerException if launcherLock is null, before the shared launcher is read.
        com.obvonia.animalauralauncher.Launcher.launcherLock.getClass();
        Launcher launcher = com.obvonia.animalauralauncher.Launcher.instance;
        return new GradientTileView(launcher, entry, squarePx, 4);
    }
}
