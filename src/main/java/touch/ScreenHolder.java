package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tap detector of the control-centre tiles: a touch that goes down and comes up inside the view
 * is a tap, reported with its position in the view. A tap whose action throws (an app that is
 * gone, an intent nothing handles) is reported to onTapFailed instead.
 */
public abstract class ScreenHolder implements View.OnTouchListener {

    public final View view;
    public final int mode;
    public final boolean hover;
    /**
     * Set on up and cancel, cleared on down.
     */
    public boolean done;
    public boolean pressed;

    public ScreenHolder(View view, int mode, boolean hover) {
        this.view = view;
        this.mode = mode;
        this.hover = hover;
    }

    public abstract void onTap(float x, float y);

    public abstract void onTapFailed();

    /** Ends the current touch; a later down starts a new one. */
    public void finish() {
        pressed = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down keeps the rest of this gesture coming to the
                // listener.
                done = false;
                pressed = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view's bounds drops the tap for the rest of the gesture. Moving back
                // does not restore it, since only a down sets pressed.
                if (pressed && (event.getX() < 0 || event.getY() < 0
                        || event.getX() > v.getWidth() || event.getY() > v.getHeight())) {
                    finish();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Read before finish clears it.
                boolean tap = pressed;
                finish();
                done = true;
                if (tap) {
                    // Only RuntimeException is caught; an Error still propagates.
                    try {
                        onTap(event.getX(), event.getY());
                    } catch (RuntimeException e) {
                        onTapFailed();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never reports a tap.
                finish();
                done = true;
                return true;
            default:
                return true;
        }
    }
}
