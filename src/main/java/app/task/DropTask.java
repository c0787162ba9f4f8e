package app.task;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import app.applock.ui.LockToggleHolder;
import app.drag.DragOptions;
import app.launcher.LauncherItem;
import app.launcher2.DragInfo;

/**
 * A drop kept until a page's shift animations end (13 desktop, 14 dock, 15 widget bar), and the
 * locked-apps tile tap (16), which flips the row's lock like a tap on the row.
 */
public final class DropTask implements DragInfo, View.OnClickListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public DropTask(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    // Replays the drop on the surface it was made on.
    @Override
    public final void finish() {
        // owner is DragOptions for the drop kinds; for kind 16 it is a LockToggleHolder instead.
        DragOptions options = (DragOptions) this.owner;
        switch (this.kind) {
            // first is the drop point, second the dragged item.
            case 13:
                options.performOnDesktopDrop((Point) this.first, (LauncherItem) this.second);
                break;
            case 14:
                options.performOnDockDrop((Point) this.first, (LauncherItem) this.second);
                break;
            // Any kind other than 13 and 14 replays as a widget bar drop, 15 included.
            default:
                options.performOnWidgetDragViewDrop((Point) this.first, (LauncherItem) this.second);
                break;
        }
    }

    /**
     * Kind 16 only: second is the row whose lock flips.
     */
    @Override
    public final void onClick(View view) {
        ((LockToggleHolder) this.owner).toggleLock((LinearLayout) this.second);
    }
}
