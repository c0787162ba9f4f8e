package app.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

import drawing.PathHelper;

import java.util.Objects;

/**
 * Outlined paint, path and layout steps of the drawn icons and panels. Colours come as a builder
 * holding the prefix (usually "#") plus a hex string.
 */
public final class CanvasUtils {
    private CanvasUtils() {
    }

    /* ---------- colours ---------- */

    /** paint takes the colour prefix + hex; a malformed string throws before the paint changes. */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        // Appends to the caller's builder, so one builder holds one colour. A second call on it
        // parses both hex strings together, which throws or gives another colour.
        prefix.append(hex);
        paint.setColor(Color.parseColor(prefix.toString()));
    }

    /**
     * Same as applyColor, as are the next three.
     */
    public static void setPaintColor(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    public static void applyHexColor(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    public static void appendPaintColor(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    public static void applyColorFilter(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    /** Sets the style and returns a new builder holding prefix, for applyColor. */
    public static StringBuilder applyStyle(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        // A fresh builder on each call, so applyColor never sees an earlier colour.
        return new StringBuilder(prefix);
    }

    public static StringBuilder configurePaint(Paint paint, Paint.Style style, String prefix) {
        return applyStyle(paint, style, prefix);
    }

    /** Sets the stroke cap and returns a new builder holding prefix, for applyColor. */
    public static StringBuilder buildTint(Paint paint, Paint.Cap cap, String prefix) {
        paint.setStrokeCap(cap);
        return new StringBuilder(prefix);
    }

    /* ---------- points on a circle ---------- */

    /** x of the point at angleDeg degrees on a circle of radius around centre. */
    public static double pointX(double angleDeg, double radius, double centre) {
        // Angles run from the positive x axis. Canvas y grows downward, so positive angles turn
        // clockwise. E.g. 90 degrees, radius 10, centre 50 gives (50, 60).
        return centre + radius * Math.cos(Math.toRadians(angleDeg));
    }

    /** y of the point at angleDeg degrees on a circle of radius around centre. */
    public static double pointY(double angleDeg, double radius, double centre) {
        // One centre value serves both axes, so the circle is always centred at (centre, centre).
        return centre + radius * Math.sin(Math.toRadians(angleDeg));
    }

    /**
     * The circle… and polar… forms are the same as pointX and pointY.
     */
    public static double circleX(double angleDeg, double radius, double centre) {
        return pointX(angleDeg, radius, centre);
    }

    public static double circleY(double angleDeg, double radius, double centre) {
        return pointY(angleDeg, radius, centre);
    }

    public static double polarX(double angleDeg, double radius, double centre) {
        return pointX(angleDeg, radius, centre);
    }

    public static double polarY(double angleDeg, double radius, double centre) {
        return pointY(angleDeg, radius, centre);
    }

    /* ---------- path steps ---------- */

    public static void addLineAbove(float size, float fraction, float centreY, Path path, float x) {
        PathHelper.lineToAbove(size, fraction, centreY, path, x);
    }

    public static void addLineBelow(float size, float fraction, float centreY, Path path, float x) {
        PathHelper.lineToBelow(size, fraction, centreY, path, x);
    }

    /**
     * Same as addLineBelow.
     */
    public static void lineToMirror(float size, float fraction, float centreY, Path path, float x) {
        PathHelper.lineToBelow(size, fraction, centreY, path, x);
    }

    /** The last corner above the centre line, then the outline is closed. */
    public static void closeAbove(float size, float fraction, float centreY, Path path, float x) {
        PathHelper.lineToAbove(size, fraction, centreY, path, x);
        path.close();
    }

    /** A line to x on the rectangle's centre line; returns the centre x for the next step. */
    public static float lineToCenter(RectF bounds, Path path, float x) {
        // Only the centre y of bounds is used for the line.
        path.lineTo(x, bounds.centerY());
        return bounds.centerX();
    }

    /* ---------- draw, then start the next colour ---------- */

    /** Draws path, closing it first when closed is set. */
    public static void drawPath(Canvas canvas, Path path, Paint paint, boolean closed) {
        if (closed) {
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    /** Closes outline when closed is set, then draws path. */
    public static void drawPathShape(Path outline, Canvas canvas, Path path, Paint paint, boolean closed) {
        // closed applies to outline, while path is the one drawn; the caller may pass the same
        // Path twice.
        if (closed) {
            outline.close();
        }
        canvas.drawPath(path, paint);
    }

    /** Draws and clears path; returns a new builder holding prefix for the next colour. */
    public static StringBuilder drawAndStartColor(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        // The path is reset after drawing, so the next colour starts from an empty path; what was
        // drawn stays on the canvas.
        path.reset();
        return new StringBuilder(prefix);
    }

    /** As drawAndStartColor, closing the path first when closed is set. */
    public static StringBuilder drawFlaggedAndStartColor(Canvas canvas, Path path, Paint paint, boolean closed, String prefix) {
        drawPath(canvas, path, paint, closed);
        path.reset();
        return new StringBuilder(prefix);
    }

    /** Sets the next colour and clears path. */
    public static void applyColorResetPath(StringBuilder prefix, String hex, Paint paint, Path path) {
        applyColor(prefix, hex, paint);
        path.reset();
    }

    /** Sets the next colour and clears path; returns the centre x of bounds to start from. */
    public static float applyColorAndReset(StringBuilder prefix, String hex, Paint paint, Path path, RectF bounds) {
        applyColorResetPath(prefix, hex, paint, path);
        return bounds.centerX();
    }

    /** Draws and clears path; returns the centre x of bounds to start from. */
    public static float drawFrame(Canvas canvas, Path path, Paint paint, RectF bounds) {
        canvas.drawPath(path, paint);
        path.reset();
        return bounds.centerX();
    }

    /* ---------- layouts and checks ---------- */

    /** Size and orientation of a linear layout in one step. */
    public static void setupLayout(int width, int height, LinearLayout layout, int orientation) {
        // Replaces any layout params the layout had, margins and weight included.
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        layout.setOrientation(orientation);
    }

    /** A Kotlin-style non-null check. */
    public static void checkNotNull(Object value) {
        // Throws NullPointerException when value is null.
        Objects.requireNonNull(value);
    }
}
