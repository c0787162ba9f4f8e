/*
 * Holds static helpers for views and widgets. They map int constants to names, do small sums on a
 * RectF's width or height, and build strings, colors and lists, several of them writing into a
 * builder or list that the caller passes in. The aliases at the end forward to the earlier helpers
 * unchanged.
 */
package app.launcher2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import app.language.NamedValue;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ViewUtils {
    /**
     * Values 1 to 9 map to names; any other value throws NullPointerException through throw null.
     */
    public static String alignmentName(int value) {
        switch (value) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Divides the height by scale, then adds offset: height 100, scale 4 and offset 10 give 35. A
     * scale of 0 gives infinity, or NaN when the height is also 0.
     */
    public static float heightDivideOffset(RectF rect, float scale, float offset) {
        return (rect.height() / scale) + offset;
    }

    /**
     * Height 100, scale 0.25 and offset 50 give 25.
     */
    public static float heightOffsetFrom(RectF rect, float scale, float offset) {
        return offset - (rect.height() * scale);
    }

    /**
     * Height 200, scale 3 and divisor 4 give 150.
     */
    public static float heightScaledDivide(RectF rect, float scale, float divisor) {
        return (rect.height() * scale) / divisor;
    }

    public static float heightScaledOffset(RectF rect, float scale, float offset) {
        return (rect.height() * scale) + offset;
    }

    /**
     * Width 80, scale 0.5 and offset 100 give 60.
     */
    public static float insetFromWidth(RectF rect, float scale, float offset) {
        return offset - (rect.width() * scale);
    }

    /**
     * Appends str to the caller's builder, which keeps the joined text afterwards.
     * Color.parseColor throws IllegalArgumentException when that text is not a color it accepts.
     */
    public static int parseColorBuilder(StringBuilder sb, String str) {
        sb.append(str);
        return Color.parseColor(sb.toString());
    }

    /**
     * Value 10, factor 3, divisor 2 and offset 1 give 16.
     */
    public static float scaleProductOffset(float value, float factor, float divisor, float offset) {
        return ((factor * value) / divisor) + offset;
    }

    /**
     * Uses int arithmetic, dividing after the product and truncating toward zero: 7, 3, 2 and 1
     * give 21 / 2 = 10, then 11. A divisor of 0 throws ArithmeticException, and a large product
     * can overflow before the division.
     */
    public static int scaleDivideOffset(int value, int factor, int divisor, int offset) {
        return value * factor / divisor + offset;
    }

    /**
     * Value 10, factor 3, divisor 2 and offset 20 give 5.
     */
    public static float subtractProduct(float value, float factor, float divisor, float offset) {
        return offset - ((factor * value) / divisor);
    }

    public static float widthDivideOffset(RectF rect, float scale, float offset) {
        return (rect.width() / scale) + offset;
    }

    public static float widthScaledDivide(RectF rect, float scale, float divisor) {
        return (rect.width() * scale) / divisor;
    }

    public static float widthScaledOffset(RectF rect, float scale, float offset) {
        return (rect.width() * scale) + offset;
    }

    /**
     * Both strings stay appended to the caller's builder after the call.
     */
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static LinkedHashMap putEntryNewMap(LinkedHashMap map, String key, String value) {
        map.put(key, value);
        return new LinkedHashMap<>();
    }

    /**
     * getString throws Resources.NotFoundException for an id that does not exist.
     */
    public static void setTextFromResource(Launcher launcher, int resId, TextView textView) {
        textView.setText(launcher.getResources().getString(resId));
    }

    /**
     * Unknown values return the text "null", not a null reference; 3 maps to NONE.
     */
    public static String transformModeName(int value) {
        if (value == 1) {
            return "SOURCE";
        }
        if (value == 2) {
            return "TRANSFORMED";
        }
        if (value != 3) {
            return "null";
        }
        return "NONE";
    }

    /**
     * Values 1 to 8 have names; any other value returns the text "null".
     */
    public static String anchorTypeName(int value) {
        switch (value) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    /**
     * Values 1 to 8 have names; any other value returns the text "null".
     */
    public static String gravityName(int value) {
        switch (value) {
            case 1:
                return "Center";
            case 2:
                return "Right";
            case 3:
                return "Left";
            case 4:
                return "Up";
            case 5:
                return "Down";
            case 6:
                return "All";
            case 7:
                return "Random";
            case 8:
                return "None";
            default:
                return "null";
        }
    }

    /**
     * Values 1 to 4 have names; any other value throws NullPointerException.
     */
    public static String constraintSizeName(int value) {
        if (value == 1) {
            return "FIXED";
        }
        if (value == 2) {
            return "WRAP_CONTENT";
        }
        if (value == 3) {
            return "MATCH_CONSTRAINT";
        }
        if (value == 4) {
            return "MATCH_PARENT";
        }
        throw null;
    }

    public static String concat2(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static void addPair(String str, String str2, ArrayList arrayList) {
        arrayList.add(new NamedValue(str, str2));
    }

    /**
     * The angle is in radians: angle 0, amplitude 5 and offset 2 give 7.
     */
    public static double cosOffset(double angle, double amplitude, double offset) {
        return (Math.cos(angle) * amplitude) + offset;
    }

    /**
     * Works like parseColorBuilder but sets the parsed color on the paint, and it also leaves str
     * appended to the builder.
     */
    public static void setPaintColor(StringBuilder sb, String str, Paint textPaint) {
        sb.append(str);
        textPaint.setColor(Color.parseColor(sb.toString()));
    }

    /**
     * Returns the builder, not a string: ("w=", 3, ",h=", 4, ";") builds w=3,h=4;.
     */
    public static StringBuilder buildFiveParts(String s1, int n1, String s2, int n2, String s3) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(n1);
        sb.append(s2);
        sb.append(n2);
        sb.append(s3);
        return sb;
    }

    /**
     * Adds the four strings in the order given; nulls are added as they are.
     */
    public static void addAllStrings(ArrayList list, String s1, String s2, String s3, String s4) {
        list.add(s1);
        list.add(s2);
        list.add(s3);
        list.add(s4);
    }

    /**
     * The int goes in before the string, and both stay in the caller's builder.
     */
    public static String appendIntAndString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }
    /* Other names the widgets call the same steps by. */

    public static float addWidth(RectF rect, float scale, float offset) {
        return widthScaledOffset(rect, scale, offset);
    }

    public static float addHeight(RectF rect, float scale, float offset) {
        return heightScaledOffset(rect, scale, offset);
    }

    /**
     * subtractWidth and insetEnd both forward to insetFromWidth, so they always return the same
     * value.
     */
    public static float subtractWidth(RectF rect, float scale, float offset) {
        return insetFromWidth(rect, scale, offset);
    }

    public static float insetEnd(RectF rect, float scale, float offset) {
        return insetFromWidth(rect, scale, offset);
    }

    public static float heightPercent(RectF rect, float scale, float divisor) {
        return heightScaledDivide(rect, scale, divisor);
    }

    public static float widthPercent(RectF rect, float scale, float divisor) {
        return widthScaledDivide(rect, scale, divisor);
    }

    public static float addWidthFraction(RectF rect, float scale, float offset) {
        return widthDivideOffset(rect, scale, offset);
    }

    public static float addHeightFraction(RectF rect, float scale, float offset) {
        return heightDivideOffset(rect, scale, offset);
    }

    public static void addColors(ArrayList list, String s1, String s2, String s3, String s4) {
        addAllStrings(list, s1, s2, s3, s4);
    }
}
