package fonts;

/**
 * A widget told by PeriodicTask when one of the launcher's state flags (home visible, search
 * open, dark mode, launcher ready) flips.
 */
public interface SpinnerItem {
    /**
     * Takes no arguments; implementers read the current flags themselves.
     */
    void onToggleChanged();
}
