/*
 * Checks the rules under the settings list and look pages by building pages and sliders directly
 * and calling launcher methods, without tapping through from the start. It borrows
 * SettingsJobsATest's find, draw, top and tapOn, and feeds sliders raw move events. The tests
 * cover back-key order, page action IDs, the slider position-to-step tables, wallpaper numbers,
 * the colour dialog's result and leaving a theme without applying it. Results are read from
 * Launcher.screenStack, the stored preferences, the home table and fields on the pages.
 */
package com.obvonia.animalauralauncher;

import static com.obvonia.animalauralauncher.SettingsJobsATest.draw;
import static com.obvonia.animalauralauncher.SettingsJobsATest.find;
import static com.obvonia.animalauralauncher.SettingsJobsATest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.grid.GridColumnSlider;
import app.grid.GridSizeFragment;
import app.iconsettings.IconSettingsPage;
import app.iconsettings.IconSizeSlider;
import app.launcher.WidgetUtils;
import app.task.ActionClickListener;
import catalog.AnimationConstants;
import dialog.ColorDialog;
import iconcolor.IconColorPanel;
import settings.SettingsFragment;
import wallpaper.ui.DarknessSlider;
import wallpaper.ui.WallpaperSettingsPanel;

/** Rules under the settings list and the look pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsRulesATest {
    /**
     * Assigned by start in each test that needs a launcher.
     */
    private LauncherHarness h;

    private void start() {
        h = LauncherHarness.start();
        tap("Continue");
    }

    private void tap(Object what) {
        SettingsJobsATest.tapOn(h, find(h.root(), what));
    }

    /** A finger sliding along the view, at x. */
    private static void slide(View view, float x) {
        // One ACTION_MOVE is sent with no DOWN before it, and this is enough for the sliders below
        // to pick a step. The x is in the view's own coordinates, and y is its centre.
        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(move);
        // recycle returns the event to the shared pool once it has been dispatched.
        move.recycle();
    }

    @Test
    public void backClosesTheListsDialogFirstAndWaitsWhileAWallpaperIsApplied() {
        start();
        // The settings list is opened directly, without going through edit mode.
        WidgetUtils.showSettings();
        SettingsFragment settings = (SettingsFragment) h.launcher.activeFragment;
        settings.showContent(settings.buildDarkModeLayout());
        // With the dark mode dialog shown over the list, back closes only the dialog, and the list
        // stays active.
        h.back();
        assertNull(settings.overlay);
        assertSame(settings, h.launcher.activeFragment);
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        // The panel is built by hand and marked as applying, then made the active page under the
        // APPLY_WALLPAPER name.
        panel.wallpaperApplied = true;
        h.launcher.activeFragment = panel;
        WidgetUtils.showPanel(panel.root, "APPLY_WALLPAPER");
        // Back is ignored while wallpaperApplied is set, so the apply page stays on top.
        h.back();
        assertEquals("APPLY_WALLPAPER", top());
        panel.wallpaperApplied = false;
        // Once the flag is cleared, back pops to the settings list.
        h.back();
        assertEquals("SETTING", top());
        // Back on the list itself closes the settings and restarts the launcher.
        Launcher before = h.launcher;
        h.back();
        h.waitMs(100);
        assertNull(top());
        assertNotSame(before, h.launcher);
    }

    @Test
    public void pageActionIdsEndEditModeResetTheGridPageAndOpenTheColourDialog() {
        start();
        h.launcher.enableEditMode(null);
        // Action 2 with a null page ends edit mode.
        new ActionClickListener(null, 2).onClick(null);
        assertFalse(h.launcher.getLauncherBaseView().getInEditMode());
        // The grid page declines back after resetting the screens, so nothing is left open.
        WidgetUtils.showSettings();
        WidgetUtils.showPanel(new GridSizeFragment().buildView(), "GRID_SETTING");
        // Action 13 on the grid page resets the screens and then declines back, leaving the stack
        // empty.
        new ActionClickListener(h.launcher.activeFragment, 13).onClick(null);
        assertNull(top());
        IconColorPanel panel = new IconColorPanel();
        panel.init();
        // Action 15 on the icon colour panel opens a dialog, which is checked through
        // Robolectric's latest dialog.
        new ActionClickListener(panel, 15).onClick(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sliderPositionsMapToTheirSteps() {
        start();
        // The icon page is shown directly under ICON_SETTING and drawn once so the slider has its
        // track.
        IconSettingsPage iconPage = new IconSettingsPage(0);
        WidgetUtils.showPanel(iconPage.buildView(), "ICON_SETTING");
        h.idle();
        IconSizeSlider icon = (IconSizeSlider) find(iconPage.root, IconSizeSlider.class);
        draw(icon);
        // Each stop takes the tenth of the track centred on its tick; past the end is 50%.
        float[][] iconCases = {{0.1f, 0.05f}, {0.37f, 0.2f}, {0.61f, 0.3f}, {0.98f, 0.5f}, {1.05f, 0.5f}, {0.02f, 0f}};
        for (float[] c : iconCases) {
            slide(icon, icon.trackRect.left + icon.trackRect.width() * c[0]);
            assertEquals("at " + c[0], c[1], (Float) h.prefs().get("pref_key__icon_padding"), 0.0001f);
        }
        GridSizeFragment gridPage = new GridSizeFragment();
        WidgetUtils.showPanel(gridPage.buildView(), "GRID_SETTING");
        h.idle();
        GridColumnSlider grid = (GridColumnSlider) find(gridPage.root, GridColumnSlider.class);
        draw(grid);
        // Each column count owns the eighth of the track on each side of its tick.
        float[][] gridCases = {{0.6f, 6}, {0.8f, 7}, {0.95f, 8}, {0.05f, 4}, {0.2f, 5}};
        for (float[] c : gridCases) {
            slide(grid, grid.rect.left + grid.rect.width() * c[0]);
            assertEquals("at " + c[0], (int) c[1], h.prefs().get("pref_key__col_count"));
        }
        // Darkness: 15 steps 7% of the track apart, "00" to "B3", held by the panel until applied.
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        DarknessSlider darkness = new DarknessSlider(h.launcher);
        // The holder links the slider's changes to this panel, which keeps the darkness string.
        darkness.setOnDarknessChange(new cache.BitmapCacheHolder(panel, 27));
        // The slider is never attached to a window, so it is given bounds by hand before it is
        // drawn.
        darkness.layout(0, 0, 684, 144);
        draw(darkness);
        // Each step adds about 5% of 255: 0.5 of the track is step 7, 35% or 89, which is 0x59;
        // 0.99 is step 14, 70% or 179, which is 0xB3.
        String[][] darkCases = {{"0.07", "0D"}, {"0.5", "59"}, {"0.91", "A6"}, {"0.99", "B3"}, {"0", "00"}};
        for (String[] c : darkCases) {
            slide(darkness, darkness.rect.left + darkness.rect.width() * Float.parseFloat(c[0]));
            assertEquals("at " + c[0], c[1], panel.wallpaperDarkness);
        }
    }

    @Test
    public void wallpaperNumbersMapToTheirDrawablesAndOthersApplyNothing() {
        assertEquals(R.drawable.wallpaper_1, AnimationConstants.toResourceId(1));
        assertEquals(R.drawable.wallpaper_24, AnimationConstants.toResourceId(24));
        // Numbers past 24 map to 0, which is not a drawable.
        assertEquals(0, AnimationConstants.toResourceId(25));
        start();
        // The number a failed start check leaves (900) has no drawable: nothing is set or stored.
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        panel.wallpaperIndex = 900;
        panel.wallpaperDarkness = "00";
        // applyWallpaper is static and reads the index and darkness from the panel passed to it.
        WallpaperSettingsPanel.applyWallpaper(panel);
        assertNull(shadowOf(WallpaperManager.getInstance(h.launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // No blurred copy is written for the unknown number either.
        assertFalse(h.launcher.getFileStreamPath("blurrywallpaper.jpg").exists());
        panel.wallpaperIndex = 24;
        // A valid number stores it and writes the blurred copy.
        WallpaperSettingsPanel.applyWallpaper(panel);
        assertEquals(24, h.prefs().get("pref_key__wallpaper_number"));
        assertTrue(h.launcher.getFileStreamPath("blurrywallpaper.jpg").exists());
    }

    @Test
    public void colourDialogHandsTheChosenColourToItsPage() {
        start();
        List<Integer> chosen = new ArrayList<>();
        int initial = Color.HSVToColor(new float[] {210f, 0.5f, 0.8f});
        ColorDialog picker = new ColorDialog(h.launcher, initial, chosen::add);
        // The picker starts on the colour it was given.
        assertEquals(initial, picker.getColor());
        picker.dialog.show();
        // Hue runs in degrees and saturation and value in percent, so 120, 100 and 50 give HSV
        // 120, 1 and 0.5.
        picker.hueBar.setProgress(120);
        picker.saturationBar.setProgress(100);
        picker.valueBar.setProgress(50);
        picker.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        int expected = Color.HSVToColor(new float[] {120f, 1f, 0.5f});
        // OK delivers exactly one colour to the callback.
        assertEquals(List.of(expected), chosen);
        ColorDialog cancelled = new ColorDialog(h.launcher, initial, chosen::add);
        cancelled.dialog.show();
        // Cancel closes the dialog without calling the callback, so the list still holds one
        // entry.
        cancelled.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        h.idle();
        assertEquals(1, chosen.size());
        // The theme colour page stores the result as six hex digits.
        themecolor.ThemeColorPage page = new themecolor.ThemeColorPage();
        page.buildView();
        page.onColorSelected(expected);
        // The mask drops the alpha byte, so only six hex digits of red, green and blue are stored.
        assertEquals(String.format("%06X", expected & 0xFFFFFF), h.prefs().get("pref_key__theme_color"));
    }

    @Test
    public void themeBackReturnsToTheListWithoutApplying() {
        start();
        // A snapshot of the home rows, compared at the end to show that nothing was reseeded.
        List<String> home = h.sql("SELECT label, x, y FROM home");
        WidgetUtils.showPanel(new theme.ThemeSettingsPage(4).buildView(), "THEME");
        h.idle();
        // Tapping a theme opens its dialog as the active page, holding the theme's number.
        tap("Themes 2");
        app.themes.ThemeDialog dialog = (app.themes.ThemeDialog) h.launcher.activeFragment;
        assertEquals(2, dialog.themeNumber);
        Launcher before = h.launcher;
        SettingsJobsATest.tapOn(h, dialog.backButton);
        // The wait gives any restart time to happen, and the same launcher must still be there.
        h.waitMs(100);
        assertEquals("THEME", top());
        assertSame(before, h.launcher);
        // The theme number was never stored, and the home rows are unchanged.
        assertNull(h.prefs().get("pref_key__theme_number"));
        assertEquals(home, h.sql("SELECT label, x, y FROM home"));
    }
}
