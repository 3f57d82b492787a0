package app.pool;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * Fixed-size {@code ThreadPoolExecutor} sized from the number of CPU cores. Before running a task,
 * a worker waits while the pool is marked as paused.
 */
@SuppressWarnings("checkstyle:MagicNumber")
public class PausableThreadPool extends ThreadPoolExecutor {
    /**
     * Computed once at class load, so every pool from create() has the same size.
     */
    private static final int poolSize = computePoolSize();

    private ReentrantLock lock = new ReentrantLock();

    private Condition unpaused = lock.newCondition();

    private boolean paused;

    /**
     * This constructor is private, use {@link PausableThreadPool#create()} instead.
     *
     * @param corePoolSize The number of threads to keep in the pool, even
     *                     if they are idle, unless {@code allowCoreThreadTimeOut} is set
     * @param maximumPoolSize The maximum number of threads to allow in the
     *                        pool
     *
     */
    private PausableThreadPool(final int corePoolSize, final int maximumPoolSize) {
        // Core equals maximum, so the pool never grows and the zero keep-alive retires nothing. At
        // most 100 tasks wait; beyond that the default handler throws RejectedExecutionException.
        super(
            corePoolSize,
            maximumPoolSize,
            0L,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(100)
        );
    }

    @SuppressWarnings({"checkstyle:MagicNumber", "PMD.UseProperClassLoader"})
    @SuppressFBWarnings("DMI_HARDCODED_ABSOLUTE_FILENAME")
    private static int computePoolSize() {
        // Count the CPU entries in sysfs, falling back to the runtime's processor count
        int cores = countMatchingEntries("/sys/devices/system/cpu/", "cpu[0-9]+");
        if (cores <= 0) {
            cores = Runtime.getRuntime().availableProcessors();
        }

        // two threads per core plus one
        if (cores > 0) {
            // For example, 4 cores give 9 threads.
            return 1 + 2 * cores;
        } else {
            return 1;
        }
    }

    @SuppressWarnings("checkstyle:EmptyBlock")
    private static int countMatchingEntries(String path, String filter) {
        final Pattern pattern = Pattern.compile(filter);

        int result = 0;
        try {
            final File[] files = new File(path).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String name = pathname.getName();
                    // matches() needs the whole name to fit, so cpu0 and cpu12 count but cpufreq
                    // does not.
                    return pattern.matcher(name).matches();
                }
            });
            // listFiles gives null when the path is not a readable directory.
            if (files != null) {
                result = files.length;
            }
        } catch (SecurityException e) {
            // directory not readable: the count stays 0
        }

        return result;
    }

    /**
     * Factory method. Build a new thread pool with the correct number of threads.
     *
     * @return A new thread pool with the correct number of threads.
     */
    public static PausableThreadPool create() {
        return new PausableThreadPool(poolSize, poolSize);
    }

    @Override
    protected void beforeExecute(final Thread thread, final Runnable runnable) {
        super.beforeExecute(thread, runnable);
        lock.lock();
        try {
            // A loop rather than one await rechecks the flag after spurious wakeups.
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException e) {
            // Sets the interrupt flag again and stops waiting, so the task runs even while paused.
            thread.interrupt();
        } finally {
            lock.unlock();
        }
    }

}
