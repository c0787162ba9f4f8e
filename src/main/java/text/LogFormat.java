/*
 * Appends the four values in order, with no separators, and returns the same builder it was given.
 */
package text;

/**
 * Builds the page's log lines.
 */
public final class LogFormat {
    public static StringBuilder appendValues(StringBuilder builder, int first, String second, int third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth);
    }
}
