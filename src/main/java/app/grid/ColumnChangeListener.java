package app.grid;

/**
 * Told the new column count when the grid column slider moves to another stop.
 */
public interface ColumnChangeListener {
    /**
     * columns is the count at the slider's new stop, not a change.
     */
    void onGridColsNumberChange(int columns);
}
