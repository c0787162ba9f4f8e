package colorpalette;

/**
 * Told which tab of a TabToggleView was picked (0 left, 1 right).
 */
public interface TabChangeListener {
    void onTabChanged(int index);
}
