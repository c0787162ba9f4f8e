package o2;

import android.content.Context;

import com.obvonia.animalauralauncher.Launcher;

import java.util.Locale;

/**
 * The first step of an app-list pass (ViewRefreshTask case 13): the pass reads an app's label
 * only when Launcher.iconCache holds none for it, so the cached labels are dropped when the
 * device language has changed since the last pass.
 */
public final class LoaderSetup {
    /**
     * This is static, so it lasts across instances for the life of the process.
     */
    public static Locale lastLocale;

    public final void setup(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // The first pass only records the locale. The cache is cleared only on a real change
        // between passes.
        if (lastLocale != null && !lastLocale.equals(locale)) {
            Launcher.iconCache.clear();
        }
        lastLocale = locale;
    }
}
