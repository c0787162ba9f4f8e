package app.launcher.dock;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The drawer's content under the search box: the app list (category blocks in grid or list form)
 * and, while a search is typed, the search results over it.
 */
public final class DockPanel extends FrameLayout {

    public RecyclerView appListView;
    public RecyclerView searchResultView;

    public DockPanel(Context context) {
        super(context);
    }
}
