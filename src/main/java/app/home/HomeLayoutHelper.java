/*
 * Builds the default home-screen contents for one of several layout variants as SQL INSERT text,
 * and supplies that variant's display settings. The constructor fixes variant once. getLayoutSql
 * and getWidgetSql each start a StringBuilder with sql(...) and a column list, append one value
 * row per applyW or applyI call, and return the finished string. The remaining getters switch on
 * variant and return constants, with a default branch for any variant not listed. The supertype's
 * lifecycle hooks are overridden with empty bodies, so calls to them have no effect here.
 */
package app.home;

import app.launcher.ScreenArea;
import app.launcher.ShapeStyle;

import layout.LayoutHelper;

import static app.launcher.WidgetUtils.applyI;
import static app.launcher.WidgetUtils.applyW;
import static drawing.PathHelper.sql;

/**
 * The class is final and only overrides supertype hooks. Its only own state is the variant number,
 * so each instance always produces the same SQL and settings for its variant.
 */
public final class HomeLayoutHelper extends LayoutHelper {

    /**
     * Chooses the branch taken in every switch below. Any int is accepted. Values other than 0
     * through 11 reach the default branch in each method, so for example -1 and 12 give identical
     * output.
     */
    public final int variant;

    /**
     * No range check is done. An out-of-range variant is not rejected; it quietly gets the default
     * layout and default settings.
     */
    public HomeLayoutHelper(int variant) {
        super();
        this.variant = variant;
    }

    /* ---------- LAYOUTS ---------- */

