package catalog;

import com.obvonia.animalauralauncher.R;

/**
 * The built-in wallpapers: wallpaper number n (1 to wallpapers.length) is the drawable
 * wallpapers[n - 1]. The wallpaper list and the thumbnail loader both go through toResourceId.
 */
public final class AnimationConstants {
    public static final int[] wallpapers = {
            R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4,
            R.drawable.wallpaper_5, R.drawable.wallpaper_6, R.drawable.wallpaper_7, R.drawable.wallpaper_8,
            R.drawable.wallpaper_9, R.drawable.wallpaper_10, R.drawable.wallpaper_11, R.drawable.wallpaper_12,
            R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15, R.drawable.wallpaper_16,
            R.drawable.wallpaper_17, R.drawable.wallpaper_18, R.drawable.wallpaper_19, R.drawable.wallpaper_20,
            R.drawable.wallpaper_21, R.drawable.wallpaper_22, R.drawable.wallpaper_23, R.drawable.wallpaper_24,
    };

    private AnimationConstants() {
    }

    /**
     * Returns 0 (no resource) for a number outside the list, so decoding it yields no bitmap.
     */
    public static int toResourceId(int number) {
        if (number < 1 || number > wallpapers.length) {
            return 0;
        }
        return wallpapers[number - 1];
    }
}
