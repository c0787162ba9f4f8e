/*
 * Covers the second group of settings rows, plus the world clock card and the folder customise
 * panel. Static helpers find views in depth-first order and tap their centre after scrolling them
 * into view. Each test checks its result in one of four places: the stored preferences (as
 * strings), the intents the launcher started, Launcher.screenStack, or pixels drawn by a view.
 * openSettings and started both build a fresh LauncherHarness, so every test starts on a new
 * launcher.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.launcher.AppState;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.ShapeStyle;
import app.launcher2.AppIconView;
import app.launcher2.FolderIconView;
import folder.CoverOptionView;
import folder.FolderStyleOption;

/** The settings-list jobs of the second settings group, the world clock card and the folder panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsJobsBTest {
    /** Starts, accepts the terms, enters edit mode from an icon's menu and opens the settings. */
    static LauncherHarness openSettings() {
        // Fixed pixel points tie this helper to the 720 by 1520 screen from the qualifiers. A
        // moved icon or button makes the taps land elsewhere.
        LauncherHarness h = started();
        h.longPress(98, 1280);
        tapText(h, "Edit");
        h.tap(612, 25);
        return h;
    }

    static LauncherHarness started() {
        LauncherHarness h = LauncherHarness.start();
        tapText(h, "Continue");
        return h;
    }

    static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        // isShown also needs every ancestor to be visible, so views on hidden pages are left out.
        if (type.isInstance(view) && view.isShown()) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Views are collected depth-first, parents before children, into the same list, which
            // is returned for chaining.
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), type, out);
        }
        return out;
    }

    static TextView find(LauncherHarness h, String text) {
        TextView found = null;
        for (TextView view : views(h.root(), TextView.class, new ArrayList<>())) {
            // The loop keeps overwriting found, so the last match in that order wins, and null
            // means no shown TextView has exactly this text.
            if (text.equals(view.getText().toString())) found = view;
        }
        return found;
    }

    /** Scrolls the view well into sight as a person would, then taps its centre. */
    static void tapView(LauncherHarness h, View view) {
        assertNotNull(view);
        // The rectangle reaches 300 px above and below the view, so any scrolling parent brings it
        // in with a margin. Passing true asks for an immediate scroll instead of an animated one.
        view.requestRectangleOnScreen(new Rect(0, -300, view.getWidth(), view.getHeight() + 300), true);
        h.idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static void tapText(LauncherHarness h, String text) {
        tapView(h, find(h, text));
    }

    static String pref(LauncherHarness h, String key) {
        Object value = h.prefs().get("pref_key__" + key);
        // toString lets Boolean, Integer and String prefs be compared as text, while an absent key
        // stays null.
        return value == null ? null : value.toString();
    }

    static Intent lastIntent(LauncherHarness h) {
        h.intents();
        // Reads startedIntents after calling h.intents(), and returns the most recent entry, or
        // null when nothing was started.
        return h.startedIntents.isEmpty() ? null : h.startedIntents.get(h.startedIntents.size() - 1);
    }

    /** Lets the package manager answer the given action, as a device's settings app does. */
    static void resolvable(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Any resolving activity will do; Robolectric's package manager has no handler for the
        // action until one is added.
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), info);
    }

    /** Draws the screen once: the slider takes its track bounds from its last draw. */
    static void draw(LauncherHarness h) {
        // 720 by 1520 is 360 by 760 dp at the xhdpi density of 2.
        h.root().draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dockFolderColourSavesSwatchAndTransparency() {
        LauncherHarness h = openSettings();
        tapText(h, "Dock and folder colour");
        // The fourth swatch (FF3B30), then the slider dragged to its 17th stop (CC).
        h.tap(411, 525);
        draw(h);
        h.swipe(126, 825, 541, 825);
        tapText(h, "Apply");
        // The slider's CC alpha is put in front of the swatch's six digits.
        assertEquals("#CCFF3B30", pref(h, "dock_folder_bg_color"));
        // The dock colour is read again once the launcher comes back, which this wait allows for.
        h.waitMs(50);
        // The launcher comes back and the dock and folders draw in the new colour.
        assertEquals("#CCFF3B30", com.bumptech.glide.ThemeStatics.dockColor);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationBadgeColourIsStoredAndDrawn() {
        LauncherHarness h = openSettings();
        tapText(h, "Notification badges");
        List<View> swatches = new ArrayList<>();
        for (View view : views(h.root(), View.class, new ArrayList<>())) {
            // Swatches carry their colour as a tag, and the first one in tree order is tapped.
            if ("34C759".equals(view.getTag())) swatches.add(view);
        }
        tapView(h, swatches.get(0));
        assertEquals("34C759", pref(h, "notification_color"));
        // badgeCounts is static, so it is cleared right after drawing to keep later tests
        // unaffected.
        AppState.badgeCounts.put("com.example.mail", 3);
        AppIconView icon = null;
        for (AppIconView view : views(h.root(), AppIconView.class, new ArrayList<>())) {
            if ("com.example.mail".equals(view.getItem().packageName)) icon = view;
        }
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        AppState.badgeCounts.clear();
        float r = icon.badgeRadius;
        // The sample point lies inside the badge, measured from the icon's top-right corner. For r
        // = 20 it is 27 px left of iconRect.right and 12 px below its top.
        int pixel = bitmap.getPixel((int) (icon.iconRect.right - r * 0.6f - r * 0.75f), (int) (icon.iconRect.top + r * 0.6f));
        assertEquals(Color.parseColor("#34C759"), pixel);
    }

    @Test
    public void quickActionButtonsToggleTheDockButtons() {
        LauncherHarness h = openSettings();
        tapText(h, "Quick action buttons");
        // Rows show a checked-box marker while on, and the tap turns the control centre button
        // off.
        tapText(h, "\u2611  Show control centre button");
        assertEquals("false", pref(h, "is_cc_action_button_visible"));
        assertNotNull(find(h, "\u2610  Show control centre button"));
        // The launcher comes back with the button still off.
        h.launcher.recreate();
        h.waitMs(50);
        // Launcher.instance points at the recreated launcher; only the control centre button stays
        // hidden.
        assertTrue(!Launcher.instance.isCcActionVisible && Launcher.instance.isSettingActionVisible);
    }

    @Test
    public void timeFormatOpensTheDateSettings() {
        // The action is registered before start, so the intent resolves when the row is tapped.
        resolvable("android.settings.DATE_SETTINGS");
        LauncherHarness h = openSettings();
        tapText(h, "Date and time");
        assertEquals("android.settings.DATE_SETTINGS", lastIntent(h).getAction());
    }

    @Test
    public void languageIsStoredAndTheLauncherComesBackInIt() {
        LauncherHarness h = openSettings();
        tapText(h, "Language");
        tapText(h, "Deutsch");
        assertEquals("de", pref(h, "language_code"));
        h.waitMs(50);
        assertEquals("de", Launcher.instance.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Changing the language also clears the screen stack.
        assertTrue(Launcher.screenStack.isEmpty());
    }

    @Test
    public void defaultLauncherOpensTheHomeSettings() {
        resolvable("android.settings.HOME_SETTINGS");
        LauncherHarness h = openSettings();
        tapText(h, "Default launcher");
        assertEquals("android.settings.HOME_SETTINGS", lastIntent(h).getAction());
    }

    @Test
    public void restartAsksThenRecreatesTheLauncher() {
        LauncherHarness h = openSettings();
        Launcher before = h.launcher;
        tapText(h, "Restart launcher");
        tapText(h, "No");
        // No closes the question without restarting; the second round answers Yes.
        assertNull(find(h, "Do you want to restart the launcher?"));
        tapText(h, "Restart launcher");
        tapText(h, "Yes");
        h.waitMs(50);
        // Both the static instance and the harness must have moved to the same new launcher.
        assertTrue(Launcher.instance != before && Launcher.instance == h.launcher);
        assertTrue(Launcher.screenStack.isEmpty());
    }

    @Test
    public void resetReseedsHomeAndWidgetTables() {
        LauncherHarness h = openSettings();
        // rowid breaks ties so equal rows keep a fixed order; y is not selected, so the moved
        // Camera row is caught by its x.
        String rows = "SELECT type, label, x, xspan, yspan, page_index, location FROM %s ORDER BY page_index, label, x, rowid";
        List<String> seeded = h.sql(String.format(rows, "home"));
        List<String> widgets = h.sql(String.format(rows, "widget"));
        // The database is changed directly, without going through the launcher, so the reset must
        // rebuild what was deleted and moved.
        SQLiteDatabase db = DataStore.getInstance().database.getWritableDatabase();
        db.execSQL("DELETE FROM home WHERE label = 'Mail'");
        db.execSQL("UPDATE home SET x = 4, y = 3 WHERE label = 'Camera'");
        db.execSQL("DELETE FROM widget");
        tapText(h, "Reset launcher");
        tapText(h, "Yes");
        h.waitMs(50);
        assertEquals(seeded, h.sql(String.format(rows, "home")));
        // Both tables must match the snapshot taken before the edits, row for row.
        assertEquals(widgets, h.sql(String.format(rows, "widget")));
    }

    @Test
    public void helpShowsTheHelpPage() {
        LauncherHarness h = openSettings();
        tapText(h, "Help");
        assertEquals("HELP", Launcher.screenStack.peek());
        assertNotNull(find(h, h.launcher.getString(R.string.help_text)));
    }

    @Test
    public void feedbackWritesAMail() {
        LauncherHarness h = openSettings();
        tapText(h, "Send feedback");
        Intent intent = lastIntent(h);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The mail intent carries only the bare "mailto:" scheme as its data.
        assertEquals("mailto:", intent.getDataString());
    }

    @Test
    public void rateUsOpensTheStore() {
        LauncherHarness h = openSettings();
        tapText(h, "Rate us");
        assertEquals("market://details?id=com.sample.homescreen", lastIntent(h).getDataString());
    }

    @Test
    public void removeAdsOpensTheStorePageAndBuysNothing() {
        LauncherHarness h = openSettings();
        tapText(h, "Remove ads");
        assertTrue(lastIntent(h).getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        // The preference keeps its value "true" after the store page opens.
        assertEquals("true", pref(h, "show_ads_key"));
    }

    @Test
    public void privacySettingsFormClosesAtOnce() {
        LauncherHarness h = openSettings();
        tapText(h, "Privacy settings");
        // The list stays on top, no intent is started, and the row is still shown.
        assertEquals("SETTING", Launcher.screenStack.peek());
        assertNull(lastIntent(h));
        assertNotNull(find(h, "Privacy settings"));
    }

    @Test
    public void policyAndTermsStartTheirHiddenLinks() {
        LauncherHarness h = openSettings();
        tapText(h, "Privacy policy");
        // The started link must equal the string held in the launcher's field.
        assertEquals(h.launcher.tertiaryPayload, lastIntent(h).getDataString());
        tapText(h, "Terms and conditions");
        assertEquals(h.launcher.secondaryPayload, lastIntent(h).getDataString());
    }

    @Test
    public void versionRowOpensTheHiddenDialogAfterTenTaps() {
        LauncherHarness h = openSettings();
        for (int i = 0; i < 10; i++) {
            // The row's text ends in a space, and matching is exact, so the label must keep it.
            tapText(h, "Version ");
        }
        // Once the dialog is open, the text to tap is the launcher's secondaryPayload string
        // itself.
        tapText(h, h.launcher.secondaryPayload);
        assertEquals(h.launcher.secondaryPayload, lastIntent(h).getDataString());
    }

    @Test
    public void worldClockRowSavesTheChosenCity() {
        LauncherHarness h = started();
        // popScreen is what builds the card, on the way back to it.
        Launcher.screenStack.push("CITY_VIEW");
        Launcher.screenStack.push("CITY_LIST");
        // CITY_LIST is popped, leaving CITY_VIEW on top.
        h.launcher.popScreen();
        h.idle();
        assertNotNull(find(h, "Sydney"));
        tapText(h, "Paris");
        // Tapping a city opens a list of zones, and choosing one stores its ID for the second
        // world clock.
        tapText(h, "Africa/Bamako");
        assertEquals("Africa/Bamako", pref(h, "worldclock2timezone"));
        assertEquals("CITY_VIEW", Launcher.screenStack.peek());
        assertNotNull(find(h, "Bamako"));
        // The card now names the chosen zone's city in place of the one it replaced.
        assertNull(find(h, "Paris"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void folderCustomizeChoosesStyleAndCover() {
        LauncherHarness h = started();
        // A folder of two apps on the first page, put there as a drop of one icon on another does.
        LauncherItem folderItem = LauncherItem.createDefault();
        folderItem.label = "Folder";
        folderItem.rotation = 2;
        folderItem.alpha = 6;
        folderItem.items.add(LauncherItem.createShortcut("com.example.mail/com.example.mail.MainActivity", "Mail", "FFFFFF"));
        folderItem.items.add(LauncherItem.createShortcut("com.example.maps/com.example.maps.MainActivity", "Maps", "FFFFFF"));
        // The harness then runs pending work so the FolderIconView exists before it is looked up.
        h.launcher.appPager.addItemToPage(0, folderItem);
        h.idle();
        FolderIconView folder = views(h.root(), FolderIconView.class, new ArrayList<>()).get(0);
        int[] at = new int[2];
        folder.getLocationOnScreen(at);
        h.longPress(at[0] + folder.getWidth() / 2f, at[1] + folder.getHeight() / 2f);
        tapText(h, "Customize folder");
        assertEquals("FOLDER_SETTING", Launcher.screenStack.peek());
        List<FolderStyleOption> styles = views(h.root(), FolderStyleOption.class, new ArrayList<>());
        // The third style option gives CIRCLE, and the option marks itself as selected.
        tapView(h, styles.get(2));
        assertTrue(styles.get(2).isSelected());
        h.back();
        // The folder view is looked up again after back, since the earlier reference is not
        // reused; the model item holds the style too.
        folder = views(h.root(), FolderIconView.class, new ArrayList<>()).get(0);
        assertEquals(ShapeStyle.CIRCLE, folder.getFolderStyle());
        assertEquals(ShapeStyle.CIRCLE, folderItem.folderStyle);

        // The screen point saved from the first lookup is reused, which assumes the folder has not
        // moved.
        h.longPress(at[0] + folder.getWidth() / 2f, at[1] + folder.getHeight() / 2f);
        tapText(h, "Customize folder");
        tapView(h, views(h.root(), FolderStyleOption.class, new ArrayList<>()).get(3));
        // The third cover option is stored as coverNumber 2, so the number matches the option's
        // index.
        CoverOptionView cover = views(h.root(), CoverOptionView.class, new ArrayList<>()).get(2);
        tapView(h, cover);
        assertTrue(cover.selectedCover);
        h.back();
        folder = views(h.root(), FolderIconView.class, new ArrayList<>()).get(0);
        assertEquals(ShapeStyle.COVER, folder.getFolderStyle());
        assertEquals(2, folderItem.coverNumber);
        // The folder's icons change only after this wait, when one icon is expected.
        h.waitMs(50);
        assertEquals(1, folder.icons.size());
        Bitmap drawn = Bitmap.createBitmap(folder.getWidth(), folder.getHeight(), Bitmap.Config.ARGB_8888);
        folder.draw(new Canvas(drawn));
        // The cover is drawn in the folder's paint, so at the folder colour's alpha.
        int pixel = drawn.getPixel((int) folder.iconRect.centerX(), (int) folder.iconRect.centerY());
        int colour = CoverOptionView.coverColor(2);
        // The three channel differences must add up to less than 8, allowing a small colour shift
        // from drawing.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8);
    }
}
