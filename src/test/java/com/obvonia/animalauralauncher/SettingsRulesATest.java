package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import colorpalette.ColorPickerCallback;
import dialog.ColorDialog;
import iconcolor.IconColorPanel;
import settings.SettingsFragment;
import wallpaper.ui.DarknessSlider;
import wallpaper.ui.WallpaperSettingsPanel;

/** Rules under the settings list and the look pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsRulesATest {
    private LauncherHarness h;

    private void start() {
        h = LauncherHarness.start();
        tapOn(SettingsJobsATest.find(h.root(), "Continue"));
    }

    private void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private String top() {
        return Launcher.screenStack.isEmpty() ? null : (String) Launcher.screenStack.lastElement();
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    /** A touch move at x on the view, as a finger sliding along a slider. */
    private static void slide(View view, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(move);
        move.recycle();
    }

    @Test
    public void selectionTargetBackClosesOverlaysFirstAndHoldsWhileApplying() {
        start();
        WidgetUtils.showSettings();
        SettingsFragment settings = (SettingsFragment) h.launcher.activeFragment;
        settings.showContent(settings.buildDarkModeLayout());
        // A dialog over the list closes first and the list stays.
        h.back();
        assertNull(settings.overlay);
        assertEquals("SETTING", top());
        assertSame(settings, h.launcher.activeFragment);
        // A plain page leaves the choice to the screen stack: back reopens the list below it.
        tapOn(SettingsJobsATest.find(h.root(), "Weather"));
        assertFalse(((app.settings.SelectionTarget) h.launcher.activeFragment).handleBack());
        assertEquals("WEATHER", top());
        h.back();
        assertEquals("SETTING", top());
        // While a wallpaper is being applied, back stays on its panel.
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        panel.wallpaperApplied = true;
        h.launcher.activeFragment = panel;
        WidgetUtils.showPanel(panel.root, "APPLY_WALLPAPER");
        h.back();
        assertEquals("APPLY_WALLPAPER", top());
        panel.wallpaperApplied = false;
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
    public void pageActionIdsEndEditModeGoBackAndOpenTheColourDialog() {
        start();
        h.launcher.enableEditMode(null);
        new ActionClickListener(null, 2).onClick(null);
        assertFalse(h.launcher.getLauncherBaseView().getInEditMode());
        // Any other id is a back button: the page first, then the screen stack.
        WidgetUtils.showSettings();
        h.idle();
        tapOn(SettingsJobsATest.find(h.root(), "Theme colour"));
        new ActionClickListener(h.launcher.activeFragment, 16).onClick(null);
        assertEquals("SETTING", top());
        // The grid page's back resets the screens (its handleBack declines), so nothing is left open.
        WidgetUtils.showPanel(new GridSizeFragment().buildView(), "GRID_SETTING");
        new ActionClickListener(h.launcher.activeFragment, 13).onClick(null);
        assertNull(top());
        // 15: the icon colour panel's "More Colour" opens the colour dialog for that panel.
        IconColorPanel panel = new IconColorPanel();
        panel.init();
        new ActionClickListener(panel, 15).onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sliderPositionsMapToTheirSteps() {
        start();
        IconSettingsPage iconPage = new IconSettingsPage(0);
        WidgetUtils.showPanel(iconPage.buildView(), "ICON_SETTING");
        h.idle();
        IconSizeSlider icon = (IconSizeSlider) SettingsJobsATest.find(iconPage.root, IconSizeSlider.class);
        draw(icon);
        float left = icon.trackRect.left;
        float width = icon.trackRect.width();
        // Each stop takes the tenth of the track to the right of its tick; past the end is 50%.
        float[][] iconCases = {{0.1f, 0.05f}, {0.35f, 0.15f}, {0.61f, 0.3f}, {0.95f, 0.45f}, {1.05f, 0.5f}, {0.02f, 0f}};
        for (float[] c : iconCases) {
            slide(icon, left + width * c[0]);
            assertEquals("at " + c[0], c[1], (Float) h.prefs().get("pref_key__icon_padding"), 0.0001f);
        }

        GridSizeFragment gridPage = new GridSizeFragment();
        WidgetUtils.showPanel(gridPage.buildView(), "GRID_SETTING");
        h.idle();
        GridColumnSlider grid = (GridColumnSlider) SettingsJobsATest.find(gridPage.root, GridColumnSlider.class);
        draw(grid);
        left = grid.rect.left;
        width = grid.rect.width();
        // Each column count owns the eighth of the track on each side of its tick.
        float[][] gridCases = {{0.1f, 4}, {0.2f, 5}, {0.6f, 6}, {0.8f, 7}, {0.95f, 8}, {0.05f, 4}};
        for (float[] c : gridCases) {
            slide(grid, left + width * c[0]);
            assertEquals("at " + c[0], (int) c[1], h.prefs().get("pref_key__col_count"));
            assertEquals((int) c[1], h.launcher.columnCount);
        }

        // The darkness slider: 15 steps 7% of the track apart, from "00" to "B3".
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        DarknessSlider darkness = new DarknessSlider(h.launcher);
        darkness.setOnDarknessChange(new cache.BitmapCacheHolder(panel, 27));
        darkness.layout(0, 0, 684, 144);
        draw(darkness);
        left = darkness.rect.left;
        width = darkness.rect.width();
        String[][] darkCases = {{"0.07", "0D"}, {"0.5", "59"}, {"0.91", "A6"}, {"0.99", "B3"}, {"0", "00"}};
        for (String[] c : darkCases) {
            slide(darkness, left + width * Float.parseFloat(c[0]));
            assertEquals("at " + c[0], c[1], panel.wallpaperDarkness);
        }
    }

    @Test
    public void wallpaperNumbersMapToTheirDrawablesAndOthersApplyNothing() {
        assertEquals(0, AnimationConstants.toResourceId(0));
        assertEquals(R.drawable.wallpaper_1, AnimationConstants.toResourceId(1));
        assertEquals(R.drawable.wallpaper_24, AnimationConstants.toResourceId(24));
        assertEquals(0, AnimationConstants.toResourceId(25));
        start();
        // The number a failed start check leaves (900) has no drawable: nothing is set or stored.
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.init();
        panel.wallpaperIndex = 900;
        panel.wallpaperDarkness = "00";
        WallpaperSettingsPanel.applyWallpaper(panel);
        assertNull(shadowOf(WallpaperManager.getInstance(h.launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(h.launcher.getFileStreamPath("blurrywallpaper.jpg").exists());
        panel.wallpaperIndex = 24;
        WallpaperSettingsPanel.applyWallpaper(panel);
        assertEquals(24, h.prefs().get("pref_key__wallpaper_number"));
        assertTrue(h.launcher.getFileStreamPath("blurrywallpaper.jpg").exists());
    }

    @Test
    public void colourDialogHandsTheChosenColourToItsPage() {
        start();
        List<Integer> chosen = new ArrayList<>();
        ColorPickerCallback callback = chosen::add;
        int initial = Color.HSVToColor(new float[] {210f, 0.5f, 0.8f});
        ColorDialog picker = new ColorDialog(h.launcher, initial, callback);
        assertEquals(initial, picker.getColor());
        picker.dialog.show();
        picker.hueBar.setProgress(120);
        picker.saturationBar.setProgress(100);
        picker.valueBar.setProgress(50);
        int expected = Color.HSVToColor(new float[] {120f, 1f, 0.5f});
        picker.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        assertEquals(List.of(expected), chosen);
        // Cancel hands nothing on.
        ColorDialog second = new ColorDialog(h.launcher, initial, callback);
        second.dialog.show();
        second.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        h.idle();
        assertEquals(1, chosen.size());
        // The theme colour page stores the result as six hex digits.
        themecolor.ThemeColorPage page = new themecolor.ThemeColorPage();
        page.buildView();
        page.onColorSelected(expected);
        assertEquals(String.format("%06X", expected & 0xFFFFFF), h.prefs().get("pref_key__theme_color"));
    }

    @Test
    public void themeBackReturnsToTheListWithoutApplying() {
        start();
        List<String> home = h.sql("SELECT label, x, y FROM home");
        WidgetUtils.showPanel(new theme.ThemeSettingsPage(4).buildView(), "THEME");
        h.idle();
        tapOn(SettingsJobsATest.find(h.root(), "Themes 2"));
        assertEquals("APPLY_THEME", top());
        app.themes.ThemeDialog dialog = (app.themes.ThemeDialog) h.launcher.activeFragment;
        assertEquals(2, dialog.themeNumber);
        Launcher before = h.launcher;
        tapOn(dialog.backButton);
        assertEquals("THEME", top());
        assertSame(before, h.launcher);
        assertNull(h.prefs().get("pref_key__theme_number"));
        assertEquals(home, h.sql("SELECT label, x, y FROM home"));
    }
}
