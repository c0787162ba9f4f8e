/*
 * Robolectric tests that run the launcher through LauncherHarness on a 360 by 760 dp xhdpi screen
 * and check the app drawer's rules. Each test first calls start(), which taps "Continue", and then
 * drives one area: the category blocks and search of the dock holder, hit-testing and long-press
 * menus in the drawer grid, the list adapters, icon lookup through an icon pack, and the hidden
 * and locked app records. The tests share static state held on Launcher and IconPackSettings, such
 * as bitmapCache, dbHelper and iconMap, so assertions about the cache read back what loadIcon
 * wrote in the same test.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.applock.ui.LockedAppsAdapter;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.dock.DockHolder;
import app.launcher.grid.AppGridView;
import app.launcher.view.AppAdapter;
import app.launcher2.ItemView;
import app.ui.list.ItemInfo;
import applist.AppListAdapter;
import factory.ItemViewFactory;
import iconpack.IconPackSettings;
import lock.DialogFragmentBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DrawerRulesTest {
    /**
     * Flattened "package/class" component strings; the tests use them as item components, as
     * bitmapCache keys and inside the saved locked-apps preference.
     */
    private static final String CAMERA = "com.example.camera/com.example.camera.MainActivity";
    private static final String MAIL = "com.example.mail/com.example.mail.MainActivity";

    /**
     * Every test begins with this tap, so each assertion runs past the screen that shows
     * "Continue".
     */
    private static LauncherHarness start() {
        LauncherHarness h = LauncherHarness.start();
        h.tap(h.findText("Continue"));
        return h;
    }

    /**
     * A RecyclerView creates and binds no rows until it is measured and laid out, so getChildAt
     * would return null without these steps; 720 by 1520 px is the 360 by 760 dp screen at xhdpi's
     * factor of 2.
     */
    private static RecyclerView laidOut(LauncherHarness h, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(h.launcher);
        list.setLayoutManager(new LinearLayoutManager(h.launcher));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1520);
        return list;
    }

    /**
     * The component string is passed as both of the first two arguments, with the same "FFFFFF"
     * argument the adapters below take.
     */
    private static LauncherItem app(String component) {
        return LauncherItem.createShortcut(component, component, "FFFFFF");
    }

    @Test
    public void blocksFollowTheAppCategoriesAndTheSearchMatchesTrimmedLabelsInAnyCase() {
        LauncherHarness h = start();
        // Only the camera and music packages get a category through the package manager shadow;
        // buildBlocks is expected to put every other app into one "Other" block.
        shadowOf(h.launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.camera").applicationInfo.category = ApplicationInfo.CATEGORY_IMAGE;
        shadowOf(h.launcher.getPackageManager()).getInternalMutablePackageInfo("com.example.music").applicationInfo.category = ApplicationInfo.CATEGORY_AUDIO;
        DockHolder holder = h.launcher.overlayManager.dockHolder;
        List categories = (List) IconLoader.getInstance(h.launcher).categories;
        List<String> titles = new ArrayList<>();
        for (HashMap block : holder.buildBlocks()) {
            titles.add((String) block.get(AppGridView.TITLE));
        }
        // in the order of the category list: entertainment (audio), photo & video, then Other
        assertEquals(Arrays.asList(categories.get(1), categories.get(7), "Other"), titles);
        // The query has spaces on both sides and mixed case, yet two results are expected, so
        // matching trims the text and ignores case.
        holder.onSearchTextChanged("  mA ");
        assertEquals(2, holder.resultAdapter.getItemCount());
        // A query with no match keeps the result view visible even though it is empty; only a
        // blank query, as below, brings the app list back.
        holder.onSearchTextChanged("zzz");
        assertEquals(0, holder.resultAdapter.getItemCount());
        assertEquals(View.VISIBLE, holder.panel.searchResultView.getVisibility());
        holder.onSearchTextChanged(" ");
        assertEquals(View.VISIBLE, holder.panel.appListView.getVisibility());
        assertEquals(View.INVISIBLE, holder.panel.searchResultView.getVisibility());
    }

    @Test
    public void touchListenerHitsOnlyAnAppCellAndALongPressOpensTheMenuOfItsKind() {
        LauncherHarness h = start();
        // Swiping up from y 1200 to y 300 opens the drawer, whose first appListView child is the
        // grid checked below.
        h.swipe(360, 1200, 360, 300);
        AppGridView grid = (AppGridView) h.launcher.overlayManager.dockPanel.appListView.getChildAt(0);
        // 5 apps in 4 columns from x 36, cells 162 x 193 under a 79 px title
        assertEquals(0, grid.appAt(40, 80));
        // Traced with the sizes above: (30, 150) lies left of x 36 and (100, 70) is inside the 79
        // px title. (100, 280) gives row (280 - 79) / 193 = 1, column 0, so index 4. (300, 280)
        // gives index 5, past the five apps. (700, 150) falls in column 4, past the four columns.
        assertEquals(-1, grid.appAt(30, 150));
        assertEquals(-1, grid.appAt(100, 70));
        assertEquals(4, grid.appAt(100, 280));
        assertEquals(-1, grid.appAt(300, 280));
        assertEquals(-1, grid.appAt(700, 150));
        // The empty spot (300, 280), tapped and long-pressed with y raised by 108, must start no
        // intent, show no popup and leave selectedIndex at -1.
        int started = h.intents().length();
        h.tap(300, 108 + 280);
        h.longPress(300, 108 + 280);
        assertEquals(started, h.intents().length());
        assertFalse(h.launcher.getLauncherBaseView().popupVisible);
        assertEquals(-1, grid.selectedIndex);
        h.back();
        // an app (type 1) off the drawer gets info, uninstall and setting
        LauncherItem item = app(CAMERA);
        item.type = 1;
        ItemView view = ItemViewFactory.createItemView(h.launcher, h.launcher.appPager, 0, item, true);
        // startDrag fills menuItems on the base view; the list is compared in order, so reordering
        // the menu breaks this test.
        h.launcher.getLauncherBaseView().startDrag(view, item, 0, new int[] {100, 600}, false);
        List<Integer> actions = new ArrayList<>();
        for (Object info : h.launcher.getLauncherBaseView().menuItems) {
            actions.add(((ItemInfo) info).action);
        }
        assertEquals(Arrays.asList(84, 83, 88), actions);
    }

    @Test
    public void adaptersCountAndBindTheirRowsAndAPickerCellOpensItsApp() {
        LauncherHarness h = start();
        List<LauncherItem> apps = new ArrayList<>(Arrays.asList(app(CAMERA), app(MAIL)));
        AppAdapter cells = new AppAdapter(0);
        cells.setItems(apps);
        AppAdapter blocks = new AppAdapter(1);
        List<HashMap> blockList = new ArrayList<>();
        blocks.setItems(blockList);
        // Both source lists are changed after setItems, which tells a copied list apart from one
        // the adapter keeps by reference.
        apps.clear();
        blockList.add(new HashMap());
        assertEquals("cells copy the list", 2, cells.getItemCount());
        assertEquals("blocks keep it", 1, blocks.getItemCount());

        AppAdapter picker = new AppAdapter(3);
        picker.setItems(Arrays.asList(app(MAIL)));
        RecyclerView pickerList = laidOut(h, picker);
        // idle() runs the work the click posts, and only then is the MAIL intent expected.
        pickerList.getChildAt(0).performClick();
        h.idle();
        assertTrue(h.intents().contains(MAIL));

        List<LauncherItem> hidden = new ArrayList<>(Arrays.asList(app(CAMERA)));
        // A hidden item binds with its checkbox, the row's second child, checked; one row click
        // makes the item visible again and unchecks the box.
        hidden.get(0).visible = false;
        RecyclerView hiddenList = laidOut(h, new AppListAdapter(h.launcher, hidden, 720, "FFFFFF"));
        ViewGroup row = (ViewGroup) hiddenList.getChildAt(0);
        assertTrue(((CheckBox) row.getChildAt(1)).isChecked());
        row.performClick();
        assertTrue("a tap unhides it", hidden.get(0).visible);
        assertFalse(((CheckBox) row.getChildAt(1)).isChecked());

        ArrayList<LauncherItem> lockable = new ArrayList<>(Arrays.asList(app(CAMERA), app(MAIL)));
        lockable.get(1).locked = true;
        RecyclerView lockList = laidOut(h, new LockedAppsAdapter(h.launcher, h.launcher, lockable, 720, "FFFFFF"));
        // The locked row carries Boolean true under the TAG_TRUE_FALSE tag; each click below flips
        // the locked flag of its own item.
        assertEquals(true, lockList.getChildAt(1).getTag(R.string.TAG_TRUE_FALSE));
        lockList.getChildAt(0).performClick();
        lockList.getChildAt(1).performClick();
        assertTrue(lockable.get(0).locked);
        assertFalse(lockable.get(1).locked);
    }

    @Test
    public void iconsResolveByComponentThenPackageThenPackBackgroundThenSystemAndAreAlwaysCached() {
        LauncherHarness h = start();
        // installIconPack returns a live list of the pack resources that were asked for, in order.
        List<String> asked = DrawerJobsTest.installIconPack(h.launcher);
        IconLoader loader = IconLoader.getInstance(h.launcher);
        h.launcher.iconPackName = "com.example.pack";
        loader.prepare();
        // The cache is emptied so that each following bitmapCache entry comes from the loadIcon
        // calls below.
        Launcher.bitmapCache.clear();
        loader.loadIcon(null, app(CAMERA), loader.getSettings(), false, false);
        // CAMERA is expected to resolve through the pack's appfilter mapping, while MAIL resolves
        // only through this package-level key; the asked list shows that appfilter is read once
        // and drawable/cam once for each app.
        IconPackSettings.iconMap.put("componentinfo{com.example.mail/}", "cam");
        loader.loadIcon(null, app(MAIL), loader.getSettings(), false, false);
        assertEquals(Arrays.asList("xml/appfilter", "drawable/cam", "drawable/cam"), asked);
        assertNotNull(Launcher.bitmapCache.get(CAMERA));
        assertNotNull(Launcher.bitmapCache.get(MAIL));
        LauncherItem notes = app("com.example.notes/com.example.notes.MainActivity");
        loader.loadIcon(null, notes, loader.getSettings(), false, false);
        assertTrue("no match and no pack background: the system render, null for no target",
                Launcher.bitmapCache.containsKey(notes.getComponentKey()) && Launcher.bitmapCache.get(notes.getComponentKey()) == null);
        // the launcher's own pack maps through ThemeStatics and pads unmapped apps onto its background
        h.launcher.iconPackName = h.launcher.getPackageName();
        loader.prepare();
        loader.loadIcon(null, notes, loader.getSettings(), false, true);
        assertTrue(IconPackSettings.iconMap == com.bumptech.glide.ThemeStatics.ownPackIcons && !IconPackSettings.iconMap.isEmpty());
        assertNotNull("the system icon on the pack background", Launcher.bitmapCache.get(notes.getComponentKey()));
        asked.clear();
        // With the fourth argument true, nothing is asked of the pack and CAMERA is cached as
        // null.
        loader.loadIcon(null, app(CAMERA), loader.getSettings(), true, false);
        assertTrue("system icons skip the pack", asked.isEmpty());
        assertNull(Launcher.bitmapCache.get(CAMERA));
    }

    @Test
    public void hiddenAppsLeaveTheListButStayKnownAndLockedAppsAreKeptAsOneString() {
        LauncherHarness h = start();
        // The same app is hidden twice, but only one hidden_apps row may result.
        Launcher.dbHelper.setHiddenApp(CAMERA, true);
        Launcher.dbHelper.setHiddenApp(CAMERA, true);
        assertEquals(1, h.sql("SELECT component FROM hidden_apps").size());
        // idle() lets the reload finish; the drawer held five apps before, so hiding CAMERA leaves
        // 4.
        IconLoader.getInstance(h.launcher).reloadIcons();
        h.idle();
        DockHolder holder = h.launcher.overlayManager.dockHolder;
        assertEquals(4, holder.apps.size());
        assertTrue("an installed hidden app is still known", IconLoader.getInstance(h.launcher).isLocked(CAMERA));
        Launcher.dbHelper.setHiddenApp(CAMERA, false);
        assertTrue(Launcher.dbHelper.getHiddenApps().isEmpty());

        assertTrue(DialogFragmentBuilder.lockedKeys().isEmpty());
        DialogFragmentBuilder page = new DialogFragmentBuilder();
        // build fills page.apps; handleBack saves the first two apps, now locked, as one string
        // joined by ";" under pref_key__locked_apps, and lockedKeys reads the same two keys back
        // as a set.
        page.build(null, "locked_app_fragment");
        page.apps.get(0).locked = true;
        page.apps.get(1).locked = true;
        page.handleBack();
        assertEquals(CAMERA + ";" + MAIL, h.prefs().get("pref_key__locked_apps"));
        assertEquals(new java.util.HashSet<>(Arrays.asList(CAMERA, MAIL)), DialogFragmentBuilder.lockedKeys());
    }
}
