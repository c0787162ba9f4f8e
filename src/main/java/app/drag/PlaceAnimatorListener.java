/*
 * Animation-end listener that first clears the base view's place-view-animation-running flag, then
 * completes a placement according to kind. Kind 0 finishes the drop on the dock, kind 1 reverts
 * the workspace's last item, and any other kind finishes the drop on the widget bar.
 */
package app.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PlaceAnimatorListener extends AnimatorListenerAdapter {
    public final DragOptions owner;
    public final int kind;

    public PlaceAnimatorListener(DragOptions owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Every branch clears the running flag before its own step, so the flag is already false
        // when finishDrop or revertLastItem runs.
        switch (kind) {
            case 0:
                super.onAnimationEnd(animator);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.launcher.dock.finishDrop();
                break;
            case 1:
                super.onAnimationEnd(animator);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.workspace.revertLastItem();
                break;
            default:
                super.onAnimationEnd(animator);
                owner.launcher.getLauncherBaseView().setPlaceViewAnimationRunning(false);
                owner.widgetBar.finishDrop();
                break;
        }
    }
}
