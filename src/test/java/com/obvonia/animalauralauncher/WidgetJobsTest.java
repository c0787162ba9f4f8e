/*
 * Robolectric tests of the widgets on the first desktop page, driven through LauncherHarness taps,
 * long presses and swipes. They check widget fields, drawn pixels, started intents and home rows.
 * Each test starts with started, which resets static singletons, starts the launcher, dismisses
 * the terms screen if it shows, waits, and draws once. The widget helper picks a widget by class,
 * editMode opens a widget's "Edit" entry, and find only searches visible views, topmost first.
 * Widgets are tapped at fractions of their size through tapAt.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.launcher.DataStore;
import app.launcher2.CellLayoutParams;
import app.music.MusicPlayer;
import widget.BaseWidget;

/** The widget jobs, driven from the start as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WidgetJobsTest {

    @Test
    public void addsACatalogueWidgetOnFreeCellsAndSavesIt() {
        LauncherHarness h = started();
        editMode(h, widget(h, app.widget.CalendarWidget.class));
        // This is a fixed screen point on the left edit button.
        h.tap(108, 25); // the left edit button: the widget category popup
        assertNotNull(find(h.root(), "Widget category"));
        tapOn(h, find(h.root(), "Calendar"));
        tapOn(h, find(h.root(), "+ Add widget"));
        app.widget.clock.CalendarView added = widget(h, app.widget.clock.CalendarView.class);
        CellLayoutParams cell = (CellLayoutParams) added.getLayoutParams();
        // The new widget is expected in the free cells at column 0, row 5, spanning 2 × 1, and the
        // stored row repeats that cell and span.
        assertEquals(Arrays.asList(0, 5, 2, 1), Arrays.asList(cell.cellX, cell.cellY, cell.spanX, cell.spanY));
        assertEquals(Arrays.asList("type=CUSTOM_VIEW | x=0 | y=5 | xspan=2 | yspan=1 | data=425#0#"),
                h.sql("SELECT type, x, y, xspan, yspan, data FROM home WHERE label='Calendar'"));
    }

    @Test
    public void seededWidgetsTakeClockBatteryAndWeatherChanges() {
        // The default time zone is shared by the whole JVM, so it is saved here and restored in
        // finally to keep it from leaking into later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            LauncherHarness h = started();
            app.widget.CalendarWidget date = widget(h, app.widget.CalendarWidget.class);
            app.widget3.BatteryWidget battery = widget(h, app.widget3.BatteryWidget.class);
            app.widget.WeatherWidget weather = widget(h, app.widget.WeatherWidget.class);
            int[][] before = {pixels(date), pixels(battery), pixels(weather)};
            String day = date.dateText;
            // A day away on the wall clock; battery at 42 % and charging; Fahrenheit and Paris.
            for (String id : new String[] {"Pacific/Kiritimati", "Pacific/Pago_Pago"}) { // 25 h apart
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MM/yyyy");
                format.setTimeZone(TimeZone.getTimeZone(id));
                if (!format.format(new java.util.Date()).equals(day)) {
                    TimeZone.setDefault(TimeZone.getTimeZone(id));
                    break;
                }
            }
            // A sticky broadcast stays available, so a receiver registered later still gets the
            // level 42 of 100 and the charging status.
            h.launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
            editMode(h, weather);
            // This is a fixed screen point on the right edit button, which opens settings.
            h.tap(612, 25); // the right edit button: settings
            tapOn(h, find(h.root(), "Weather"));
            tapOn(h, find(h.root(), "\u25CB  Fahrenheit"));
            ((EditText) find(h.root(), "New York")).setText("Paris");
            tapOn(h, find(h.root(), "Save"));
            h.waitMs(6000); // five ticks of the periodic updater
            assertFalse(day.equals(date.dateText));
            assertEquals(Arrays.asList(42, "Charging"), Arrays.asList(battery.batteryLevel, battery.status));
            assertEquals(Arrays.asList("Paris", "45°F"), Arrays.asList(weather.city, weather.temperature));
            int[][] after = {pixels(date), pixels(battery), pixels(weather)};
            for (int i = 0; i < after.length; i++) {
                // Each widget must draw differently after the changes. The index in the message
                // names the widget that did not.
                assertFalse("widget " + i + " draws as before", Arrays.equals(before[i], after[i]));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void widgetTapsOpenTheirApps() {
        LauncherHarness h = started();
        tapAt(h, widget(h, app.widget3.BatteryWidget.class), 0.3f, 0.5f);
        tapAt(h, widget(h, app.widget.CalendarWidget.class), 0.3f, 0.75f);
        tapAt(h, widget(h, app.widget.WeatherWidget.class), 0.3f, 0.7f);
        tapAt(h, widget(h, app.widget.WeatherWidget.class), 0.3f, 0.2f);
        tapAt(h, widget(h, app.widget3.PieWidget.class), 0.7f, 0.5f);
        // The five taps each start one intent, recorded in order in startedIntents. They are, in
        // order: battery usage, the calendar app selector, a weather page, web search, and storage
        // settings.
        assertEquals(5, h.startedIntents.size());
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, h.startedIntents.get(0).getAction());
        assertTrue(h.startedIntents.get(1).getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        assertTrue(h.startedIntents.get(2).getDataString().contains("weather"));
        assertEquals(Intent.ACTION_WEB_SEARCH, h.startedIntents.get(3).getAction());
        assertEquals(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS, h.startedIntents.get(4).getAction());
    }

    @Test
    public void cornerHandleResizesAWidgetInEditMode() {
        LauncherHarness h = started();
        editMode(h, widget(h, app.widget.CalendarWidget.class));
        // The widget is looked up again after entering edit mode, as the existing comment notes.
        app.widget.CalendarWidget date = widget(h, app.widget.CalendarWidget.class); // put back by the lift
        // The root is drawn first so the widget lays out its touch areas before the handle is
        // grabbed.
        draw(h.root());
        int[] at = new int[2];
        date.getLocationOnScreen(at);
        // The grab point is 15 pixels inside the widget's bottom-right corner.
        float x = at[0] + date.getWidth() - 15, y = at[1] + date.getHeight() - 15;
        h.swipe(x, y, x + h.launcher.columnWidth, y); // one cell wider, into free cells
        // The span goes from 4 to 5 in view and row alike. The row is looked up by the label
        // 'Date'.
        assertEquals(5, ((CellLayoutParams) date.getLayoutParams()).spanX);
        assertEquals(Arrays.asList("xspan=5 | yspan=2"), h.sql("SELECT xspan, yspan FROM home WHERE label='Date'"));
    }

    @Test
    public void longPressMenuRemovesAWidget() {
        LauncherHarness h = started();
        View weather = widget(h, app.widget.WeatherWidget.class);
        h.longPress(center(weather)[0], center(weather)[1]);
        // The widget is fetched again after the long press, and it is that instance whose parent
        // must be gone.
        weather = widget(h, app.widget.WeatherWidget.class);
        tapOn(h, find(h.root(), "Remove"));
        assertNull(weather.getParent());
        assertTrue(h.sql("SELECT id FROM home WHERE label='Weather'").isEmpty());
    }

    /** The songs MediaStore gives the player. */
    public static class Songs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The rows are the same for every query, and their values fill whatever columns are asked
         * for, in order. MatrixCursor.addRow throws unless exactly three columns are requested.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {1L, "Alpha", "Ann"});
            cursor.addRow(new Object[] {2L, "Beta", "Bob"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void musicWidgetAsksForSongsThenPlaysPausesAndSkips() {
        LauncherHarness h = started();
        editMode(h, widget(h, app.widget.CalendarWidget.class));
        h.tap(108, 25);
        // An upward swipe scrolls the category list so that "Music" comes into view.
        h.swipe(360, 1400, 360, 300);
        tapOn(h, find(h.root(), "Music"));
        tapOn(h, find(h.root(), "+ Add widget"));
        h.back();
        app.widget.MusicPlayerWidget music = widget(h, app.widget.MusicPlayerWidget.class);
        draw(h.root());
        tapAt(h, music, 0.5f, 0.2f); // the title: the song list, behind the permission
        PermissionsRequest asked = shadowOf(h.launcher).getLastRequestedPermission();
        // Tapping the title does not open the list yet; it asks for the audio permission with
        // request code 23.
        assertEquals(23, asked.requestCode);
        assertEquals("android.permission.READ_MEDIA_AUDIO", asked.requestedPermissions[0]);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Songs());
        for (long id = 1; id <= 2; id++) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            // Each song's URI gets a 180000 ms duration so ShadowMediaPlayer can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(h.launcher, uri), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        shadowOf(h.launcher.getApplication()).grantPermissions(asked.requestedPermissions);
        // A result of 0 is PERMISSION_GRANTED, delivered with the same code 23 the request used.
        h.launcher.onRequestPermissionsResult(23, asked.requestedPermissions, new int[] {0});
        MusicPlayer player = DataStore.getInstance().iconStore;
        String[] seen = new String[4];
        float[] taps = {0.5f, 0.92f, 0.08f, 0.5f}; // play, next, previous, pause
        for (int i = 0; i < taps.length; i++) {
            tapAt(h, music, taps[i], 0.46f);
            // A tap counts as "playing" only if both the widget's flag and the player report
            // playing.
            seen[i] = music.title + (music.playing && player.isPlaying() ? " playing" : " paused");
        }
        assertEquals(Arrays.asList("Alpha playing", "Beta playing", "Alpha playing", "Alpha paused"), Arrays.asList(seen));
        // removed from the page, the widget is let go by the player
        h.waitMs(2000);
        h.longPress(center(music)[0], center(music)[1]);
        tapOn(h, find(h.root(), "Remove"));
        assertNull(music.getParent());
        // After removal, the widget must not stay in the player's listeners.
        assertFalse(player.listeners.contains(music));
    }

    // ---- helpers ----

    static LauncherHarness started() {
        // A fresh process: an earlier start in this JVM left its preferences (bound to that run's
        // app), its player and the failed onCreate check's dock colour ("FF0000", no '#').
        app.launcher.AppPrefs.instance = null;
        // Both static instances are cleared so the next start creates them again.
        MusicPlayer.instance = null;
        com.bumptech.glide.ThemeStatics.dockColor = "#66F5F5F5";
        LauncherHarness h = LauncherHarness.start();
        // Because the terms screen shows only once per process, a null here is expected and
        // skipped.
        View terms = find(h.root(), "Continue"); // the first-run terms (shown once a process)
        if (terms != null) {
            tapOn(h, terms);
        }
        h.waitMs(500);
        draw(h.root()); // widgets lay out their touch areas when they draw
        return h;
    }

    /**
     * A long press opens the widget's popup, and its "Edit" entry starts edit mode.
     */
    static void editMode(LauncherHarness h, View widget) {
        h.longPress(center(widget)[0], center(widget)[1]);
        tapOn(h, find(h.root(), "Edit"));
    }

    /**
     * Only direct children of page 0 are searched, and the first instance of the class is
     * returned. If there is none, the method throws AssertionError rather than returning null.
     */
    static <T extends BaseWidget> T widget(LauncherHarness h, Class<T> type) {
        ViewGroup page = h.launcher.appPager.getPageViewList().get(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (type.isInstance(page.getChildAt(i))) {
                return type.cast(page.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getName() + " on the first page");
    }

    /** The topmost shown TextView with this text. */
    static View find(View view, String text) {
        // An INVISIBLE or GONE view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the CharSequence directly, so no String copy is needed.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are scanned from last to first because later children draw on top, so the
            // topmost match is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    static void tapOn(LauncherHarness h, View view) {
        // A missing view fails here with an assertion instead of a NullPointerException inside
        // center.
        assertNotNull(view);
        h.tap(center(view)[0], center(view)[1]);
    }

    /**
     * fx and fy are fractions of the view's size. For example, fx = 0.3 on a 400-pixel-wide view
     * taps 120 pixels from its left.
     */
    static void tapAt(LauncherHarness h, View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        h.tap(at[0] + view.getWidth() * fx, at[1] + view.getHeight() * fy);
    }

    static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gets a 1 × 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int[] pixels(View view) {
        Bitmap bitmap = draw(view);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied row by row with a stride of the bitmap width, so two drawings of
        // the same size compare element by element.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
