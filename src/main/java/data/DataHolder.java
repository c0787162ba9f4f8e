package data;

import java.util.List;

/**
 * A one-shot wait for the next installed-app list: set as IconLoader.iconPaddingMax, its listener
 * gets the list from DispatchRunnable, which then drops the holder.
 */
public final class DataHolder {

    public interface Listener {
        void onItemsLoaded(List items);
    }

    /**
     * This is fixed at construction, so each holder serves one load.
     */
    public final Listener listener;

    public DataHolder(Listener listener) {
        this.listener = listener;
    }
}
