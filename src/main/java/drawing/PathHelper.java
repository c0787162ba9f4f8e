package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Objects;

/**
 * Outlined steps of the drawn widgets and icons: path points above or below a centre line, offsets
 * inside a rectangle, the colour-then-centre step, and the names written to the home table.
 */
public final class PathHelper {
    private PathHelper() {
    }

    /* ---------- path points: size * fraction above or below centreY ---------- */

    public static void moveToAbove(float size, float fraction, float centreY, Path path, float x) {
        // Screen y grows downward, so "above" subtracts: size 100, fraction 0.3, centre 50 gives y
        // = 20.
        path.moveTo(x, centreY - size * fraction);
    }

    public static void lineToAbove(float size, float fraction, float centreY, Path path, float x) {
        path.lineTo(x, centreY - size * fraction);
    }

    public static void moveToBelow(float size, float fraction, float centreY, Path path, float x) {
        path.moveTo(x, centreY + size * fraction);
    }

    public static void lineToBelow(float size, float fraction, float centreY, Path path, float x) {
        path.lineTo(x, centreY + size * fraction);
    }

    /**
     * moveTo and lineTo are the below variants: size 100, fraction 0.3, centre 50 gives y = 80.
     */
    public static void moveTo(float size, float fraction, float centreY, Path path, float x) {
        moveToBelow(size, fraction, centreY, path, x);
    }

    public static void lineTo(float size, float fraction, float centreY, Path path, float x) {
        lineToBelow(size, fraction, centreY, path, x);
    }

    /* ---------- the zigzag of the calendar card ---------- */

    /** Starts the zigzag on its lower side (see geometry.RectMath.evenWaveY). */
    public static void moveWaveStart(float amplitude, float factor, float centreY, Path path, float x) {
        // y = centreY + amplitude * (factor - 1): amplitude 10, factor 2, centre 50 gives 60;
        // factor 1 lands on the centre line.
        path.moveTo(x, centreY + amplitude * factor - amplitude);
    }

    /** Ends the zigzag on its lower side. */
    public static void lineWaveEnd(float amplitude, float factor, float centreY, Path path, float x) {
        path.lineTo(x, centreY + amplitude * factor - amplitude);
    }

    /* ---------- offsets inside a rectangle ---------- */

    /** value minus part/whole of the rectangle's height. */
    public static float subtractVerticalPart(RectF rect, float part, float whole, float value) {
        // A rect 200 high, part 1, whole 4 and value 300 give 250. A whole of 0 gives an infinite
        // or NaN result, not an exception.
        return value - rect.height() * part / whole;
    }

    public static float subtractHeightPercent(RectF rect, float part, float whole, float value) {
        return subtractVerticalPart(rect, part, whole, value);
    }

    /** angle in radians; the partner of ViewUtils.cosOffset. */
    public static double sinOffset(double angle, double radius, double centre) {
        // Angle 0 returns centre; angle pi/2 returns centre + radius.
        return centre + radius * Math.sin(angle);
    }

    /** paint takes the colour prefix + hex; returns the rectangle's centre x, where the text goes. */
    public static float prepareTextX(StringBuilder prefix, String hex, Paint paint, RectF rect) {
        // prefix is changed in place, so a reused builder keeps this hex. A string parseColor
        // cannot read throws IllegalArgumentException before the paint changes.
        prefix.append(hex);
        paint.setColor(Color.parseColor(prefix.toString()));
        return rect.centerX();
    }

    /* ---------- home table text ---------- */

    /** The type column of the home table for an item type code (R8 enum codes start at 1). */
    public static String typeName(int type) {
        // Unknown codes, 0 included, give the text "null", not a null reference.
        switch (type) {
            case 1:
                return "APP";
            case 2:
                return "SHORTCUT";
            case 3:
                return "GROUP";
            case 4:
                return "ACTION";
            case 5:
                return "WIDGET";
            case 6:
                return "CUSTOM_VIEW";
            case 7:
                return "FIXED_ICON";
            default:
                return "null";
        }
    }

    /**
     * The state column: 2 for items shown on a page, dock or widget screen ("Visible", which
     * Launcher filters on), 1 for the children kept inside a folder.
     */
    public static String containerName(int state) {
        // Any state other than 1 or 2 gives the text "null".
        switch (state) {
            case 1:
                return "Invisible";
            case 2:
                return "Visible";
            default:
                return "null";
        }
    }

    public static String concat(String text, int number) {
        // number is written in decimal: "page" and 3 give "page3".
        return text + number;
    }

    /** A builder that starts with text. */
    public static StringBuilder sql(String text) {
        return new StringBuilder(text);
    }

    /** A Kotlin-style non-null check; the value stays where it is. */
    public static void detachView(Object value) {
        // Throws NullPointerException on null and has no other effect.
        Objects.requireNonNull(value);
    }
}
