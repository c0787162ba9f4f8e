package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.launcher2.CellLayoutParams;
import app.tile.ScreenTimeoutPanel;
import app.tile.TileTapListener;
import app.ui.swipe.SwipeDownView;
import controls.BrightnessSlider;
import gauge.GaugeView;
import panel.VolumeTouchListener;
import tiles.TileGridLayout;
import touch.SliderTouchListener;

/** The rules under the control centre: tap codes, tile grid, slider math, gauges and swipes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ControlCentreRulesTest extends ControlCentreDriver {

    /**
     * Down and event times are both 0 and the meta state is empty; only the action and the
     * position differ from one event to the next.
     */
    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void tileTapCodes() {
        start();
        // A known timeout, so the panel opened below can be checked for 30000 as its current
        // value.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        TileGridLayout grid = openControlCentre();
        // 7 on the centre lines matches no quadrant: nothing starts and the panel stays
        View connectivity = grid.getChildAt(CONNECTIVITY);
        new TileTapListener(connectivity, connectivity, false, 7).onTap(connectivity.getWidth() / 2f, 10);
        assertTrue(h.launcher.swipeDownPanel.opened);
        // any code past 7 opens the screen-timeout panel over the grid, the current value marked
        new TileTapListener(grid, grid, false, 8).onTap(0, 0);
        ScreenTimeoutPanel panel = (ScreenTimeoutPanel) h.launcher.activeFragment;
        assertEquals(30000, panel.currentTimeout);
        assertSame(h.launcher.blurLayout, ((View) panel.panel).getParent());
        // 5 closes the panel, then the control centre
        new TileTapListener(grid, grid, false, 5).onTap(0, 0);
        assertNull(((View) panel.panel).getParent());
        assertFalse(h.launcher.swipeDownPanel.opened);
        // 0 (the grid's own background) closes the control centre
        grid = openControlCentre();
        new TileTapListener(grid, grid, false, 0).onTap(0, 0);
        assertFalse(h.launcher.swipeDownPanel.opened);
        // a failed launch of 2, 3 or 4 offers the apps to choose from; other codes say nothing
        new TileTapListener(grid, grid, false, 1).onTapFailed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int code = 2; code <= 4; code++) {
            new TileTapListener(grid, grid, false, code).onTapFailed();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Dismissing matters: if a later code showed nothing, getLatestAlertDialog would
            // return this dismissed dialog and isShowing would fail.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // a touch that leaves the tile before it ends is no tap
        openControlCentre();
        View rotation = h.launcher.widgetGrid.getChildAt(ROTATION);
        TileTapListener taps = new TileTapListener(rotation, rotation, false, 1);
        taps.onTouch(rotation, event(MotionEvent.ACTION_DOWN, 10, 10));
        // y −40 lies above the tile's top edge, so the touch has left the tile before the UP comes
        // back inside it.
        taps.onTouch(rotation, event(MotionEvent.ACTION_MOVE, 10, -40));
        taps.onTouch(rotation, event(MotionEvent.ACTION_UP, 10, 10));
        // The rotation setting still reads its default 0, so the tile's action never ran.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
    }

    @Test
    public void tileGridLaysOutSpans() {
        start();
        TileGridLayout grid = new TileGridLayout(h.launcher);
        grid.columnCount = 4;
        grid.rowCount = 3;
        grid.setPadding(10, 20, 10, 0);
        // Each row is {column, row, column span, row span}; the last tile has a column span of
        // zero.
        int[][] tiles = {{0, 0, 1, 1}, {1, 0, 2, 1}, {3, 0, 1, 2}, {0, 1, 2, 2}, {2, 1, 0, 1}};
        for (int[] t : tiles) grid.addTile(new View(h.launcher), t[0], t[1], t[2], t[3]);
        grid.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 420, 400);
        // square cells of the width over the columns, from the padding
        assertEquals(100, grid.cellWidth);
        assertEquals(100, grid.cellHeight);
        // A tile at column c, row r starts at (10 + 100c, 20 + 100r); the zero-span tile is never
        // placed and keeps an empty frame.
        Rect[] expected = {new Rect(10, 20, 110, 120), new Rect(110, 20, 310, 120), new Rect(310, 20, 410, 220),
                new Rect(10, 120, 210, 320), new Rect(0, 0, 0, 0)};
        for (int i = 0; i < tiles.length; i++) {
            View child = grid.getChildAt(i);
            assertEquals("tile " + i, expected[i], new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        // Tile 2 sits at column 3, row 0, and the params hold the column in rowIndex and the row
        // in colIndex.
        CellLayoutParams params = (CellLayoutParams) grid.getChildAt(2).getLayoutParams();
        assertEquals(3, params.rowIndex);
        assertEquals(0, params.colIndex);
    }

    @Test
    public void slidersMapTheFingerToBrightnessAndVolume() {
        start();
        BrightnessSlider slider = new BrightnessSlider(h.launcher);
        slider.bounds = new android.graphics.RectF(0, 100, 50, 300);
        SliderTouchListener brightness = new SliderTouchListener(slider, h.launcher, h.launcher, 1);
        // Pairs of {finger y, brightness}. The slider runs from y 100 (255) to y 300 (0): value =
        // round((300 − y) / 200 × 255), held in 0..255. So 250 gives 63.75, stored as 64, and 50
        // or 400 are clamped.
        float[][] cases = {{100, 255}, {300, 0}, {200, 128}, {50, 255}, {400, 0}, {250, 64}};
        for (float[] c : cases) {
            brightness.onTouch(h.launcher.getLauncherBaseView(), event(MotionEvent.ACTION_MOVE, 10, c[0]));
            assertEquals("y " + c[0], (int) c[1], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
            // The window follows with the same level scaled to 0..1.
            assertEquals(c[1] / 255f, h.launcher.getWindow().getAttributes().screenBrightness, 1e-4);
        }
        // Moving the slider leaves brightness in manual mode.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        GaugeView gauge = (GaugeView) openControlCentre().getChildAt(VOLUME);
        gauge.bounds.set(0, 0, 100, 150);
        VolumeTouchListener volume = new VolumeTouchListener(h.launcher, gauge, AudioManager.STREAM_MUSIC);
        // Pairs of {finger y, volume} over a gauge 150 tall: volume = (150 − y) / 150 × 15, held
        // in 0..15. So 50 gives 10, 140 gives 1, and −10 gives 16, held at 15.
        float[][] steps = {{50, 10}, {150, 0}, {-10, 15}, {140, 1}};
        for (float[] s : steps) {
            volume.onTouch(gauge, event(MotionEvent.ACTION_MOVE, 10, s[0]));
            assertEquals("y " + s[0], (int) s[1], gauge.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The gauge's own level tracks the stream volume exactly.
            assertEquals(s[1], gauge.level, 0f);
        }
    }

    @Test
    public void gaugeLevelsPickIconAndFill() {
        start();
        GaugeView gauge = (GaugeView) openControlCentre().getChildAt(VOLUME);
        // Levels pick the icon: 0 zero, 1–4 small, 5–10 medium, 11 and up large; a negative level
        // falls to medium.
        assertSame(gauge.zeroIcon, gauge.getIcon(0));
        assertSame(gauge.smallIcon, gauge.getIcon(4));
        assertSame(gauge.mediumIcon, gauge.getIcon(5));
        assertSame(gauge.mediumIcon, gauge.getIcon(10));
        assertSame(gauge.largeIcon, gauge.getIcon(11));
        assertSame(gauge.mediumIcon, gauge.getIcon(-1));
        // Five of fifteen segments, so the level covers 5 / 15 of the fill, a third.
        gauge.segments = 15;
        gauge.level = 5;
        // Bounds and fill sizes are worked out while drawing, so this draw must come before the
        // checks.
        gauge.draw(new Canvas(Bitmap.createBitmap(gauge.getWidth(), gauge.getHeight(), Bitmap.Config.ARGB_8888)));
        // the card sits inside the tile by the small spacing; the fill is a third of its height
        assertEquals(app.tile.Theme.smallSpacing, gauge.bounds.left, 1e-3);
        assertEquals(gauge.getHeight() - 2 * app.tile.Theme.smallSpacing, gauge.fillHeight, 1e-3);
        assertEquals(gauge.fillHeight / 3, gauge.levelHeight, 1e-3);
    }

    /** The texts the view draws, in order. */
    static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is recorded, so text drawn through other
        // overloads is missed. The view must already be laid out, because a bitmap with zero width
        // or height can't be created.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void clockTileFollowsThe24HourSetting() {
        // a zone where it is now 19:30, so that 12- and 24-hour hours differ
        TimeZone zone = TimeZone.getDefault();
        // The offset is floorMod(113400000 − now, one day) − 12 h, so it always falls within −12
        // h..+12 h. Local time is then now + offset ≡ 113400000 − 43200000 = 70200000 ms into the
        // day, which is 19:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(113400000L - System.currentTimeMillis(), 86400000L) - 43200000L), "T"));
        try {
            start();
            View clock = openControlCentre().getChildAt(CLOCK);
            Settings.System.putString(resolver, Settings.System.TIME_12_24, "24");
            assertTrue(drawnTexts(clock).get(0), drawnTexts(clock).get(0).startsWith("19:"));
            Settings.System.putString(resolver, Settings.System.TIME_12_24, "12");
            // In 12-hour form the hour is zero-padded, 07, and followed by a lowercase pm.
            assertTrue(drawnTexts(clock).get(0), drawnTexts(clock).get(0).matches("07:\\d\\d pm"));
        } finally {
            // Restored so later tests in the same JVM see the original default zone.
            TimeZone.setDefault(zone);
        }
    }

    /** A slow vertical stroke from y1 to y2 in steps, each after a pause (the panels time with the wall clock). */
    void slowStroke(float y1, float y2, int steps, long pauseMs) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        h.launcher.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 360, y1));
        for (int i = 1; i <= steps; i++) {
            // Real sleeps, because the panels time the stroke with the wall clock rather than with
            // the events' zero times.
            Thread.sleep(pauseMs);
            h.launcher.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 360, y1 + (y2 - y1) * i / steps));
        }
        h.launcher.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 360, y2));
        h.idle();
    }

    @Test
    public void swipeOpenAndCloseRules() throws Exception {
        start();
        SwipeDownView panel = h.launcher.swipeDownPanel;
        // The screen is 760dp at xhdpi, which is 1520 px tall, so the threshold is 304 px.
        assertEquals(1520 * 0.2f, panel.swipeThreshold, 1e-3);
        // a slow pull shorter than the threshold leaves the control centre shut
        slowStroke(300, 540, 12, 60);
        assertFalse(panel.opened);
        // while pulled: past the threshold the panel shows, short of it the pages fade
        panel.setYValueOnActionMove(400);
        assertEquals(1f, panel.getAlpha(), 0f);
        assertEquals(1, panel.getChildCount());
        // 152 is half the 304 threshold, and at that point the pages sit at half alpha.
        panel.setYValueOnActionMove(152);
        assertEquals(0f, panel.getAlpha(), 0f);
        assertEquals(0.5f, h.launcher.appPager.getAlpha(), 1e-3);
        assertEquals(0, panel.getChildCount());
        // pushed back while open: a quick push or one past the threshold closes, a slow short one stays
        panel.open();
        // The second argument is the push's travel, and 200 is short of 304. With 300 as the first
        // argument the push is also slow, so the panel stays open.
        panel.finishSwipe(300, -200);
        assertTrue(panel.opened);
        // A travel of 320 passes 304 and closes the panel.
        panel.finishSwipe(300, -320);
        assertFalse(panel.opened);
        panel.open();
        // Short again, but 50 against 300 in the first argument makes this a quick push, which
        // closes the panel.
        panel.finishSwipe(50, -120);
        assertFalse(panel.opened);
        // Once closed, the panel rests one full screen height above the top.
        assertEquals(-1520f, panel.getY(), 0f);
        // a slow upward drag over the open panel shorter than the threshold keeps it open
        openControlCentre();
        // 200 px up in 10 steps, 60 ms apart: slow, and under 304.
        slowStroke(1300, 1100, 10, 60);
        assertTrue(panel.opened);
    }
}
