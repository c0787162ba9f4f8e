/*
 * Offers one shared executor that hands background work to its TaskRunner's thread pool and posts
 * main-thread work through that runner's handler.
 */
package app.threading;

import com.bumptech.glide.d_2;

public final class AppExecutor extends d_2 {
    public static final RunnerConfig defaultConfig;
    public static volatile AppExecutor instance;
    public final TaskRunner runner;

    static {
        defaultConfig = new RunnerConfig(1);
    }

    public AppExecutor() {
        this.runner = new TaskRunner();
    }

    public static AppExecutor getInstance() {
        // The volatile instance is read without the lock once set; the lock and second check only
        // guard the first creation, so two threads cannot each build one.
        if (instance != null) return instance;
        synchronized (AppExecutor.class) {
            if (instance == null) {
                instance = new AppExecutor();
            }
        }
        return instance;
    }

    public final void runInBackground(Runnable runnable) {
        runner.executeTask(runnable);
    }

    public final void runOnMainThread(Runnable runnable) {
        runner.postToMain(runnable);
    }
}
