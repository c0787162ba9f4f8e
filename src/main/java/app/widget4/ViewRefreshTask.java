/*
 * Runs one of several refresh actions chosen by an integer type against a target object. Each case
 * casts the target to its matching class, so type and target must be paired at construction or the
 * cast throws. Most cases check the target's attached or running flag, call its update method and
 * invalidate it. Types 1, 2 and 3 then repost the same task on the target's handler at the next
 * whole uptime second, forming a ticking loop that ends when the target's detached flag is set.
 * Type 13 instead builds the sorted list of launchable apps with labels and icons and posts it to
 * the main Looper.
 */
package app.widget4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import com.obvonia.animalauralauncher.Launcher;

import a5.LiveWidgetView;

import app.config.IconConfig;

import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import app.task.DispatchRunnable;

import app.widgets.WeatherWidgetView;

import util.ColorSource;

import o2.LoaderSetup;

import app.widgets2.DateWidget;

import widgets3.DigitalClockWidget;
import widgets3.WeatherWidget;

import widget.DigitalClockView;
import widget.TimeTextView;

import app.widget5.BatteryWidget;
import app.widget5.ClockWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Shared runnable; {@code type} selects what is done with {@code target}. */
public final class ViewRefreshTask implements Runnable {
    /**
     * Fixed at construction; run() switches on it every time, so a reposted task always repeats
     * the same action.
     */
    public final int type;
    /**
     * Held as Object and cast in each case; a target of the wrong class for its type throws
     * ClassCastException.
     */
    public final Object target;

