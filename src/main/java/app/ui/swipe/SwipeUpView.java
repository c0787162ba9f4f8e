/*
 * Black full-screen panel that the user drags down to dismiss. Each move sets its Y to the drag
 * distance clamped to the screen and fires the callback's onOpened once per showing. A release
 * past slop goes to settle, which animates to the bottom or back to the top, and
 * SwipeAnimationListener reports the close if the view ends off screen. notified is cleared at the
 * bottom or by notifyClosed, so the next drag fires onOpened again.
 */
package app.ui.swipe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.obvonia.animalauralauncher.Launcher;

public final class SwipeUpView extends RelativeLayout {

    /**
     * Minimum move for a release to settle or for a sample to count as a flick.
     */
    public float slop;
    public long quickSwipeMs;
    public float touchStartY;
    public long downTime;
    public long lastMoveTime;
    public float lastY;
    public float dragDeltaY;
    /**
     * Set when the last sample showed a downward move beyond slop.
     */
    public boolean movingDown;
    /**
     * True after onOpened has fired for the current showing.
     */
    public boolean notified;
    public SwipeUpCallback listener;
    public boolean atTop;

    public SwipeUpView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children draw after onDraw, so they sit on the black fill.
        canvas.drawColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                downTime = System.currentTimeMillis();
                lastMoveTime = System.currentTimeMillis();
                lastY = touchStartY;
                break;

            case MotionEvent.ACTION_MOVE:

                Launcher.launcherLock.getClass();
                // Measured from the launcher base view's current Y against the down position;
                // positive means downward.
                dragDeltaY = Launcher.instance.getLauncherBaseView().getCurrentY() - touchStartY;

                setYValueOnActionMove(dragDeltaY);

                // Re-sample the finger position every 200 ms to detect a fast downward flick
                if (System.currentTimeMillis() - lastMoveTime > 200) {

                    Launcher.launcherLock.getClass();
                    // Example with slop 20 and lastY 300: a current Y of 330 sets movingDown,
                    // while 310 clears it; between samples a move within slop keeps the flag.
                    if (Math.abs(Launcher.instance.getLauncherBaseView().getCurrentY() - lastY) > slop) {

                        Launcher.launcherLock.getClass();
                        if (Launcher.instance.getLauncherBaseView().getCurrentY() - lastY > slop) {
                            movingDown = true;
                        } else {
                            movingDown = false;
                        }

                    } else {
                        movingDown = false;
                    }

                    Launcher.launcherLock.getClass();
                    lastY = Launcher.instance.getLauncherBaseView().getCurrentY();

                    lastMoveTime = System.currentTimeMillis();

                } else {

                    Launcher.launcherLock.getClass();
                    if (Math.abs(Launcher.instance.getLauncherBaseView().getCurrentY() - lastY) > slop) {

                        Launcher.launcherLock.getClass();
                        if (Launcher.instance.getLauncherBaseView().getCurrentY() - lastY > slop) {
                            movingDown = true;
                        } else {
                            movingDown = false;
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:

                if (movingDown) {
                    movingDown = false;
                    // A near-zero elapsed time makes settle treat this as a quick swipe and slide
                    // the view out.
                    downTime = System.currentTimeMillis();
                }

                Launcher.launcherLock.getClass();
                dragDeltaY = Launcher.instance.getLauncherBaseView().getCurrentY() - touchStartY;

                // A drag of exactly slop, or an upward one, leaves the view where the last move
                // put it; a small downward one snaps it to the top at once.
                if (dragDeltaY > slop) {
                    settle(System.currentTimeMillis() - downTime, dragDeltaY);
                } else if (dragDeltaY > 0 && dragDeltaY < slop) {
                    setYValueDirect(0);
                }
                break;
        }
        return true;
    }

    public void setOnMoveY(float y) {
        String tag = SwipeUpView.class.getSimpleName();
        Log.d("TOUCH_LEARNING", "setOnMoveY, " + tag);
        lastY = y;
    }

    public void setYValueDirect(final float y) {
        Launcher.launcherLock.getClass();
        // Reaching the screen height counts as closing, and it is reported before the view moves.
        if (y >= Launcher.instance.screenHeight) {
            notifyClosed();
        }
        this.setY(y);
    }

    public void settle(long deltaTime, float dragDeltaY) {

        float startY = this.getY();
        ObjectAnimator anim;

        // A quick swipe or a drag past 35% of the screen slides the view out; otherwise it snaps back
        if (deltaTime < quickSwipeMs) {

            Launcher.launcherLock.getClass();
            anim = ObjectAnimator.ofFloat(this, "translationY", startY, Launcher.instance.screenHeight);

        } else {

            Launcher.launcherLock.getClass();
            // With screenHeight 2000 the cut is 700: a slow 800 drag slides out, and a 600 drag
            // snaps back.
            if (dragDeltaY > Launcher.instance.screenHeight * 0.35f) {

                Launcher.launcherLock.getClass();
                anim = ObjectAnimator.ofFloat(
                        this,
                        "translationY",
                        startY,
                        Launcher.instance.screenHeight
                );
            } else {
                anim = ObjectAnimator.ofFloat(this, "translationY", startY, 0);
            }
        }

        anim.setDuration(250);
        anim.start();
        anim.setInterpolator(new DecelerateInterpolator());
        // The listener checks the final Y to decide whether to report a close.
        anim.addListener(new SwipeAnimationListener(this, 2));
    }

    public void setSwipeUpViewOpeningListener(SwipeUpCallback cb) {
        this.listener = cb;
    }

    public void setYValueOnActionMove(float deltaY) {
        this.bringToFront();

        float clamped = deltaY;

        // Example on a 2000 screen: -50 becomes 0, and 2500 becomes 2000.
        if (clamped < 0) {
            clamped = 0;
        } else {
            Launcher.launcherLock.getClass();
            int h = Launcher.instance.screenHeight;

            if (clamped > h) clamped = h;
        }

        this.setY(clamped);

        if (listener != null && !notified) {
            notified = true;
            listener.onOpened();
        }

        Launcher.launcherLock.getClass();
        // Reaching the bottom clears the notice without calling onClosed.
        if (clamped >= Launcher.instance.screenHeight && notified) {
            notified = false;
        }
    }

    public void notifyClosed() {
        notified = false;
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * atTop is sticky: it turns true once Y is 0 or less, false once the view is at the bottom,
     * and stays unchanged in between.
     */
    public boolean isFullyOpen() {
        if (this.getY() <= 0) {
            atTop = true;
        }

        Launcher.launcherLock.getClass();
        float screenH = Launcher.instance.screenHeight;
        if (this.getY() >= screenH) {
            atTop = false;
        }
        return atTop;
    }
}
