/*
 * Holds one process-wide scheduled thread pool, created when the class loads and sized to the
 * number of available processor cores.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The shared background scheduler.
 */
final class DefaultScheduler {
    private static final ScheduledExecutorService INSTANCE =
            Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());

    static ScheduledExecutorService getInstance() {
        return INSTANCE;
    }
}