    public ViewRefreshTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                TodayView today = (TodayView) target;
                // This case does not repost itself, so each post refreshes the day name at most
                // once.
                if (today.running) {
                    today.dayName = WidgetUtils.formatDate("EEEE");
                    today.invalidate();
                }
                break;
            }
            case 1: {
                ClockView clockView = (ClockView) target;
                // The flag is checked before rescheduling, so the loop ends at the first tick
                // after detach.
                if (!clockView.detached) {
                    clockView.updateTime();
                    clockView.invalidate();
                    // schedule on the next whole second
                    long now = SystemClock.uptimeMillis();
                    // Example: at uptime 12345 ms the added delay is 1000 minus 345, or 655, so
                    // the next run is at 13000. This keeps ticks on second boundaries instead of
                    // drifting by the time each run takes.
                    clockView.handler.postAtTime(clockView.refreshTask, now + (1000 - (now % 1000)));
                }
                break;
            }
            case 2: {
                WeatherClockView weatherClock = (WeatherClockView) target;
                // Same self-rescheduling loop as type 1, using this target's own handler and
                // refreshTask.
                if (!weatherClock.detached) {
                    weatherClock.refreshData();
                    weatherClock.invalidate();
                    long now = SystemClock.uptimeMillis();
                    weatherClock.handler.postAtTime(weatherClock.refreshTask, now + (1000 - (now % 1000)));
                }
                break;
            }
            case 3: {
                DigitalClockWidget digitalClock = (DigitalClockWidget) target;
                // Same one-second loop again for this class, gated by its detached flag.
                if (!digitalClock.detached) {
                    digitalClock.updateTime();
                    digitalClock.invalidate();
                    long now = SystemClock.uptimeMillis();
                    digitalClock.handler.postAtTime(digitalClock.refreshTask, now + (1000 - (now % 1000)));
                }
                break;
            }
            case 4: {
                WeatherWidget weatherWidget = (WeatherWidget) target;
                // Types 4 to 12 update and invalidate once per post and never reschedule
                // themselves.
                if (weatherWidget.running) {
                    weatherWidget.updateWeather();
                    weatherWidget.invalidate();
                }
                break;
            }
            case 5: {
                DigitalClockView digitalClockView = (DigitalClockView) target;
                if (digitalClockView.isAttached) {
                    // The location text is copied from timeProvider before the date and time
                    // fields are rebuilt.
                    digitalClockView.locationText = digitalClockView.timeProvider.getTempCity();
                    digitalClockView.updateDateFields();
                    digitalClockView.updateTimeFields();
                    digitalClockView.invalidate();
                }
                break;
            }
            case 6: {
                TimeTextView tpView = (TimeTextView) target;
                // Each of these cases reads its own attached or ticking field; the names differ
                // per class, but each gates the update and repaint the same way.
                if (tpView.attached) {
                    tpView.refresh();
                    tpView.invalidate();
                }
                break;
            }
            case 7: {
                // Written fully qualified because another class named DigitalClockView is imported
                // from the widget package.
                app.clock.DigitalClockView clockView2 = (app.clock.DigitalClockView) target;
                if (clockView2.ticking) {
                    clockView2.updateTime();
                    clockView2.invalidate();
                }
                break;
            }
            case 8: {
                WeatherWidgetView weatherView = (WeatherWidgetView) target;
                if (weatherView.attached) {
                    weatherView.updateFromData();
                    weatherView.invalidate();
                }
                break;
            }
            case 9: {
                ClockWidget clockWidget = (ClockWidget) target;
                if (clockWidget.ticking) {
                    clockWidget.updateTime();
                    clockWidget.invalidate();
                }
                break;
            }
            case 10: {
                BatteryWidget batteryWidget = (BatteryWidget) target;
                if (batteryWidget.ticking) {
                    batteryWidget.updateBattery();
                    batteryWidget.invalidate();
                }
                break;
            }
            case 11: {
                DateWidget dateWidget = (DateWidget) target;
                if (dateWidget.attached) {
                    dateWidget.updateDateFields();
                    dateWidget.invalidate();
                }
                break;
            }
            case 12: {
                LiveWidgetView w = (LiveWidgetView) target;
                if (w.attached) {
                    w.refresh();
                    w.invalidate();
                }
                break;
            }
            case 13: {
                // Builds the app list in the background and hands it to the main thread
                IconLoader loader = (IconLoader) target;
                Log.d("Wallpaper_Fix", "App Loading..Executing Task Now..");
                System.currentTimeMillis();
                // items collects only the visible apps, while loadedKeys below collects every key
                // seen, hidden ones included.
                ArrayList<LauncherItem> items = new ArrayList<>();
                LoaderSetup setup = new LoaderSetup();
                // loader.prepare() and LoaderSetup.setup both run before any lookup, on the thread
                // running this task.
                loader.prepare();
                Context context = (Context) loader.context;
                setup.setup(context);
                Set loadedKeys = (Set) loader.lockedPackages;
                // Cleared first, so the set holds only keys from this pass.
                loadedKeys.clear();
                // systemIcons is true for the pack name SYSTEM, and ownPack is true when the
                // chosen pack is this app's own package; both are passed to loadIcon.
                boolean systemIcons = Launcher.instance.getIconPackName().equals("SYSTEM");
                String iconPack = Launcher.instance.getIconPackName();
                boolean ownPack = iconPack.equals("com.obvonia.animalauralauncher");
                // Keys of apps hidden in the database; a null set hides nothing.
                HashSet hidden = Launcher.dbHelper.getHiddenApps();
                int sdk = Build.VERSION.SDK_INT;
                // From API level 26 on, activities are listed per user profile through
                // LauncherApps; older releases query PackageManager for MAIN/LAUNCHER activities
                // of the current user.
                if (sdk >= 26) {
                    if (sdk >= 26) {
                        LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
                        // Each profile returned is scanned in turn, so the same app can appear
                        // once per profile.
                        for (UserHandle user : launcherApps.getProfiles()) {
                            new Intent("android.intent.action.MAIN", null)
                                    .addCategory("android.intent.category.LAUNCHER");
                            // A null package asks LauncherApps for all launcher activities in that
                            // profile.
                            for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                                LauncherItem item;
                                try {
                                    String packageName = info.getComponentName().getPackageName();
                                    String className = info.getComponentName().getClassName();
                                    item = new LauncherItem();
                                    // Component names are stored as package/class, for example
                                    // com.example/com.example.MainActivity.
                                    item.setComponentName(packageName + "/" + className);
                                    item.type = 1;
                                    // The user handle is kept on the item only on this path.
                                    item.user = user;
                                    // Launcher.iconCache is used here as a map from component key
                                    // to label text.
                                    HashMap labels = Launcher.iconCache;
                                    String cached = (String) labels.get(item.getComponentKey());
                                    if (cached == null) {
                                        String label = info.getLabel().toString();
                                        if (label.isEmpty()) {
                                            // An empty label is replaced with a fixed placeholder
                                            // string before caching.
                                            label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                                        }
                                        // A profile whose UserHandle prints as id 0 gets the plain
                                        // label; any other profile gets the label with (Clone)
                                        // appended, such as Camera(Clone).
                                        if (user.toString().equals("UserHandle{0}")) {
                                            item.label = label;
                                        } else {
                                            item.label = label + "(Clone)";
                                        }
                                        // The cache stores the label without the suffix, and a
                                        // later cache hit uses the cached text as is.
                                        labels.put(item.getComponentKey(), label);
                                    } else {
                                        item.label = cached;
                                    }
                                    // Icons load only for keys missing from Launcher.bitmapCache,
                                    // so repeat passes reuse bitmaps already loaded.
                                    if (Launcher.bitmapCache.get(item.getComponentKey()) == null) {
                                        loader.loadIcon(info, item, loader.getSettings(), systemIcons, ownPack);
                                    }
                                } catch (Exception e) {
                                    // Any failure while building the item skips that activity
                                    // entirely: it is neither recorded nor shown.
                                    continue;
                                }
                                // Errors in this second step are swallowed, so the item may be
                                // recorded but not listed.
                                try {
                                    // The key is recorded before the hidden check, so hidden apps
                                    // still appear in loadedKeys.
                                    loadedKeys.add(item.getComponentKey());
                                    if (hidden != null && hidden.contains(item.getComponentKey())) {
                                        continue;
                                    }
                                    items.add(item);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    // No user handle is set on this path, so no label gets the (Clone) suffix.
                    for (ResolveInfo info : ((PackageManager) loader.packageManager).queryIntentActivities(intent, 0)) {
                        try {
                            ActivityInfo activityInfo = info.activityInfo;
                            String packageName = activityInfo.packageName;
                            String name = activityInfo.name;
                            LauncherItem item = new LauncherItem();
                            item.setComponentName(packageName + "/" + name);
                            item.type = 1;
                            HashMap labels = Launcher.iconCache;
                            String cached = (String) labels.get(item.getComponentKey());
                            // On this path, a cache miss caches the label and sets item.label.
                            if (cached == null) {
                                String label = info.activityInfo.loadLabel((PackageManager) loader.packageManager).toString();
                                if (label.isEmpty()) {
                                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                                }
                                item.label = label;
                                labels.put(item.getComponentKey(), label);
                            } else {
                                item.label = cached;
                            }
                            // As on the newer path, an icon loads only when no bitmap is cached
                            // for the key.
                            if (Launcher.bitmapCache.get(item.getComponentKey()) == null) {
                                loader.loadIcon(info, item, loader.getSettings(), systemIcons, ownPack);
                            }
                            // Recorded before the hidden check, as on the newer path; here one try
                            // covers the whole item, so any failure drops it silently.
                            loadedKeys.add(item.getComponentKey());
                            if (hidden != null && hidden.contains(item.getComponentKey())) {
                                continue;
                            }
                            items.add(item);
                        } catch (Exception e) {
                        }
                    }
                }
                // Sorting happens on this thread before the handoff, using the ColorSource
                // comparator in mode 2.
                Collections.sort(items, new ColorSource(loader, 2));
                // DispatchRunnable type 6 receives the loader and the finished list; nothing here
                // touches the list after posting.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(6, loader, items));
                break;
            }
            // Ids 14 and up were the Material library's own runnables (CarouselLayoutManager,
            // SideSheetBehavior, the text field's end icons); the library builds its own.
            default:
                // Any other type is a no-op.
                break;
        }
    }
}
