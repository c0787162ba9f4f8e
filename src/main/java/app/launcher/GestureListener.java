/*
 * GestureDetector callbacks for a TouchGestureHandler. Of the handler's own methods, only
 * onLongPressed is ever called, and only from a long press.
 */
package app.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchGestureHandler handler;

    public GestureListener(TouchGestureHandler touchGestureHandler) {
        this.handler = touchGestureHandler;
    }

    /**
     * Returning true for the down event makes TouchGestureHandler.onTouch return true, so the view
     * keeps receiving the rest of the gesture.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = true;
        try {
            // Distances run from the start event to the current one; in screen coordinates a
            // positive y is a downward swipe.
            float y = motionEvent2.getY() - motionEvent.getY();
            float x = motionEvent2.getX() - motionEvent.getX();
            // Swipes in each direction have no action; only the handler is checked.
            if (Math.abs(x) > Math.abs(y)) {
                // The larger axis decides, and a tie counts as vertical. Both the distance and
                // that axis's velocity must exceed 100. Example: dx 150, dy 40, vx 300 returns
                // true, while dx -80 returns false.
                if (!(Math.abs(x) > 100.0f) || !(Math.abs(f) > 100.0f)) {
                    z = false;
                } else if (x > 0.0f) {
                    this.handler.getClass();
                } else {
                    this.handler.getClass();
                }
            } else if (!(Math.abs(y) > 100.0f) || !(Math.abs(f2) > 100.0f)) {
                z = false;
            } else if (y > 0.0f) {
                this.handler.getClass();
            } else {
                this.handler.getClass();
            }
            return z;
        } catch (Exception e) {
            // Any exception during the check is printed and reported as not handled.
            e.printStackTrace();
            return false;
        }
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        TouchGestureHandler touchGestureHandler = this.handler;
        touchGestureHandler.onLongPressed();
        super.onLongPress(motionEvent);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.handler.getClass();
        return true;
    }
}
