/*
 * Static helpers that hand out executors. The getters return whatever the getInstance methods of
 * MainThreadExecutor, DefaultScheduler and HandlerScheduledExecutor supply, and each create method
 * builds a new wrapper around the given handler or executor.
 */
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorUtils {
    public static Executor getMainExecutor() {
        return MainThreadExecutor.getInstance();
    }

    /**
     * Only a SerialExecutor instance, such as one from createSerialExecutor, gives true; a null
     * argument gives false because instanceof rejects null.
     */
    public static boolean isSerialExecutor(Executor executor) {
        return executor instanceof SerialExecutor;
    }

    public static ScheduledExecutorService getScheduler() {
        return DefaultScheduler.getInstance();
    }

    public static ScheduledExecutorService getBackgroundScheduler() {
        return HandlerScheduledExecutor.getBackgroundInstance();
    }

    public static ScheduledExecutorService createHandlerScheduler(Handler handler) {
        return new HandlerScheduledExecutor(handler);
    }

    public static Executor createSerialExecutor(Executor executor) {
        return new SerialExecutor(executor);
    }
}
