package app.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obvonia.animalauralauncher.Launcher;

import app.drag.DragDropHelper;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import app.launcher2.DesktopView;
import app.launcher2.DockView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.WidgetBar;

/**
 * Ends a fly animation of the drag layer. Kind 0 puts a dropped item's view on its page once it
 * has landed; kinds 3, 4 and 5 finish sending a dragged item back to the dock, the desktop or the
 * widget bar.
 */
public final class ShiftEndCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object area;

    public ShiftEndCallback(PageLayout page, ItemView itemView, ScreenArea area) {
        this.kind = 0;
        this.owner = page;
        this.target = itemView;
        this.area = area;
    }

    /**
     * Used for kinds 3, 4 and 5; area must then be a DockView, DesktopView or WidgetBar to match
     * the kind.
     */
    public ShiftEndCallback(DragDropHelper helper, Launcher launcher, Object area, int kind) {
        this.kind = kind;
        this.owner = helper;
        this.target = launcher;
        this.area = area;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared before the switch so it is reset for every kind, even if a cast below throws.
        Launcher.instance.getLauncherBaseView().setPlaceViewAnimationRunning(false);
        // Any kind other than 0, 3 and 4 takes the default branch, so its area must be a
        // WidgetBar.
        switch (this.kind) {
            case 0: {
                PageLayout page = (PageLayout) this.owner;
                // The view is added before the layout is saved so the saved layout includes it.
                page.addView((ItemView) this.target);
                // The layout is saved as in PageLayout.addViewAnimated's direct branch.
                if (ScreenArea.Group.equals(this.area)) {
                    WidgetUtils.addToDesktop(Launcher.instance.folderOverlay.getDesktop());
                } else {
                    Launcher launcher = Launcher.instance;
                    WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
                }
                page.startEditAnimations(null);
                break;
            }
            case 3:
                ((DockView) this.area).finishDrop();
                break;
            case 4:
                ((DesktopView) this.area).revertLastItem();
                break;
            default:
                ((WidgetBar) this.area).finishDrop();
                break;
        }
    }
}
