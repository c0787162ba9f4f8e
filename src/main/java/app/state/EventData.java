package app.state;

/**
 * An error reported by the consent flow: its code and message (the launcher logs them as
 * "code: message").
 */
public final class EventData {
    public final int code;
    public final String message;

    /**
     * code and message are kept as given; message may be null.
     */
    public EventData(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
