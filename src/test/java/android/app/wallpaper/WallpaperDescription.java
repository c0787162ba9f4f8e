package android.app.wallpaper;

/**
 * Test-only stand-in. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its fields and methods, and the SDK 35 jar the tests run on lacks it, so WallpaperManager could
 * not even load. Nothing constructs or calls it.
 */
public final class WallpaperDescription {
    /**
     * Private, so nothing can create one; the class only has to exist for the shadow to load.
     */
    private WallpaperDescription() {
    }
}
