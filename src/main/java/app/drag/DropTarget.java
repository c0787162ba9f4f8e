/*
 * Declares what a drop area exposes: its view, whether it is active, item highlighting, hover and
 * drop at a point, ending a drag, removing an item, and cancelling.
 */
package app.drag;

import android.graphics.Point;
import android.view.View;

import app.launcher.LauncherItem;

public interface DropTarget
{
    View getView();
    boolean isActive();
    void setHighlighted(LauncherItem item, boolean highlighted);
    void onDrop(Point point, LauncherItem item, View targetView);
    void onHover(Point point, LauncherItem item);
    void finishDrag();
    void removeItem(LauncherItem item);
    void cancel();
}