    /** Builds the INSERT statement holding the default home screen of the current variant. */
    @Override public String getLayoutSql() {
        // Used only by variants 10 (two 1x1 items), 1 (the large item) and 7 (the large item).
        // Every other applyI call uses round or, once, ShapeStyle.CIRCLE.
        final ShapeStyle badge = ShapeStyle.GRID_9X9;
        // The shape passed to most applyI calls. Changing it restyles nearly every icon in every
        // variant at once.
        final ShapeStyle round = ShapeStyle.DEFAULT_4X4;
        // Every applyW call in this method passes this same area. getWidgetSql passes
        // ScreenArea.Widget instead, which is how the two outputs are told apart besides their
        // table names.
        final ScreenArea   home  = ScreenArea. Desktop;

        // Every branch returns, so nothing falls through, and the order of case labels does not
        // matter. Variants not listed, including negative ones, use the default branch.
        switch (variant) {

            case 8: {
                // The same header text is repeated in all 13 branches of this method. A change to
                // the column list must be made in each of them, and in the 13 widget headers
                // further down, or variants will disagree on the row format.
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 1, 0, "Weather", 3, 3, 400, home, "#000000"); builder.append(", ");
                // Each call is followed by appending ", ", except the last call in each branch.
                // This yields comma-separated value rows with no trailing separator. To append a
                // row at the end, add the separator after the previous last call as well.
                applyW(builder, 1, 3, "Calendar", 3, 1, 500, home, "#000000"); builder.append(", ");
                applyW(builder, 0, -1, "Google", 1, 1, 800, home, "#000000"); builder.append(", ");

                // In every variant, the applyI calls form two runs: first those passing 0 just
                // before the shape, then those passing 1. Variant 8 has 11 rows in the 0 run, all
                // with a negative second argument from -1 to -6.
                applyI(builder, 5, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -4, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -5, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -6, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 0, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 0, -4, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 0, -5, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 0, -6, 1, 1, newItem(), 0, round); builder.append(", ");

                // Variant 8's 1 run starts here and uses second arguments 0, 1 and 2 only. Its
                // first arguments range from 0 to 5, which matches getSpanSize returning 6 for
                // this variant.
                applyI(builder, 0, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                // The only use of ShapeStyle.CIRCLE in this file. It is also the only applyI call
                // in variant 8 that passes 2, 2 and newLargeItem() instead of 1, 1 and newItem().
                applyI(builder, 4, 0, 2, 2, newLargeItem(), 1, ShapeStyle.CIRCLE); builder.append(", ");

                applyI(builder, 0, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                // Last row, with no separator after it. Variant 8 totals 3 applyW rows plus 26
                // applyI rows, giving 29 value rows.
                applyI(builder, 5, 2, 1, 1, newItem(), 1, round);
                return builder.toString();
            }

            // Variant 9 uses four applyW rows, three of them passing 5, 1 at the same first
            // argument 0 with second arguments 0, 1 and 2. It adds 22 applyI rows, for 26 in all.
            case 9: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, 0, "Calendar", 5, 1, 1442, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 1, "Weather", 5, 1, 1342, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 2, "Digital Clock", 5, 1, 1142, home, "#000000"); builder.append(", ");

                applyW(builder, 1, -1, "Google", 3, 1, 1742, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -3, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                // The large item sits at first argument 0 with 2, 2. The 1x1 items on the same
                // second argument then start at first argument 2, leaving no shared coordinate
                // pair.
                applyI(builder, 0, 1, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns the statement for variant 9, whose first arguments stay within 0 to 4,
                // matching the default getSpanSize of 5.
                return builder.toString();
            }

            // Variant 10 has four applyW rows and 22 applyI rows, 26 in all. It is the only
            // variant that places its newLargeItem() row in the 0 run rather than the 1 run.
            case 10: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, -5, "Calender", 3, 2, 1443, home, "#000000"); builder.append(", ");
                applyW(builder, 3, -5, "Analog_Clock", 2, 2, 1243, home, "#000000"); builder.append(", ");
                applyW(builder, 0, -3, "Weather", 5, 1, 1343, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 0, "Google", 5, 1, 1743, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                // A 2, 2 item at first argument 3 in the 0 run. The 1x1 entries on second argument
                // -2 stop at first argument 2 so they do not reach it.
                applyI(builder, 3, -2, 2, 2, newLargeItem(), 0, round); builder.append(", ");

                // Only these two entries in variant 10 use the badge shape. The rest of this row
                // passes round.
                applyI(builder, 0, 0, 1, 1, newItem(), 1, badge); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, badge); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns 4 applyW rows plus 22 applyI rows for variant 10.
                return builder.toString();
            }

            // Variant 11 has three applyW rows and 22 applyI rows, 25 in all. Its 1 run opens with
            // the newLargeItem() entry at 0, 0.
            case 11: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, 0, "digital Clock", 2, 1, 1144, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 1, " Calendar", 5, 3, 1444, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 4, "Weather", 5, 1, 1344, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                // The 2, 2 entry starts the 1 run. The next four 1x1 items start at first argument
                // 2 on second arguments 0 and 1 to leave that block free.
                applyI(builder, 0, 0, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns the statement for variant 11. getExtraRes gives this variant 20 and
                // getGravity gives it 13, both unique to it.
                return builder.toString();
            }

            // Variant 0 has two applyW rows and 22 applyI rows, 24 in all. Unlike variant 8, its 1
            // run uses negative second arguments -1 to -3.
            case 0: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 1, 3, "Weather", 4, 3, 1347, home, "#000000"); builder.append(", ");
                applyW(builder, 1, 6, "Google", 4, 1, 1747, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                // These coordinate pairs also occur in the 0 run just above. The two rows differ
                // only in the 0 or 1 argument, so that argument is what keeps them distinct in the
                // output.
                applyI(builder, 0, -1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 0, -2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 1, round); builder.append(", ");
                // The large item at first argument 3, second argument -2. Only first arguments 0
                // to 2 are used on that second argument in this run.
                applyI(builder, 3, -2, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 0, -3, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, -3, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, -3, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, -3, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, -3, 1, 1, newItem(), 1, round);
                // Returns 24 value rows for variant 0.
                return builder.toString();
            }

