package app.config;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

public final class GradientTileAdapter extends app.config.BaseTileAdapter {
    public String[] labels;
    public int spanCount;

    /**
     * Creates a tile for items[position] in gradient-view mode 0, which is a hexColors[0] fill, sized
     * squarePx square.
     */
    @Override
    public final View createView(int position, int squarePx) {
        BadgeColors entry = (BadgeColors) items.get(position);
        // Touching launcherLock makes sure the Launcher class is loaded and its static
        // initialization has run before instance is read.
        com.obvonia.animalauralauncher.Launcher.launcherLock.getClass();
        Launcher launcher = com.obvonia.animalauralauncher.Launcher.instance;
        return new GradientTileView(launcher, entry, squarePx, 0);
    }
}
