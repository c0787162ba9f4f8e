package app.launcher.view;

/**
 * What the drawer's search box reports to: its buttons and its text. DockHolder implements it;
 * SearchBox.close casts the listener back to DockHolder to restore the app list.
 */
public interface SearchBoxButtonsListener {
    /** "GRID_TYPE" or "LIST_TYPE". */
    void onViewTypeSelected(String viewType);

    /**
     * The search box's text, reported to the listener as it changes.
     */
    void onSearchTextChanged(String text);
}
