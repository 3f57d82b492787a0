/*
 * Posts each task through one Handler on the main looper, so tasks run on the main thread in
 * posting order; one lazily created instance is shared.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread's looper.
 */
final class MainThreadExecutor implements Executor {
    private static volatile MainThreadExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        // Even a call from the main thread defers the task to a later loop pass instead of running
        // it inline.
        handler.post(command);
    }
}
