/*
 * Declining both interception and handling leaves each touch to child views, and if they also
 * refuse it, the event returns to the parent.
 */
package widgets2;

import android.content.Context;
import android.view.MotionEvent;

import pager.PagedView;

/**
 * A {@link PagedView} that does not respond to touch.
 */
public final class PassThroughLayout extends PagedView {

    public PassThroughLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
