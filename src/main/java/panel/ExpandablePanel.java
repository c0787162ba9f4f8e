package panel;

import android.content.Context;
import android.widget.FrameLayout;

import app.launcher.view.SearchBox;

/**
 * The drawer's body under the search box. It is expanded while a search is open; collapsing it
 * (back, home, the search box's back icon) closes the search and brings the app list back.
 */
public final class ExpandablePanel extends FrameLayout {

    public boolean isExpanded;
    public SearchBox searchBox;

    public ExpandablePanel(Context context) {
        super(context);
    }

    /**
     * Only sets the flag.
     */
    public final void expand() {
        isExpanded = true;
    }

    public final void collapse() {
        isExpanded = false;
        // With no search box set, collapsing only clears the flag.
        if (searchBox != null) {
            searchBox.close();
        }
    }
}
