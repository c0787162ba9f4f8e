/*
 * Reports the end of a SwipeUpView slide: when the animation stops with the view's Y at or beyond
 * the screen height, the view's notifyClosed clears its open notice and calls its closed callback.
 */
package app.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obvonia.animalauralauncher.Launcher;

public final class SwipeAnimationListener extends AnimatorListenerAdapter {

    public final SwipeUpView target;
    public final int id;

    public SwipeAnimationListener(SwipeUpView target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Every id takes the same path, so id does not change the outcome; SwipeUpView.settle
        // passes 2, which lands in default.
        switch (id) {
            case 0:

                Launcher.launcherLock.getClass();
                if (target.getY() >= Launcher.instance.screenHeight) {
                    target.notifyClosed();
                }
                super.onAnimationEnd(animation);
                break;

            case 1:

                Launcher.launcherLock.getClass();
                if (target.getY() >= Launcher.instance.screenHeight) {
                    target.notifyClosed();
                }
                super.onAnimationEnd(animation);
                break;

            default:

                Launcher.launcherLock.getClass();
                if (target.getY() >= Launcher.instance.screenHeight) {
                    target.notifyClosed();
                }
                super.onAnimationEnd(animation);
                break;
        }
    }
}
