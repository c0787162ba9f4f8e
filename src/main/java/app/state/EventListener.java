package app.state;

/**
 * Told when a consent step has ended; the event is null when it ended without an error.
 */
public interface EventListener {
    /**
     * event is null on success, so check it before reading code or message.
     */
    void onEvent(EventData event);
}
