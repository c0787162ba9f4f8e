package app.launcher;

import android.os.Handler;

import androidx.activity.j_2;

/**
 * Shared Handler holder. The Handler is created on the thread that loads this class, so that
 * thread needs a Looper.
 */
public final class HandlerHolder {
    public j_2 cleanupTask;
    public int generation;
    public Handler handler;
    public static final HandlerHolder instance;

    static {
        HandlerHolder holder = new HandlerHolder();
        holder.generation = 0;
        holder.handler = new Handler();
        holder.cleanupTask = new j_2(holder, 28);
        instance = holder;
    }
}
