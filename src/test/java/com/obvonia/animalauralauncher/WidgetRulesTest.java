/*
 * Robolectric tests with native graphics for the launcher's widget helpers and catalogue. They
 * check temperature conversion, date and time formatting, and the tap-slop tests. They also
 * collect every WidgetSpec by opening each WidgetType's add panel, then build each spec as a
 * preview and as a live design, draw it, tap across it and expect an intent. The live drawings are
 * packed into one sheet saved as a PNG. A last test resizes placed widgets and expects them to be
 * held to free cells inside the grid, with an oversized catalogue widget refused.
 */
package com.obvonia.animalauralauncher;

import static com.obvonia.animalauralauncher.WidgetJobsTest.draw;
import static com.obvonia.animalauralauncher.WidgetJobsTest.find;
import static com.obvonia.animalauralauncher.WidgetJobsTest.started;
import static com.obvonia.animalauralauncher.WidgetJobsTest.tapOn;
import static com.obvonia.animalauralauncher.WidgetJobsTest.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import addwidget.WidgetAddPanel;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ActionClickListener;
import app.launcher2.CellLayoutParams;
import widget.BaseWidget;
import widget.WidgetType;
import widgetspec.WidgetSpec;

/** The rules under the widget jobs: formats, tap slop, the catalogue and its designs, resizing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WidgetRulesTest {

    @Test
    public void datesTimesTemperaturesAndTheTapSlop() {
        // Conversions round to the nearest degree: 37 °C gives 98.6 and becomes 99, 7 gives 44.6
        // and becomes 45, and -3 gives 26.6 and becomes 27; -40 is the same on both scales.
        assertEquals(Arrays.asList(-40, 32, 45, 27, 99), Arrays.asList(WidgetUtils.toFahrenheit(-40),
                WidgetUtils.toFahrenheit(0), WidgetUtils.convertTemperature(7), WidgetUtils.formatTemperature(-3),
                WidgetUtils.toFahrenheit(37)));
        // The stored weather defaults pair a current 7 with a high of 10 and a low of 5.
        assertEquals(Arrays.asList(10, 5), Arrays.asList(WidgetUtils.defaultMax(7), WidgetUtils.defaultMin(7)));
        // The calendar holds the current time until "today" is formatted, and only then moves
        // ahead one day.
        Calendar tomorrow = Calendar.getInstance();
        String today = new SimpleDateFormat("dd/MM/yyyy HH", Locale.getDefault()).format(tomorrow.getTime());
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(today, WidgetUtils.formatDate("dd/MM/yyyy") + " " + WidgetUtils.formatTime("HH"));
        // getDayName(1) is tomorrow's short weekday name in the default locale.
        assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(tomorrow.getTime()), WidgetUtils.getDayName(1));
        // 10 dp on each axis is 20 px here.
        assertTrue(WidgetUtils.isClick(100, 120, 50, 30, false, false));
        assertFalse(WidgetUtils.isTap(100, 121, 50, 50, false, false));
        assertFalse(WidgetUtils.isTapInside(100, 100, 50, 71, false, false));
    }

    @Test
    public void everyCatalogueNumberBuildsOneDesignThatDrawsAndOpensSomething() throws Exception {
        LauncherHarness h = started();
        Launcher launcher = h.launcher;
        List<WidgetSpec> specs = new ArrayList<>();
        for (WidgetType type : WidgetType.values()) {
            // Kind 6 with a WidgetType opens that category's add panel, whose pages are the specs;
            // back closes it before the next type.
            new ActionClickListener(6, null, type).onClick(null); // a category of the popup
            for (Object spec : ((WidgetAddPanel) launcher.activeFragment).pages) {
                assertEquals(type, ((WidgetSpec) spec).widgetType);
                specs.add((WidgetSpec) spec);
            }
            h.back();
        }
        HashSet<Integer> numbers = new HashSet<>();
        FrameLayout host = new FrameLayout(launcher);
        launcher.addContentView(host, new FrameLayout.LayoutParams(-1, -1));
        // The sheet holds 12 cells across and 40 down, in the launcher's cell size.
        Bitmap sheet = Bitmap.createBitmap(launcher.columnWidth * 12, launcher.rowHeight * 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(0xFF2B4A6B);
        int x = 0, y = 0, rowHeight = 0;
        for (WidgetSpec spec : specs) {
            // spanX serves as the catalogue number here and must not repeat across specs.
            assertTrue("twice: " + spec.spanX, numbers.add(spec.spanX));
            // Width is taken from spec.rows cells and height from spec.columns cells.
            int width = launcher.columnWidth * spec.rows, height = launcher.rowHeight * spec.columns;
            // Each spec is built twice, first as a preview and then live; only the live one is
            // packed and tapped.
            for (boolean preview : new boolean[] {true, false}) {
                LauncherItem item = WidgetAddPanel.createItem(null, spec);
                BaseWidget design = com.bumptech.glide.WidgetFactory.createWidget(spec.spanX, launcher, item, true, preview);
                assertEquals(spec.spanX + "", spec.widgetType, design.getWidgetType());
                host.addView(design, new FrameLayout.LayoutParams(width, height));
                h.waitMs(400);
                Bitmap drawn = draw(design);
                int[] pixels = new int[width * height];
                drawn.getPixels(pixels, 0, width, 0, 0, width, height);
                // A design passes if at least one pixel is not fully transparent.
                assertTrue(spec.spanX + " draws nothing", Arrays.stream(pixels).anyMatch(p -> p != 0));
                if (!preview) {
                    // Shelf packing moves to a new shelf when the next drawing would overflow the
                    // width, and the shelf's height is its tallest drawing.
                    if (x + width > sheet.getWidth()) {
                        x = 0;
                        y += rowHeight;
                        rowHeight = 0;
                    }
                    canvas.drawBitmap(drawn, x, y, null);
                    x += width;
                    rowHeight = Math.max(rowHeight, height);
                    int before = h.intents().length();
                    // Taps fall every 20 px from 5 px in, each a down and an up at the same point
                    // 10 ms apart; at least one must start an intent.
                    for (int ty = 5; ty < height; ty += 20) {
                        for (int tx = 5; tx < width; tx += 20) {
                            design.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tx, ty, 0));
                            design.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, tx, ty, 0));
                        }
                    }
                    assertTrue(spec.spanX + " opens nothing", h.intents().length() > before);
                }
                host.removeView(design);
            }
        }
        // 42 distinct catalogue numbers are expected.
        assertEquals(42, numbers.size());
        // The category popup shows one design of each kind at its catalogue size.
        List<String> shown = new ArrayList<>(), listed = new ArrayList<>();
        // Each BaseWidget in the popup's tree gives a "number RxC" entry, and each must match some
        // catalogue spec exactly.
        collect(new app.tile.ScreenTimeoutPanel(1).createView(), shown);
        for (WidgetSpec spec : specs) {
            String entry = spec.spanX + " " + spec.rows + "x" + spec.columns;
            if (shown.contains(entry)) listed.add(entry);
        }
        assertEquals(7, shown.size());
        assertEquals(shown.size(), listed.size());
        // Number 1 with an empty item yields no design.
        assertNull(com.bumptech.glide.WidgetFactory.createWidget(1, launcher, new LauncherItem(), true, true));
        try (FileOutputStream out = new FileOutputStream("target/run/widget-catalogue.png")) {
            // The sheet is cropped to the used height, the last shelf's top plus its height.
            Bitmap.createBitmap(sheet, 0, 0, sheet.getWidth(), y + rowHeight).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void widgetsTakeOnlyFreeCellsInsideTheGrid() {
        LauncherHarness h = started();
        int cell = h.launcher.columnWidth;
        BaseWidget battery = widget(h, app.widget3.BatteryWidget.class);
        BaseWidget date = widget(h, app.widget.CalendarWidget.class);
        BaseWidget weather = widget(h, app.widget.WeatherWidget.class);
        // The 4 × 1 battery overlapping the search widget is held to 3 × 1, the 6 × 2 weather is
        // held to 4 × 2, and the free date widget's 5.4 × 1.3 rounds to 5 × 1 and is saved to the
        // home table.
        battery.resizeTo(4 * cell, cell); // onto the search widget
        weather.resizeTo(6 * cell, 2 * cell); // past the fifth column
        date.resizeTo(5.4f * cell, 1.3f * cell); // free: rounds to 5 x 1
        assertEquals("3 1 4 2 5 1", spans(battery) + " " + spans(weather) + " " + spans(date));
        assertEquals(Arrays.asList("xspan=5 | yspan=1"), h.sql("SELECT xspan, yspan FROM home WHERE label='Date'"));
        // A catalogue widget wider than the grid (the six-day weather, 6 x 2) is refused.
        new ActionClickListener(6, null, WidgetType.WEATHER).onClick(null);
        h.idle();
        tapOn(h, find(h.root(), "+ Add widget"));
        // The refusal shows a toast and adds no row, so one Weather row remains.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to add this widget"));
        assertEquals(1, h.sql("SELECT id FROM home WHERE type='CUSTOM_VIEW' AND label='Weather'").size());
    }

    /**
     * Walks the view tree depth-first, adding each BaseWidget's "number RxC" entry without looking
     * inside it.
     */
    private static void collect(View view, List<String> designs) {
        if (view instanceof BaseWidget) {
            LauncherItem item = ((BaseWidget) view).getItem();
            designs.add(item.spanX + " " + item.rows + "x" + item.columns);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), designs);
            }
        }
    }

    private static String spans(View view) {
        // The view must sit in a cell layout; other layout params make this cast throw.
        CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
        return params.spanX + " " + params.spanY;
    }
}
