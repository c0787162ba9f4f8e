package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.grid.GridColumnSlider;
import app.iconsettings.IconSizeSlider;
import settings.SettingsFragment;
import wallpaper.ui.BlurToggleView;
import wallpaper.ui.DarknessSlider;
import wallpaper.ui.WallpaperSettingsPanel;

/** The settings list and the look pages, driven from the start as a person does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsJobsATest {
    private LauncherHarness h;

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View shown(String text) {
        View view = find(h.root(), text);
        assertNotNull("no \"" + text + "\" shown in\n" + h.tree(), view);
        return view;
    }

    private void tapOn(View view) {
        tapAt(view, view.getWidth() / 2f);
    }

    private void tapAt(View view, float x) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + x, at[1] + view.getHeight() / 2f);
    }

    /** Taps a row of the settings list, scrolling the list to it first. */
    private void tapRow(String label) {
        View row = shown(label);
        View parent = row;
        while (!(parent instanceof ScrollView)) parent = (View) parent.getParent();
        parent.scrollTo(0, ((View) row.getParent()).getTop() + row.getTop() - 200);
        h.idle();
        tapOn(row);
    }

    /** Draws the screen once, as the device does: the hand-drawn controls take their hit areas in onDraw. */
    private void draw() {
        View root = h.root();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String top() {
        return (String) Launcher.screenStack.lastElement();
    }

    /** Accepts the terms, turns on edit mode from an icon's menu and taps the right edit button. */
    private void openSettings() {
        h = LauncherHarness.start();
        tapOn(shown("Continue"));
        h.longPress(98, 1417);
        tapOn(shown("Edit"));
        tapOn(h.launcher.rightEditButton);
        assertTrue(h.launcher.activeFragment instanceof SettingsFragment);
        assertEquals("SETTING", top());
    }

    @Test
    public void settingsListOpensFromEditModeAndPagesGoBackToIt() {
        openSettings();
        assertTrue(!h.launcher.getLauncherBaseView().getInEditMode());
        tapRow("Font size");
        assertEquals("FONT_SIZE", top());
        // The page's own back button, then the back key from another page.
        tapOn(((app.settings.SelectionTarget) h.launcher.activeFragment).backButton);
        assertEquals("SETTING", top());
        tapRow("Weather");
        assertEquals("WEATHER", top());
        h.back();
        assertEquals("SETTING", top());
        shown("Theme colour");
    }

    @Test
    public void dockSettingsButtonOpensTheList() {
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("pref_key__is_dock_visible", true).commit();
        h = LauncherHarness.start();
        tapOn(shown("Continue"));
        assertNotNull(h.launcher.dock);
        tapOn(h.launcher.dockPrevButton);
        assertTrue(h.launcher.activeFragment instanceof SettingsFragment);
        assertEquals("SETTING", top());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperPanelAppliesTheChosenWallpaper() {
        openSettings();
        tapRow("Wallpaper");
        tapOn(shown("Wallpaper 2"));
        shown("Apply wallpaper 2");
        WallpaperSettingsPanel panel = (WallpaperSettingsPanel) h.launcher.activeFragment;
        View preview = panel.roundedImageView;
        int source = BitmapFactory.decodeResource(h.launcher.getResources(), R.drawable.wallpaper_2).getPixel(0, 0);
        // The preview shows the wallpaper itself.
        assertEquals(source, panel.previewBitmap.getPixel(panel.previewBitmap.getWidth() / 2, panel.previewBitmap.getHeight() / 2));
        draw();
        BlurToggleView blur = (BlurToggleView) find(panel.root, BlurToggleView.class);
        tapAt(blur, blur.getWidth() / 5f);
        assertTrue(panel.isBlurEnabled);
        assertNotSame(preview, panel.roundedImageView);
        DarknessSlider slider = (DarknessSlider) find(panel.root, DarknessSlider.class);
        int[] at = new int[2];
        slider.getLocationOnScreen(at);
        float y = at[1] + slider.rect.centerY();
        h.drag(at[0] + slider.rect.left, y, at[0] + slider.rect.left + slider.rect.width() * 0.28f, y);
        assertEquals("33", panel.wallpaperDarkness);
        assertEquals("33", panel.roundedImageView.darknessColor);
        tapOn(shown("Apply"));
        h.waitMs(500);
        assertEquals(2, h.prefs().get("pref_key__wallpaper_number"));
        assertEquals("33", h.prefs().get("pref_key__wallpaper_darkness"));
        assertEquals(true, h.prefs().get("pref_key__is_blur_wallpaper_applied"));
        // The system wallpaper is wallpaper 2 (one plain colour) dimmed by 0x33 of black.
        Bitmap set = shadowOf(WallpaperManager.getInstance(h.launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int pixel = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        assertEquals(Color.red(source) * 0xCC / 0xFF, Color.red(pixel), 3);
        assertEquals(Color.green(source) * 0xCC / 0xFF, Color.green(pixel), 3);
        h.back();
        assertEquals("WALLPAPER", top());
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void galleryRowAsksForAnImage() {
        openSettings();
        tapRow("Wallpaper from gallery");
        org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                shadowOf(h.launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        assertEquals(1, asked.requestCode);
    }

    @Test
    public void themeApplyReseedsTheHomeAndRestarts() {
        openSettings();
        Launcher before = h.launcher;
        tapRow("Themes");
        tapOn(shown("Themes 3"));
        assertEquals("APPLY_THEME", top());
        tapOn(shown("Apply Themes 3"));
        h.waitMs(100);
        assertNotSame(before, h.launcher);
        assertEquals(3, h.prefs().get("pref_key__theme_number"));
        assertEquals(3, h.launcher.themeData.number);
        // Theme 3's preset: a clock and a calendar instead of the first start's widgets.
        assertEquals(Arrays.asList("label=Digital Clock", "label=Calendar"),
                h.sql("SELECT label FROM home WHERE type='CUSTOM_VIEW' ORDER BY label DESC"));
    }

    @Test
    public void themeColourSwatchIsStoredInTheTheme() {
        openSettings();
        tapRow("Theme colour");
        assertEquals("THEME_COLOR", top());
        View red = find(h.launcher.fragmentHolder, "FF3B30", 0);
        tapOn(red);
        assertEquals("FF3B30", h.prefs().get("pref_key__theme_color"));
        assertEquals("FF3B30", h.launcher.themeData.color);
    }

    /** The first view whose tag is the given one. */
    static View find(View view, Object tag, int unused) {
        if (tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag, unused);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void darkModeChoiceSwitchesTheColours() {
        openSettings();
        tapRow("Dark mode");
        tapOn(shown("\u25CB  Light"));
        assertEquals(false, h.prefs().get("pref_key__dark_mode"));
        assertEquals("FFFFFF", com.bumptech.glide.c_2.b);
        // The list is built again in the light colours.
        assertEquals("SETTING", top());
        assertTrue(h.launcher.activeFragment instanceof SettingsFragment);
        assertEquals(null, ((SettingsFragment) h.launcher.activeFragment).overlay);
    }

    @Test
    public void statusBarIconsTurnDark() {
        openSettings();
        tapRow("Status bar icons");
        tapOn(shown("\u25CB  Dark"));
        assertEquals(true, h.prefs().get("pref_key__is_statusbar_icon_color_dark"));
        assertTrue(new WindowInsetsControllerCompat(h.launcher.getWindow(), h.launcher.getWindow().getDecorView())
                .isAppearanceLightStatusBars());
        shown("\u25CF  Dark");
    }

    @Test
    public void fontSizeRowSetsTheTextOffset() {
        openSettings();
        tapRow("Font size");
        tapOn(shown("\u25CB  Aa Bb Cc 123  (+4)"));
        assertEquals(4, h.prefs().get("pref_key__font_size"));
        assertEquals(4, h.launcher.fontSize);
        shown("\u25CF  Aa Bb Cc 123  (+4)");
    }

    @Test
    public void iconPackPageListsSystemOwnAndInstalledPacks() {
        installIconPack();
        openSettings();
        tapRow("Icon pack");
        shown("\u25CF  " + h.launcher.getResources().getString(R.string.app_name));
        tapOn(shown("\u25CB  Neon Icons"));
        assertEquals("com.example.neon", h.prefs().get("pref_key__icon_pack_name"));
        assertEquals("com.example.neon", h.launcher.getIconPackName());
        tapOn(shown("\u25CB  System"));
        assertEquals("SYSTEM", h.prefs().get("pref_key__icon_pack_name"));
    }

    private static void installIconPack() {
        android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
        activity.packageName = "com.example.neon";
        activity.name = "com.example.neon.Icons";
        activity.nonLocalizedLabel = "Neon Icons";
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = "com.example.neon";
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
    }

    @Test
    public void iconSizeSliderStoresThePaddingAndTheHomeTakesIt() {
        openSettings();
        tapRow("Icon settings");
        draw();
        IconSizeSlider slider = (IconSizeSlider) find(h.launcher.fragmentHolder, IconSizeSlider.class);
        tapAt(slider, slider.trackRect.left + slider.trackRect.width() * 0.6f);
        assertEquals(0.3f, (Float) h.prefs().get("pref_key__icon_padding"), 0.001f);
        assertEquals(0.3f, h.launcher.iconPadding, 0.001f);
        // Leaving the page restarts the launcher, whose icons read the stored padding.
        Launcher before = h.launcher;
        h.back();
        h.waitMs(100);
        assertNotSame(before, h.launcher);
        app.launcher2.AppIconView icon =
                (app.launcher2.AppIconView) find(h.launcher.appPager, app.launcher2.AppIconView.class);
        // Only the icon is drawn: after a restart the failed start check's dock colour breaks other views.
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(icon.iconRect.width() * 0.3f, icon.iconPadding, 0.01f);
    }

    @Test
    public void gridColumnsRelayTheDesktop() {
        openSettings();
        tapRow("Grid size");
        draw();
        GridColumnSlider slider = (GridColumnSlider) find(h.launcher.fragmentHolder, GridColumnSlider.class);
        tapAt(slider, slider.rect.left + slider.rect.width() * 0.5f);
        assertEquals(6, h.prefs().get("pref_key__col_count"));
        assertEquals(6, h.launcher.columnCount);
        assertEquals(h.launcher.screenWidth / 6, h.launcher.columnWidth, h.launcher.screenWidth / 20);
        // Leaving the page restarts the launcher, whose desktop is laid out in six columns.
        Launcher before = h.launcher;
        h.back();
        h.waitMs(100);
        assertNotSame(before, h.launcher);
        assertEquals(6, h.launcher.appPager.getCol());
    }

    @Test
    public void widgetsRowOpensTheCatalogue() {
        openSettings();
        tapRow("Widgets");
        assertEquals("WIDGET", top());
        shown("Digital Clock");
    }

    @Test
    public void weatherUnitAndCityAreSaved() {
        openSettings();
        tapRow("Weather");
        tapOn(shown("\u25CB  Fahrenheit"));
        assertEquals("F", h.prefs().get("pref_key__temp_unit"));
        EditText city = (EditText) find(h.launcher.fragmentHolder, EditText.class);
        city.setText("Lisbon");
        tapOn(shown("Save"));
        assertEquals("Lisbon", h.prefs().get("pref_key__temp_city"));
        shown("\u25CF  Fahrenheit");
        // The weather widget on the home screen reads them again.
        app.widget.WeatherWidget widget =
                (app.widget.WeatherWidget) find(h.launcher.appPager, app.widget.WeatherWidget.class);
        assertTrue(widget.temperature, widget.temperature.endsWith("\u00B0F"));
        assertEquals("Lisbon", widget.city);
    }
}
