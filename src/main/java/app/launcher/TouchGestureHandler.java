/*
 * Abstract touch listener that hands each event first to the subclass's handleTouch, then to a
 * GestureDetector wired to GestureListener. A long press reaches onLongPressed, which does nothing
 * unless overridden. onTouch reports an event as consumed only when the detector consumes it.
 */
package app.launcher;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchGestureHandler implements View.OnTouchListener {
    public final GestureDetector detector;

    public TouchGestureHandler(Context context) {
        this.detector = new GestureDetector(context, new GestureListener(this));
    }

    public void onLongPressed() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        if (this.detector.onTouchEvent(event)) {
            return true;
        }
        event.getAction();
        return false;
    }

    public abstract void handleTouch(View view, MotionEvent event);
}
