package quotes;

import java.util.ArrayList;

/**
 * The quotes PeriodicTask steps through (pref quotes_index), one per quote-change interval.
 */
public final class QuoteStore {
    /**
     * Null until load() runs.
     */
    public static ArrayList<Quote> quotes;

    /** Fills the list once; the quotes are old sayings in the public domain. */
    public static void load() {
        ArrayList<Quote> list = new ArrayList<>();
        list.add(new Quote("Well begun is half done.", "Aristotle"));
        list.add(new Quote("The journey of a thousand miles begins with one step.", "Lao Tzu"));
        list.add(new Quote("Knowing yourself is the beginning of all wisdom.", "Aristotle"));
        list.add(new Quote("It does not matter how slowly you go as long as you do not stop.", "Confucius"));
        list.add(new Quote("No man ever steps in the same river twice.", "Heraclitus"));
        // Assigned after filling, so each call replaces any earlier list instead of adding to it.
        quotes = list;
    }
}
