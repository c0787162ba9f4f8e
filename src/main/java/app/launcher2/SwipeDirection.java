/*
 * Swipe gesture directions, with SWIPE_NONE meaning no swipe.
 */
package app.launcher2;

public enum SwipeDirection
{
    SWIPE_UP,
    SWIPE_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT,
    SWIPE_NONE
}
