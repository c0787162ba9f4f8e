/*
 * Drives the app drawer and the popup menus through the harness at fixed pixel coordinates taken
 * from the layout in the class comment. It then checks the preferences, the home table, the
 * started intents and the drawer's views. startAccepted passes the terms dialog, openDrawer swipes
 * the drawer up and draws its search box before taps at y 54, and openSetting reaches a settings
 * row through the drawer's settings button. The tests for hidden apps, app lock and icon pack
 * follow each flow until the drawer or an app start shows the effect. installIconPack fakes a
 * second package whose resources the launcher reads.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import app.launcher.LauncherItem;
import app.launcher.grid.AppGridView;
import app.launcher.list.AppListView;
import app.launcher2.PageLayout;
import overlay.OverlayManager;

/**
 * The app drawer and its menus, driven from the start: the drawer's block sits under the 108 px
 * search box; its cells are 162 px wide from x 36, the first icon row centred at y 259; the search
 * box's grid, list and settings buttons are centred at x 522, 594 and 666.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DrawerJobsTest {
    /**
     * The first app in the drawer; its cell centre is 36 + 162 / 2 = 117 across.
     */
    private static final String CAMERA = "com.example.camera/com.example.camera.MainActivity";

    private static LauncherHarness startAccepted() {
        LauncherHarness h = LauncherHarness.start();
        // Taps Continue so that the terms dialog is gone before any test gesture.
        h.tap(h.findText("Continue"));
        return h;
    }

    private static void openDrawer(LauncherHarness h) {
        // A long upward swipe from y 1200 to 300. The search box is then drawn so that its buttons
        // have their positions before they are tapped.
        h.swipe(360, 1200, 360, 300);
        h.draw(h.launcher.overlayManager.searchBox);
    }

    private static List<String> rows(LauncherHarness h) {
        List<String> rows = new ArrayList<>();
        // Reads the popup rows in order, taking each row's second child as its label. An invisible
        // popup gives an empty list.
        ViewGroup popup = h.launcher.getLauncherBaseView().popupRecycler;
        for (int i = 0; popup.getVisibility() == View.VISIBLE && i < popup.getChildCount(); i++) {
            rows.add(((TextView) ((ViewGroup) popup.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return rows;
    }

    /** Opens the settings from the drawer and taps the row, scrolled into view. */
    private static void openSetting(LauncherHarness h, String label) {
        openDrawer(h);
        // x 666 is the centre of the search box's settings button.
        h.tap(666, 54);
        TextView row = h.findText(label);
        // Asks the list to scroll the row fully into view at once before it is tapped.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        h.idle();
        h.tap(row);
    }

    /** Waits for the hidden-apps page's list task (an AsyncTask) to show its result. */
    private static void awaitHiddenApps(LauncherHarness h) {
        // Polls the progress view up to 200 times at 20 ms each, 4 s in all, and stops once it is
        // no longer visible. A timeout does not fail the test.
        for (int i = 0; i < 200 && ((hiddenapps.HiddenAppsPage) h.launcher.activeFragment).progressView.getVisibility() == View.VISIBLE; i++) {
            h.waitMs(20);
        }
    }

    private static String lastIntent(LauncherHarness h) {
        // h.intents() is called before the list is read. The latest intent is described as its
        // action plus its component, or plus its data when no component is set; the result is null
        // when nothing has started.
        h.intents();
        Intent last = h.startedIntents.isEmpty() ? null : h.startedIntents.get(h.startedIntents.size() - 1);
        return last == null ? null : last.getAction() + " " + (last.getComponent() != null ? last.getComponent().flattenToString() : last.getData());
    }

    @Test
    public void swipeUpOpensTheDrawerGroupedAndSwipeDownOrBackClosesIt() {
        LauncherHarness h = startAccepted();
        // A slow 300 px swipe, from 1200 to 900, must leave the panel closed, while a slow 650 px
        // swipe opens it.
        h.swipe(360, 1200, 360, 900, 15, 60);
        assertFalse("a slow short swipe leaves it closed", h.launcher.topPanel.isFullyOpen());
        h.swipe(360, 1300, 360, 650, 50, 50);
        assertTrue("a slow swipe past 35% opens it", h.launcher.topPanel.isFullyOpen());
        // A downward swipe closes the panel; fully closed puts its top at the screen height.
        h.swipe(360, 400, 360, 1300);
        assertEquals(h.launcher.screenHeight, h.launcher.topPanel.getY(), 0.5f);
        // A short quick swipe of 200 px opens the panel, unlike the slow 300 px swipe.
        h.swipe(360, 1200, 360, 1000);
        assertTrue("a quick swipe opens it", h.launcher.topPanel.isFullyOpen());
        // The first child of the app list is the first category block.
        AppGridView block = (AppGridView) h.launcher.overlayManager.dockPanel.appListView.getChildAt(0);
        // the installed apps carry no category, so they make one block, the last category
        assertEquals("Other", block.title);
        assertEquals(5, block.apps.size());
        // One block means one adapter item.
        assertEquals(1, h.launcher.overlayManager.dockPanel.appListView.getAdapter().getItemCount());
        h.back();
        assertFalse(h.launcher.topPanel.isFullyOpen());
    }

    @Test
    public void gridAndListSwitchAndTheSearchFilters() {
        LauncherHarness h = startAccepted();
        openDrawer(h);
        OverlayManager drawer = h.launcher.overlayManager;
        // x 594 is the list button: the choice is stored as LIST_TYPE and a list view replaces the
        // grid.
        h.tap(594, 54);
        assertEquals("LIST_TYPE", h.prefs().get("pref_key__selected_app_list_type"));
        assertTrue(drawer.dockPanel.appListView.getChildAt(0) instanceof AppListView);
        // The search box is drawn again so that the next tap at 522 meets the grid button.
        h.draw(drawer.searchBox);
        h.tap(522, 54);
        assertEquals("GRID_TYPE", h.prefs().get("pref_key__selected_app_list_type"));
        assertTrue(drawer.dockPanel.appListView.getChildAt(0) instanceof AppGridView);
        // A tap at x 200 on the search box opens text search.
        h.tap(200, 54);
        assertTrue(drawer.searchBox.searchOpen);
        // MAI matches exactly one app. The results then show, and the app list is set invisible
        // rather than removed.
        drawer.searchBox.searchEditText.setText("MAI");
        h.idle();
        assertEquals(1, drawer.dockPanel.searchResultView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, drawer.dockPanel.searchResultView.getVisibility());
        assertEquals(View.INVISIBLE, drawer.dockPanel.appListView.getVisibility());
        h.draw(drawer.searchBox);
        // x 645 is the clear button of the open search. It empties the text and the results and
        // shows the list again.
        h.tap(645, 54);
        assertEquals("", drawer.searchBox.searchEditText.getText().toString());
        assertEquals(0, drawer.dockPanel.searchResultView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, drawer.dockPanel.appListView.getVisibility());
    }

    @Test
    public void aTapInTheGridTheListOrTheResultsStartsTheApp() {
        LauncherHarness h = startAccepted();
        openDrawer(h);
        // The first cell's centre, (117, 259), starts the camera with a MAIN intent.
        h.tap(117, 259);
        assertEquals("android.intent.action.MAIN " + CAMERA, lastIntent(h));
        h.tap(594, 54);
        // list rows are 131 px under a 79 px title: the second row is the mail app
        h.tap(300, 108 + 79 + 131 + 65);
        assertEquals("android.intent.action.MAIN com.example.mail/com.example.mail.MainActivity", lastIntent(h));
        h.draw(h.launcher.overlayManager.searchBox);
        h.tap(200, 54);
        h.launcher.overlayManager.searchBox.searchEditText.setText("map");
        h.idle();
        // The first result row for map is the maps app.
        h.tap(h.launcher.overlayManager.dockPanel.searchResultView.getChildAt(0));
        assertEquals("android.intent.action.MAIN com.example.maps/com.example.maps.MainActivity", lastIntent(h));
    }

    @Test
    public void aLongPressShowsInfoAndUninstallAndADragPlacesTheAppOnTheDesktop() {
        LauncherHarness h = startAccepted();
        openDrawer(h);
        // A long press in the drawer offers only App info and Uninstall.
        h.longPress(117, 259);
        assertEquals(Arrays.asList("App info", "Uninstall"), rows(h));
        h.tap(h.findText("App info"));
        // App info opens the system details screen for the package and closes the popup.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.camera", lastIntent(h));
        assertFalse(h.launcher.getLauncherBaseView().popupVisible);
        // cell (2, 5) of the first page is free
        h.drag(117, 259, 358, 767);
        // Dropping on the desktop closes the drawer, enters edit mode and saves a Desktop row at x
        // 2, y 5 on page 0.
        assertFalse(h.launcher.topPanel.isFullyOpen());
        assertTrue(h.launcher.getLauncherBaseView().getInEditMode());
        assertEquals(Arrays.asList("x=2 | y=5 | page_index=0"),
                h.sql("SELECT x, y, page_index FROM home WHERE data = ? AND location = 'Desktop' AND y = 5", CAMERA));
    }

    @Test
    public void theDesktopPopupShowsTheRowsOfEachKindAndEachRowActs() {
        LauncherHarness h = startAccepted();
        Launcher l = h.launcher;
        // A two-app folder with rotation 2 and alpha 5 is added to page 0; (358, 767) is the point
        // the test long presses for it.
        LauncherItem folder = LauncherItem.createDefault();
        folder.items.add(LauncherItem.createShortcut("com.example.mail/com.example.mail.MainActivity", "Mail", "FFFFFF"));
        folder.items.add(LauncherItem.createShortcut("com.example.maps/com.example.maps.MainActivity", "Maps", "FFFFFF"));
        folder.rotation = 2;
        folder.alpha = 5;
        l.appPager.addItemToPage(0, folder);
        h.idle();
        // Drawing the root lays out the new folder before the long presses.
        h.draw(h.root());
        // Each point long pressed gives its own set of rows: (98, 1287) gives Settings and Edit,
        // and (200, 100) gives Edit, Settings and Remove.
        h.longPress(98, 1287);
        assertEquals(Arrays.asList("Settings", "Edit"), rows(h));
        h.back();
        h.longPress(200, 100);
        assertEquals(Arrays.asList("Edit", "Settings", "Remove"), rows(h));
        h.back();
        h.longPress(358, 767);
        assertEquals(Arrays.asList("Customize folder", "Enlarge folder", "Remove", "Edit"), rows(h));
        // Enlarge sets the folder to 2 rows, after which the popup offers Minimize, which sets it
        // back to 1.
        h.tap(h.findText("Enlarge folder"));
        assertEquals(2, folder.rows);
        h.longPress(358, 767);
        assertEquals(Arrays.asList("Customize folder", "Minimize folder", "Remove", "Edit"), rows(h));
        h.tap(h.findText("Minimize folder"));
        assertEquals(1, folder.rows);
        h.longPress(358, 767);
        h.tap(h.findText("Customize folder"));
        // Customize puts FOLDER_SETTING on top of the stack.
        assertEquals("FOLDER_SETTING", Launcher.screenStack.peek());
        h.back();
        // (98, 1417) hits the camera item, which has five rows. Each row is reached with a new
        // long press.
        h.longPress(98, 1417);
        assertEquals(Arrays.asList("Remove", "App info", "Uninstall", "Edit", "Settings"), rows(h));
        h.tap(h.findText("App info"));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.camera", lastIntent(h));
        h.longPress(98, 1417);
        h.tap(h.findText("Edit"));
        assertTrue(l.getLauncherBaseView().getInEditMode());
        h.back();
        h.longPress(98, 1417);
        // backgroundTask is a static Future, and the Settings row must replace it with a new app
        // list load.
        java.util.concurrent.Future<?> before = Launcher.backgroundTask;
        h.tap(h.findText("Settings"));
        assertTrue("the setting row reloads the app list", Launcher.backgroundTask != before);
        h.longPress(98, 1417);
        h.tap(h.findText("Uninstall"));
        // Uninstall starts UNINSTALL_PACKAGE for the camera package.
        assertEquals("android.intent.action.UNINSTALL_PACKAGE package:com.example.camera", lastIntent(h));
        h.longPress(98, 1417);
        h.tap(h.findText("Remove"));
        // Remove deletes the camera's Desktop row after a delay, hence the one-second wait.
        h.waitMs(1000);
        assertTrue(h.sql("SELECT id FROM home WHERE data = ? AND location = 'Desktop'", CAMERA).isEmpty());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerBehindTheDeviceLockAndComeBack() {
        LauncherHarness h = startAccepted();
        KeyguardManager keyguard = (KeyguardManager) h.launcher.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard shadow reports a secure device, which the hidden apps page's lock relies
        // on.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        openSetting(h, "Hidden apps");
        assertEquals("HIDDEN_APP", Launcher.screenStack.peek());
        awaitHiddenApps(h);
        // the menu sets the page's lock up with the device credential
        h.tap(660, 60);
        // 241 is the request code of the credential check, and answering it with -1, RESULT_OK,
        // stores the lock as done.
        assertEquals(241, shadowOf(h.launcher).getNextStartedActivityForResult().requestCode);
        h.launcher.onActivityResult(241, -1, null);
        assertEquals(true, h.prefs().get("pref_key__is_hidden_app_lock_done"));
        // "+" shows every app; its first row (camera) is hidden with a tap
        h.tap(540, 60);
        // 121 + 51 = 172 is the y of the first row's middle.
        h.tap(360, 121 + 51);
        h.tap(60, 60);
        h.tap(60, 60);
        h.back();
        openDrawer(h);
        // With camera hidden, the drawer holds 4 of the 5 apps.
        assertEquals(4, h.launcher.overlayManager.dockHolder.apps.size());
        assertFalse(h.launcher.overlayManager.dockHolder.apps.stream().anyMatch(a -> CAMERA.equals(a.getComponentKey())));
        h.back();
        openSetting(h, "Hidden apps");
        // Reopening the page asks for the credential again before the list shows.
        ShadowActivity.IntentForResult request = shadowOf(h.launcher).getNextStartedActivityForResult();
        assertEquals(241, request.requestCode);
        assertTrue(h.findText("No hidden apps") == null || !h.findText("No hidden apps").isShown());
        // After the credential is granted, the first hidden row, camera, is unhidden: hidden_apps
        // ends empty and the drawer holds all 5 apps again.
        h.launcher.onActivityResult(241, -1, null);
        awaitHiddenApps(h);
        h.tap(360, 121 + 51);
        h.tap(60, 60);
        assertTrue(h.sql("SELECT component FROM hidden_apps").isEmpty());
        h.back();
        openDrawer(h);
        assertEquals(5, h.launcher.overlayManager.dockHolder.apps.size());
    }

    @Test
    public void aLockedAppAsksForThePasswordBeforeItOpens() {
        LauncherHarness h = startAccepted();
        openSetting(h, "Locked apps");
        // With no password set yet, the row opens the set-up view, and both fields hold the same
        // value.
        assertEquals("SET_PASSWORD_VIEW", Launcher.screenStack.peek());
        List<EditText> setup = LauncherHarness.shownFields(h.root(), new ArrayList<>());
        setup.get(0).setText("1234");
        setup.get(1).setText("1234");
        h.tap(h.findText("OK"));
        assertEquals(true, h.prefs().get("pref_key__is_app_lock_done"));
        // The new password is asked once more to open the list of apps to lock.
        LauncherHarness.shownFields(h.root(), new ArrayList<>()).get(0).setText("1234");
        h.tap(h.findText("OK"));
        // the rows fit the list: the lock toggle at a row's end shows whole
        ViewGroup list = (ViewGroup) ((lock.DialogFragmentBuilder) h.launcher.activeFragment).column.getChildAt(0);
        View toggle = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        Rect shown = new Rect();
        toggle.getGlobalVisibleRect(shown);
        assertTrue(shown.width() + " of " + toggle.getWidth(), shown.width() >= toggle.getWidth());
        // the first row's lock (camera) is turned on; leaving the list saves it
        h.tap(660, 230);
        h.back();
        // Leaving the list saves the locked apps in the preference, here only the camera key.
        assertEquals(CAMERA, h.prefs().get("pref_key__locked_apps"));
        h.back();
        openDrawer(h);
        // The count of started intents before the tap shows that nothing starts until the password
        // matches.
        int started = h.startedIntents.size();
        h.tap(117, 259);
        assertEquals("LOCKED_SCREEN_VIEW", Launcher.screenStack.peek());
        assertEquals(started, h.startedIntents.size());
        // The wrong password 0000 starts nothing; the next attempt with 1234 starts the camera.
        LauncherHarness.shownFields(h.root(), new ArrayList<>()).get(0).setText("0000");
        h.tap(h.findText("OK"));
        assertEquals(started, h.startedIntents.size());
        LauncherHarness.shownFields(h.root(), new ArrayList<>()).get(0).setText("1234");
        h.tap(h.findText("OK"));
        assertEquals("android.intent.action.MAIN " + CAMERA, lastIntent(h));
    }

    /**
     * A pack app whose resources hold an appfilter that maps the camera to its drawable "cam"
     * (the launcher's own ic_lock stands in for it); the drawables asked for are recorded.
     */
    static List<String> installIconPack(Context context) {
        // Records each type/name that the launcher asks the pack's resources for.
        List<String> asked = new ArrayList<>();
        LauncherHarness.installApps(java.util.Collections.singletonList(new String[] {"com.example.pack", "com.example.pack.Main", "Pack"}));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.pack";
        info.activityInfo.name = "com.example.pack.Main";
        info.activityInfo.nonLocalizedLabel = "Pack";
        // Lists the pack under the org.adw.launcher.THEMES intent, the action that icon packs
        // declare.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        Resources base = context.getResources();
        // An appfilter with one item, which maps the camera's ComponentInfo string to the drawable
        // cam.
        String filter = "<resources><item component=\"ComponentInfo{" + CAMERA + "}\" drawable=\"cam\"/></resources>";
        // The pack's Resources: any xml lookup gets id 1, cam gets R.drawable.ic_lock, and any
        // other name gets 0, the not-found id.
        ShadowPackageManager.resources.put("com.example.pack", new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pack) {
                asked.add(type + "/" + name);
                return "xml".equals(type) ? 1 : "cam".equals(name) ? R.drawable.ic_lock : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    // getXml ignores the id and parses the filter string. The proxy forwards each
                    // call to the XmlPullParser method with the same name and parameter types.
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(filter));
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                            (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return asked;
    }

    @Test
    public void anIconPackChosenInItsPageGivesTheIconsOfItsAppfilter() {
        LauncherHarness h = startAccepted();
        List<String> asked = installIconPack(h.launcher);
        openSetting(h, "Icon pack");
        // The row text is a circle, two spaces and then the pack label.
        h.tap(h.findText("\u25CB  Pack"));
        h.idle();
        assertEquals("com.example.pack", h.prefs().get("pref_key__icon_pack_name"));
        // The launcher asks for exactly the appfilter xml and then the cam drawable, in that
        // order.
        assertEquals(Arrays.asList("xml/appfilter", "drawable/cam"), asked);
        HashMap map = iconpack.IconPackSettings.iconMap;
        // Component keys are stored in lower case.
        assertEquals("cam", map.get(("ComponentInfo{" + CAMERA + "}").toLowerCase()));
        assertNotNull(Launcher.bitmapCache.get(CAMERA));
        // Mail has no item in the filter, so it gets no map entry.
        assertNull("no other app is in the filter", map.get("componentinfo{com.example.mail/}"));
    }
}
