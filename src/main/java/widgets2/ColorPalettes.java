/*
 * Builds static color tables once, when the class is first initialized, and exposes them as public
 * lists whose contents stay mutable even though the references are final. Literal colors are six
 * hex digits without a leading '#', grouped as single values, two-color pairs, three-color sets,
 * pairs of pairs and palettes of varying length. Several entries read the current theme color from
 * the DataStore singleton at that moment, so later theme changes never reach them. The lists are
 * raw types, so callers must cast each element to String, String[] or String[][] according to the
 * table. A separate helper passes a fixed set of app identifiers to a caller's list.
 */
package widgets2;

import app.launcher.DataStore;

import java.util.ArrayList;
import java.util.HashMap;

import geometry.RectMath;
import app.launcher2.ViewUtils;

/**
 * Abstract with only static members, so it cannot be instantiated directly and everything is
 * reached through the class name.
 */
public abstract class ColorPalettes {
    /**
     * A blank final assigned in the static block rather than a compile-time constant, so reading
     * it triggers class initialization and builds every table below.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Receives 1000 values, each between 3 and 7, in a fixed order; positions matter, so
     * inserting, removing or reordering any call shifts every later entry.
     */
    public static final ArrayList indices;
    /**
     * Two-element String arrays; the first two entries put the theme color first, and the
     * remaining 13 match presetGradients in content and order.
     */
    public static final ArrayList gradients;
    /**
     * The 13 theme-independent pairs, so presetGradients.get(i) holds the same two strings as
     * gradients.get(i + 2); for example index 0 here matches index 2 there.
     */
    public static final ArrayList presetGradients;
    /**
     * Single hex strings; 14 values are passed in all.
     */
    public static final ArrayList solidColors;
    /**
     * Two-element arrays, 14 entries; only index 0 depends on the theme, and every pair holds the
     * literal ffffff, in either letter case, in one of its two slots.
     */
    public static final ArrayList colorPairs;
    /**
     * Each entry is a String[2][2]: an outer two-color pair followed by a gradient pair; 14
     * entries.
     */
    public static final ArrayList styledGradients;
    /**
     * Same length and the same gradient pair at each index as styledGradients, with different
     * outer pairs, so one index can be used in both tables.
     */
    public static final ArrayList altStyledGradients;
    /**
     * Three-element arrays, six entries, none tied to the theme.
     */
    public static final ArrayList tripleGradients;
    /**
     * Arrays of 8 to 10 strings, so callers must read each array's length rather than assume a
     * fixed size.
     */
    public static final ArrayList palettes;
    /**
     * Maps Integer keys -1 through 6 onto positions 0 through 6; the raw type means get returns
     * Object, and a key outside that set, such as 7, returns null.
     */
    public static final HashMap indexMap;

