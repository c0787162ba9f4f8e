/*
 * Checks the rules beneath the launcher's visible jobs directly on their classes: preference
 * storage and defaults, theme JSON parsing, the database helper's reads and writes for each area,
 * the DataStore guard, the listener chosen by a BitmapCacheHolder id, the folder title editor, and
 * how activity results change the screen stack. Most tests build their objects by hand. Tests that
 * need a running activity use LauncherHarness together with the seeding and lookup helpers of
 * CoreJobsTest. LauncherHarness.resetProcess is called where a test must not see state left by
 * earlier tests.
 */
package com.obvonia.animalauralauncher;

import static com.obvonia.animalauralauncher.CoreJobsTest.all;
import static com.obvonia.animalauralauncher.CoreJobsTest.findItem;
import static com.obvonia.animalauralauncher.CoreJobsTest.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import cache.BitmapCacheHolder;
import database.AppDatabaseHelper;
import host.LauncherHost;
import theme.ThemeData;
import wallpaper.ui.WallpaperSettingsPanel;

/** The rules under the core jobs: preferences, database, theme, dispatchers, results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CoreRulesTest {
    /**
     * The application context, used to build helpers and to read the raw preference file.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesRoundTripUnderTheirKeysWithDefaults() {
        // The reset comes first so that the defaults below are not affected by earlier tests.
        LauncherHarness.resetProcess();
        AppPrefs prefs = AppPrefs.getInstance(app);
        // getInstance hands back one shared object whatever Context it gets, even a bare Activity.
        assertSame(prefs, AppPrefs.getInstance(new Activity()));
        // With nothing stored, the defaults are colour 008080, theme number 16 and getTempCurrent
        // 7.
        assertEquals("008080", prefs.getThemeColor());
        assertEquals(16, prefs.getThemeNumber());
        assertEquals(7, prefs.getTempCurrent());
        // A boolean read returns the given default while its key is absent.
        assertTrue(prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));
        prefs.setBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        prefs.putInt(R.string.pref_key__theme_number, 3);
        prefs.setString(R.string.pref_key__theme_color, "FF0000");
        prefs.putFloat(R.string.pref_key__icon_padding, 0.25F);
        // 1L << 40 is 1099511627776, beyond int range, which checks that longs are stored whole.
        prefs.setLong(R.string.pref_key__quotes_last_timestamp, 1L << 40);
        prefs.setCanShowAds(true);
        // Each value sits under its key's own name in the launcher's preference file.
        SharedPreferences raw = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        assertFalse(raw.getBoolean("pref_key__is_term_condition_dialog_open", true));
        assertEquals(3, raw.getInt("pref_key__theme_number", 0));
        // The float and the long are read back through AppPrefs rather than from the raw file.
        assertEquals(0.25F, prefs.getFloat(R.string.pref_key__icon_padding, 0F), 0F);
        assertEquals(1L << 40, prefs.getLong(R.string.pref_key__quotes_last_timestamp, 0L));
        assertTrue(raw.getBoolean("pref_key__can_show_ads", false));
        // The theme JSON is built from the stored number and colour, so parsing it gives back the
        // values written above.
        ThemeData theme = LauncherHost.parseTheme(prefs.getThemeJson());
        assertEquals(3, theme.number);
        assertEquals("FF0000", theme.color);
    }

    @Test
    public void parseThemeFallsBackToTheStoredDefaults() {
        // Each missing field takes its own default: an object with only a number keeps colour
        // 008080, and an object with only a colour keeps that colour.
        assertEquals("008080", LauncherHost.parseTheme("{\"number\":5}").color);
        // Text that is not JSON and a null input both fall back to theme 16.
        assertEquals(16, LauncherHost.parseTheme("not json").number);
        assertEquals("ABCDEF", LauncherHost.parseTheme("{\"color\":\"ABCDEF\"}").color);
        assertEquals(16, LauncherHost.parseTheme(null).number);
        // The terms dialog's handler keeps back; the companion passes it on.
        assertTrue(new LauncherHost(11, 0).handleBack());
        assertFalse(Launcher.launcherLock.handleBack());
    }

    /**
     * Builds a minimal item of the given numeric type. The tests use 2 for apps and 6 for a
     * widget.
     */
    static LauncherItem item(int type, String label, String key) {
        LauncherItem item = new LauncherItem();
        item.type = type;
        item.label = label;
        item.color = "008080";
        item.setComponentName(key);
        return item;
    }

    @Test
    public void databaseStoresAndReadsPagesDockFoldersWidgetsGalleryAndHiddenApps() {
        AppDatabaseHelper db = new AppDatabaseHelper(app, "rules.db", null, 101);
        // getDesktopItems returns null, not an empty list, while the home table has no rows.
        assertNull("an empty home table reads as not seeded", db.getDesktopItems());
        LauncherItem app1 = item(2, "Mail", "a.mail/a.mail.Main");
        app1.rotation = 3;
        // Saving the same item at page 2 and then at page 1 updates its one row, so it ends on
        // page 1.
        db.updateItem(app1, 2, ScreenArea.Desktop);
        db.updateItem(app1, 1, ScreenArea.Desktop);
        LauncherItem folder = LauncherItem.createDefault();
        folder.label = "Work";
        LauncherItem child1 = item(2, "Maps", "a.maps/a.maps.Main");
        LauncherItem child2 = item(2, "Notes", "a.notes/a.notes.Main");
        folder.items.addAll(Arrays.asList(child1, child2));
        // The children are saved before their folder and in reverse order, so the order read back
        // has to come from the folder's own data.
        db.updateItem(child2, 0, ScreenArea.Group);
        db.updateItem(child1, 0, ScreenArea.Group);
        db.updateItem(folder, 0, ScreenArea.Desktop);
        db.updateItem(item(2, "Camera", "a.cam/a.cam.Main"), 0, ScreenArea.Dock);
        // A widget with a 7 by 2 span goes into the Widget area and is read back from the widget
        // table.
        LauncherItem widget = item(6, "Clock", null);
        widget.spanX = 7;
        widget.spanY = 2;
        db.updateItem(widget, 0, ScreenArea.Widget);

        // Pages are indexed from 0: the folder is on page 0 and Mail on page 1.
        List pages = db.getDesktopItems();
        assertEquals("one row per item, moved to page 1", 2, pages.size());
        LauncherItem readFolder = (LauncherItem) ((List) pages.get(0)).get(0);
        // Children come in the folder's stored order, not the rows' order.
        assertEquals("Maps", ((LauncherItem) readFolder.items.get(0)).label);
        assertEquals("Notes", ((LauncherItem) readFolder.items.get(1)).label);
        LauncherItem readApp = (LauncherItem) ((List) pages.get(1)).get(0);
        assertEquals("a.mail/a.mail.Main", readApp.getComponentKey());
        assertEquals(3, readApp.rotation);
        assertEquals("Camera", ((LauncherItem) db.getDockItems().get(0)).label);
        LauncherItem readWidget = db.readItems("widget").get(0);
        assertEquals(7, readWidget.spanX);
        assertEquals(2, readWidget.spanY);

        folder.label = "Play";
        // saveItem rewrites an item that is already stored, and the renamed label reads back.
        db.saveItem(folder);
        assertEquals("Play", ((LauncherItem) ((List) db.getDesktopItems().get(0)).get(0)).label);
        // Deleting with true empties page 0. Only two home rows remain, Mail and the dock camera,
        // so the folder's children went with it.
        db.deleteItem(folder, true);
        assertTrue(((List) db.getDesktopItems().get(0)).isEmpty());
        assertEquals(2, db.readItems("home").size());

        // The rows go in as b then a, and getGalleryImages returns them as Uris in insertion
        // order.
        db.db().execSQL("INSERT INTO gallery(uri) VALUES (?), (?)", new Object[] {"content://b", "content://a"});
        assertEquals(Arrays.asList(Uri.parse("content://b"), Uri.parse("content://a")), db.getGalleryImages());
        // Hiding the same app twice still gives one entry, and unhiding removes camera, so only
        // maps is listed.
        db.setHiddenApp("a.maps/a.maps.Main", true);
        db.setHiddenApp("a.maps/a.maps.Main", true);
        db.setHiddenApp("a.cam/a.cam.Main", true);
        db.setHiddenApp("a.cam/a.cam.Main", false);
        assertEquals("[a.maps/a.maps.Main]", db.getHiddenApps().toString());

        // Each save replaces the apps table with the current list: after the second save only
        // child2's row remains.
        db.setItems(Arrays.asList(app1, child1));
        db.save();
        db.setItems(Arrays.asList(child2));
        db.save();
        assertEquals(1, db.db().rawQuery("SELECT * FROM apps", null).getCount());
        db.close();
    }

    @Test
    public void dataStoreWithoutCurrentFailsAndSoDoesAStartBeforeTheCheck() {
        // With no current instance, getInstance throws with the setup message.
        DataStore.current = null;
        try {
            DataStore.getInstance();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Setup has not been initialised!", e.getMessage());
        }
        LauncherHarness.resetProcess();
        try {
            // The first check of onCreate fails as written, so nothing stores a DataStore.
            Robolectric.buildActivity(Launcher.class).create();
            fail();
        } catch (RuntimeException e) {
            assertNull(DataStore.current);
        }
    }

    @Test
    public void cacheHolderIdsPickTheirListener() {
        LauncherHarness.start();
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        // The int picks which listener call reaches the target: with 27 the darkness reaches the
        // panel, and with 25 it does not, so the panel keeps 40.
        new BitmapCacheHolder(panel, 27).onDarknessChanged("40");
        new BitmapCacheHolder(panel, 25).onDarknessChanged("60");
        assertEquals("40", panel.wallpaperDarkness);
        List<String> got = new ArrayList<>();
        // With 25, a value change is passed to the ValueChangeListener, which gives [80]. A click
        // with 22 adds nothing to the list.
        new BitmapCacheHolder((app.ui.picker.ValueChangeListener) got::add, 25).onValueChange("80");
        new BitmapCacheHolder(got, 22).onClick(null);
        assertEquals("[80]", got.toString());
    }

    @Test
    public void folderNameDoneButtonSavesTheName() {
        CoreJobsTest.seedHome();
        LauncherHarness h = LauncherHarness.start();
        // Opens f1, the folder Two, and waits for the overlay to finish opening.
        tapOn(h, findItem(h, "Two", false));
        h.waitMs(300);
        // A long press on the title swaps it for the editor with its text field.
        CoreJobsTest.longPressOn(h, h.launcher.folderOverlay.titleView);
        EditText input = h.launcher.folderOverlay.titleInput;
        assertTrue(input.isShown());
        input.setText("Work");
        View done = null;
        // The done button is taken to be the last ImageView inside the editor.
        for (View v : all(h.launcher.folderOverlay.titleEditor)) {
            if (v instanceof android.widget.ImageView) done = v;
        }
        tapOn(h, done);
        // Done writes the name into f1's home row and shows the title again with the new text.
        assertEquals("[label=Work]", h.sql("SELECT label FROM home WHERE id = 'f1'").toString());
        assertEquals("Work", h.launcher.folderOverlay.titleView.getText().toString());
        assertTrue(h.launcher.folderOverlay.titleView.isShown());
    }

    @Test
    public void activityResultsPopTheScreenExceptAGrantedLock() {
        CoreJobsTest.seedHome();
        LauncherHarness h = LauncherHarness.start();
        // Opens the settings screen so that the stack holds SETTING.
        tapOn(h, findItem(h, "Launcher Settings", false));
        // Request code 241 with RESULT_OK stores the hidden-app lock as done and shows a toast.
        h.launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertEquals("Password enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(true, h.prefs().get("pref_key__is_hidden_app_lock_done"));
        // A second granted 241 leaves the stack unchanged.
        h.launcher.onActivityResult(241, Activity.RESULT_OK, null);
        assertEquals("a granted lock keeps the screen", "[SETTING]", Launcher.screenStack.toString());
        // Any other result, here code 1 cancelled, pops SETTING, which empties the stack and hides
        // the fragment holder.
        h.launcher.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        h.idle();
        assertTrue("any other result pops it", Launcher.screenStack.isEmpty());
        assertFalse(h.launcher.fragmentHolder.isShown());
    }
}
