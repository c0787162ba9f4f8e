package app.language;

/**
 * One language of the language list: its display name and its locale code.
 */
public final class NamedValue {
    public final String name;
    public final String code;

    /**
     * Both values are stored as given, without a null check.
     */
    public NamedValue(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
