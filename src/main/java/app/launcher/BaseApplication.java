/*
 * Abstract Application base whose only addition is defaultState, always 0.
 */
package app.launcher;

import android.app.Application;

public abstract class BaseApplication extends Application {
    public static final int defaultState;

    static {
        defaultState = 0;
    }
}
