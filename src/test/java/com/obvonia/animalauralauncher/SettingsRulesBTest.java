/*
 * Robolectric tests that drive the settings screen and its pickers through a fresh LauncherHarness
 * in each test, then check saved preferences, the screen stack, the overlay and started intents.
 * One test checks that every clickable settings row dispatches through ActionClickListener with a
 * key from KEYS. Another exercises SettingsClickListener ids for closing the dialog, choosing dark
 * mode and notification colour, and opening links. The rest cover the colour swatch panel's
 * alpha-plus-colour hex and its slider, timezone rows writing one world-clock slot, and language
 * rows saving an ISO code. The pref and views helpers come from SettingsJobsBTest, and h.idle()
 * runs before results that follow a click are read.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.obvonia.animalauralauncher.SettingsJobsBTest.pref;
import static com.obvonia.animalauralauncher.SettingsJobsBTest.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cityselect.TimezoneAdapter;
import app.cityselect.TimezoneItem;
import app.language.LanguageAdapter;
import app.launcher2.ActionClickListener;
import app.ui.picker.ColorSwatchPanel;
import app.ui.picker.FolderActionClickListener;
import app.ui.picker.OptionClickListener;
import app.ui.picker.TransparencySlider;
import cityclock.CityClockPanel;
import info.InfoPage;
import recycler.BaseViewHolder;
import settings.SettingsClickListener;
import settings.SettingsFragment;

/** The rules under the second settings group's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsRulesBTest {
    /** The keys ActionClickListener.handleSettingsItem maps to an action, in list order. */
    static final List<String> KEYS = Arrays.asList("WALLPAPER", "GALLERY", "THEME", "THEME_COLOR", "DARKMODE",
            "ICONPACK", "ICON_SETTINGS", "FONT", "STATUS_BAR_ICON_COLOR", "GRID_SIZE", "WIDGET", "WEATHER",
            "DOCK_FOLDER_COLOR", "NOTIFICATION", "QUICK_ACTION_BUTTON", "TIME_FORMAT", "LANGUAGE", "HIDDEN_APPS",
            "LOCKED_APPS", "DEFAULT_LAUNCHER", "RESTART", "RESET", "HELP", "FB", "RS", "REMOVE_ADS",
            "PRIVACY_SETTINGS", "PP", "TM", "VS");

    @Test
    public void settingsRowsCarryTheDispatcherKeysAndOthersDoNothing() {
        LauncherHarness h = LauncherHarness.start();
        // showSettings must leave a SettingsFragment as the active fragment, or the cast below
        // throws.
        app.launcher.WidgetUtils.showSettings();
        SettingsFragment settings = (SettingsFragment) h.launcher.activeFragment;
        View list = settings.root;
        List<String> keys = new ArrayList<>();
        // views gathers every TextView under the root in traversal order; only those with a click
        // listener count as rows, so the collected keys keep screen order.
        for (TextView row : views(list, TextView.class, new ArrayList<>())) {
            if (row.hasOnClickListeners()) {
                // The shadow hands back the listener without clicking the row; a row using any
                // other listener type fails here with a ClassCastException.
                ActionClickListener listener = (ActionClickListener) org.robolectric.Shadows.shadowOf(row).getOnClickListener();
                // Every row must use dispatch kind 3 and point back at this same fragment.
                assertEquals(3, listener.kind);
                assertTrue(listener.target == settings);
                keys.add((String) listener.argument);
            }
        }
        // List equality checks order and count as well as content, so a missing, extra or moved
        // row fails.
        assertEquals(KEYS, keys);
        // The depth is recorded so the unknown key can be shown to push no screen.
        int depth = Launcher.screenStack.size();
        // A key that the dispatcher does not map falls through: no screen is pushed and no overlay
        // opens.
        new ActionClickListener(3, settings, "NOT_A_KEY").onClick(list);
        h.idle();
        assertEquals(depth, Launcher.screenStack.size());
        assertNull(settings.overlay);
        try {
            // A null key is not ignored; the dispatcher throws a NullPointerException.
            new ActionClickListener(3, settings, null).onClick(list);
            fail("a row without a key throws");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void settingsDialogIdsCloseChooseAndOpen() {
        LauncherHarness h = LauncherHarness.start();
        app.launcher.WidgetUtils.showSettings();
        SettingsFragment settings = (SettingsFragment) h.launcher.activeFragment;
        // The dark-mode layout is shown again before each id, so each of these ids starts from an
        // open overlay and must leave it null.
        for (int id : new int[] {0, 4, 13, 15, 16}) {
            settings.showContent(settings.buildDarkModeLayout());
            new SettingsClickListener(settings, id).onClick(settings.overlay);
            assertNull("id " + id + " closes the dialog", settings.overlay);
        }
        // Id 2 needs no clicked view; it stores dark_mode as "false", sets the surface colour to
        // FFFFFF and stays on the SETTING screen.
        new SettingsClickListener(settings, 2).onClick(null);
        h.idle();
        assertEquals("false", pref(h, "dark_mode"));
        assertEquals("FFFFFF", com.bumptech.glide.ThemeStatics.surfaceColor);
        assertEquals("SETTING", Launcher.screenStack.peek());
        // The fragment is fetched from the launcher again before the next click.
        settings = (SettingsFragment) h.launcher.activeFragment;
        new SettingsClickListener(settings, 1).onClick(null);
        assertEquals("true", pref(h, "dark_mode"));
        // Id 3 takes the colour from the clicked view's tag and applies it to both the preference
        // and the launcher.
        View swatch = new View(h.launcher);
        swatch.setTag("AF52DE");
        new SettingsClickListener(settings, 3).onClick(swatch);
        assertEquals("AF52DE", pref(h, "notification_color"));
        assertEquals("AF52DE", h.launcher.getNotificationColor());
        TextView link = new TextView(h.launcher);
        link.setText("https://example.com/a");
        // Each of the six ids opens the clicked TextView's text as an ACTION_VIEW intent, so
        // exactly six intents with that URL are expected.
        for (int id : new int[] {5, 6, 7, 8, 9, 11}) {
            new SettingsClickListener(settings, id).onClick(link);
        }
        h.idle();
        assertEquals(6, h.startedIntents.size());
        for (Intent intent : h.startedIntents) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/a", intent.getDataString());
        }
    }

    @Test
    public void swatchPanelComposesHexWithTransparency() {
        LauncherHarness h = LauncherHarness.start();
        // A stored colour is "#AARRGGBB"; anything else starts from the defaults.
        h.launcher.dockFolderBgColor = "#80007AFF";
        ColorSwatchPanel panel = new ColorSwatchPanel();
        app.launcher.WidgetUtils.showPanel(panel.buildView(), "DOCK_FOLDER_COLOR");
        h.idle();
        assertEquals("80", panel.transparency);
        assertEquals("007AFF", panel.selectedColor);
        // "FF0000" lacks the "#AARRGGBB" form, so the panel starts from transparency 66 and colour
        // F5F5F5.
        h.launcher.dockFolderBgColor = "FF0000";
        ColorSwatchPanel fresh = new ColorSwatchPanel();
        fresh.buildView();
        assertEquals("66" + "F5F5F5", fresh.transparency + fresh.selectedColor);

        // The slider's 21 stops run from 00 to FF; past the right end stays FF.
        TransparencySlider slider = views(panel.root, TransparencySlider.class, new ArrayList<>()).get(0);
        // The slider is drawn once before any touch is sent.
        slider.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(slider.getWidth(),
                slider.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // The track starts 5% in from each edge, and each of the 20 steps between the 21 stops is
        // 5% of the remaining track; stop 8 is 255 × 8 / 20 = 102, hex 66, and stop 16 is 204, hex
        // CC.
        float left = slider.getWidth() * 0.05f;
        float stop = (slider.getWidth() - 2 * left) * 0.05f;
        String[] expected = {"00", "66", "CC", "FF", "FF"};
        // The last touch, at the view's right edge, lies past stop 20 and clamps to FF.
        float[] at = {left, left + 8 * stop, left + 16 * stop, left + 20 * stop, slider.getWidth() - 1};
        for (int i = 0; i < at.length; i++) {
            slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[i], 20, 0));
            assertEquals(expected[i], slider.value);
            // Each slider move is copied into the panel's transparency at once.
            assertEquals(expected[i], panel.transparency);
        }

        // "+" hands the colour dialog's choice in as six hex digits, whatever its alpha.
        new OptionClickListener(panel, 11, 0).onClick(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.idle();
        assertEquals("888888", panel.selectedColor);
        // Option 9 puts 5856D6 into the preview.
        new OptionClickListener(panel, 9, 0).onClick(null);
        assertEquals("5856D6", panel.colorPreview.bgColor);
        // The saved value is "#" + transparency + colour; the transparency is still FF from the
        // last slider move, giving "#FF5856D6".
        new FolderActionClickListener(panel, 2).onClick(null);
        assertEquals("#FF5856D6", pref(h, "dock_folder_bg_color"));
        assertEquals("#FF5856D6", h.launcher.dockFolderBgColor);
    }

    @Test
    public void timezoneRowSavesOnlyItsOwnSlot() {
        LauncherHarness h = LauncherHarness.start();
        ArrayList<TimezoneItem> zones = new ArrayList<>();
        // Every holder is tagged with position 1, so every click chooses Europe/Oslo.
        zones.add(new TimezoneItem("Asia/Tokyo"));
        zones.add(new TimezoneItem("Europe/Oslo"));
        RecyclerView parent = new RecyclerView(h.launcher);
        // Slots 0 through 5 are each tried once, yet only slots 1 to 4 are written, leaving
        // exactly four worldclock keys.
        for (int slot = 0; slot <= 5; slot++) {
            TimezoneAdapter adapter = new TimezoneAdapter(zones, slot);
            BaseViewHolder holder = adapter.onCreateViewHolder(parent);
            holder.itemView.setTag(R.string.TAG_POSITION, 1);
            holder.itemView.performClick();
        }
        for (int slot = 1; slot <= 4; slot++) {
            assertEquals("Europe/Oslo", pref(h, "worldclock" + slot + "timezone"));
        }
        assertEquals(4, h.prefs().keySet().stream().filter(k -> k.contains("worldclock")).count());
        // cityName keeps the last "/" segment with underscores as spaces; a name with no slash
        // comes back unchanged.
        assertEquals("Oslo", CityClockPanel.cityName("Europe/Oslo"));
        assertEquals("San Juan", CityClockPanel.cityName("America/Argentina/San_Juan"));
        assertEquals("ACT", CityClockPanel.cityName("ACT"));
    }

    @Test
    public void languageRowsStoreTheirOwnIsoCode() {
        LauncherHarness h = LauncherHarness.start();
        // InfoPage 1 builds the language list whose adapter is read below.
        InfoPage page = new InfoPage(1);
        page.buildView();
        LanguageAdapter adapter = (LanguageAdapter) page.list.getAdapter();
        HashSet<String> codes = new HashSet<>();
        HashSet<String> iso = new HashSet<>(Arrays.asList(java.util.Locale.getISOLanguages()));
        // Each code must appear in Locale.getISOLanguages and occur once, since HashSet.add
        // returns false on a duplicate.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String code = adapter.languages.get(i).code;
            assertTrue(code, iso.contains(code) && codes.add(code));
        }
        int last = adapter.getItemCount() - 1;
        BaseViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(h.launcher));
        // The tag stands in for the position the adapter sets when it binds a row.
        holder.itemView.setTag(R.string.TAG_POSITION, last);
        holder.itemView.performClick();
        assertEquals(adapter.languages.get(last).code, pref(h, "language_code"));
        assertEquals(adapter.languages.get(last).name, pref(h, "language_name"));
        assertFalse(h.launcher.isFinishing());
        // A row that was never bound has no position: the launcher is finished, not half-applied.
        adapter.onCreateViewHolder(new RecyclerView(h.launcher)).itemView.performClick();
        assertTrue(h.launcher.isFinishing());
    }
}
