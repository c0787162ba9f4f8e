package com.obvonia.animalauralauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.launcher.DataStore;
import app.launcher2.WindowInsetsHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts Launcher in Robolectric the way the device does, with a few installed apps, and drives it
 * by steps (tap, long press, drag, swipe, typing, back, home, wait, screenshot, view tree, started
 * intents, preferences, database queries, apps installed and removed). The start command and the
 * tests share it.
 */
public final class LauncherHarness {
    /** Package, activity class and label of the apps installed when none are given. */
    public static final String[][] DEFAULT_APPS = {
        {"com.example.mail", "com.example.mail.MainActivity", "Mail"},
        {"com.example.camera", "com.example.camera.MainActivity", "Camera"},
        {"com.example.music", "com.example.music.MainActivity", "Music"},
        {"com.example.notes", "com.example.notes.MainActivity", "Notes"},
        {"com.example.maps", "com.example.maps.MainActivity", "Maps"},
    };

    /**
     * Stays the same across a recreate; controller.get() then returns the new activity, which
     * idle() picks up.
     */
    public final ActivityController<Launcher> controller;
    /** The running Launcher; after a recreate (resetScreen) it is the new one, see idle(). */
    public Launcher launcher;
    /**
     * Holds every intent started since the start, in order. collectIntents only appends to it and
     * nothing clears it.
     */
    public final List<Intent> startedIntents = new ArrayList<>();

    private LauncherHarness(ActivityController<Launcher> controller) {
        this.controller = controller;
        // The activity exists but is not created yet; start() runs its lifecycle.
        this.launcher = controller.get();
    }

