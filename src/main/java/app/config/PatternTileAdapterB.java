/*
 * Gives each grid position a RoundedBadgeView in mode 4, sized squarePx square, passing the shared
 * launcher and the BadgeColors item there.
 */
package app.config;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

public final class PatternTileAdapterB extends app.config.BaseTileAdapter {
    public String[] labels;
    public int spanCount;

    @Override
    public final View createView(int position, int squarePx) {
        // Every entry in items must be a BadgeColors, or this cast throws ClassCastException.
        BadgeColors entry = (BadgeColors) items.get(position);
        // Throws NullPointerException if launcherLock is null, before the shared launcher is read.
        com.obvonia.animalauralauncher.Launcher.launcherLock.getClass();
        Launcher launcher = com.obvonia.animalauralauncher.Launcher.instance;
        return new RoundedBadgeView(launcher, entry, squarePx, 4);
    }
}
