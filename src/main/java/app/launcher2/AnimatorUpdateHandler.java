package app.launcher2;

import android.animation.ValueAnimator;

import com.obvonia.animalauralauncher.LauncherBaseView;

/**
 * One update listener class for several animations; kind decides how the target is cast and
 * updated.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            // Kind 0 needs an animator with float properties named x and y; the drag layer is
            // redrawn to show the moved view.
            case 0:
                LauncherBaseView dropAnimView = (LauncherBaseView) target;
                float animatedX = (Float) animation.getAnimatedValue("x");
                float animatedY = (Float) animation.getAnimatedValue("y");
                dropAnimView.startX = animatedX;
                dropAnimView.startY = animatedY;
                dropAnimView.dragLayer.invalidate();
                break;
            // Kinds 1 to 3 were Material library internals (bottom sheet shape, scroll, text
            // field hint); Material is not served here, and nothing in the launcher builds them.
            default:
                break;
        }
    }
}
