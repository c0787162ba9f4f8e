package theme;

/**
 * The stored theme: its number (which preset home layout it seeds) and its colour as six-digit
 * hex. The begin/end calls nest; a settings page wraps a batch of changes in them.
 */
public final class ThemeData {
    public final int number;
    public final String color;
    public int updateDepth;
    public int layoutUpdateDepth;

    public ThemeData(int number, String color) {
        this.number = number;
        this.color = color;
    }

    public void beginUpdate() {
        updateDepth++;
    }

    /**
     * An extra end is ignored rather than driving the depth below zero.
     */
    public void endUpdate() {
        if (updateDepth > 0) {
            updateDepth--;
        }
    }

    public void beginLayoutUpdate() {
        layoutUpdateDepth++;
    }

    public void endLayoutUpdate() {
        if (layoutUpdateDepth > 0) {
            layoutUpdateDepth--;
        }
    }

    /**
     * True while either kind of batch is open; nested begins need as many ends before this turns
     * false.
     */
    public boolean isUpdating() {
        return updateDepth > 0 || layoutUpdateDepth > 0;
    }
}
