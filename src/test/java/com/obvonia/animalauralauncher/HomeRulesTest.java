/*
 * Robolectric tests for the home screen's rules. Some build a bare PageLayout with views placed by
 * CellLayoutParams to check cell occupancy, free-space search and sort order. Others start
 * LauncherHarness and work on its default desktop, whose row 10 holds apps. Those tests check
 * shifting items aside, placing new items, choosing how a drop lands, the view the factory makes
 * for each item type, folder previews and saving the layout to the database. The app() helper
 * stores a cell's x and y in the item's rotation and alpha fields, and the save test reads those
 * fields back as coordinates.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.drag.DragDropHelper;
import app.drag.DragOptions;
import app.drag.DragStartListener;
import app.drag.DropTarget;
import app.home.HomeLayoutHelper;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import app.launcher2.ActionClickListener;
import app.launcher2.CellLayoutParams;
import app.launcher2.DesktopView;
import app.launcher2.FolderIconView;
import app.launcher2.FolderLoadTask;
import app.launcher2.ItemHolder;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.ToggleState;
import compare.IndexComparator;
import factory.ItemViewFactory;
import util.BitUtils;
import widget.BaseWidget;

/** The rules under the home screen's jobs: the cell grid, drop choice, item views and saving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HomeRulesTest {

    /**
     * The -2 values are WRAP_CONTENT; the page's occupancy comes from the cell position and spans
     * given in these params.
     */
    static View cellView(PageLayout page, int x, int y, int spanX, int spanY) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new CellLayoutParams(-2, -2, x, y, spanX, spanY));
        page.addView(view);
        return view;
    }

    static LauncherItem app(String label, int x, int y) {
        LauncherItem item = LauncherItem.createShortcut("com.example." + label + "/.Main", label, "FFFFFF");
        item.rotation = x;
        item.alpha = y;
        return item;
    }

    @Test
    public void pageFindsFreeCellsRowByRowAndTracksOccupancy() {
        PageLayout page = new PageLayout(RuntimeEnvironment.getApplication());
        page.setGridSize(3, 2);
        // findFreeSpace scans row by row. After the 2-wide view takes (0, 0) and (1, 0), a 1 by 1
        // fits at (2, 0) and a 2 by 1 first fits at (0, 1); a 3 by 2 fits nowhere, and every
        // answer here has -1 as its third value.
        assertArrayEquals(new int[] {0, 0, -1}, page.findFreeSpace(1, 1));
        View wide = cellView(page, 0, 0, 2, 1);
        assertArrayEquals(new int[] {2, 0, -1}, page.findFreeSpace(1, 1));
        assertArrayEquals(new int[] {0, 1, -1}, page.findFreeSpace(2, 1));
        assertArrayEquals(new int[] {-1, -1, -1}, page.findFreeSpace(3, 2));
        Point spot = new Point();
        assertTrue(page.findEmptySpot(3, 1, spot));
        assertEquals(new Point(0, 1), spot);
        assertFalse(page.findEmptySpot(2, 2, spot));
        // Past the grid counts as taken for a drop, as free for a shift's scan.
        assertTrue(page.isAreaOccupied(2, 1, 2, 1));
        assertFalse(page.isOccupied(page.occupied, 2, 1, 2, 1));
        // getChildAtCell finds the wide view through the cell its span covers, while
        // getChildAtOrigin matches only the cell where a view starts.
        assertSame(wide, page.getChildAtCell(1, 0));
        assertNull(page.getChildAtOrigin(1, 0));
        ((CellLayoutParams) wide.getLayoutParams()).cellY = 1;
        page.rebuildOccupied();
        assertFalse(page.isAreaOccupied(0, 0, 3, 1));
        assertTrue(page.isAreaOccupied(1, 1, 1, 1));
        page.setOccupied(false, (CellLayoutParams) wide.getLayoutParams());
        assertFalse(page.isAreaOccupied(0, 0, 3, 2));
    }

    @Test
    public void shiftingMovesTheItemsInTheWayOnlyWhereTheyFit() {
        LauncherHarness h = LauncherHarness.start();
        PageLayout page = h.launcher.appPager.getPageViewList().get(0);
        // Row 10 holds five apps and row 9 the placeholders; the rows above them are free.
        page.snapshotItems();
        assertFalse(page.shiftLeft(WidgetUtils.copyOccupied(page.getOccupied()), 2, 10, 1, 1, null, new ArrayList()));
        boolean[][] grid = WidgetUtils.copyOccupied(page.getOccupied());
        // shiftUp writes into the grid it is passed, which is why grid[2][8] is checked
        // afterwards. Maps moves from row 10 to 9 and Settings moves up to 8.
        assertTrue(page.shiftUp(grid, 2, 10, 1, 1, null, new ArrayList()));
        String moved = "";
        for (Object held : page.currentItems) {
            CellLayoutParams now = ((ItemHolder) held).params;
            if (now.cellX == 2 && now.cellY < 10) moved += ((ItemHolder) held).view.getItem().label + " " + now.cellY + ";";
        }
        // The length of 27 pins the whole list of moved column-2 items, not only the two entries
        // named.
        assertTrue(moved, moved.length() == 27 && moved.contains("Maps 9;") && moved.contains("Settings 8;"));
        assertTrue(grid[2][8]);
    }

    @Test
    public void desktopPlacesItemsOnTheFirstPageWithRoom() {
        LauncherHarness h = LauncherHarness.start();
        DesktopView desktop = h.launcher.appPager;
        // A larger second argument, 6 instead of 2, changes the third value of the answer from 0
        // to 1, and 6 by 1 gets no answer at all.
        assertArrayEquals(new int[] {0, 5, 0}, desktop.findFreeCell(5, 2));
        assertArrayEquals(new int[] {0, 3, 1}, desktop.findFreeCell(5, 6));
        assertArrayEquals(new int[] {-1, -1, -1}, desktop.findFreeCell(6, 1));
        LauncherItem item = app("Clock", 0, 3);
        // The item starts in the Dock area; a successful addItemToPage is expected to leave it in
        // the Desktop area.
        item.area = ScreenArea.Dock;
        assertTrue(desktop.addItemToPage(1, item));
        ItemView added = (ItemView) desktop.getPageViewList().get(1).getChildAtCell(0, 3);
        assertSame(item, added.getItem());
        assertEquals(ScreenArea.Desktop, item.area);
        LauncherItem unknown = app("Action", 1, 3);
        unknown.type = 4;
        int before = desktop.getPageViewList().get(1).getChildCount();
        // The factory makes no view for type 4, so the add fails and the page's child count stays
        // the same.
        assertFalse(desktop.addItemToPage(1, unknown));
        assertEquals(before, desktop.getPageViewList().get(1).getChildCount());
    }

    @Test
    public void dropChoiceFollowsThePointerOverAnItemAndTheOpenFolder() {
        LauncherHarness h = LauncherHarness.start();
        PageLayout page = h.launcher.appPager.getPageViewList().get(0);
        ItemView music = (ItemView) page.getChildAtCell(3, 10);
        int x = (int) music.getX();
        int y = (int) music.getY();
        int cx = x + (int) music.getViewCenterX();
        int cy = y + (int) music.getViewCenterY();
        // Centre merges into a folder (1); top 5, bottom 4, left 2 and right 3 push the item aside.
        assertEquals(1, PageLayout.hitTestEdge(cx, cy, music, 10));
        assertEquals(5, PageLayout.hitTestEdge(cx, y + 2, music, 10));
        assertEquals(4, PageLayout.hitTestEdge(cx, y + (int) music.getViewBottom() - 2, music, 10));
        assertEquals(2, PageLayout.hitTestEdge(x + (int) music.getViewLeft() + 2, cy, music, 10));
        assertEquals(3, PageLayout.hitTestEdge(x + (int) music.getViewRight() - 2, cy, music, 10));
        // A point 50 px above and left of the view returns 8.
        assertEquals(8, PageLayout.hitTestEdge(x - 50, y - 50, music, 10));
        Point cell = new Point();
        // The same centre point gives 4 from getDropResult and fills cell with Music's (3, 10);
        // 400 px higher gives 1, and x -40 gives 2.
        assertEquals(4, page.getDropResult(cx, cy, cell, 1, 1));
        assertEquals(new Point(3, 10), cell);
        assertEquals(1, page.getDropResult(cx, cy - 400, cell, 1, 1));
        assertEquals(2, page.getDropResult(-40, cy, cell, 1, 1));
        DragDropHelper helper = null;
        // The DragDropHelper is found through the DragOptions key among the registered drag
        // targets.
        for (Object target : h.launcher.getLauncherBaseView().dragTargets.keySet()) {
            if (target instanceof DragOptions) helper = ((DragOptions) target).manager;
        }
        // An open folder takes the drops alone.
        h.launcher.folderOverlay.isOpen = true;
        assertFalse(helper.toggleEditMode());
        assertTrue(active(h, helper.folderTarget) && !active(h, helper.desktopTarget));
        h.launcher.folderOverlay.isOpen = false;
        assertTrue(helper.toggleEditMode());
        assertTrue(!active(h, helper.folderTarget) && active(h, helper.desktopTarget));
    }

    /**
     * A target counts as active when its ToggleState's visible flag is false.
     */
    static boolean active(LauncherHarness h, DropTarget target) {
        return !((ToggleState) h.launcher.getLauncherBaseView().dragTargets.get(target)).visible;
    }

    @Test
    public void factoryMakesTheViewOfEachItemType() {
        LauncherHarness h = LauncherHarness.start();
        // Items pair up with the types below by index; the item given type 6 also gets spanX 1045,
        // and the factory is called for page 1.
        LauncherItem[] items = {app("Mail", 0, 0), app("Maps", 0, 0), LauncherItem.createDefault(),
                new LauncherItem(), new LauncherItem(), new LauncherItem(), new LauncherItem()};
        int[] types = {1, 2, 3, 7, 6, 4, 5};
        items[4].spanX = 1045;
        List<String> made = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            items[i].type = types[i];
            ItemView view = ItemViewFactory.createItemView(h.launcher, h.launcher.appPager, 1, items[i], true);
            made.add(view == null ? "none" : view instanceof BaseWidget ? "widget" : view.getClass().getSimpleName());
            // Types 4 and 5 make no view, so their entries read "none" and skip the listener
            // checks.
            if (view == null) continue;
            assertSame(items[i], view.getTag());
            assertTrue(shadowOf(view).getOnLongClickListener() instanceof DragStartListener);
            View.OnClickListener click = shadowOf(view).getOnClickListener();
            // Widgets take their own taps, a folder opens itself, the rest are launched.
            assertTrue(types[i] == 6 ? click == null : types[i] == 3 ? click == view : click instanceof ActionClickListener);
        }
        assertEquals("[AppIconView, AppIconView, FolderIconView, ShortcutView, widget, none, none]", made.toString());
    }

    @Test
    public void itemsSortByCellAndTypeCodesCountFromOne() {
        // Four 1 by 1 views on a 3 by 3 page: a at (2, 0), b at (0, 1), c at (1, 0) and d at (0,
        // 0).
        PageLayout page = new PageLayout(RuntimeEnvironment.getApplication());
        page.setGridSize(3, 3);
        View a = cellView(page, 2, 0, 1, 1);
        View b = cellView(page, 0, 1, 1, 1);
        View c = cellView(page, 1, 0, 1, 1);
        View d = cellView(page, 0, 0, 1, 1);
        List<View> views = new ArrayList<>(Arrays.asList(a, b, c, d));
        views.sort(new IndexComparator(4));
        views.sort(new IndexComparator(5));
        // Sorting by mode 5 orders the views by row, then by column: d, c, a, then b.
        assertEquals(Arrays.asList(d, c, a, b), views);
        // Mode 8 puts a first and mode 12 puts b first, each from the order the sort before it
        // left.
        views.sort(new IndexComparator(8));
        assertSame(a, views.get(0));
        views.sort(new IndexComparator(12));
        assertSame(b, views.get(0));
        ItemHolder held = new ItemHolder();
        held.params = new CellLayoutParams(-2, -2, 2, 2, 1, 1);
        // IndexComparator also takes an ItemHolder, reading its params; the holder at (2, 2) sorts
        // after b at (0, 1).
        assertTrue(new IndexComparator(5).compare(held, b) > 0);
        // ordinal(2) is 1, matches(3, 3) holds and isEqual(2, 3) does not.
        assertEquals(1, BitUtils.ordinal(2));
        assertTrue(BitUtils.matches(3, 3) && !BitUtils.isEqual(2, 3));
    }

    @Test
    public void folderPreviewTakesItsChildrensIconsOrItsCover() {
        LauncherHarness h = LauncherHarness.start();
        LauncherItem folder = LauncherItem.createDefault();
        folder.items.add(app("Mail", 0, 0));
        folder.items.add(app("Maps", 1, 0));
        Bitmap mail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap maps = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Keys follow app()'s "com.example.<label>/.Main" form, so the two children find these
        // bitmaps.
        Launcher.bitmapCache.put("com.example.Mail/.Main", mail);
        Launcher.bitmapCache.put("com.example.Maps/.Main", maps);
        FolderIconView view = new FolderIconView(h.launcher, folder);
        h.idle();
        // The view's own load has finished by now, so icons is cleared to see each
        // FolderLoadTask's result alone: with 3, the children's bitmaps in child order; with 2, a
        // single bitmap.
        view.icons.clear();
        new FolderLoadTask(view, 3).run();
        assertEquals(Arrays.asList(mail, maps), view.icons);
        view.icons.clear();
        new FolderLoadTask(view, 2).run();
        assertEquals(1, view.icons.size());
        assertTrue(view.icons.get(0) instanceof Bitmap);
    }

    @Test
    public void savedLayoutReadsBackFromTheDatabase() {
        LauncherHarness h = LauncherHarness.start();
        DesktopView desktop = h.launcher.appPager;
        PageLayout page = desktop.getPageViewList().get(0);
        ((CellLayoutParams) page.getChildAtCell(1, 10).getLayoutParams()).cellY = 6;
        page.removeView(page.getChildAtCell(2, 10));
        LauncherItem folder = LauncherItem.createDefault();
        folder.items.add(app("Clock", 0, 0));
        folder.items.add(app("Files", 1, 0));
        folder.label = "Folder";
        folder.rotation = 2;
        folder.alpha = 7;
        desktop.addItemToPage(1, folder);
        LauncherItem docked = app("Phone", 0, 0);
        // Phone is written straight to the dock rows, not through the desktop views that
        // saveLayout walks.
        Launcher.dbHelper.updateItem(docked, 0, ScreenArea.Dock);
        WidgetUtils.saveLayout(desktop, null);
        String read = "";
        List pages = Launcher.dbHelper.getDesktopItems();
        for (int p = 0; p < pages.size(); p++) {
            for (Object o : (List) pages.get(p)) {
                LauncherItem item = (LauncherItem) o;
                read += p + ":" + item.label + "@" + item.rotation + "," + item.alpha
                        + (item.items == null ? "" : "+" + item.items.size()) + ";";
            }
        }
        assertTrue(read, read.contains("0:Mail@1,6;"));
        assertFalse(read, read.contains("Maps"));
        assertTrue(read, read.contains("1:Folder@2,7+2;"));
        // A hidden dock keeps its rows.
        assertEquals(1, Launcher.dbHelper.getDockItems().size());
    }

    @Test
    public void everyPresetKeepsItsRowsInsideItsColumns() {
        LauncherHarness h = LauncherHarness.start();
        // Each of the 12 presets gets an emptied home table before its SQL runs, so rows from one
        // preset never reach another's check.
        for (int variant = 0; variant <= 11; variant++) {
            HomeLayoutHelper preset = new HomeLayoutHelper(variant);
            Launcher.dbHelper.database.execSQL("DELETE FROM home");
            Launcher.dbHelper.database.execSQL(preset.getLayoutSql());
            // The bound value is text, and SQLite compares any number as less than text; without
            // the CAST, x + xspan could never be greater than it. Any row past the columns is
            // returned: with a span size of 4, a row at x 3 with xspan 2 ends at 5.
            assertEquals("variant " + variant, new ArrayList<String>(), h.sql("SELECT label, x, xspan FROM home"
                    + " WHERE x < 0 OR x + xspan > CAST(? AS INTEGER)", String.valueOf(preset.getSpanSize())));
        }
    }
}
