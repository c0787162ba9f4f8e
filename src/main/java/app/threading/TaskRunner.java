/*
 * Runs tasks on a fixed pool of four worker threads and posts other tasks to the main looper
 * through a handler created on first use.
 */
package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.d_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner extends d_2 {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public TaskRunner() {
        // The pool's threads come from PoolThreadFactory, which is given this runner.
        executor = Executors.newFixedThreadPool(4, new PoolThreadFactory(this));
    }

    /**
     * From API 28 HandlerCompat.createAsync builds the handler. Below that, the Handler(Looper,
     * Callback, boolean) constructor is reached by reflection with async set to true, and any
     * reflection failure falls back to a plain Handler on the same looper.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerCompat.createAsync(looper);
        }
        try {
            Constructor constructor = Handler.class.getDeclaredConstructor(Looper.class,
                    Handler.Callback.class, Boolean.TYPE);
            return (Handler) constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }

    public final void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMain(Runnable runnable) {
        // The handler is built once, under lock with a second null check, so concurrent first
        // posts share one handler. The volatile field makes it visible to other threads.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
