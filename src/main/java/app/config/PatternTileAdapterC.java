/*
 * Gives each grid position a RoundedBadgeView in mode 16, sized size square, passing the shared
 * launcher and the BadgeColors item at ix.
 */
package app.config;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

public final class PatternTileAdapterC extends app.config.BaseTileAdapter {
    public String[] labels;
    public int spanCount;

    @Override
    public final View createView(int ix, int size) {
        // Every entry in items must be a BadgeColors, or this cast throws ClassCastException.
        BadgeColors entry = (BadgeColors) items.get(ix);
        // Throws NullPointerException if launcherLock is null, before the shared launcher is read.
        com.obvonia.animalauralauncher.Launcher.launcherLock.getClass();
        Launcher launcher = com.obvonia.animalauralauncher.Launcher.instance;
        return new RoundedBadgeView(launcher, entry, size, 16);
    }
}
