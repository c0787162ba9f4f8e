/*
 * Full-screen panel driven by upward drags: it takes such drags from its children, cross-fades
 * itself against the launcher pages while the finger moves, and on release either opens or closes
 * through finishSwipe. open and close set opened, which picks the fade mode of later drags. Both
 * also attach or drop the widget screen from the listener's launcher, and contentShown makes sure
 * that screen is built only once per showing.
 */
package app.ui.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.launcher2.ActivityResultHandler;

import com.obvonia.animalauralauncher.Launcher;

public final class SwipeDownView extends RelativeLayout {

    /**
     * Drag distance over which the fade runs, and past which a release closes the view.
     */
    public float swipeThreshold;
    /**
     * Gesture time in ms under which a release closes the view regardless of distance.
     */
    public long quickSwipeMs;
    /**
     * Minimum move for a drag to be taken from the children, to count as a flick, or to finish on
     * release.
     */
    public float moveSlop;
    public float touchStartY;
    /**
     * Gesture start time for finishSwipe; moved to the release time after a flick.
     */
    public long lastActionTime;
    public long lastMoveTime;
    public float lastY;
    public float deltaY;
    public boolean flickedDown;
    /**
     * True while the widget screen is attached; pairs each add with one remove.
     */
    public boolean contentShown;
    public SwipeOpeningListener openingListener;
    /**
     * When false, the pages fade as the drag grows and this view shows only past swipeThreshold;
     * when true, this view fades out instead. Only open and close change it.
     */
    public boolean opened;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public SwipeDownView(Context context) {
        super(context);
    }

