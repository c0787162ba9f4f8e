package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class. Robolectric 4.18's WallpaperManager shadow names it
 * in its method signatures, and android-all 15 (the SDK the tests run on) lacks it, so without it
 * WallpaperManager fails to initialise. The shadow only calls it on SDK 36.
 */
public final class WallpaperDescription {
}
