/*
 * Adapts an Android Handler to ScheduledExecutorService, so every task is posted to the handler's
 * looper and runs one at a time on its thread. post wraps each callable in a Task holding its
 * wall-clock due time and period, and periodic tasks repost themselves after each successful run.
 * Cancelling a Task also removes it from the handler's queue. Shutdown is unsupported; a post the
 * handler refuses raises RejectedExecutionException.
 */
package app.concurrent;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules tasks on a Handler's looper.
 */
final class HandlerScheduledExecutor extends AbstractExecutorService implements ScheduledExecutorService {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile HandlerScheduledExecutor backgroundInstance;
    private final Handler handler;

    HandlerScheduledExecutor(Handler handler) {
        this.handler = handler;
    }

    static HandlerScheduledExecutor getBackgroundInstance() {
        if (backgroundInstance == null) {
            synchronized (HandlerScheduledExecutor.class) {
                if (backgroundInstance == null) {
                    // The thread is started before getLooper, which waits until the looper exists;
                    // nothing here quits it.
                    HandlerThread thread = new HandlerThread("background");
                    thread.start();
                    backgroundInstance = new HandlerScheduledExecutor(new Handler(thread.getLooper()));
                }
            }
        }
        return backgroundInstance;
    }

    private final class Task<V> extends FutureTask<V> implements ScheduledFuture<V> {
        /**
         * Wall-clock millisecond time of the next run; volatile because run updates it on the
         * looper thread while getDelay may read it from any thread.
         */
        private volatile long runAt;
        /**
         * Zero for one-shot, positive for fixed rate, negative for fixed delay, whose size is the
         * delay.
         */
        private final long period;

        Task(Callable<V> callable, long runAt, long period) {
            super(callable);
            this.runAt = runAt;
            this.period = period;
        }

        @Override
        public void run() {
            // A one-shot run completes the future with the callable's result or exception.
            if (period == 0) {
                super.run();
            } else if (runAndReset()) {
                // Reached only when runAndReset succeeded and kept the future open; a throw or a
                // cancel ends the repetition.
                if (period > 0) {
                    // Fixed rate counts from the previous due time: period 1000 due at 5000 is
                    // next due at 6000, even if the run ended at 5300.
                    runAt += period;
                } else {
                    // Fixed delay counts from now: subtracting the negative period adds the delay,
                    // so -1000 finishing at 5300 is next due at 6300.
                    runAt = System.currentTimeMillis() - period;
                }
                // A run that overran its slot gets delay 0 and is posted at once instead of with a
                // negative delay.
                handler.postDelayed(this, Math.max(0, runAt - System.currentTimeMillis()));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The pending post is removed first so the task leaves the looper queue, then the
            // future is marked cancelled.
            handler.removeCallbacks(this);
            return super.cancel(mayInterruptIfRunning);
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(runAt - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed other) {
            // Compares remaining delays in whole milliseconds, so finer differences are ignored.
            return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
        }
    }

    private <V> ScheduledFuture<V> post(Callable<V> callable, long delay, long period, TimeUnit unit) {
        long delayMs = unit.toMillis(delay);
        Task<V> task = new Task<>(callable, System.currentTimeMillis() + delayMs, unit.toMillis(period));
        // Handler.postDelayed returns false when the looper is quitting; that becomes the
        // executor's rejection.
        if (!handler.postDelayed(task, delayMs)) {
            throw new RejectedExecutionException("Handler is shut down");
        }
        return task;
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return post(() -> { command.run(); return null; }, delay, 0, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return post(callable, delay, 0, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return post(() -> { command.run(); return null; }, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        // The delay is negated so Task.run tells fixed delay from fixed rate by the period's sign.
        return post(() -> { command.run(); return null; }, initialDelay, -delay, unit);
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException("Handler is shut down");
        }
    }

    @Override
    public void shutdown() {
        // The executor does not own the looper's lifetime, so both shutdown calls throw and the
        // status methods report a running executor.
        throw new UnsupportedOperationException("A handler executor cannot be shut down");
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException("A handler executor cannot be shut down");
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        // Returns false at once, without waiting.
        return false;
    }
}
