/*
 * Robolectric tests drive the launcher through LauncherHarness the way a user would, with taps,
 * long presses, swipes and drag paths at screen coordinates. Each test then checks views, drawn
 * pixels and rows of the home table read back through h.sql. Helpers turn views and grid cells
 * into screen points, find views by exact text or icons by item label, and read state back from
 * rendered bitmaps. Each test begins with start, which writes preferences before the launcher
 * starts and then dismisses the terms dialog. The checks expect rows rendered as strings such as
 * "x=2 | y=5 | page_index=0".
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationListenerService;

import app.launcher2.AppIconView;
import app.launcher2.DockView;
import app.launcher2.FolderIconView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.PagerTileView;
import folder.ThemeManager;

/** The home screen's jobs, driven from the start the way a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HomeJobsTest {

    /** Starts with the given boolean settings on ("!key" off) and accepts the terms dialog. */
    static LauncherHarness start(String... settings) {
        // Every "!" is stripped from the key, and a leading "!" stores "false" instead of "true".
        // For example, "!pref_key__is_cc_action_button_visible" stores "false" under
        // pref_key__is_cc_action_button_visible. The values are written before
        // LauncherHarness.start so the launcher reads them when it starts.
        for (String key : settings) {
            LauncherHarness.setPref(key.replace("!", ""), String.valueOf(!key.startsWith("!")));
        }
        LauncherHarness h = LauncherHarness.start();
        // If no view reads exactly "Continue", find returns null and tapping it throws, so start
        // fails when the terms dialog is absent.
        tap(h, find(h.root(), "Continue"));
        return h;
    }

    /**
     * A depth-first, pre-order search that returns the first TextView, in child order, whose whole
     * text equals the given text. Visibility is not checked, and the result is null when nothing
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof test in the loop condition means a view that is not a ViewGroup never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A point of a view, on screen. */
    static float[] at(View view, float x, float y) {
        // getLocationOnScreen fills the view's top-left corner, so x and y are offsets inside the
        // view.
        int[] on = new int[2];
        view.getLocationOnScreen(on);
        return new float[] {on[0] + x, on[1] + y};
    }

    static float[] center(View view) {
        return at(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * The check uses the centre the ItemView reports rather than the centre of its bounds. Drags
     * and long presses start from this point.
     */
    static float[] iconCenter(ItemView view) {
        return at(view, view.getViewCenterX(), view.getViewCenterY());
    }

    static void tap(LauncherHarness h, View view) {
        h.tap(center(view)[0], center(view)[1]);
    }

    /**
     * Only direct children of the page are checked, and the first child whose item label matches
     * is returned. The method also works on a DockView, because the dock is passed in as a
     * ViewGroup.
     */
    static ItemView icon(ViewGroup page, String label) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof ItemView && label.equals(((ItemView) child).getItem().label)) return (ItemView) child;
        }
        return null;
    }

    static ItemView icon(LauncherHarness h, String label) {
        // Only the pager's current page is searched, so an icon on another page gives null.
        return icon(h.launcher.appPager.getCurrentPageView(), label);
    }

    /**
     * cellRects is indexed [column][row], and the cell's exact centre is converted to a screen
     * point.
     */
    static float[] cell(LauncherHarness h, int x, int y) {
        PageLayout page = h.launcher.appPager.getCurrentPageView();
        return at(page, page.cellRects[x][y].exactCenterX(), page.cellRects[x][y].exactCenterY());
    }

    static void dragTo(LauncherHarness h, ItemView view, float[] to) {
        h.dragPath(1000, iconCenter(view)[0], iconCenter(view)[1], to[0], to[1]);
    }

    static String row(LauncherHarness h, String columns, String label) {
        // The label is bound as a parameter, but the column list is spliced into the SQL text.
        // Several matching rows are joined with " / ", and no rows gives null, which the removal
        // checks rely on.
        List<String> rows = h.sql("SELECT " + columns + " FROM home WHERE label = ?", label);
        return rows.isEmpty() ? null : String.join(" / ", rows);
    }

    static void menu(LauncherHarness h, ItemView view, String entry) {
        // The long press opens the item's popup, and the entry is found by exact text inside
        // popupRecycler.
        h.longPress(iconCenter(view)[0], iconCenter(view)[1]);
        tap(h, find(h.launcher.getLauncherBaseView().popupRecycler, entry));
    }

    /** The page dots drawn white, as 1 (white) or 0. */
    static String litDots(PagerTileView dots) {
        // Draws the page indicator offscreen and samples one pixel per page on its horizontal
        // middle line. The result is a string such as "10", meaning the first dot is lit.
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        int count = dots.viewPager.getAdapter().getCount();
        // The cast forces float division. For example, with width 200, height 20, radius 10 and
        // two pages, step is min(30, 90) = 30.
        float step = Math.min(dots.radius * 3f, (float) (dots.getWidth() - dots.getHeight()) / count);
        String lit = "";
        for (int i = 0; i < count; i++) {
            // The sample points are spread symmetrically around the middle. With the example above
            // they fall at x = 100 + 30 × (0 − 0.5) = 85 and x = 100 + 30 × 0.5 = 115.
            int x = (int) (dots.getWidth() / 2f + step * (i - (count - 1) / 2f));
            // The pixel must equal exact opaque white, so the sample point has to land inside a
            // dot.
            lit += bitmap.getPixel(x, dots.getHeight() / 2) == Color.WHITE ? "1" : "0";
        }
        return lit;
    }

    /** The count an icon's badge shows; a shown badge is drawn in the stored colour (34C759). */
    static int badge(LauncherHarness h, ItemView view) {
        // The sample point sits near the icon's top-right corner, offset by r = 1.5 × leftPadding.
        // For example, with leftPadding 10, r is 15, and the pixel is read at (right − 20, top +
        // 9) after truncation.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float r = 1.5f * h.launcher.leftPadding;
        int pixel = bitmap.getPixel((int) (view.iconRect.right - r * 1.35f), (int) (view.iconRect.top + r * 0.6f));
        // The check runs both ways: a positive count must draw the green colour at that point, and
        // a zero count must not.
        assertEquals(view.getItem().badgeCount > 0, pixel == Color.parseColor("#34C759"));
        return view.getItem().badgeCount;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationsShowAsBadgesOnIconsAndTheirFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The colour is stored before start so the launcher reads it at startup. It is the same
        // value that badge compares against.
        LauncherHarness.setPref("pref_key__notification_color", "34C759");
        LauncherHarness h = start();
        // The system binds the listener the manifest declares for the listener action.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // The listener declared in the manifest must be guarded by the bind permission for the
        // system to bind it.
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, declared.serviceInfo.permission);
        // The service class is the one the manifest names, loaded by reflection and built by
        // Robolectric rather than bound by a system service.
        NotificationListenerService listener = Robolectric.buildService(Class.forName(declared.serviceInfo.name)
                .asSubclass(NotificationListenerService.class)).create().get();
        ShadowNotificationListenerService shown = shadowOf(listener);
        listener.onListenerConnected();
        // The key of the first Camera notification is kept so that exactly that notification can
        // be cancelled later.
        String camera = shown.addActiveNotification("com.example.camera", 1, new Notification());
        shown.addActiveNotification("com.example.camera", 2, new Notification());
        shown.addActiveNotification("com.example.music", 3, new Notification());
        // Only the active entry at index 2 is posted through the callback. Camera is still
        // expected to show 2, so the counts have to come from the active notifications as a whole.
        listener.onNotificationPosted(listener.getActiveNotifications()[2]);
        assertEquals(2, badge(h, icon(h, "Camera")));
        assertEquals(1, badge(h, icon(h, "Music")));
        assertEquals(0, badge(h, icon(h, "Mail")));
        // Dropping Camera onto Music makes a folder, and back leaves the state the drop started.
        dragTo(h, icon(h, "Camera"), iconCenter(icon(h, "Music")));
        h.back();
        // The folder takes Music's cell, (3, 10), the same cell the folder test checks. Its badge
        // is the sum of its apps' badges, 2 + 1.
        ItemView folder = (ItemView) h.launcher.appPager.getCurrentPageView().getChildAtCell(3, 10);
        assertEquals(3, badge(h, folder));
        // The StatusBarNotification is captured before the cancel, which takes it off the active
        // list the listener reads. After the removal, the expected count is 3 − 1 = 2.
        StatusBarNotification gone = listener.getActiveNotifications(new String[] {camera})[0];
        listener.cancelNotification(camera);
        listener.onNotificationRemoved(gone);
        // The folder, made since the start, is redrawn with the lower count.
        assertTrue(folder.isDirty());
        assertEquals(2, badge(h, folder));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void desktopPagesSwipeAndTheDotsFollow() {
        // The qualifiers give a 720-pixel-wide screen (360 dp at xhdpi), so these swipes cross
        // most of its width.
        LauncherHarness h = start("pref_key__is_dock_visible", "!pref_key__is_cc_action_button_visible");
        assertEquals(2, h.launcher.appPager.getPageViewList().size());
        // The dock's control-centre button hides by its own setting; the settings button stays.
        assertEquals(View.INVISIBLE, h.launcher.dockNextButton.getVisibility());
        assertEquals(View.VISIBLE, h.launcher.dockPrevButton.getVisibility());
        assertNotNull(((AppIconView) icon(h, "Camera")).iconBitmap);
        // "10" means the dot of page 0 is white and the dot of page 1 is not.
        assertEquals("10", litDots(h.launcher.pageIndicator));
        // Dragging from right to left moves to the next page. settle lets the scroll finish before
        // the current item and the dots are read.
        h.swipe(600, 700, 100, 700);
        h.settle();
        assertEquals(1, h.launcher.appPager.getCurrentItem());
        assertEquals("01", litDots(h.launcher.pageIndicator));
        h.swipe(100, 700, 600, 700);
        h.settle();
        assertEquals(0, h.launcher.appPager.getCurrentItem());
    }

    @Test
    public void dockShowsItsItemsAndItsButtonsOpenControlCentreAndSettings() {
        LauncherHarness h = start("pref_key__is_dock_visible");
        DockView dock = h.launcher.dock;
        assertEquals(View.VISIBLE, h.launcher.pageIndicator.getVisibility());
        // The drop point is the horizontal middle of the dock, 20 pixels below its top padding.
        dragTo(h, icon(h, "Camera"), at(dock, dock.getWidth() / 2f, dock.getPaddingTop() + 20));
        h.back();
        // A whole row of the desktop fits in the dock.
        assertTrue(icon(dock, "Camera").getHeight() >= h.launcher.rowHeight * 8 / 10);
        assertEquals("location=Dock", row(h, "location", "Camera"));
        // The control-centre button is the cc_icon one (kind 0), the settings button kind 1.
        assertEquals(0, h.launcher.dockNextButton.kind);
        tap(h, h.launcher.dockNextButton);
        // The control-centre button opens swipeDownPanel. back and settle close it before the
        // settings button is tapped.
        assertTrue(h.launcher.swipeDownPanel.opened);
        h.back();
        h.settle();
        tap(h, h.launcher.dockPrevButton);
        // The settings button pushes "SETTING" onto Launcher.screenStack.
        assertEquals("SETTING", Launcher.screenStack.peek());
    }

    @Test
    public void widgetScreenIsPageZeroAndItsButtonsEnterAndLeaveEditMode() {
        LauncherHarness h = start("pref_key__is_widget_screen_visible");
        // A left-to-right swipe at y = 800 moves mainPager back to page 0, which is the widget
        // screen.
        h.swipe(100, 800, 600, 800);
        h.settle();
        assertEquals(0, h.launcher.mainPager.getCurrentItem());
        assertEquals("Calendar", ((ItemView) h.launcher.widgetLayout.getChildAt(0)).getItem().label);
        tap(h, h.launcher.widgetEditButton);
        assertTrue(h.launcher.getLauncherBaseView().getInEditMode());
        float[] below = center(h.launcher.widgetEditButton);
        // A tap 300 pixels below the edit button, outside it, ends edit mode.
        h.tap(below[0], below[1] + 300);
        assertFalse(h.launcher.getLauncherBaseView().getInEditMode());
        // An item held at the right edge takes the drag on to the desktop's first page.
        float[] calendar = center(h.launcher.widgetLayout.getChildAt(0));
        float[] edge = center(h.launcher.widgetEdgeView);
        // The drag ends on widgetEdgeView, the right-edge zone, which turns mainPager to 1.
        h.dragPath(1000, calendar[0], calendar[1], edge[0], edge[1]);
        assertEquals(1, h.launcher.mainPager.getCurrentItem());
    }

    @Test
    public void editModeStartsOnALongPressMovedAndEndsOnBackHomeOrTap() {
        LauncherHarness h = start("pref_key__is_dock_visible");
        LauncherBaseView base = h.launcher.getLauncherBaseView();
        float[] c = iconCenter(icon(h, "Camera"));
        // A 30-pixel move after the press is the gesture that starts edit mode. The same gesture
        // is reused before each of the three ways out.
        Runnable wiggle = () -> h.drag(c[0], c[1], c[0] + 30, c[1]);
        wiggle.run();
        assertTrue(base.getInEditMode());
        assertEquals(View.VISIBLE, h.launcher.leftEditButton.getVisibility());
        assertEquals(View.VISIBLE, h.launcher.rightEditButton.getVisibility());
        // In edit mode the other icons carry an animation, which is cleared on exit.
        assertNotNull(icon(h, "Mail").getAnimation());
        h.back();
        assertFalse(base.getInEditMode());
        assertEquals(View.INVISIBLE, h.launcher.leftEditButton.getVisibility());
        assertNull(icon(h, "Mail").getAnimation());
        wiggle.run();
        h.home();
        assertFalse(base.getInEditMode());
        wiggle.run();
        tap(h, h.launcher.dock);
        assertFalse(base.getInEditMode());
        // After the repeated wiggles, no Desktop row may have been left with a negative y.
        assertEquals("[]", h.sql("SELECT label FROM home WHERE y < 0 AND location = 'Desktop'").toString());
    }

    @Test
    public void dragAndDropMovesIconsBetweenCellsPagesAndTheDock() {
        LauncherHarness h = start("pref_key__is_dock_visible");
        dragTo(h, icon(h, "Camera"), cell(h, 2, 5));
        assertEquals("x=2 | y=5 | page_index=0", row(h, "x, y, page_index", "Camera"));
        // Held at the right edge the next page comes, then the icon goes into one of its cells.
        float[] from = iconCenter(icon(h, "Camera"));
        // The path passes x = 710, near the right edge of the 720-pixel screen, so the next page
        // turns. The drag then drops at the middle of that page.
        h.dragPath(1000, from[0], from[1], 710, 800, 360, 800);
        assertEquals("page_index=1", row(h, "page_index", "Camera"));
        h.back();
        // Hovering over Music's left edge moves Maps and Music aside to the left.
        ItemView music = icon(h, "Music");
        // The drop point is 4 pixels inside Music's left edge. The expected result is Maps, Music
        // and Mail in columns 1, 2 and 3 of row 8.
        dragTo(h, icon(h, "Mail"), at(music, music.getViewLeft() + 4, music.getViewCenterY()));
        assertEquals("x=1 | y=8", row(h, "x, y", "Maps"));
        assertEquals("x=2 | y=8", row(h, "x, y", "Music"));
        assertEquals("x=3 | y=8", row(h, "x, y", "Mail"));
        h.back();
        DockView dock = h.launcher.dock;
        dragTo(h, icon(h, "Notes"), at(dock, dock.getWidth() / 2f, dock.getPaddingTop() + 20));
        assertEquals("location=Dock", row(h, "location", "Notes"));
        // An item dragged out of the dock goes back to a Desktop row at the cell it is dropped on.
        dragTo(h, icon(dock, "Notes"), cell(h, 1, 6));
        assertEquals("x=1 | y=6 | location=Desktop", row(h, "x, y, location", "Notes"));
    }

    @Test
    public void foldersAreMadeOpenedRenamedAndDissolved() {
        LauncherHarness h = start();
        dragTo(h, icon(h, "Camera"), iconCenter(icon(h, "Music")));
        h.back();
        // The single group row sits at x = 3, Music's column, and both apps move into it with
        // location "Group".
        assertEquals(1, h.sql("SELECT id FROM home WHERE type = 'GROUP' AND x = 3").size());
        assertEquals("[label=Camera, label=Music]",
                h.sql("SELECT label FROM home WHERE location = 'Group' ORDER BY label").toString());
        FolderIconView folder = (FolderIconView) h.launcher.appPager.getCurrentPageView().getChildAtCell(3, 10);
        tap(h, folder);
        ThemeManager overlay = h.launcher.folderOverlay;
        assertTrue(overlay.isOpen);
        PageLayout inside = overlay.getDesktop().getCurrentPageView();
        assertNotNull(icon(inside, "Camera"));
        assertNotNull(icon(inside, "Music"));
        // A long press on the folder title shows titleEditor. Child 1 of the editor is the control
        // that saves the typed name to the GROUP row.
        h.longPress(center(overlay.titleView)[0], center(overlay.titleView)[1]);
        assertEquals(View.VISIBLE, overlay.titleEditor.getVisibility());
        overlay.titleInput.setText("Games");
        tap(h, overlay.titleEditor.getChildAt(1));
        assertEquals("[label=Games]", h.sql("SELECT label FROM home WHERE type = 'GROUP'").toString());
        // Music dragged out leaves one app: the folder becomes a plain Camera icon in its cell.
        dragTo(h, icon(inside, "Music"), new float[] {360, 1200});
        assertEquals("[]", h.sql("SELECT id FROM home WHERE type = 'GROUP' OR location = 'Group'").toString());
        assertEquals("x=3 | y=10 | location=Desktop", row(h, "x, y, location", "Camera"));
        assertEquals("location=Desktop", row(h, "location", "Music"));
    }

    @Test
    public void menuRemovesAnIconAndEnlargesAndMinimizesAFolder() {
        LauncherHarness h = start();
        menu(h, icon(h, "Notes"), "Remove");
        assertNull(icon(h, "Notes"));
        assertNull(row(h, "id", "Notes"));
        dragTo(h, icon(h, "Camera"), iconCenter(icon(h, "Music")));
        h.back();
        // The number of Desktop items on page 0 is recorded so it can be compared after the folder
        // grows.
        int onPageOne = h.sql("SELECT id FROM home WHERE page_index = 0 AND location = 'Desktop'").size();
        ItemView folder = (ItemView) h.launcher.appPager.getCurrentPageView().getChildAtCell(3, 10);
        menu(h, folder, "Enlarge folder");
        h.settle();
        // Enlarging makes the folder span 2 × 2, and the icons it covered stay on page 0.
        assertEquals("[xspan=2 | yspan=2]", h.sql("SELECT xspan, yspan FROM home WHERE type = 'GROUP'").toString());
        // The icons it covered move to free cells of the same page.
        assertEquals(onPageOne, h.sql("SELECT id FROM home WHERE page_index = 0 AND location = 'Desktop'").size());
        // After the resize, the folder is expected to be found at (4, 10) and to be exactly two
        // cells wide.
        folder = (ItemView) h.launcher.appPager.getCurrentPageView().getChildAtCell(4, 10);
        assertEquals(2 * h.launcher.appPager.getCurrentPageView().cellWidth, folder.getWidth());
        menu(h, folder, "Minimize folder");
        h.settle();
        assertEquals("[xspan=1 | yspan=1]", h.sql("SELECT xspan, yspan FROM home WHERE type = 'GROUP'").toString());
        // Once minimized, the folder is one cell wide and is expected at (3, 9).
        folder = (ItemView) h.launcher.appPager.getCurrentPageView().getChildAtCell(3, 9);
        assertEquals(h.launcher.appPager.getCurrentPageView().cellWidth, folder.getWidth());
    }
}
