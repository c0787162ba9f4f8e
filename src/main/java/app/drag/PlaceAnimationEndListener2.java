/*
 * Ends a placement animation in the same way, clearing the launcher base view's
 * place-animation-running flag before the area step for its phase. Phase 0 calls the dock's
 * finishDrop, 1 the workspace's revertLastItem, and any other value, such as 2, the widget bar's
 * finishDrop.
 */
package app.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PlaceAnimationEndListener2 extends AnimatorListenerAdapter
{
    public final int phase;

    public final DragOptions owner;

    public PlaceAnimationEndListener2(DragOptions owner, int phase)
    {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        int phase = this.phase;
        DragOptions owner = this.owner;
        // The flag is cleared first in all three branches, and the super call is the adapter's
        // empty default.
        switch (phase)
        {
            case 0:
                super.onAnimationEnd(animation);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.dock.finishDrop();
                break;
            case 1:
                super.onAnimationEnd(animation);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.workspace.revertLastItem();
                break;
            default:
                super.onAnimationEnd(animation);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.widgetBar.finishDrop();
                break;
        }
    }
}
