package quotes;

/** A quote and who said it, as the quote widgets show it. */
public final class Quote {
    /**
     * Stored as given; neither field is checked.
     */
    public final String text;
    public final String author;

    public Quote(String text, String author) {
        this.text = text;
        this.author = author;
    }
}
