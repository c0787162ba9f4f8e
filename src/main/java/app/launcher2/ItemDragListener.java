/*
 * Callback for the moment an item view starts being dragged.
 */
package app.launcher2;

import android.view.View;

import app.launcher.LauncherItem;

public interface ItemDragListener {
    void onItemDragStarted(LauncherItem item, View view);
}
