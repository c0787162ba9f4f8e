/*
 * Drives the launcher activity through a harness with simulated taps, long presses, swipes and
 * back or home keys, then checks the screen, the preferences, the home database and the started
 * intents. seedHome writes a previous run's rows and preferences, so tests that use it call it
 * before LauncherHarness.start. The static helpers walk the whole view tree from the harness root
 * to find views by text or label, and aim gestures at the centres of those views. CoreRulesTest
 * reuses several of these helpers. Launcher.screenStack is static state that tests read as a
 * string.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.consent_sdk.zzj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher2.DockView;
import app.launcher2.ItemView;
import app.widget3.BatteryWidget;
import buttons.ApplyButton;
import database.AppDatabaseHelper;

/** The core jobs, each driven from the start the way a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CoreJobsTest {
    /**
     * Flattened component key of the camera app: seedHome stores it in the data column of every
     * Camera row, and assertCameraGone queries on it.
     */
    static final String CAMERA = "com.example.camera/com.example.camera.MainActivity";

    /** An earlier run's state: terms accepted, dock on; Camera on page 0, in two folders and the dock. */
    static void seedHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The preferences are written before the database rows so that the start that follows sees
        // the dock shown and the terms dialog marked as no longer open.
        LauncherHarness.setPref("pref_key__is_dock_visible", "true");
        LauncherHarness.setPref("pref_key__is_term_condition_dialog_open", "false");
        // The rows below go straight into the home table of this database file at version 101,
        // before any launcher starts.
        SQLiteDatabase db = new AppDatabaseHelper(app, "lwsipl_scifi_nextronlauncher.db", null, 101)
                .getWritableDatabase();
        // Camera appears four times: on the page at x 0, inside both folders as a1 and b1, and in
        // the dock as k1, so removing it has to clear each place.
        row(db, "d1", "SHORTCUT", "Camera", 0, CAMERA, "Desktop");
        // A folder row's data lists its children's ids, each followed by '#': f1 holds a1 and a2
        // and sits at x 1.
        row(db, "f1", "GROUP", "Two", 1, "a1#a2#", "Desktop");
        row(db, "a1", "SHORTCUT", "Camera", 0, CAMERA, "Group");
        row(db, "a2", "SHORTCUT", "Mail", 1, "com.example.mail/x", "Group");
        row(db, "f2", "GROUP", "Three", 2, "b1#b2#b3#", "Desktop");
        row(db, "b1", "SHORTCUT", "Camera", 0, CAMERA, "Group");
        row(db, "b2", "SHORTCUT", "Maps", 1, "com.example.maps/x", "Group");
        row(db, "b3", "SHORTCUT", "Notes", 2, "com.example.notes/x", "Group");
        // There are two settings icons, s1 at x 4 and s2. row() takes no page argument, so s2 is
        // moved to page 1 afterwards with a direct UPDATE.
        row(db, "s1", "FIXED_ICON", "Launcher Settings", 4, "", "Desktop");
        row(db, "s2", "FIXED_ICON", "Launcher Settings", 0, "", "Desktop");
        db.execSQL("UPDATE home SET page_index = 1 WHERE id = 's2'");
        // The dock rows put Camera at x 0 and Maps at x 1; findItem with inDock true finds these.
        row(db, "k1", "SHORTCUT", "Camera", 0, CAMERA, "Dock");
        row(db, "k2", "SHORTCUT", "Maps", 1, "com.example.maps/x", "Dock");
        db.close();
    }

    /**
     * Inserts one home row by column position, so the values must follow the table's column order.
     * Fixed literals fill the columns between the parameters, and the last value is colour 008080.
     * The final bind parameter marks rows in a Group as Invisible and all other rows as Visible.
     */
    static void row(SQLiteDatabase db, String id, String type, String label, int x, String data, String location) {
        db.execSQL("INSERT INTO home VALUES (?, ?, ?, ?, 0, 1, 1, ?, 0, ?, ?, '008080')", new Object[] {id, type,
                label, x, data, location, "Group".equals(location) ? "Invisible" : "Visible"});
    }

    /**
     * Builds a depth-first list with each parent before its children, so a plain View yields a
     * list of one.
     */
    static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view with exactly this text, or null. */
    static View findText(LauncherHarness h, String text) {
        // Only views that are shown and whose whole text equals the argument match, so a label
        // with an extra space does not count. The first match in tree order is returned.
        for (View v : all(h.root())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /** The item view with this label, in the dock or on a desktop page. */
    static ItemView findItem(LauncherHarness h, String label, boolean inDock) {
        // An item counts as docked only when its direct parent is a DockView. The first match in
        // tree order is returned, so duplicate labels give the one met first.
        for (View v : all(h.root())) {
            if (v instanceof ItemView && label.equals(((ItemView) v).getItem().label)
                    && (v.getParent() instanceof DockView) == inDock) return (ItemView) v;
        }
        return null;
    }

    static void tapOn(LauncherHarness h, View view) {
        // Taps the view's centre in screen coordinates: a 100 by 50 view at (20, 300) is tapped at
        // (70, 325).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /**
     * Uses the same centre point as tapOn, held as a long press.
     */
    static void longPressOn(LauncherHarness h, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.longPress(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Scrolls the open settings list until the row is on screen, then taps it. */
    static void tapRow(LauncherHarness h, String text) {
        // Makes up to ten tries. A row whose bottom is above y 1500 is tapped at once; otherwise
        // the list is swiped up by 600 px and the row is looked up again by its text. If the row
        // is still low after ten swipes, it is tapped where it is.
        View row = findText(h, text);
        int[] at = new int[2];
        for (int i = 0; i < 10; i++) {
            row.getLocationOnScreen(at);
            if (at[1] + row.getHeight() < 1500) break;
            h.swipe(360, 1200, 360, 600);
            // The wait lets the scroll settle before the row's position is read again.
            h.waitMs(2000);
            row = findText(h, text);
        }
        tapOn(h, row);
    }

    @Test
    public void termsDialogShowsUntilContinueAndItsLinksOpen() {
        LauncherHarness h = LauncherHarness.start();
        // With no seeded preference the terms dialog is up. Back is pressed first to show that the
        // dialog stays open.
        h.back();
        assertNotNull("back leaves the dialog", findText(h, "Continue"));
        // The leading space belongs to the link's text, and findText needs an exact match.
        tapOn(h, findText(h, " Terms and conditions"));
        tapOn(h, findText(h, "Privacy policy"));
        // The links stay hidden strings: the intents carry them as they are.
        assertEquals(h.launcher.secondaryPayload, h.startedIntents.get(0).getData().toString());
        // The started intents follow tap order: the terms link first, then the privacy link.
        assertEquals(h.launcher.tertiaryPayload, h.startedIntents.get(1).getData().toString());
        tapOn(h, findText(h, "Continue"));
        // Continue stores false under the same key that seedHome writes, and that value keeps the
        // dialog away below.
        assertEquals(false, h.prefs().get("pref_key__is_term_condition_dialog_open"));
        // A stop and restart of the same activity checks the resume path. A second harness,
        // started after this one is destroyed, checks a fresh start.
        h.controller.pause().stop().restart().start().resume();
        h.idle();
        assertNull("not on the next resume", findText(h, "Continue"));
        h.controller.pause().stop().destroy();
        LauncherHarness next = LauncherHarness.start(Collections.emptyList());
        assertNull("not on the next start", findText(next, "Continue"));
    }

    @Test
    public void backClosesScreenPanelEditModeFolderAndDrawerAndHomeClosesAll() {
        seedHome();
        // Each section opens one layer and checks that a single back closes it: settings screens,
        // control centre, edit mode, folder, then drawer.
        LauncherHarness h = LauncherHarness.start();
        tapOn(h, findItem(h, "Launcher Settings", false));
        tapRow(h, "Wallpaper");
        // screenStack lists the open settings screens from the bottom up, so opening Wallpaper
        // pushes it onto SETTING.
        assertEquals("[SETTING, WALLPAPER]", Launcher.screenStack.toString());
        h.back();
        assertEquals("popScreen reopens the one below", "[SETTING]", Launcher.screenStack.toString());
        h.back();
        // The short wait lets the holder hide before its visibility is read.
        h.waitMs(50);
        assertFalse(h.launcher.fragmentHolder.isShown());

        // A downward swipe from near the top opens the control centre panel.
        h.swipe(360, 300, 360, 1000);
        assertTrue("control centre", h.launcher.swipeDownPanel.opened);
        h.back();
        assertFalse(h.launcher.swipeDownPanel.opened);

        longPressOn(h, findItem(h, "Camera", false));
        tapOn(h, findText(h, "Edit"));
        assertTrue(h.launcher.getLauncherBaseView().getInEditMode());
        h.back();
        assertFalse(h.launcher.getLauncherBaseView().getInEditMode());

        // Tapping Two, the two-app folder from seedHome, opens it in the folder overlay.
        tapOn(h, findItem(h, "Two", false));
        assertTrue("folder", h.launcher.folderOverlay.isOpen);
        h.back();
        assertFalse(h.launcher.folderOverlay.isOpen);

        // An upward swipe opens the drawer. Back closes it with an animation, which is why the
        // check comes after a 500 ms wait.
        h.swipe(360, 1000, 360, 300);
        assertTrue("drawer", h.launcher.topPanel.isFullyOpen());
        h.back();
        h.waitMs(500);
        assertFalse(h.launcher.topPanel.isFullyOpen());

        // A leftward swipe moves the pager to page 1, where s2 sits, so Home can be shown to bring
        // the pager back to page 0 as well as close the drawer.
        h.swipe(600, 800, 100, 800);
        assertEquals(1, h.launcher.appPager.getCurrentItem());
        h.swipe(360, 1000, 360, 300);
        h.home();
        h.waitMs(500);
        assertFalse(h.launcher.topPanel.isFullyOpen());
        assertEquals(0, h.launcher.appPager.getCurrentItem());
        // Maps is taken from the dock; its long press opens the popup, which Home must also
        // dismiss.
        longPressOn(h, findItem(h, "Maps", true));
        assertTrue(h.launcher.getLauncherBaseView().popupVisible);
        h.home();
        assertFalse(h.launcher.getLauncherBaseView().popupVisible);
    }

    /** The drawer's app list as loaded, and as stored in the apps table. */
    static String appList(LauncherHarness h) {
        // Reads the loaded list from the DataStore singleton, so a launcher must have started. The
        // result joins the package names with the rows of the apps table, and the string also
        // serves as the failure message.
        List<String> keys = new ArrayList<>();
        for (Object item : (List) DataStore.getInstance().appWidgets.pendingLists) {
            keys.add(((LauncherItem) item).packageName);
        }
        return keys + " " + h.sql("SELECT component FROM apps");
    }

    @Test
    public void packageAddedAndRemovedReloadTheAppList() {
        LauncherHarness h = LauncherHarness.start();
        h.install("com.example.chat", "com.example.chat.MainActivity", "Chat");
        h.waitMs(100);
        // The pattern needs chat twice: in the loaded list, followed by ']' or ',', and in a
        // stored component after '='.
        assertTrue(appList(h), appList(h).matches(".*com.example.chat[],].*=com.example.chat/.*"));

        // Uninstalling maps must drop it from both the loaded list and the table, while chat
        // stays.
        h.uninstall("com.example.maps");
        h.waitMs(100);
        assertFalse(appList(h), appList(h).contains("com.example.maps"));
        assertTrue(appList(h).contains("com.example.chat"));
    }

    @Test
    public void uninstallFromTheMenuRemovesTheIconEverywhere() {
        seedHome();
        LauncherHarness h = LauncherHarness.start();
        // The long press opens the menu of Camera on the page. Uninstall asks the system to remove
        // the app through an intent.
        longPressOn(h, findItem(h, "Camera", false));
        tapOn(h, findText(h, "Uninstall"));
        Intent request = h.startedIntents.get(h.startedIntents.size() - 1);
        // The request names the package with a package: URI and asks for a result, so the outcome
        // comes back to the launcher as an activity result.
        assertEquals("package:com.example.camera", request.getData().toString());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // Result code -1 is Activity.RESULT_OK; the cleanup checked below follows this reported
        // success.
        shadowOf(h.launcher).receiveResult(request, -1, null);
        assertCameraGone(h);
        // Three, the three-app folder, loses only b1 and keeps Maps and Notes.
        assertEquals(2, findItem(h, "Three", false).getItem().items.size());
    }

    /** Camera has left the pages, the folders and the dock, on screen and as saved. */
    static void assertCameraGone(LauncherHarness h) {
        // The removal finishes after the triggering call returns, so every check waits 300 ms
        // first.
        h.waitMs(300);
        // No row in any location still holds the camera component: the page entry, both folder
        // children and the dock entry are gone.
        assertEquals("[]", h.sql("SELECT id FROM home WHERE data = ?", CAMERA).toString());
        // The two-app folder became a Mail shortcut, the three-app folder keeps two.
        assertEquals("[label=Mail | location=Desktop]",
                h.sql("SELECT label, location FROM home WHERE type = 'SHORTCUT' AND location != 'Group' AND location != 'Dock'").toString());
        // f2's child list drops b1 and keeps b2 and b3 in their order.
        assertEquals("[data=b2#b3#]", h.sql("SELECT data FROM home WHERE id = 'f2'").toString());
        // The on-screen lookups on the desktop and in the dock must both find nothing.
        assertNull(findItem(h, "Camera", false));
        assertNull(findItem(h, "Camera", true));
    }

    @Test
    public void anAppRemovedOutsideTheLauncherLeavesPagesFoldersAndDock() {
        seedHome();
        LauncherHarness h = LauncherHarness.start();
        // The package leaves without going through the launcher's menu, so the launcher must
        // notice the removal by itself; the checks are the same as after the menu path.
        h.uninstall("com.example.camera");
        assertCameraGone(h);
    }

    @Test
    public void galleryWallpaperIsPickedPreviewedAndApplied() throws Exception {
        seedHome();
        LauncherHarness h = LauncherHarness.start();
        tapOn(h, findItem(h, "Launcher Settings", false));
        // This row starts a picker intent. The test plays the picker by answering that intent.
        tapRow(h, "Wallpaper from gallery");
        Intent pick = h.startedIntents.get(h.startedIntents.size() - 1);
        // A 40 by 80 PNG written into the app's files directory is returned as a file URI with
        // RESULT_OK as the chosen image.
        File image = new File(h.launcher.getFilesDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(h.launcher).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(image)));
        // The preview screen appears after background work, so the stack is polled up to 50 times
        // at 100 ms each.
        for (int i = 0; i < 50 && !Launcher.screenStack.contains("WALLPAPER_GALLERY"); i++) {
            h.waitMs(100);
        }
        // The stack holds only the preview screen; the settings screen is no longer on it.
        assertEquals("[WALLPAPER_GALLERY]", Launcher.screenStack.toString());
        // Every ApplyButton in the tree is tapped, and then the test waits up to five seconds for
        // the stack to empty.
        for (View v : all(h.root())) {
            if (v instanceof ApplyButton) tapOn(h, v);
        }
        for (int i = 0; i < 50 && !Launcher.screenStack.isEmpty(); i++) {
            h.waitMs(100);
        }
        // Applying sets the system wallpaper on the WallpaperManager shadow and leaves a blurred
        // copy in the files directory.
        assertNotNull(shadowOf(WallpaperManager.getInstance(h.launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(new File(h.launcher.getFilesDir(), "blurrywallpaper.jpg").exists());
    }

    @Test
    public void languageChoiceRecreatesTheLauncher() {
        seedHome();
        LauncherHarness h = LauncherHarness.start();
        // Kept to show that choosing a language replaces the activity instance.
        Launcher first = h.launcher;
        tapOn(h, findItem(h, "Launcher Settings", false));
        tapRow(h, "Language");
        // After Deutsch is chosen, the new instance must use German resources with language code
        // de and show the seeded folder Three again.
        tapOn(h, findText(h, "Deutsch"));
        h.waitMs(100);
        assertNotSame(first, h.launcher);
        assertEquals("de", h.launcher.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull("the home screen is back", findItem(h, "Three", false));
    }

    @Test
    public void tickerRunsWhileResumedAndReachesTheWidgets() {
        LauncherHarness h = LauncherHarness.start();
        // The updater is queued on the main handler as soon as start returns.
        assertTrue(Launcher.mainHandler.hasCallbacks(h.launcher.periodicUpdater));
        // A sticky battery broadcast at level 42 of 100 is in place before any tick reads it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Six seconds of clock are enough ticks for the battery refresh, which the message places
        // at the fifth tick.
        h.waitMs(6000);
        BatteryWidget battery = null;
        for (View v : all(h.root())) {
            if (v instanceof BatteryWidget) battery = (BatteryWidget) v;
        }
        assertEquals("the fifth tick refreshed the battery widget", 42, battery.batteryLevel);
        // Pausing must take the updater off the main handler.
        h.controller.pause();
        assertFalse(Launcher.mainHandler.hasCallbacks(h.launcher.periodicUpdater));
    }

    @Test
    public void noAdIsFilledAndTheChecksStayClosed() {
        LauncherHarness h = LauncherHarness.start();
        // Accepting the terms is the step after which ads could start. The consent state in the
        // test reports that ads cannot be requested.
        tapOn(h, findText(h, "Continue"));
        Launcher launcher = h.launcher;
        assertFalse(((zzj) launcher.consentInformation.payload).canRequestAds());
        // Because of that, the ads setup never ran: no initialised flag, no interstitial and an
        // empty ad container.
        assertFalse(launcher.adsInitialized.get());
        assertNull(launcher.interstitialAd);
        assertEquals(0, launcher.adLayout.getChildCount());
    }
}
