/*
 * Drives the settings list and its look pages through the shared LauncherHarness by tapping screen
 * points, as a finger would. Views are found by text, tag or class, and the test taps their
 * on-screen centre or an offset along a slider. Each test then checks three things: the screen
 * name on top of Launcher.screenStack, the stored "pref_key__" preferences, and the launcher
 * fields that take the new values, sometimes after the launcher restarts. Several helpers here are
 * static because SettingsRulesATest imports them.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.grid.GridColumnSlider;
import app.iconsettings.IconSizeSlider;
import app.launcher2.AppIconView;
import settings.SettingsFragment;
import wallpaper.ui.BlurToggleView;
import wallpaper.ui.DarknessSlider;
import wallpaper.ui.WallpaperSettingsPanel;

/** The settings list and the look pages, driven from the start as a person does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsJobsATest {
    /**
     * Set by openSettings or by a test's own start; each test builds a fresh harness.
     */
    private LauncherHarness h;

    /** The last shown view with this text, class or tag. */
    static View find(View view, Object what) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, so hidden pages
        // never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so the view drawn on top wins, and a match
            // inside a group is preferred over the group itself.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        // A text match needs both a TextView and a String query, so a Class query never compares
        // text.
        boolean text = view instanceof TextView && what instanceof String && what.equals(((TextView) view).getText().toString());
        // By operator precedence this reads as text OR tag-equals OR (a Class query AND
        // instanceOf); a view with no tag makes equals(null) false.
        return text || what.equals(view.getTag()) || what instanceof Class && ((Class<?>) what).isInstance(view) ? view : null;
    }

    /**
     * The x offset is measured from the view's left edge, while y is always the view's vertical
     * centre.
     */
    static void tapAt(LauncherHarness h, View view, float x) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + x, at[1] + view.getHeight() / 2f);
    }

    static void tapOn(LauncherHarness h, View view) {
        // The failure message prints the harness's view tree, so a missing label shows what was on
        // screen instead.
        assertNotNull("not shown:\n" + h.tree(), view);
        tapAt(h, view, view.getWidth() / 2f);
    }

    private void tap(Object what) {
        tapOn(h, find(h.root(), what));
    }

    /** Draws once, as the device does: the hand-drawn controls take their hit areas in onDraw. */
    static void draw(View view) {
        // The view must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps a row of the settings list, scrolling the list to it first. */
    private void tapRow(String label) {
        View row = find(h.root(), label);
        View scroll = row;
        while (!(scroll instanceof ScrollView)) scroll = (View) scroll.getParent();
        // The row's offset is taken as its own top plus its parent's top, which assumes two levels
        // under the scroll content. Subtracting 200 px keeps the row clear of the list's top edge.
        scroll.scrollTo(0, ((View) row.getParent()).getTop() + row.getTop() - 200);
        // The harness runs pending work after the scroll, so the row's screen location is read
        // after it has moved.
        h.idle();
        tapOn(h, row);
    }

    static String top() {
        // Returns the newest screen name, or null once the stack is empty, for example after the
        // settings close.
        return Launcher.screenStack.isEmpty() ? null : (String) Launcher.screenStack.lastElement();
    }

    private Object pref(String name) {
        // Values come back with their stored type, so tests compare against Integer, Float,
        // Boolean or String.
        return h.prefs().get("pref_key__" + name);
    }

    /** Accepts the terms, turns on edit mode from an icon's menu and taps the right edit button. */
    private void openSettings() {
        h = LauncherHarness.start();
        tap("Continue");
        // A fixed pixel point in the 720 by 1520 screen that these qualifiers give; the icon must
        // still sit there for "Edit" to appear.
        h.longPress(98, 1417);
        tap("Edit");
        tapOn(h, h.launcher.rightEditButton);
        assertTrue(h.launcher.activeFragment instanceof SettingsFragment);
        assertEquals("SETTING", top());
    }

    private void restarted(Launcher before) {
        // Recreation is not immediate, and assertNotSame proves the harness now holds a different
        // Launcher.
        h.waitMs(100);
        assertNotSame(before, h.launcher);
    }

    @Test
    public void settingsListOpensFromEditModeAndPagesGoBackToIt() {
        openSettings();
        // Each sub-page pushes its own screen name, and both the page's back button and system
        // back pop that name off again.
        tapRow("Font size");
        assertEquals("FONT_SIZE", top());
        tapOn(h, ((app.settings.SelectionTarget) h.launcher.activeFragment).backButton);
        assertEquals("SETTING", top());
        tapRow("Weather");
        h.back();
        assertEquals("SETTING", top());
        // The list is still populated after returning, not just the stack entry.
        assertNotNull(find(h.root(), "Theme colour"));
    }

    @Test
    public void dockSettingsButtonOpensTheList() {
        // Set before start so the dock is shown at launch; the dock button then opens the list
        // without going through edit mode.
        LauncherHarness.setPref("pref_key__is_dock_visible", "true");
        h = LauncherHarness.start();
        tap("Continue");
        tapOn(h, h.launcher.dockPrevButton);
        assertTrue(h.launcher.activeFragment instanceof SettingsFragment);
        assertEquals("SETTING", top());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperPanelAppliesTheChosenWallpaper() {
        openSettings();
        tapRow("Wallpaper");
        tap("Wallpaper 2");
        WallpaperSettingsPanel panel = (WallpaperSettingsPanel) h.launcher.activeFragment;
        assertEquals("Apply wallpaper 2", panel.titleView.getText().toString());
        int source = BitmapFactory.decodeResource(h.launcher.getResources(), R.drawable.wallpaper_2).getPixel(0, 0);
        Bitmap preview = panel.previewBitmap;
        // The preview's centre is compared with the source's corner, which works because wallpaper
        // 2 is one plain colour.
        assertEquals(source, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
        // The blur toggle and darkness slider only get their hit areas once they have been drawn.
        draw(h.root());
        View before = panel.roundedImageView;
        BlurToggleView blur = (BlurToggleView) find(panel.root, BlurToggleView.class);
        // A tap a fifth of the way across the toggle turns blur on. The panel then swaps in a new
        // roundedImageView instead of changing the old one.
        tapAt(h, blur, blur.getWidth() / 5f);
        assertTrue(panel.isBlurEnabled);
        assertNotSame(before, panel.roundedImageView);
        DarknessSlider slider = (DarknessSlider) find(panel.root, DarknessSlider.class);
        int[] at = new int[2];
        slider.getLocationOnScreen(at);
        // The slider's rect is in view-local coordinates, so the on-screen origin is added before
        // dragging from the track's left end.
        float x = at[0] + slider.rect.left;
        float y = at[1] + slider.rect.centerY();
        // A drag over 0.28 of the track lands on step 4 of the darkness steps. With each step
        // about 5% of 255, that gives 51, which is 0x33.
        h.drag(x, y, x + slider.rect.width() * 0.28f, y);
        assertEquals("33", panel.wallpaperDarkness);
        // The preview shows the new darkness straight away, before anything is applied.
        assertEquals("33", panel.roundedImageView.darknessColor);
        tap("Apply");
        // Applying finishes after a delay, so the stored values are read only after this wait.
        h.waitMs(500);
        assertEquals(2, pref("wallpaper_number"));
        assertEquals("33", pref("wallpaper_darkness"));
        // The three values come back as an Integer, a String and a Boolean.
        assertEquals(true, pref("is_blur_wallpaper_applied"));
        // The system wallpaper is wallpaper 2 (one plain colour) dimmed by 0x33 of black.
        Bitmap set = shadowOf(WallpaperManager.getInstance(h.launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int pixel = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        // Darkness 0x33 keeps 0xCC of 0xFF of each channel: a source red of 200 becomes 200 * 204
        // / 255 = 160, within 3.
        assertEquals(Color.red(source) * 0xCC / 0xFF, Color.red(pixel), 3);
        h.back();
        // Back from the applied page returns to the wallpaper list, not the settings list.
        assertEquals("WALLPAPER", top());
    }

    @Test
    public void galleryRowAsksForAnImage() {
        openSettings();
        tapRow("Wallpaper from gallery");
        // Robolectric records the request instead of starting a picker, and reading it removes it
        // from the queue.
        IntentForResult asked = shadowOf(h.launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        // The launcher must answer with request code 1 for the chosen image to reach it.
        assertEquals(1, asked.requestCode);
    }

    @Test
    public void themeApplyReseedsTheHomeAndRestarts() {
        openSettings();
        Launcher before = h.launcher;
        tapRow("Themes");
        tap("Themes 3");
        // Choosing a theme opens a confirm page first; nothing is applied until its apply button
        // is tapped.
        assertEquals("APPLY_THEME", top());
        tap("Apply Themes 3");
        restarted(before);
        // The number is stored and also loaded into the new launcher's themeData.
        assertEquals(3, pref("theme_number"));
        assertEquals(3, h.launcher.themeData.number);
        // Theme 3's preset: a clock and a calendar instead of the first start's widgets.
        assertEquals(Arrays.asList("label=Digital Clock", "label=Calendar"),
                h.sql("SELECT label FROM home WHERE type='CUSTOM_VIEW' ORDER BY label DESC"));
    }

    @Test
    public void themeColourSwatchIsStoredInTheTheme() {
        openSettings();
        tapRow("Theme colour");
        // The swatch is found by its tag or text "FF3B30", and the same six hex digits are stored.
        tap("FF3B30");
        assertEquals("FF3B30", pref("theme_color"));
        assertEquals("FF3B30", h.launcher.themeData.color);
    }

    @Test
    public void darkModeChoiceSwitchesTheColours() {
        openSettings();
        tapRow("Dark mode");
        // Options show an empty-circle marker until chosen; the tap targets the unselected Light
        // row.
        tap("\u25CB  Light");
        assertEquals(false, pref("dark_mode"));
        // The surface colour lives in a static field, so every view reads the new value.
        assertEquals("FFFFFF", com.bumptech.glide.ThemeStatics.surfaceColor);
        // The list is built again, without the dialog, in the light colours.
        assertEquals("SETTING", top());
        // With overlay null, no dialog is left over the rebuilt list.
        assertEquals(null, ((SettingsFragment) h.launcher.activeFragment).overlay);
    }

    @Test
    public void statusBarIconsTurnDark() {
        openSettings();
        tapRow("Status bar icons");
        tap("\u25CB  Dark");
        assertEquals(true, pref("is_statusbar_icon_color_dark"));
        // Android's "light status bars" flag means dark icons, so it must be true after choosing
        // Dark.
        assertTrue(new WindowInsetsControllerCompat(h.launcher.getWindow(), h.launcher.getWindow().getDecorView())
                .isAppearanceLightStatusBars());
        // The chosen row now carries the filled-circle marker.
        assertNotNull(find(h.root(), "\u25CF  Dark"));
    }

    @Test
    public void fontSizeRowSetsTheTextOffset() {
        openSettings();
        tapRow("Font size");
        // The row's label carries the +4 offset, and the integer 4 is stored and held in the
        // launcher's fontSize.
        tap("\u25CB  Aa Bb Cc 123  (+4)");
        assertEquals(4, pref("font_size"));
        assertEquals(4, h.launcher.fontSize);
    }

    @Test
    public void iconPackPageListsSystemOwnAndInstalledPacks() {
        ActivityInfo pack = new ActivityInfo();
        pack.packageName = "com.example.neon";
        pack.name = "com.example.neon.Icons";
        pack.nonLocalizedLabel = "Neon Icons";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = pack;
        // The pack must be registered before the settings open, since the list is read from the
        // package manager under this action when the page is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), info);
        openSettings();
        tapRow("Icon pack");
        // Before any choice, the launcher's own pack, named after the app, is the selected one.
        assertNotNull(find(h.root(), "\u25CF  " + h.launcher.getString(R.string.app_name)));
        tap("\u25CB  Neon Icons");
        assertEquals("com.example.neon", pref("icon_pack_name"));
        assertEquals("com.example.neon", h.launcher.getIconPackName());
        tap("\u25CB  System");
        // Choosing the system icons stores the word SYSTEM, not a package name.
        assertEquals("SYSTEM", pref("icon_pack_name"));
    }

    @Test
    public void iconSizeSliderStoresThePaddingAndTheHomeTakesIt() {
        openSettings();
        tapRow("Icon settings");
        draw(h.root());
        IconSizeSlider slider = (IconSizeSlider) find(h.launcher.fragmentHolder, IconSizeSlider.class);
        // A tap at 0.6 of the track falls in the tenth around the 0.6 tick, which gives half that
        // fraction, a padding of 0.3.
        tapAt(h, slider, slider.trackRect.left + slider.trackRect.width() * 0.6f);
        assertEquals(0.3f, (Float) pref("icon_padding"), 0.001f);
        // Leaving the page restarts the launcher, whose icons read the stored padding.
        Launcher before = h.launcher;
        h.back();
        restarted(before);
        // Any icon on the new launcher's pager will do, since all of them read the same stored
        // padding.
        AppIconView icon = (AppIconView) find(h.launcher.appPager, AppIconView.class);
        // Only the icon is drawn: after a restart the failed start check's dock colour breaks other views.
        draw(icon);
        // A padding of 0.3 means 30% of the icon's width: an iconRect 100 px wide gives an
        // iconPadding of 30.
        assertEquals(icon.iconRect.width() * 0.3f, icon.iconPadding, 0.01f);
    }

    @Test
    public void gridColumnsRelayTheDesktop() {
        openSettings();
        tapRow("Grid size");
        draw(h.root());
        GridColumnSlider slider = (GridColumnSlider) find(h.launcher.fragmentHolder, GridColumnSlider.class);
        // The track's centre, 0.5 of its width, falls within the eighth on each side of the
        // six-column tick.
        tapAt(h, slider, slider.rect.centerX());
        assertEquals(6, pref("col_count"));
        // On this 720 px wide screen, a width of 720 / 6 = 120 px is expected, allowing 36 px
        // either way.
        assertEquals(h.launcher.screenWidth / 6, h.launcher.columnWidth, h.launcher.screenWidth / 20);
        // Leaving the page restarts the launcher, whose desktop is laid out in six columns.
        Launcher before = h.launcher;
        h.back();
        restarted(before);
        assertEquals(6, h.launcher.appPager.getCol());
    }

    @Test
    public void widgetsRowOpensTheCatalogue() {
        openSettings();
        tapRow("Widgets");
        assertEquals("WIDGET", top());
        assertNotNull(find(h.root(), "Digital Clock"));
    }

    @Test
    public void weatherUnitAndCityAreSaved() {
        openSettings();
        tapRow("Weather");
        tap("\u25CB  Fahrenheit");
        assertEquals("F", pref("temp_unit"));
        ((EditText) find(h.launcher.fragmentHolder, EditText.class)).setText("Lisbon");
        tap("Save");
        assertEquals("Lisbon", pref("temp_city"));
        // The weather widget on the home screen reads them again.
        app.widget.WeatherWidget widget = (app.widget.WeatherWidget) find(h.launcher.appPager, app.widget.WeatherWidget.class);
        // The message shows the actual temperature text if the unit suffix is wrong.
        assertTrue(widget.temperature, widget.temperature.endsWith("\u00B0F"));
        assertEquals("Lisbon", widget.city);
    }
}
