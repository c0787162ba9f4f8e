package cache;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import app.iconsettings.OnIconPaddingChangeListener;
import app.launcher.BitmapCache;
import app.launcher.TouchEventForwarder;
import app.launcher.list.AppListViewHolder;
import app.launcher.view.AppViewHolder;
import app.launcher2.WindowInsetsHandler;
import app.ui.picker.ValueChangeListener;
import callbacks.DarknessChangeHandler;
import wallpaper.ui.WallpaperSettingsPanel;

/**
 * One class in three roles.
 * - new BitmapCacheHolder(payload, id): a listener dispatching on id. 17 and 18 open the app of
 *   a drawer cell or list page (payload: its view holder); 22 holds the hidden-apps page
 *   while the device credential is asked for; 24 is the icon size slider's listener (the slider
 *   reads its page from payload); 27 takes the wallpaper darkness picked on the wallpaper page.
 * - new BitmapCacheHolder(29, 0): the shared thumbnail cache (instance), an LRU cache sized in KB.
 * - new BitmapCacheHolder(context): the consent manager (current); payload is the consent
 *   information, and gatherConsent runs the consent flow before ads may start.
 */
public final class BitmapCacheHolder implements View.OnClickListener, DarknessChangeHandler, ValueChangeListener,
        OnIconPaddingChangeListener {
    public static BitmapCacheHolder current;
    public static BitmapCacheHolder instance;

    public final Object payload;
    public final int id;
    public BitmapCache cache;

    public BitmapCacheHolder(Object payload, int id) {
        this.payload = payload;
        this.id = id;
    }

    public BitmapCacheHolder(int id, int unused) {
        this.payload = null;
        this.id = id;
        // An eighth of the heap, in KB as BitmapCache counts it.
        this.cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024L / 8L));
    }

    public BitmapCacheHolder(Context context) {
        this.payload = zza.zza(context).zzb();
        this.id = -1;
    }

    /**
     * Brings the consent information up to date (showing the consent form when one is due), then
     * lets the insets handler start ads if consent allows them.
     */
    public void gatherConsent(Activity activity, WindowInsetsHandler handler) {
        ((zzj) payload).requestConsentInfoUpdate(activity, new TouchEventForwarder(handler));
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 17:
                // A drawer cell: its app opens.
                ((AppViewHolder) payload).appView.openApp();
                break;
            case 18:
                // A drawer list page: the app under the touch opens.
                ((AppListViewHolder) payload).listView.openTouchedApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDarknessChanged(String darkness) {
        if (id == 27) {
            WallpaperSettingsPanel panel = (WallpaperSettingsPanel) payload;
            panel.wallpaperDarkness = darkness;
            if (panel.roundedImageView != null) {
                panel.roundedImageView.setDarknessColor(darkness);
            }
        }
    }

    @Override
    public void onValueChange(String value) {
        if (id == 25) {
            // 25: the transparency slider of the dock and folder colour page (ColorSwatchPanel).
            ((ValueChangeListener) payload).onValueChange(value);
            return;
        }
        onDarknessChanged(value);
    }
}
