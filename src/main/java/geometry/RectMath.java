package geometry;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Outlined arithmetic of the drawn widgets: a value moved by part/whole of a rectangle's width or
 * height, the zigzag points of the calendar card, and the palette index lists.
 */
public final class RectMath {
    private RectMath() {
    }

    /** value plus part/whole of the rectangle's width. */
    public static float addPart(RectF rect, float part, float whole, float value) {
        return value + rect.width() * part / whole;
    }

    /** value plus part/whole of the rectangle's height. */
    public static float addHeightPercent(RectF rect, float part, float whole, float value) {
        return value + rect.height() * part / whole;
    }

    /** value minus part/whole of the rectangle's width. */
    public static float subtractWidthPercent(RectF rect, float part, float whole, float value) {
        return value - rect.width() * part / whole;
    }

    public static float addWidthPercent(RectF rect, float part, float whole, float value) {
        return addPart(rect, part, whole, value);
    }

    public static float addWidthRatio(RectF rect, float part, float whole, float value) {
        return addPart(rect, part, whole, value);
    }

    public static float widthPercentOffset(RectF rect, float part, float whole, float value) {
        return addPart(rect, part, whole, value);
    }

    public static float plusWidthFraction(RectF rect, float part, float whole, float value) {
        return addPart(rect, part, whole, value);
    }

    public static float offsetX(RectF rect, float part, float whole, float value) {
        return addPart(rect, part, whole, value);
    }

    public static float addVerticalPart(RectF rect, float part, float whole, float value) {
        return addHeightPercent(rect, part, whole, value);
    }

    public static float heightPercentOffset(RectF rect, float part, float whole, float value) {
        return addHeightPercent(rect, part, whole, value);
    }

    public static float plusHeightFraction(RectF rect, float part, float whole, float value) {
        return addHeightPercent(rect, part, whole, value);
    }

    public static float offsetY(RectF rect, float part, float whole, float value) {
        return addHeightPercent(rect, part, whole, value);
    }

    public static float subtractPart(RectF rect, float part, float whole, float value) {
        return subtractWidthPercent(rect, part, whole, value);
    }

    /**
     * The upper points of the zigzag: factor amplitudes above centreY, less one step back. With
     * factor 3 and step equal to the amplitude, the points sit two amplitudes above the centre.
     */
    public static float oddWaveY(float amplitude, float factor, float centreY, float step) {
        return centreY - amplitude * factor + step;
    }

    /** The lower points of the zigzag, mirroring oddWaveY below centreY. */
    public static float evenWaveY(float amplitude, float factor, float centreY, float step) {
        return centreY + amplitude * factor - step;
    }

    /** Adds the four indices of one palette row. */
    public static void addAll(ArrayList list, int first, int second, int third, int fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }
}
