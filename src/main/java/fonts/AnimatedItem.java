package fonts;

/**
 * Marks a widget that ViewCollector keeps for the minute refresh of the analog clocks
 * (ViewCollector.refreshCells re-creates its time formats).
 */
public interface AnimatedItem {
}