    /**
     * The tiles take every touch, so an upward drag of more than the slop is taken from them here
     * and goes on in onTouchEvent, which records its start on the down. The sliders ask their
     * parents not to take their drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down is only recorded and false is returned, so the tiles still get it and taps
            // keep working.
            onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - touchStartY < -moveSlop) {
            // a flick is measured from here, not over the time the drag took to get here
            lastY = event.getY();
            lastMoveTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                lastActionTime = System.currentTimeMillis();
                lastMoveTime = System.currentTimeMillis();
                lastY = touchStartY;
                return true;

            case MotionEvent.ACTION_MOVE:
                Launcher.launcherLock.getClass();
                // Position comes from the launcher base view's current Y, compared with the down
                // position taken from the event; negative means upward.
                float rawDelta = Launcher.instance.getLauncherBaseView().getCurrentY() - touchStartY;
                deltaY = rawDelta;

                if (rawDelta < 0) {
                    Log.d("TOUCH_LEARNING", "onTouchEvent->Move, " + SwipeDownView.class.getSimpleName() + ", deltaY:" + deltaY);

                    setYValueOnActionMove(deltaY);

                    // Re-sample the finger position every 200 ms to detect a fast upward flick
                    if (System.currentTimeMillis() - lastMoveTime > 200) {
                        // At a sample, with moveSlop 20 and lastY 500: a current Y of 470 gives
                        // -30 and sets flickedDown, while 490 clears it.
                        if (Math.abs(Launcher.instance.getLauncherBaseView().getCurrentY() - lastY) > moveSlop) {

                            if (Launcher.instance.getLauncherBaseView().getCurrentY() - lastY < -moveSlop) {
                                flickedDown = true;
                            } else {
                                flickedDown = false;
                            }
                        } else {
                            flickedDown = false;
                        }

                        lastY = Launcher.instance.getLauncherBaseView().getCurrentY();
                        lastMoveTime = System.currentTimeMillis();
                    } else {
                        // Between samples the flag changes only on a move beyond moveSlop; smaller
                        // moves keep its last value.
                        if (Math.abs(Launcher.instance.getLauncherBaseView().getCurrentY() - lastY) > moveSlop) {

                            if (Launcher.instance.getLauncherBaseView().getCurrentY() - lastY < -moveSlop) {
                                flickedDown = true;
                            } else {
                                flickedDown = false;
                            }
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (flickedDown) {
                    flickedDown = false;
                    // Resetting the start time makes finishSwipe see an elapsed time near zero, so
                    // a release right after a flick counts as quick.
                    lastActionTime = System.currentTimeMillis();
                }

                Launcher.launcherLock.getClass();
                deltaY = Launcher.instance.getLauncherBaseView().getCurrentY() - touchStartY;
                // Drags within moveSlop end here without open or close, leaving the fade where it
                // was.
                if (deltaY < 0 && deltaY < -moveSlop) {
                    finishSwipe(System.currentTimeMillis() - lastActionTime, deltaY);
                    return true;
                }
                return true;
        }

        return true;
    }

    public void setYValueOnActionMove(float deltaY) {
        float target = 0;
        // Pinned at the top on every move; only alpha changes as the drag goes on.
        this.bringToFront();
        this.setY(target);

        if (!opened) {
            // Past the threshold, target stays 0 and is only logged; below it, target becomes the
            // pages' alpha.
            if (deltaY > swipeThreshold) {
                if (openingListener != null && !contentShown) {
                    contentShown = true;
                    String tag = ActivityResultHandler.class.getSimpleName();
                    Log.d("setSwipeDownViewOpeningListener", "onSwipeDownViewOpening, " + tag);
                    this.removeAllViews();
                    // openingListener must be an ActivityResultHandler, or this cast throws
                    // ClassCastException.
                    this.addView(((ActivityResultHandler) openingListener).launcher.createWidgetScreen());
                }

                this.setAlpha(1);

                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
                Launcher.setPagesAlpha(0.0f);
            } else {
                if (openingListener != null && contentShown) {
                    contentShown = false;
                    String tag = ActivityResultHandler.class.getSimpleName();
                    Log.d("setSwipeDownViewOpeningListener", "onSwipeDownViewClosed, " + tag);
                    this.removeAllViews();
                }

                // Example: deltaY 150 over swipeThreshold 300 sets the pages' alpha to 0.5.
                target = 1.0f - (deltaY / swipeThreshold);
                this.setAlpha(0.0f);

                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
                Launcher.setPagesAlpha(target);
            }

            Log.d(
                    "TOUCH_LEARNING",
                    "setYValueOnActionMove opening, " +
                            SwipeDownView.class.getSimpleName() +
                            ", alphaVal:" + target +
                            ", deltaY:" + deltaY
            );

        } else {
            // The closing fade uses the drag's size, not its sign: with swipeThreshold 300, a 150
            // drag sets this view's alpha to 0.5, and past 300 the view hides and the pages
            // return.
            float absDelta = Math.abs(deltaY);
            float alphaVal;

            if (absDelta > swipeThreshold) {
                alphaVal = 0.0f;
                this.setAlpha(0.0f);

                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
                Launcher.setPagesAlpha(1.0f);
            } else {
                alphaVal = 1.0f - (absDelta / swipeThreshold);
                this.setAlpha(alphaVal);

                Launcher.launcherLock.getClass();
                Launcher.instance.getClass();
                Launcher.setPagesAlpha(0.0f);
            }

            Log.d(
                    "TOUCH_LEARNING",
                    "setYValueOnActionMove closing, " +
                            SwipeDownView.class.getSimpleName() +
                            ", alphaVal:" + alphaVal +
                            ", deltaY:" + absDelta
            );
        }
    }

    public void close() {
        this.setAlpha(0);

        Launcher.launcherLock.getClass();
        Launcher.instance.getClass();
        Launcher.setPagesAlpha(1.0f);

        // Parks the view one screen height above the top.
        this.setY(-Launcher.instance.screenHeight);

        opened = false;
        if (openingListener != null && contentShown) {
            contentShown = false;
            String tag = ActivityResultHandler.class.getSimpleName();
            Log.d("setSwipeDownViewOpeningListener", "onSwipeDownViewClosed, " + tag);
            this.removeAllViews();
        }
    }

    /**
     * Closes when the release came faster than quickSwipeMs or the drag went past swipeThreshold,
     * and otherwise opens; with 300 ms and 400, a 500 ms, 250 drag opens and a 500 ms, 450 drag
     * closes.
     */
    public void finishSwipe(long timeMs, float deltaY) {
        Log.d(
                "TOUCH_LEARNING",
                "onTouchEvent->Move, " +
                        SwipeDownView.class.getSimpleName() +
                        ", inside onSwipeUpCompleteOnActionUp deltaY:" + deltaY
        );

        this.getY();

        if (timeMs < quickSwipeMs) {
            Log.d(
                    "TOUCH_LEARNING",
                    "onTouchEvent->Move, " +
                            SwipeDownView.class.getSimpleName() +
                            ", intense swipe"
            );
            this.close();
        } else if (Math.abs(deltaY) > swipeThreshold) {
            Log.d(
                    "TOUCH_LEARNING",
                    "onTouchEvent->Move, " +
                            SwipeDownView.class.getSimpleName() +
                            ", not intense swipe - first case"
            );
            this.close();
        } else {
            Log.d(
                    "TOUCH_LEARNING",
                    "onTouchEvent->Move, " +
                            SwipeDownView.class.getSimpleName() +
                            ", not intense swipe - else case"
            );
            this.open();
        }
    }

    public void setSwipeDownViewOpeningListener(SwipeOpeningListener listener) {
        this.openingListener = listener;
    }

    /**
     * Shows this view at the top over hidden pages and sets opened, so later drags use the closing
     * fade.
     */
    public void open() {
        this.setAlpha(1);

        Launcher.launcherLock.getClass();
        Launcher.instance.getClass();
        Launcher.setPagesAlpha(0.0f);

        this.setY(0);

        opened = true;
        if (openingListener != null && !contentShown) {
            contentShown = true;
            String tag = ActivityResultHandler.class.getSimpleName();
            Log.d("setSwipeDownViewOpeningListener", "onSwipeDownViewOpening, " + tag);
            this.removeAllViews();
            this.addView(((ActivityResultHandler) openingListener).launcher.createWidgetScreen());
        }
    }
}
