/*
 * Long-click handler that starts dragging info. It draws the pressed view into an ARGB bitmap with
 * the item's label blanked and stores the bitmap in AnimationConstants.dragBitmap. It then moves
 * the view to its screen coordinates. Items whose type matches 1 go to WidgetFactory.addAppToHome.
 * Every other item starts a drag on the launcher's base view and then notifies the optional
 * callback. The long click is always consumed.
 */
package app.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import anim.AnimationConstants;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import app.launcher2.AppIconView;
import app.launcher2.ItemDragListener;
import app.launcher2.WidgetBar;

import util.BitUtils;

public final class DragStartListener implements View.OnLongClickListener {
    public final LauncherItem info;
    public final int origin;
    public final ItemDragListener callback;

    public DragStartListener(LauncherItem info, int origin, ItemDragListener callback) {
        this.info = info;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View view) {
        WidgetUtils.prepareViewForDrag(view);
        int origin = this.origin;

        // Screen position is read before the view is re-laid out at 0,0 below, and is later both
        // applied to the view and passed to startDrag.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        Bitmap bmp = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        // Only the three item view types have their label swapped; any other view is drawn as it
        // is, and nothing is written back.
        boolean restoreLabel = true;
        String oldLabel = null;

        // Blank the label so the drag preview is drawn without it
        if (view instanceof AppIconView) {
            oldLabel = ((AppIconView) view).getItem().label;
            ((AppIconView) view).getItem().label = " ";
        } else if (view instanceof widget.BaseWidget) {
            oldLabel = ((widget.BaseWidget) view).getItem().label;
            ((widget.BaseWidget) view).getItem().label = " ";
        } else if (view instanceof shortcut.ShortcutView) {
            oldLabel = ((shortcut.ShortcutView) view).getItem().label;
            ((shortcut.ShortcutView) view).getItem().label = " ";
        } else restoreLabel = false;

        // Lays the view out at the origin with its current size so draw renders into the bitmap's
        // coordinates.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);

        // The label is blank only during the draw; if draw throws, the item keeps the blank label.
        if (restoreLabel) {
            if (view instanceof AppIconView) {
                ((AppIconView) view).getItem().label = oldLabel;
            } else if (view instanceof widget.BaseWidget) {
                ((widget.BaseWidget) view).getItem().label = oldLabel;
            } else if (view instanceof shortcut.ShortcutView) {
                ((shortcut.ShortcutView) view).getItem().label = oldLabel;
            }
        }
        view.setX(loc[0]);
        view.setY(loc[1]);
        view.getParent().requestLayout();

        AnimationConstants.dragBitmap = bmp;

        // For items whose type matches 6, the widget bar, if present, is put into mode 2 before
        // the drag begins.
        if (BitUtils.matches(info.type, 6)) {
            WidgetBar widgetLayout = Launcher.instance.widgetLayout;
            if (widgetLayout != null)
                widgetLayout.setMode(2);
        }

        // These items are passed on with a null second argument; no drag is started and the
        // callback is not called.
        if (BitUtils.matches(info.type, 1)) {
            com.bumptech.glide.WidgetFactory.addAppToHome(info, null);
        } else {
            Launcher.instance.getLauncherBaseView().startDrag(view, info, origin, loc, false);
            // The callback is optional; the view's running animation is cleared before the
            // callback is told the drag started.
            if (callback != null) {
                view.clearAnimation();
                callback.onItemDragStarted(info, view);
            }
        }
        return true;
    }
}
