package util;

/**
 * R8 enum-switch helpers: item types, directions and modes travel as enum codes that are the
 * ordinal plus one.
 */
public final class BitUtils {
    private BitUtils() {
    }

    /** True when the two codes are the same. */
    public static boolean matches(int code, int other) {
        return code == other;
    }

    public static boolean isEqual(int code, int other) {
        return matches(code, other);
    }

    /**
     * Plain equality like matches; no bit mask is applied.
     */
    public static boolean hasBit(int code, int other) {
        return matches(code, other);
    }

    /** The enum ordinal of a code: codes count from 1, ordinals from 0. */
    public static int ordinal(int code) {
        // For example, code 1 gives ordinal 0, and a code of 0 gives -1.
        return code - 1;
    }
}
