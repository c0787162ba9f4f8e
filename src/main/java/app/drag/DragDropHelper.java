/*
 * Coordinates the launcher's drop targets during a drag. animateBackToOrigin undoes shifted views
 * and sends a dragged item back to its area, with a direct drop for groups and a move animation to
 * the area's previous point otherwise. clearHighlights undoes shifts on every desktop page, the
 * dock and the widget bar. toggleEditMode chooses which targets accept drops, depending on whether
 * the folder overlay is open.
 */
package app.drag;

import android.graphics.Point;
import android.graphics.PointF;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;

import app.callback.ShiftEndCallback;

import app.launcher2.DesktopView;
import app.launcher2.DockView;
import app.launcher2.PageLayout;
import app.launcher2.WidgetBar;

public final class DragDropHelper
{
    // The nine drop targets, named after what they are (DragOptions type, DesktopDragOptions,
    // WidgetDragOptions and DragHandleListener kind).
    public DragOptions desktopTarget;

    public DragOptions dockTarget;

    public DragOptions widgetBarTarget;

    public DesktopDragOptions rightEdgeTarget;

    public DesktopDragOptions folderTarget;

    public WidgetDragOptions leftEdgeTarget;

    public WidgetDragOptions widgetEdgeTarget;

    /**
     * Neither DragHandleListener field is switched by toggleEditMode.
     */
    public DragHandleListener folderRightHandle;

    public DragHandleListener folderLeftHandle;

    /**
     * desktop must be non-null, while dock and widgetBar may be null.
     */
    public static void animateBackToOrigin(DragDropHelper helper, LauncherItem item, DesktopView desktop, DockView dock, WidgetBar widgetBar, Launcher launcher)
    {
        helper.getClass();
        desktop.cancelRevert();
        // Each use of the dock or widget bar is guarded, so when one is null its return branch is
        // skipped, just as for an area that matches none of the branches.
        if (dock != null) dock.cancelPendingUpdate();
        // Only the current desktop page is shifted back here, while clearHighlights walks every
        // page.
        if (desktop.getCurrentPageView().shiftedViews.size() > 0) desktop.getCurrentPageView().shiftBack(-1, -1, 0, 0);
        if (dock != null && dock.shiftedViews.size() > 0) dock.shiftBack(-1, -1, 0, 0);
        if (widgetBar != null && widgetBar.shiftedViews.size() > 0) widgetBar.shiftBack(-1, -1, 0, 0);

        // the dragged item goes back to the area it was taken from
        if (item.area.equals(ScreenArea.Group))
        {
            // Group items are dropped at (-1, -1) with no animation, unlike the other areas.
            desktop.dropItemAt(new Point(-1, -1), item);
        }
        else if (item.area.equals(ScreenArea.Dock) && dock != null)
        {
            PointF previousItemPoint = dock.getPreviousItemPoint();
            // Each area passes its own view and a distinct code to ShiftEndCallback: 3 for the
            // dock, 4 for the desktop and 5 for the widget bar.
            ShiftEndCallback callback = new ShiftEndCallback(helper, launcher, dock, 3);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, callback).start();
        }
        else if (item.area.equals(ScreenArea.Desktop))
        {
            PointF previousItemPoint = desktop.getPreviousItemPoint();
            ShiftEndCallback callback = new ShiftEndCallback(helper, launcher, desktop, 4);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, callback).start();
        }
        else if (item.area.equals(ScreenArea.Widget) && widgetBar != null)
        {
            PointF previousItemPoint = widgetBar.getPreviousItemPoint();
            ShiftEndCallback callback = new ShiftEndCallback(helper, launcher, widgetBar, 5);
            launcher.getLauncherBaseView().createMoveAnimator(previousItemPoint.x, previousItemPoint.y, callback).start();
        }
    }

    /**
     * Unlike animateBackToOrigin, this also cancels the widget bar's pending update and shifts
     * back every desktop page, and it sends no item anywhere.
     */
    public static void clearHighlights(DesktopView desktop, DockView dock, WidgetBar widgetBar)
    {
        desktop.cancelRevert();
        for (int i = 0; i < desktop.getPageViewList().size(); i++)
        {
            // shiftBack(-1, -1, 0, 0) is the call every method here uses to restore shifted views,
            // and pages with none are skipped.
            if (((PageLayout) desktop.getPageViewList().get(i)).shiftedViews.size() > 0) ((PageLayout) desktop.getPageViewList().get(i)).shiftBack(-1, -1, 0, 0);
        }
        if (dock != null)
        {
            dock.cancelPendingUpdate();
            if (dock.shiftedViews.size() > 0) dock.shiftBack(-1, -1, 0, 0);
        }
        if (widgetBar != null)
        {
            widgetBar.cancelPendingUpdate();
            if (widgetBar.shiftedViews.size() > 0) widgetBar.shiftBack(-1, -1, 0, 0);
        }
    }

    /**
     * Returns false when the folder overlay is open and only the folder grid accepts drops;
     * otherwise returns true with every other target active and the folder grid inactive.
     */
    public final boolean toggleEditMode()
    {
        Launcher.launcherLock.getClass();
        Launcher launcher = Launcher.instance;
        // while the folder overlay is open only the folder grid takes drops
        if (launcher.folderOverlay.isOpen)
        {
            // Each branch sets the same seven targets, and folderTarget is always set opposite to
            // the other six.
            launcher.getLauncherBaseView().setDropTargetActive(dockTarget, false);
            Launcher.instance.getLauncherBaseView().setDropTargetActive(desktopTarget, false);
            Launcher.instance.getLauncherBaseView().setDropTargetActive(rightEdgeTarget, false);

            Launcher.instance.getLauncherBaseView().setDropTargetActive(leftEdgeTarget, false);
            Launcher.instance.getLauncherBaseView().setDropTargetActive(widgetBarTarget, false);
            Launcher.instance.getLauncherBaseView().setDropTargetActive(widgetEdgeTarget, false);
            Launcher.instance.getLauncherBaseView().setDropTargetActive(folderTarget, true);
            return false;
        }
        // Here the folder target is turned off before the others are turned on, the reverse of the
        // order above.
        launcher.getLauncherBaseView().setDropTargetActive(folderTarget, false);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(dockTarget, true);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(desktopTarget, true);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(rightEdgeTarget, true);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(leftEdgeTarget, true);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(widgetBarTarget, true);
        Launcher.instance.getLauncherBaseView().setDropTargetActive(widgetEdgeTarget, true);
        return true;
    }
}
