/*
 * Keeps one static instance holding generation 0, a Handler, and a PostedTask built around this
 * holder.
 */
package app.launcher;

import android.os.Handler;

import androidx.activity.PostedTask;

public final class HandlerHolder {
    public PostedTask cleanupTask;
    public int generation;
    public Handler handler;
    public static final HandlerHolder instance;

    static {
        HandlerHolder holder = new HandlerHolder();
        holder.generation = 0;
        // The no-argument Handler binds to the looper of whichever thread loads this class.
        holder.handler = new Handler();
        holder.cleanupTask = new PostedTask(holder, 28);
        instance = holder;
    }
}