            // Variant 1 yields the fewest rows: 2 applyW and 17 applyI, 19 in all. Its first
            // arguments stay within 0 to 3, which matches getSpanSize returning 4 only for this
            // variant.
            case 1: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                /* widget */
                applyW(builder, 0, -3, "Digital Clock", 4, 1, 1149, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 0, "Weather", 4, 2, 1349, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                // The only badge-shaped entry in variant 1, spanning 2, 2 from first argument 2.
                applyI(builder, 2, 1, 2, 2, newLargeItem(), 1, badge); builder.append(", ");

                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round);
                // Variant 1 ends with a short row of two items at second argument 2.
                return builder.toString();
            }

            // Variant 2 is the only variant with no newLargeItem() call. All 25 of its applyI rows
            // are 1x1 newItem() entries, plus 2 applyW rows, for 27 rows in all.
            case 2: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 1, 0, "Calendar", 3, 2, 1451, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 2, "Weather", 4, 1, 1351, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns the statement for variant 2, the one whose getColorCode is 634529.
                return builder.toString();
            }

            // Variant 3 has two applyW rows, one at a positive and one at a negative second
            // argument, plus 22 applyI rows, 24 in all.
            case 3: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 1, 0, "Digital Clock", 3, 2, 1152, home, "#000000"); builder.append(", ");
                applyW(builder, 1, -5, "Calendar", 3, 2, 1452, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                // The 1 run starts with the large item at 0, 0. The following rows place 1x1 items
                // at first argument 2 and above on second arguments 0 and 1.
                applyI(builder, 0, 0, 2, 2, newLargeItem(), 1, round); builder.append(", ");

                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns 24 value rows for variant 3.
                return builder.toString();
            }

            // Variant 4 has 2 applyW rows and 21 applyI rows, 23 in all. Its 0 run uses first
            // arguments 1 to 4 only, three rows deep from -1 to -3.
            case 4: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, 0, "Digital Clock", 6, 5, 125, home, "#000000"); builder.append(", ");
                applyW(builder, 1, -4, "Date", 2, 1, 425, home, "#000000"); builder.append(", ");

                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -3, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -3, 1, 1, newItem(), 0, round); builder.append(", ");

                // A 2, 2 entry at first argument 1. The second argument 0 and 1 rows then resume
                // at first argument 3.
                applyI(builder, 1, 0, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns the statement for variant 4. Its first applyW row passes 6, 5, the
                // widest such value in this method besides variants 5 and 6.
                return builder.toString();
            }

            // Variant 5 is the largest: 3 applyW rows and 32 applyI rows, 35 in all. Its first
            // arguments run from 0 to 6, matching getSpanSize returning 7.
            case 5: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, -4, "Weather", 6, 2, 369, home, "#000000"); builder.append(", ");
                applyW(builder, 0, -7, "Date", 4, 3, 469, home, "#000000"); builder.append(", ");

                applyW(builder, 5, -7, "Google", 2, 2, 869, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 6, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 6, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 5, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 6, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                // The large item at first argument 5 with 2, 2 reaches the same upper bound of 6
                // as the 1x1 rows on second argument 0.
                applyI(builder, 5, 1, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns 35 value rows. Variant 5 is also the only variant with two columns in
                // getColumnCount and a black foreground color.
                return builder.toString();
            }

            // Variant 6 has 3 applyW rows and 22 applyI rows, 25 in all. Its applyI first
            // arguments start at 1, while its first applyW row passes 7, 1 from first argument 0.
            case 6: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, 1, "Weather", 7, 3, 383, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 4, "Date", 5, 2, 483, home, "#000000"); builder.append(", ");
                applyW(builder, 1, -4, "Music", 5, 2, 983, home, "#000000"); builder.append(", ");

                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 5, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 5, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 1, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 5, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                // A 2, 2 entry at first argument 4. Second argument 2 then holds only first
                // arguments 1 to 3.
                applyI(builder, 4, 1, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round);
                // Returns 25 value rows for variant 6.
                return builder.toString();
            }

            // Variant 7 has 2 applyW rows and 22 applyI rows, 24 in all. Its large item is one of
            // two in this method that use the badge shape.
            case 7: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 1, 0, "Calendar", 3, 2, 497, home, "#000000"); builder.append(", ");
                applyW(builder, 1, -3, "Weather", 4, 1, 397, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                // The last row of the 0-run block is followed directly by the badge-shaped large
                // item that opens the 1 run.
                applyI(builder, 0, 0, 2, 2, newLargeItem(), 1, badge); builder.append(", ");

                /* rounded detail icons rows 0‑2 */
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");

                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns 24 value rows for variant 7.
                return builder.toString();
            }

            // Used for every variant not listed above, including negative ones. It has 4 applyW
            // rows and 22 applyI rows, 26 in all.
            default: {
                StringBuilder builder = sql("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");

                /* ── widgets ───────────────────────────────────────────── */
                applyW(builder, 0, 0, "Battery", 3, 1, 1045, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 1, "Date", 4, 2, 1445, home, "#000000"); builder.append(", ");
                applyW(builder, 0, 3, "Weather", 4, 2, 1345, home, "#000000"); builder.append(", ");

                applyW(builder, 3, 0, "Google", 2, 1, 1745, home, "#000000"); builder.append(", ");

                applyI(builder, 0, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -1, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -1, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 1, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 2, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 3, -2, 1, 1, newItem(), 0, round); builder.append(", ");
                applyI(builder, 4, -2, 1, 1, newItem(), 0, round); builder.append(", ");

                applyI(builder, 0, 0, 2, 2, newLargeItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 0, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 1, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 0, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 1, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 2, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 3, 2, 1, 1, newItem(), 1, round); builder.append(", ");
                applyI(builder, 4, 2, 1, 1, newItem(), 1, round);
                // Returns the default statement. Its coordinates stay within first arguments 0 to
                // 4, matching getSpanSize's default of 5.
                return builder.toString();
            }
        }
    }

    /* ---------- WIDGETS ---------- */
    @Override  public String getWidgetSql() {
        // Passed to every applyW call in this method, in place of the ScreenArea.Desktop value
        // used by getLayoutSql.
        final ScreenArea WIDGET  = ScreenArea.Widget;

        // Every branch builds a one-row INSERT into the widget table. Each applyW call is the only
        // row, so no ", " separator is appended.
        switch (variant) {
            case 0: {
                // All branches except 4 and 5 pass the same Calendar row with 347 and #FF0000, so
                // their output strings are identical.
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 1: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 2: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 3: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 4: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                // Variants 4 and 5 are the only ones that insert the Battery row with 1034. They
                // keep the same position, span and color as the other branches.
                applyW(builder, 0, 0, "Battery", 2, 3, 1034, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 5: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Battery", 2, 3, 1034, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 6: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 7: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 8: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }
            case 9: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            case 10: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }
            case 11: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }

            default: {
                StringBuilder builder = sql("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                // Out-of-range variants get the same Calendar row as most listed variants.
                applyW(builder, 0, 0, "Calendar", 2, 3, 347, WIDGET, "#FF0000");
                return builder.toString();
            }
        }
    }

    /* ---------- META ---------- */

    @Override
    public String getForegroundColor() {
        // Only variant 5 returns 000000. Every other value, including out-of-range ones, gets
        // FFFFFF. These strings have no leading #, unlike the bg_color literals passed in the SQL
        // rows, so callers handle the two formats differently.
        switch (variant) {

            case 5:
                return  "000000";


            default: return "FFFFFF";
        }
    }


    @Override
    public int getExtraRes() {
        // Variant 4 returns 5, 5 returns 0, 11 returns 20, and all others return 10.
        switch (variant) {
            case 4: return     5    ;
            case 5: return     0    ;
            case 11: return     20   ;
            default: return 10;
        }
    }
    /**
     * Variant 4 returns 27 and variant 5 returns 4. All others, including out-of-range values,
     * return 14.
     */
    @Override   public int getPaddingRes()   { switch (variant) {
        case 4: return 27;
        case 5: return 4;
        default: return 14; }

    }

    @Override
    public int getGravity() {
        // Cases that share a result are grouped by fall-through. 0 to 3, 5 and 7 to 9 give 0; 4
        // and 10 give 1; 6 gives 31; 11 gives 13.
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 0;
            case 6:
                return 31;
            case 7:
            case 8:
            case 9:
                return 0;
            case 10:
                return 1;
            case 11:
                return 13;
            default: return 16;
        }    } // default 16

    @Override
    public float getScaleFactor() {
        // Case 6 has no return of its own and falls through to 5 and 4, so all three give 0.01f.
        // Variant 1 gives 0.1f, five times the 0.02f default, for example.
        switch (variant) {
            case  6:

            case 5:
            case 4:
                return         0.01f ;
            case 1:
                return 0.1f;


            default: return  0.02f;
        }
    }

    @Override   public boolean isHighlighted()  {
        // Only variants 1, 4 and 8 return true. Those are also three of the four variants whose
        // getColorCode is 606060.
        switch (variant) {
            case 4:
            case 8:
            case 1:
                return true;


            default: return  false;
        }
    }

    @Override
    public String getColorCode() {
        // Variants 0, 1, 4, 8 and 10 give 606060. Variants 3, 5, 6, 7 and 9 give D3D3D3. Variant 2
        // gives 634529 and variant 11 gives 1BA1E2.
        switch (variant) {
            case 5: return "D3D3D3";
            case 4:
            case 10:
            case 8: return "606060";
            case 1:


                return "606060";

            case 0:

                return "606060";

            case 2: {    return "634529";

            }

            case 3: {    return  "D3D3D3";

            }

            case 7: {    return  "D3D3D3";

            }

            case 6: {    return   "D3D3D3";

            }


            case 9: {    return  "D3D3D3";

            }

            case 11: {    return  "1BA1E2";

            }
            // The default is written in lowercase, while every listed case uses uppercase hex
            // digits.
            default: return "dbd3d1";


        }

    }

    @Override
    public int getIconRes() {

        // Each listed variant returns a different value, and the default 132 differs from all of
        // them.
        switch (variant) {
            case 0: return 134;
            case 1: return 136;
            case 2: return 138;
            case 3: return 139;
            case 4: return 25;
            case 5: return 69;
            case 6: return 83;
            case 7: return 97;
            case 8: return 100;
            case 9: return 129;
            case 10: return 130;
            case 11: return 131;
            default: return 132;
        }

    }

    @Override
    public int getTitleRes() {

        // Variants 2 and 7 both return 8. Every other listed variant returns its own value, and
        // the default is 16.
        switch (variant) {
            case 0: return 3;
            case 1: return 31;
            case 2: return 8;
            case 3: return 30;
            case 4: return 7;
            case 5: return 29;
            case 6: return 1;
            case 7: return 8;
            case 8: return 5;
            case 9: return 22;
            case 10: return 11;
            case 11: return 26;
            default: return 16;
        }
    }

    @Override   public int getSpanSize()     {
        // Variants 5 and 6 give 7, 4 and 8 give 6, 1 gives 4, and all others give 5. For example,
        // variant 5's applyI rows use first arguments 0 through 6, seven values, while variant 1's
        // use 0 through 3.
        switch (variant) {
            case 5: return 7;
            case 4:
            case 8: return 6;
            case 1: return 4;

            case 6:
                return  7;
            default: return 5;
        }
    }
    @Override   public int getColumnCount()  {
        // Only variant 5 returns 2. Every other variant, including out-of-range ones, returns 1.
        switch (variant) {

            case 5:

                return 2;
            default: return 1;
        }
    }



    /**
     * These supertype hooks do nothing here, so this helper holds nothing to set up, refresh or
     * release. Every getter in this class depends only on variant.
     */
    @Override   public void onCreate() {}
    @Override   public void onBind()   {}
    @Override   public void onAttach() {}
    @Override   public void onDetach() {}
    @Override   public void onRefresh() {}
    @Override   public void onClear()   {}
    @Override   public void onResume()  {}
    @Override   public void onPause()   {}
    @Override   public void onStop()    {}
    @Override   public void onDestroy() {}
    /**
     * Empty like the other hooks. Resetting does not change variant, which is final, so later
     * calls return the same values as before.
     */
    @Override   public void onReset() {
    }

    /**
     * Layout and configuration changes are ignored. The SQL strings are rebuilt from constants on
     * each call rather than cached.
     */
    @Override   public void onLayoutChanged()  {  }
    @Override   public void onConfigChanged()  {  }

    @Override   public void onScrolled()       {}
    /**
     * Empty. Nothing is released when the helper finishes.
     */
    @Override
    public void onFinish() {

    }

}