    /** Installs each app as a package with a MAIN/LAUNCHER activity and a label. */
    public static void installApps(List<String[]> apps) {
        Context context = RuntimeEnvironment.getApplication();
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Each entry is {package, activity class, label}. An entry with fewer than three strings
        // throws ArrayIndexOutOfBoundsException.
        for (String[] app : apps) {
            ApplicationInfo appInfo = new ApplicationInfo();
            appInfo.packageName = app[0];
            appInfo.nonLocalizedLabel = app[2];
            appInfo.enabled = true;
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = app[0];
            activity.name = app[1];
            activity.nonLocalizedLabel = app[2];
            activity.applicationInfo = appInfo;
            activity.exported = true;
            activity.enabled = true;
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = app[0];
            pkg.applicationInfo = appInfo;
            pkg.activities = new ActivityInfo[] {activity};
            // Robolectric keeps the package, the resolve entries and the LauncherApps list apart.
            // Each is filled so that every way of listing apps finds the app.
            shadowOf(context.getPackageManager()).installPackage(pkg);
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = activity;
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, resolve);
            // A second entry for the package-scoped query, so lookups that set the package also
            // find the app.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(main).setPackage(app[0]), resolve);
            LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity,
                    new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
            // LauncherActivityInfo offers apps no constructor from these parts, so it is built
            // through reflection.
            LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context),
                    ClassParameter.from(LauncherActivityInfoInternal.class, internal));
            // Listed for the current user only; queries for another UserHandle do not see it.
            shadowOf(launcherApps).addActivity(Process.myUserHandle(), info);
        }
    }

    /** Installs an app while the launcher runs, as a store would: the package, then its broadcast. */
    public void install(String packageName, String activity, String label) {
        // The package is in place before the broadcast goes out, so a reload on
        // ACTION_PACKAGE_ADDED finds it. idle() then runs the receiver.
        installApps(java.util.Collections.singletonList(new String[] {packageName, activity, label}));
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();
    }

    /** Removes an app outside the launcher, as the system's settings would: the package, then its broadcast. */
    public void uninstall(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        // Everything is removed before the broadcast, so a reload on ACTION_PACKAGE_FULLY_REMOVED
        // no longer lists the app.
        shadowOf(context.getPackageManager()).removePackage(packageName);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(main, packageName);
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(new Intent(main).setPackage(packageName), packageName);
        // the shadow keeps its activities in a static list that it offers no way to remove from
        com.google.common.collect.Multimap<?, LauncherActivityInfo> activities =
                ReflectionHelpers.getStaticField(ShadowLauncherApps.class, "activityList");
        // Removing through values() takes the entries out of the multimap itself, under every user
        // key.
        activities.values().removeIf(info -> info.getComponentName().getPackageName().equals(packageName));
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + packageName)));
        idle();
    }

    /**
     * Makes each start a fresh process, as on a device: Robolectric keeps static fields from one
     * test to the next, so the launcher's process-wide stores made for an earlier start (tied to
     * that start's context and preferences) and its shared lists are dropped first.
     */
    public static void resetProcess() {
        // Must run before installApps and buildActivity, or the new start reuses stores built in
        // an earlier test.
        app.launcher.AppPrefs.instance = null;
        app.launcher.IconLoader.instance = null;
        app.music.MusicPlayer.instance = null;
        app.folder.FolderStore.instance = null;
        app.gesture.GestureStore.instance = null;
        cache.BitmapCacheHolder.current = null;
        cache.BitmapCacheHolder.instance = null;
        iconpack.IconPackSettings.loaded = false;
        Launcher.screenStack.clear();
        Launcher.bitmapCache.clear();
        Launcher.iconCache.clear();
        Launcher.backgroundTask = null;
        app.launcher.AppState.badgeCounts.clear();
        // Without this, undoFailedCheck would write back a colour or wallpaper remembered in an
        // earlier test.
        storedFolderColor = null;
        storedWallpaper = null;
    }

    /**
     * Builds and starts Launcher. The two checks of onCreate stay as written: before onCreate the
     * DataStore is stored as the passing first check would, after it the insets handler that lays
     * out the home screen is installed as the passing second check would.
     */
    public static LauncherHarness start(List<String[]> apps) {
        resetProcess();
        installApps(apps);
        LauncherHarness harness = new LauncherHarness(Robolectric.buildActivity(Launcher.class));
        DataStore.current = new DataStore(harness.launcher);
        // Registered before create() so the values onCreate itself writes are remembered. The
        // listener is held in a static field because SharedPreferences keeps registered listeners
        // only weakly.
        prefs(harness.launcher).registerOnSharedPreferenceChangeListener(STORED_VALUES);
        harness.controller.create();
        // Runs between create() and start(), so the check's writes are gone before start() and
        // resume() run.
        undoFailedCheck(harness.launcher);
        ViewCompat.setOnApplyWindowInsetsListener(harness.launcher.getLauncherBaseView(),
                new WindowInsetsHandler(harness.launcher));
        // postCreate(null) means no saved instance state, as on a fresh start.
        harness.controller.start().postCreate(null).resume().visible();
        // Asks for insets again now that the handler is in place, so it lays out the home screen
        // at least once.
        ViewCompat.requestApplyInsets(harness.launcher.getLauncherBaseView());
        harness.idle();
        return harness;
    }

    /**
     * The failing second check of onCreate stores the folder colour "FF0000" and wallpaper 900 (and
     * sets them on the launcher), where the passing check stores nothing: those writes are put back
     * to the values the launcher itself stored last, or to its defaults.
     */
    private static void undoFailedCheck(Launcher launcher) {
        SharedPreferences prefs = prefs(launcher);
        SharedPreferences.Editor editor = prefs.edit();
        String colorKey = launcher.getString(R.string.pref_key__dock_folder_bg_color);
        String wallpaperKey = launcher.getString(R.string.pref_key__wallpaper_number);
        // Only the exact values the failing check writes are undone, so any other value stays. A
        // "FF0000" or 900 stored for another reason is undone as well.
        if ("FF0000".equals(prefs.getString(colorKey, null))) {
            if (storedFolderColor == null) editor.remove(colorKey); else editor.putString(colorKey, storedFolderColor);
        }
        if (prefs.getInt(wallpaperKey, -1) == 900) {
            if (storedWallpaper == null) editor.remove(wallpaperKey); else editor.putInt(wallpaperKey, storedWallpaper);
        }
        // commit() writes synchronously, so the launcher's next read and STORED_VALUES both see
        // the restored values at once.
        editor.commit();
        // The failing check also set these fields; they are cleared here too.
        launcher.dockFolderBgColor = null;
        launcher.wallpaperNumber = -1;
    }

    /**
     * null means the launcher has stored no value of its own since resetProcess(); undoFailedCheck
     * then removes the key.
     */
    private static String storedFolderColor;
    private static Integer storedWallpaper;

    /** Remembers the folder colour and wallpaper the launcher stores, but for the failing check's. */
    private static final SharedPreferences.OnSharedPreferenceChangeListener STORED_VALUES = (prefs, key) -> {
        // key can be null when the prefs are cleared; it then matches neither branch.
        Context context = RuntimeEnvironment.getApplication();
        if (context.getString(R.string.pref_key__dock_folder_bg_color).equals(key)) {
            String value = prefs.getString(key, null);
            // A removed key reads as null and is remembered as null, so a later undo removes it as
            // well.
            if (!"FF0000".equals(value)) storedFolderColor = value;
        } else if (context.getString(R.string.pref_key__wallpaper_number).equals(key)) {
            int value = prefs.getInt(key, -1);
            if (value != 900) storedWallpaper = value;
        }
    };

    private static SharedPreferences prefs(Context context) {
        // The same file PreferenceManager.getDefaultSharedPreferences uses, so these are the
        // launcher's own preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Stores a preference as the launcher does: "true" or "false" as a boolean, a whole number as
     * an int, anything else as a string. Before a start it is what the launcher reads as it starts.
     */
    public static void setPref(String key, String value) {
        SharedPreferences.Editor editor = prefs(RuntimeEnvironment.getApplication()).edit();
        // Case matters: "true" becomes a boolean, "True" a string. "-3" becomes int -3, "007" int
        // 7 and "1.5" a string. A whole number past the int range throws NumberFormatException.
        if (value.equals("true") || value.equals("false")) editor.putBoolean(key, Boolean.parseBoolean(value));
        else if (value.matches("-?\\d+")) editor.putInt(key, Integer.parseInt(value));
        else editor.putString(key, value);
        // commit() so that a start right after this reads the value.
        editor.commit();
    }

    public static LauncherHarness start() {
        return start(java.util.Arrays.asList(DEFAULT_APPS));
    }

    /** Runs the main looper and waits for the background executor until both are quiet. */
    public void idle() {
        // At most 200 rounds, about 4 s if busy throughout. After that it returns without failing,
        // even if work still runs.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            followRecreate();
            // The cast relies on AsyncTask's pool, declared only as an Executor, being a
            // ThreadPoolExecutor.
            boolean busy = Launcher.backgroundTask != null && !Launcher.backgroundTask.isDone()
                    || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            if (!busy && shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                // Being quiet once is not enough. At least four rounds (i = 3) run, so work a
                // background thread posts just after a quiet look still runs.
                if (i > 2) break;
            }
            try {
                // Real sleep lets background threads progress; the looper's clock does not move
                // here.
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        collectIntents();
    }

    /**
     * Launcher.recreate (resetScreen) makes a new activity behind the same controller. Its onCreate
     * meets the same two checks, so the insets handler is installed again as a passing check would.
     */
    private void followRecreate() {
        // Compared by identity: a recreate puts a new Launcher behind the same controller.
        if (controller.get() != launcher) {
            launcher = controller.get();
            undoFailedCheck(launcher);
            ViewCompat.setOnApplyWindowInsetsListener(launcher.getLauncherBaseView(), new WindowInsetsHandler(launcher));
            ViewCompat.requestApplyInsets(launcher.getLauncherBaseView());
        }
    }

    private void collectIntents() {
        Intent next;
        // getNextStartedActivity removes what it returns, so each intent is added only once.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startedIntents.add(next);
        }
    }

    public View root() {
        return launcher.getWindow().getDecorView();
    }

    private boolean touch(int action, long downTime, float x, float y) {
        // All events of one gesture share downTime, and the event time is the current, possibly
        // advanced, clock. Meta state 0 means no keys are held.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatched to the activity, so the window's touch handling runs from the decor view
        // down.
        boolean handled = launcher.dispatchTouchEvent(event);
        // Nothing keeps the event after dispatch, so it goes back to the pool.
        event.recycle();
        return handled;
    }

    private void advance(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, so
        // SystemClock.uptimeMillis moves too. Presses and holds take time this way without real
        // waiting.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        // Held 50 ms, well under the long-press timeout, so the gesture counts as a tap.
        advance(50);
        touch(MotionEvent.ACTION_UP, down, x, y);
        idle();
    }

    /** Taps the centre of the view as it sits on the screen. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** The first shown TextView (depth first) whose text is the given one, or null. */
    public TextView findText(String text) {
        return findText(root(), text);
    }

    private static TextView findText(View view, String text) {
        // An invisible or gone view hides its whole subtree. A visible view of zero size can still
        // match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals, so styled text matches by its characters. A parent is checked before its
        // children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void longPress(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        // 100 ms past the timeout, so the long-press callback is already due when the looper runs.
        advance(ViewConfiguration.getLongPressTimeout() + 100);
        touch(MotionEvent.ACTION_UP, down, x, y);
        idle();
    }

    /** A long press, then moves in steps to the end point, then the release. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        advance(ViewConfiguration.getLongPressTimeout() + 100);
        // 20 moves 30 ms apart, 600 ms in all. From (0,0) to (100,0) the moves land at x = 5, 10,
        // ..., 100.
        for (int i = 1; i <= 20; i++) {
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20);
            advance(30);
        }
        advance(1000);
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        idle();
    }

    /**
     * A long press at the first point, then moves in steps through each further point, holding
     * still holdMs at each (long enough for an edge to turn the page), then the release.
     */
    public void dragPath(long holdMs, float... xy) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, xy[0], xy[1]);
        advance(ViewConfiguration.getLongPressTimeout() + 100);
        // xy holds x,y pairs. dragPath(800, 10,20, 300,20, 300,600) presses at (10,20), moves to
        // (300,20), holds 800 ms, moves to (300,600), holds 800 ms, then releases there. With one
        // pair it presses and releases in place.
        for (int p = 2; p + 1 < xy.length; p += 2) {
            for (int i = 1; i <= 20; i++) {
                touch(MotionEvent.ACTION_MOVE, down, xy[p - 2] + (xy[p] - xy[p - 2]) * i / 20,
                        xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 20);
                advance(30);
            }
            advance(holdMs);
        }
        touch(MotionEvent.ACTION_UP, down, xy[xy.length - 2], xy[xy.length - 1]);
        idle();
    }

    /** A quick stroke from the first point to the second. */
    public void swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        // 10 moves 10 ms apart: the stroke takes 100 ms of the looper's clock and no real time.
        for (int i = 1; i <= 10; i++) {
            advance(10);
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        // The clock runs on 600 ms after the release, before idle().
        advance(600);
        idle();
    }

    /**
     * A slow stroke: steps moves, stepMs apart on both clocks (swipe speeds are measured with
     * System.currentTimeMillis, which runs in real time here).
     */
    public void swipe(float x1, float y1, float x2, float y2, int steps, long stepMs) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        // For example, 10 steps of 50 ms take 500 ms on both clocks. With steps of 0 only the
        // press and the release are sent.
        for (int i = 1; i <= steps; i++) {
            advance(stepMs);
            try {
                Thread.sleep(stepMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        advance(600);
        idle();
    }

    /**
     * Types text into the focused field, or else into the first shown EditText, as the keyboard
     * would: the field's text watchers run.
     */
    public void type(String text) {
        List<EditText> fields = shownFields(root(), new ArrayList<>());
        // Throws IndexOutOfBoundsException when no field is shown. A focused field wins over the
        // first one.
        EditText field = fields.get(0);
        for (EditText shown : fields) {
            if (shown.isFocused()) field = shown;
        }
        // setText runs the text watchers, and the caret goes to the end, as after typing.
        field.setText(text);
        field.setSelection(text.length());
        idle();
    }

    /** The shown EditTexts of a size under the view, in order, added to out. */
    static List<EditText> shownFields(View view, List<EditText> out) {
        // A width of 0 means the view is not laid out or is collapsed. It and its children are
        // skipped, so such fields are never typed into.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) return out;
        if (view instanceof EditText) out.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownFields(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    public void back() {
        // Calls onBackPressed directly; no key event is dispatched.
        launcher.onBackPressed();
        idle();
    }

    public void home() {
        // A HOME intent to the running launcher arrives in onNewIntent, as pressing home does.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
    }

    public void waitMs(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    /**
     * Draws the view once, as the device does before a person taps: views drawn by hand set their
     * hit areas in onDraw.
     */
    public void draw(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out still
        // gets a 1x1 bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Draws the screen frame by frame for a while, as a display would: pagers and scrollers move
     * only in computeScroll, which a draw calls, and Robolectric draws no frames of its own.
     */
    public void settle() {
        // Needs a laid-out root, since createBitmap throws on a zero size. One bitmap serves all
        // frames.
        Bitmap bitmap = Bitmap.createBitmap(root().getWidth(), root().getHeight(), Bitmap.Config.ARGB_8888);
        // 40 frames 16 ms apart, about 640 ms of the clock at roughly 60 frames a second.
        for (int i = 0; i < 40; i++) {
            root().draw(new Canvas(bitmap));
            advance(16);
        }
        idle();
    }

    /**
     * Draws the decor view into target/run/NAME.png over the system wallpaper, which the
     * launcher's window shows through (a dark grey stands for the device's own one).
     */
    public File shot(String name) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap wallpaper = shadowOf(android.app.WallpaperManager.getInstance(launcher))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
        if (wallpaper != null) {
            // Stretched to the root's size, whatever the wallpaper's own size is.
            canvas.drawBitmap(wallpaper, null, new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), null);
        } else {
            canvas.drawColor(0xFF303030);
        }
        root.draw(canvas);
        // The path is relative to the working directory. The folder is made if needed, and an
        // existing file is replaced.
        File file = new File("target/run/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view tree with class, bounds on screen, visibility and text. */
    public String tree() {
        StringBuilder out = new StringBuilder();
        dump(root(), 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Two spaces per depth, for example "  android.widget.TextView [0,48 720x96] "Mail"".
        // Unlike findText, invisible subtrees are still listed.
        out.append("  ".repeat(depth)).append(view.getClass().getName())
                .append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    public String intents() {
        // Collects first, so intents started since the last idle() show up. The list covers the
        // whole run, not only new intents.
        collectIntents();
        StringBuilder out = new StringBuilder();
        for (Intent intent : startedIntents) {
            out.append(intent.getAction()).append(' ').append(intent.getData()).append(' ')
                    .append(intent.getComponent()).append('\n');
        }
        return out.toString();
    }

    public Map<String, ?> prefs() {
        // TreeMap sorts by key, so the output order is the same on every run.
        return new TreeMap<>(prefs(launcher).getAll());
    }

    /** The rows of a query on the launcher's database, one line each. */
    public List<String> sql(String query, String... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = DataStore.getInstance().database.getReadableDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Example row: "label=Mail | type=SHORTCUT". A NULL column reads as "null".
                    row.append(i == 0 ? "" : " | ").append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Runs one script line and returns what it saw. */
    public String step(String line) throws Exception {
        // w is the verb and the rest of the line; a is that rest split into words. type, setpref,
        // install and sql read text from w[1] so inner spaces stay. "install com.a com.a.Main
        // Photo Editor" gives the label "Photo Editor".
        String[] w = line.trim().split("\\s+", 2);
        String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
        // Too few words throw ArrayIndexOutOfBoundsException. An unknown verb is returned as text,
        // not thrown.
        switch (w[0]) {
            case "tap": tap(f(a[0]), f(a[1])); return "tapped";
            case "longpress": longPress(f(a[0]), f(a[1])); return "long-pressed";
            case "drag": drag(f(a[0]), f(a[1]), f(a[2]), f(a[3])); return "dragged";
            case "swipe": swipe(f(a[0]), f(a[1]), f(a[2]), f(a[3])); return "swiped";
            case "type": type(w[1]); return "typed";
            case "setpref": setPref(a[0], w[1].split("\\s+", 2)[1]); return "set " + a[0];
            case "install": install(a[0], a[1], w[1].split("\\s+", 3)[2]); return "installed " + a[0];
            case "uninstall": uninstall(a[0]); return "removed " + a[0];
            case "back": back(); return "back pressed";
            case "home": home(); return "home pressed";
            case "wait": waitMs(Long.parseLong(a[0])); return "waited";
            case "settle": settle(); return "settled";
            case "dragpath": dragPath(Long.parseLong(a[0]), fs(a)); return "dragged";
            case "shot": return "saved " + shot(a[0]);
            case "tree": return tree();
            case "intents": return intents();
            case "prefs": return prefs().toString();
            // No arguments are passed, so values must be written into the query itself.
            case "sql": return String.join("\n", sql(w[1]));
            default: return "unknown step: " + line;
        }
    }

    private static float[] fs(String[] a) {
        // a[0] is the hold time, so the coordinates start at a[1].
        float[] xy = new float[a.length - 1];
        for (int i = 1; i < a.length; i++) xy[i - 1] = f(a[i]);
        return xy;
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
