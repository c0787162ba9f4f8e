package app.launcher2;

import android.animation.ValueAnimator;

import com.obvonia.animalauralauncher.LauncherBaseView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.scroll.ScrollableView;
import app.shape.SheetDrawable;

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
            case 1:
                // The sheet is marked dirty and redrawn only when the fraction actually changes,
                // sparing redundant invalidation.
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                SheetDrawable sheet = ((BottomSheetBehavior) target).i;
                if (sheet != null && sheet.state.fraction != value) {
                    sheet.state.fraction = value;
                    sheet.dirty = true;
                    sheet.invalidateSelf();
                    return;
                }
                break;
            case 2:
                ((ScrollableView) target).scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
                break;
            default:
                ((TextInputLayout) target).y0.k(((Float) animation.getAnimatedValue()).floatValue());
                break;
        }
    }
}