    static {
        DEFAULT_INDEX = 0;
        // Ten values are added singly, then 247 runs of four go through RectMath.addAll, then two
        // more are added singly; every value passed lies between 3 and 7.
        indices = new ArrayList<>();
        // The raw list holds objects, so each int literal is autoboxed to Integer here.
        indices.add(7);
        indices.add(5);
        indices.add(6);
        indices.add(3);
        indices.add(6);
        indices.add(6);
        indices.add(7);
        indices.add(4);
        indices.add(6);
        indices.add(5);
        // Start of a 50-call run of arguments; the run is passed five times over, the fifth time
        // stopping after its first 47 calls.
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 5, 6, 6, 7);
        RectMath.addAll(indices, 7, 5, 6, 3);
        RectMath.addAll(indices, 6, 3, 3, 4);
        RectMath.addAll(indices, 7, 7, 3, 5);
        RectMath.addAll(indices, 4, 3, 4, 7);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 5, 5, 4);
        RectMath.addAll(indices, 4, 6, 3, 7);
        RectMath.addAll(indices, 4, 5, 6, 3);
        RectMath.addAll(indices, 7, 6, 6, 4);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 5, 4, 6, 7);
        RectMath.addAll(indices, 5, 6, 7, 7);
        RectMath.addAll(indices, 6, 5, 7, 5);
        RectMath.addAll(indices, 4, 6, 7, 5);
        RectMath.addAll(indices, 4, 6, 5, 3);
        RectMath.addAll(indices, 5, 4, 4, 5);
        RectMath.addAll(indices, 3, 6, 6, 6);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 4, 5, 7, 5);
        RectMath.addAll(indices, 3, 5, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 3);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 4, 5, 5, 3);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 5);
        RectMath.addAll(indices, 4, 4, 3, 6);
        RectMath.addAll(indices, 5, 4, 6, 4);
        RectMath.addAll(indices, 5, 3, 6, 3);
        RectMath.addAll(indices, 4, 5, 3, 5);
        RectMath.addAll(indices, 7, 6, 7, 3);
        RectMath.addAll(indices, 4, 6, 5, 7);
        RectMath.addAll(indices, 4, 3, 7, 6);
        RectMath.addAll(indices, 5, 4, 5, 3);
        RectMath.addAll(indices, 7, 5, 5, 7);
        RectMath.addAll(indices, 5, 6, 4, 4);
        RectMath.addAll(indices, 6, 7, 6, 7);
        RectMath.addAll(indices, 3, 6, 3, 7);
        RectMath.addAll(indices, 5, 6, 5, 6);
        RectMath.addAll(indices, 6, 4, 6, 6);
        RectMath.addAll(indices, 6, 5, 5, 6);
        RectMath.addAll(indices, 5, 3, 6, 6);
        RectMath.addAll(indices, 3, 4, 6, 5);
        RectMath.addAll(indices, 6, 6, 4, 4);
        RectMath.addAll(indices, 7, 7, 6, 5);
        RectMath.addAll(indices, 6, 3, 7, 6);
        RectMath.addAll(indices, 7, 6, 7, 5);
        RectMath.addAll(indices, 6, 3, 6, 6);
        RectMath.addAll(indices, 7, 4, 6, 5);
        // Second pass of the 50-call run begun above; arguments match it call for call, for
        // example this call and the run's first both pass 5, 7, 3, 7.
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 5, 6, 6, 7);
        RectMath.addAll(indices, 7, 5, 6, 3);
        RectMath.addAll(indices, 6, 3, 3, 4);
        RectMath.addAll(indices, 7, 7, 3, 5);
        RectMath.addAll(indices, 4, 3, 4, 7);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 5, 5, 4);
        RectMath.addAll(indices, 4, 6, 3, 7);
        RectMath.addAll(indices, 4, 5, 6, 3);
        RectMath.addAll(indices, 7, 6, 6, 4);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 5, 4, 6, 7);
        RectMath.addAll(indices, 5, 6, 7, 7);
        RectMath.addAll(indices, 6, 5, 7, 5);
        RectMath.addAll(indices, 4, 6, 7, 5);
        RectMath.addAll(indices, 4, 6, 5, 3);
        RectMath.addAll(indices, 5, 4, 4, 5);
        RectMath.addAll(indices, 3, 6, 6, 6);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 4, 5, 7, 5);
        RectMath.addAll(indices, 3, 5, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 3);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 4, 5, 5, 3);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 5);
        RectMath.addAll(indices, 4, 4, 3, 6);
        RectMath.addAll(indices, 5, 4, 6, 4);
        RectMath.addAll(indices, 5, 3, 6, 3);
        RectMath.addAll(indices, 4, 5, 3, 5);
        RectMath.addAll(indices, 7, 6, 7, 3);
        RectMath.addAll(indices, 4, 6, 5, 7);
        RectMath.addAll(indices, 4, 3, 7, 6);
        RectMath.addAll(indices, 5, 4, 5, 3);
        RectMath.addAll(indices, 7, 5, 5, 7);
        RectMath.addAll(indices, 5, 6, 4, 4);
        RectMath.addAll(indices, 6, 7, 6, 7);
        RectMath.addAll(indices, 3, 6, 3, 7);
        RectMath.addAll(indices, 5, 6, 5, 6);
        RectMath.addAll(indices, 6, 4, 6, 6);
        RectMath.addAll(indices, 6, 5, 5, 6);
        RectMath.addAll(indices, 5, 3, 6, 6);
        RectMath.addAll(indices, 3, 4, 6, 5);
        RectMath.addAll(indices, 6, 6, 4, 4);
        RectMath.addAll(indices, 7, 7, 6, 5);
        RectMath.addAll(indices, 6, 3, 7, 6);
        RectMath.addAll(indices, 7, 6, 7, 5);
        RectMath.addAll(indices, 6, 3, 6, 6);
        RectMath.addAll(indices, 7, 4, 6, 5);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 5, 6, 6, 7);
        RectMath.addAll(indices, 7, 5, 6, 3);
        RectMath.addAll(indices, 6, 3, 3, 4);
        RectMath.addAll(indices, 7, 7, 3, 5);
        RectMath.addAll(indices, 4, 3, 4, 7);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 5, 5, 4);
        RectMath.addAll(indices, 4, 6, 3, 7);
        RectMath.addAll(indices, 4, 5, 6, 3);
        RectMath.addAll(indices, 7, 6, 6, 4);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 5, 4, 6, 7);
        RectMath.addAll(indices, 5, 6, 7, 7);
        RectMath.addAll(indices, 6, 5, 7, 5);
        RectMath.addAll(indices, 4, 6, 7, 5);
        RectMath.addAll(indices, 4, 6, 5, 3);
        RectMath.addAll(indices, 5, 4, 4, 5);
        RectMath.addAll(indices, 3, 6, 6, 6);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 4, 5, 7, 5);
        RectMath.addAll(indices, 3, 5, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 3);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 4, 5, 5, 3);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 5);
        RectMath.addAll(indices, 4, 4, 3, 6);
        RectMath.addAll(indices, 5, 4, 6, 4);
        RectMath.addAll(indices, 5, 3, 6, 3);
        RectMath.addAll(indices, 4, 5, 3, 5);
        RectMath.addAll(indices, 7, 6, 7, 3);
        RectMath.addAll(indices, 4, 6, 5, 7);
        RectMath.addAll(indices, 4, 3, 7, 6);
        RectMath.addAll(indices, 5, 4, 5, 3);
        RectMath.addAll(indices, 7, 5, 5, 7);
        RectMath.addAll(indices, 5, 6, 4, 4);
        RectMath.addAll(indices, 6, 7, 6, 7);
        RectMath.addAll(indices, 3, 6, 3, 7);
        RectMath.addAll(indices, 5, 6, 5, 6);
        RectMath.addAll(indices, 6, 4, 6, 6);
        RectMath.addAll(indices, 6, 5, 5, 6);
        RectMath.addAll(indices, 5, 3, 6, 6);
        RectMath.addAll(indices, 3, 4, 6, 5);
        RectMath.addAll(indices, 6, 6, 4, 4);
        RectMath.addAll(indices, 7, 7, 6, 5);
        RectMath.addAll(indices, 6, 3, 7, 6);
        RectMath.addAll(indices, 7, 6, 7, 5);
        RectMath.addAll(indices, 6, 3, 6, 6);
        RectMath.addAll(indices, 7, 4, 6, 5);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 5, 6, 6, 7);
        RectMath.addAll(indices, 7, 5, 6, 3);
        RectMath.addAll(indices, 6, 3, 3, 4);
        RectMath.addAll(indices, 7, 7, 3, 5);
        RectMath.addAll(indices, 4, 3, 4, 7);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 5, 5, 4);
        RectMath.addAll(indices, 4, 6, 3, 7);
        RectMath.addAll(indices, 4, 5, 6, 3);
        RectMath.addAll(indices, 7, 6, 6, 4);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 5, 4, 6, 7);
        RectMath.addAll(indices, 5, 6, 7, 7);
        RectMath.addAll(indices, 6, 5, 7, 5);
        RectMath.addAll(indices, 4, 6, 7, 5);
        RectMath.addAll(indices, 4, 6, 5, 3);
        RectMath.addAll(indices, 5, 4, 4, 5);
        RectMath.addAll(indices, 3, 6, 6, 6);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 4, 5, 7, 5);
        RectMath.addAll(indices, 3, 5, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 3);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 4, 5, 5, 3);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 5);
        RectMath.addAll(indices, 4, 4, 3, 6);
        RectMath.addAll(indices, 5, 4, 6, 4);
        RectMath.addAll(indices, 5, 3, 6, 3);
        RectMath.addAll(indices, 4, 5, 3, 5);
        RectMath.addAll(indices, 7, 6, 7, 3);
        RectMath.addAll(indices, 4, 6, 5, 7);
        RectMath.addAll(indices, 4, 3, 7, 6);
        RectMath.addAll(indices, 5, 4, 5, 3);
        RectMath.addAll(indices, 7, 5, 5, 7);
        RectMath.addAll(indices, 5, 6, 4, 4);
        RectMath.addAll(indices, 6, 7, 6, 7);
        RectMath.addAll(indices, 3, 6, 3, 7);
        RectMath.addAll(indices, 5, 6, 5, 6);
        RectMath.addAll(indices, 6, 4, 6, 6);
        RectMath.addAll(indices, 6, 5, 5, 6);
        RectMath.addAll(indices, 5, 3, 6, 6);
        RectMath.addAll(indices, 3, 4, 6, 5);
        RectMath.addAll(indices, 6, 6, 4, 4);
        RectMath.addAll(indices, 7, 7, 6, 5);
        RectMath.addAll(indices, 6, 3, 7, 6);
        RectMath.addAll(indices, 7, 6, 7, 5);
        RectMath.addAll(indices, 6, 3, 6, 6);
        RectMath.addAll(indices, 7, 4, 6, 5);
        // Fifth pass, which stops after 47 calls on 6, 3, 7, 6, the same arguments as the 47th
        // call of the first run.
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 5, 6, 6, 7);
        RectMath.addAll(indices, 7, 5, 6, 3);
        RectMath.addAll(indices, 6, 3, 3, 4);
        RectMath.addAll(indices, 7, 7, 3, 5);
        RectMath.addAll(indices, 4, 3, 4, 7);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 5, 5, 4);
        RectMath.addAll(indices, 4, 6, 3, 7);
        RectMath.addAll(indices, 4, 5, 6, 3);
        RectMath.addAll(indices, 7, 6, 6, 4);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 5, 4, 6, 7);
        RectMath.addAll(indices, 5, 6, 7, 7);
        RectMath.addAll(indices, 6, 5, 7, 5);
        RectMath.addAll(indices, 4, 6, 7, 5);
        RectMath.addAll(indices, 4, 6, 5, 3);
        RectMath.addAll(indices, 5, 4, 4, 5);
        RectMath.addAll(indices, 3, 6, 6, 6);
        RectMath.addAll(indices, 3, 5, 5, 5);
        RectMath.addAll(indices, 4, 5, 7, 5);
        RectMath.addAll(indices, 3, 5, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 3);
        RectMath.addAll(indices, 5, 7, 3, 7);
        RectMath.addAll(indices, 4, 5, 5, 3);
        RectMath.addAll(indices, 4, 6, 5, 4);
        RectMath.addAll(indices, 6, 3, 3, 5);
        RectMath.addAll(indices, 4, 4, 3, 6);
        RectMath.addAll(indices, 5, 4, 6, 4);
        RectMath.addAll(indices, 5, 3, 6, 3);
        RectMath.addAll(indices, 4, 5, 3, 5);
        RectMath.addAll(indices, 7, 6, 7, 3);
        RectMath.addAll(indices, 4, 6, 5, 7);
        RectMath.addAll(indices, 4, 3, 7, 6);
        RectMath.addAll(indices, 5, 4, 5, 3);
        RectMath.addAll(indices, 7, 5, 5, 7);
        RectMath.addAll(indices, 5, 6, 4, 4);
        RectMath.addAll(indices, 6, 7, 6, 7);
        RectMath.addAll(indices, 3, 6, 3, 7);
        RectMath.addAll(indices, 5, 6, 5, 6);
        RectMath.addAll(indices, 6, 4, 6, 6);
        RectMath.addAll(indices, 6, 5, 5, 6);
        RectMath.addAll(indices, 5, 3, 6, 6);
        RectMath.addAll(indices, 3, 4, 6, 5);
        RectMath.addAll(indices, 6, 6, 4, 4);
        RectMath.addAll(indices, 7, 7, 6, 5);
        RectMath.addAll(indices, 6, 3, 7, 6);
        // Closing two single values; with the 10 leading single adds and 247 calls of four, the
        // values passed total 12 + 988 = 1000.
        indices.add(7);
        indices.add(6);
        // Entries 0 and 1 call DataStore.getInstance() during class initialization, so DataStore
        // must be ready before anything touches ColorPalettes; an exception there surfaces as
        // ExceptionInInitializerError and leaves the class unusable for the rest of the process.
        gradients = new ArrayList<>();
        // The theme color String is read once and stored in the array; Strings are immutable, so
        // changing the setting later leaves this entry as it was.
        gradients.add(new String[]{DataStore.getInstance().settings.getThemeColor(), "787777"});
        gradients.add(new String[]{DataStore.getInstance().settings.getThemeColor(), "ffffff"});
        // From this entry on, contents equal presetGradients in the same order, starting at its
        // index 0.
        gradients.add(new String[]{"FBAB6F", "E33980"});
        gradients.add(new String[]{"D16BA5", "86A8E7"});
        gradients.add(new String[]{"12C2E9", "F64F59"});
        gradients.add(new String[]{"FCCF31", "F55555"});
        gradients.add(new String[]{"00B09B", "96C93D"});
        gradients.add(new String[]{"DCE35B", "45B649"});
        gradients.add(new String[]{"B2FEFA", "0ED2F7"});
        gradients.add(new String[]{"007991", "78FFD6"});
        gradients.add(new String[]{"A1FFCE", "FAFFD1"});
        gradients.add(new String[]{"800080", "FFC0CB"});
        gradients.add(new String[]{"29dbff", "0084ff"});
        gradients.add(new String[]{"EE0979", "FF6A00"});
        gradients.add(new String[]{"A9F1DF", "FFBBBB"});
        // These arrays are separate instances from those in gradients, so replacing an element in
        // one table's array leaves the other table unchanged.
        presetGradients = new ArrayList<>();
        presetGradients.add(new String[]{"FBAB6F", "E33980"});
        presetGradients.add(new String[]{"D16BA5", "86A8E7"});
        presetGradients.add(new String[]{"12C2E9", "F64F59"});
        presetGradients.add(new String[]{"FCCF31", "F55555"});
        presetGradients.add(new String[]{"00B09B", "96C93D"});
        presetGradients.add(new String[]{"DCE35B", "45B649"});
        presetGradients.add(new String[]{"B2FEFA", "0ED2F7"});
        presetGradients.add(new String[]{"007991", "78FFD6"});
        presetGradients.add(new String[]{"A1FFCE", "FAFFD1"});
        presetGradients.add(new String[]{"800080", "FFC0CB"});
        presetGradients.add(new String[]{"29dbff", "0084ff"});
        presetGradients.add(new String[]{"EE0979", "FF6A00"});
        presetGradients.add(new String[]{"A9F1DF", "FFBBBB"});
        // Fourteen values reach this list: five single adds, two calls of four, and one final add.
        solidColors = new ArrayList<>();
        solidColors.add("FF0000");
        solidColors.add("FFFFFF");
        solidColors.add("0BD318");
        solidColors.add("3FA7D4");
        solidColors.add("000000");
        ViewUtils.addAllStrings(solidColors, "FF2D55", "C86EDF", "808000", "E91E63");
        ViewUtils.addAllStrings(solidColors, "F0A30A", "A04000", "647687", "EF4DB6");
        // Final entry, making 14 values passed in all.
        solidColors.add("B3FFB3");
        colorPairs = new ArrayList<>();
        // The only theme-dependent pair in this table; like the gradients above, it keeps the
        // color read at class initialization.
        colorPairs.add(new String[]{"FFFFFF", DataStore.getInstance().settings.getThemeColor()});
        colorPairs.add(new String[]{"FFFFFF", "FF0000"});
        colorPairs.add(new String[]{"FFFFFF", "00FF00"});
        colorPairs.add(new String[]{"4c8df5", "FFFFFF"});
        colorPairs.add(new String[]{"f2bb07", "FFFFFF"});
        colorPairs.add(new String[]{"810ca8", "FFFFFF"});
        colorPairs.add(new String[]{"FFFFFF", "806314"});
        colorPairs.add(new String[]{"FFFFFF", "b02912"});
        colorPairs.add(new String[]{"FFFFFF", "0000FF"});
        colorPairs.add(new String[]{"FFFFFF", "de2f89"});
        colorPairs.add(new String[]{"FFFFFF", "eb7a02"});
        colorPairs.add(new String[]{"31700c", "ffffff"});
        colorPairs.add(new String[]{"f55607", "ffffff"});
        colorPairs.add(new String[]{"0c917b", "ffffff"});
        // Entry 0 pairs the theme color with ffffff and entry 1 with 787777, the reverse of their
        // order in gradients, so index i here does not line up with index i in gradients.
        styledGradients = new ArrayList<>();
        // getThemeColor is called seven times across the block; all calls happen during the single
        // static initialization, so each captures the setting as it stood then.
        styledGradients.add(new String[][]{{"ffffff", "000000"}, {DataStore.getInstance().settings.getThemeColor(), "ffffff"}});
        styledGradients.add(new String[][]{{"000000", "ffffff"}, {DataStore.getInstance().settings.getThemeColor(), "787777"}});
        // Entries 2 to 12 reuse 11 gradient pairs from gradients but skip the D16BA5 and B2FEFA
        // pairs; for example entry 3 holds the 12C2E9 pair, which is index 4 in gradients.
        styledGradients.add(new String[][]{{"00ff00", "000000"}, {"FBAB6F", "E33980"}});
        styledGradients.add(new String[][]{{"ff0000", "000000"}, {"12C2E9", "F64F59"}});
        styledGradients.add(new String[][]{{"ffffff", "000000"}, {"FCCF31", "F55555"}});
        styledGradients.add(new String[][]{{"ffffff", "000000"}, {"00B09B", "96C93D"}});
        styledGradients.add(new String[][]{{"565656", "000000"}, {"DCE35B", "45B649"}});
        styledGradients.add(new String[][]{{"ff0000", "000000"}, {"007991", "78FFD6"}});
        styledGradients.add(new String[][]{{"7a2aeb", "000000"}, {"A1FFCE", "FAFFD1"}});
        styledGradients.add(new String[][]{{"d4a026", "000000"}, {"800080", "FFC0CB"}});
        styledGradients.add(new String[][]{{"ffffff", "000000"}, {"29dbff", "0084ff"}});
        styledGradients.add(new String[][]{{"729adb", "ffffff"}, {"EE0979", "FF6A00"}});
        styledGradients.add(new String[][]{{"262626", "ff0000"}, {"A9F1DF", "FFBBBB"}});
        // The FBF0B2 to CAEDFF gradient pair appears only here and in altStyledGradients, not in
        // gradients or presetGradients.
        styledGradients.add(new String[][]{{"f255d3", "000000"}, {"FBF0B2", "CAEDFF"}});
        // Parallel to styledGradients: the second pair at each index is the same, only the outer
        // pair differs, so an index valid in one is valid in the other.
        altStyledGradients = new ArrayList<>();
        // The outer pair differs from styledGradients entry 0 only in its second color, 616160
        // instead of 000000.
        altStyledGradients.add(new String[][]{{"ffffff", "616160"}, {DataStore.getInstance().settings.getThemeColor(), "ffffff"}});
        altStyledGradients.add(new String[][]{{"000000", "ffffff"}, {DataStore.getInstance().settings.getThemeColor(), "787777"}});
        altStyledGradients.add(new String[][]{{"ffffff", "ffffff"}, {"FBAB6F", "E33980"}});
        altStyledGradients.add(new String[][]{{"ff0000", "ffffff"}, {"12C2E9", "F64F59"}});
        altStyledGradients.add(new String[][]{{"ff0000", "ffffff"}, {"FCCF31", "F55555"}});
        altStyledGradients.add(new String[][]{{"ff0000", "ffffff"}, {"00B09B", "96C93D"}});
        altStyledGradients.add(new String[][]{{"565656", "ffffff"}, {"DCE35B", "45B649"}});
        altStyledGradients.add(new String[][]{{"ff0000", "ffffff"}, {"007991", "78FFD6"}});
        altStyledGradients.add(new String[][]{{"ff0000", "ff0000"}, {"A1FFCE", "FAFFD1"}});
        altStyledGradients.add(new String[][]{{"d4a026", "b0b0b0"}, {"800080", "FFC0CB"}});
        altStyledGradients.add(new String[][]{{"ffffff", "474747"}, {"29dbff", "0084ff"}});
        altStyledGradients.add(new String[][]{{"729adb", "ffffff"}, {"EE0979", "FF6A00"}});
        altStyledGradients.add(new String[][]{{"262626", "616160"}, {"A9F1DF", "FFBBBB"}});
        altStyledGradients.add(new String[][]{{"ff0000", "707070"}, {"FBF0B2", "CAEDFF"}});
        // Six three-color entries, none of which depend on the theme.
        tripleGradients = new ArrayList<>();
        tripleGradients.add(new String[]{"A929B2", "65CCD6", "435DB2"});
        tripleGradients.add(new String[]{"EB422B", "F0926C", "FBE2BC"});
        tripleGradients.add(new String[]{"F08C4A", "E7D37F", "65C7A4"});
        tripleGradients.add(new String[]{"61C8F9", "7071D1", "250C52"});
        tripleGradients.add(new String[]{"EC8C52", "D83362", "4C0F6B"});
        tripleGradients.add(new String[]{"E93372", "1E4689", "9CFAFD"});
        // Eight palettes; all have 8 strings except index 4 with 10 and index 6 with 9.
        palettes = new ArrayList<>();
        // Each palette starts with 404040; the second string is ffffff except at index 4, where it
        // is 383838, and indices 6 and 7, where it is 404040.
        palettes.add(new String[]{"404040", "ffffff", "c69c8c", "9c8170", "9f6d5f", "b28475", "c69c8c", "5a5047"});
        palettes.add(new String[]{"404040", "ffffff", "412f28", "a39b8e", "544c41", "403634", "432f27", "564b3f"});
        palettes.add(new String[]{"404040", "ffffff", "000000", "3b3b3b", "646464", "818181", "606060", "5b5b5b"});
        palettes.add(new String[]{"404040", "ffffff", "d16331", "581a18", "8e6249", "8f4941", "8d7f5d", "d4b9af"});
        palettes.add(new String[]{"404040", "383838", "d58385", "f1929e", "f5bdb0", "e9cdc4", "e9aa93", "c9787b", "efbcaf",
                "f0d0c3"});
        palettes.add(new String[]{"404040", "ffffff", "7f8561", "dc7e4d", "41634a", "f6c7b0", "e9a37f", "dc7e4d"});
        palettes.add(new String[]{"404040", "404040", "d67872", "bac265", "6fc0d9", "af84e3", "e384cb", "f2cd7c", "c9986f"});
        // 264b63 appears twice in this palette, at positions 2 and 5, so colors within a palette
        // are not guaranteed distinct.
        palettes.add(new String[]{"404040", "404040", "264b63", "f2b34f", "d4545e", "264b63", "835790", "18b597"});
        // Keys 0 to 6 each map to a distinct position 0 to 6, a permutation; for example get(5)
        // yields 3 and get(0) yields 2.
        indexMap = new HashMap<>();
        indexMap.put(2, 0);
        indexMap.put(1, 1);
        indexMap.put(0, 2);
        indexMap.put(5, 3);
        indexMap.put(6, 4);
        indexMap.put(3, 5);
        indexMap.put(4, 6);
        // A key of -1 lands on the same position as key 2, so the map has eight keys but only
        // seven distinct values.
        indexMap.put(-1, 0);
    }

    /**
     * Passes 16 identifiers to the caller's list in four batches of four; the list is not cleared
     * first, so anything already in it stays ahead of them and a second call repeats them.
     */
    public static void addDefaultAppPackages(ArrayList list) {
        // Three identifiers carry a default_ prefix; the rest write dotted Android package names
        // with underscores in place of dots.
        ViewUtils.addAllStrings(list, "default_phone", "default_messaging", "default_camera", "com_netflix_mediaclient");
        ViewUtils.addAllStrings(list, "com_facebook_katana", "com_instagram_android", "com_snapchat_android", "com_whatsapp");
        ViewUtils.addAllStrings(list, "com_google_android_youtube", "com_spotify_music", "com_discord", "org_telegram_messenger");
        ViewUtils.addAllStrings(list, "com_google_android_apps_photos", "com_pinterest", "com_android_chrome", "com_airbnb_android");
    }
}
