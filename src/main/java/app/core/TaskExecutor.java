/*
 * Wraps a thread pool for CancellableTask jobs and keeps a shared commonExecutor sized from the
 * processor count. Cancelling sets the task's flag and removes it from the queue. A task that is
 * already running keeps running unless its own code checks isCancelled.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static final int coreCount = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give 9 core threads and at most 17 threads.
     */
    public static TaskExecutor commonExecutor = new TaskExecutor("PRCommon",
            coreCount * 2 + 1, coreCount * 4 + 1);

    public ThreadPoolExecutor executor;

    public TaskExecutor(String name, ThreadPoolExecutor pool) {
        this.executor = pool;
    }

    /**
     * The queue holds up to 128 tasks. Threads beyond the core count are added only once the queue
     * is full, and when all of them are busy too, further tasks are rejected.
     */
    public TaskExecutor(String name, int pool, int maxPool) {
        this(name,
                new CancellableThreadPoolExecutor(
                        pool,
                        maxPool,
                        new LinkedBlockingQueue<>(128),
                        new NamedThreadFactory(name))
        );
    }

    public final void execute(CancellableTask task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            timber.log.Timber.e(e);
        }
    }

    public final void cancelTask(CancellableTask task) {
        if (task != null) {
            task.cancel();
            // remove works only while the task is still queued; after a worker has taken it, the
            // set flag is all that remains.
            executor.remove(task);
        }
    }

    public static abstract class CancellableTask implements Runnable {
        public final AtomicBoolean cancelled = new AtomicBoolean();

        public void cancel() {
            cancelled.set(true);
        }

        public final boolean isCancelled() {
            return cancelled.get();
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String poolName) {
            // Threads are named like PRCommon-thread-1, numbered from 1 in creation order for each
            // factory.
            namePrefix = app.service.StringUtils.concat(poolName, "-thread-");
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, namePrefix + threadCount.getAndIncrement());
            // Threads are forced to non-daemon and normal priority, whatever they inherit from the
            // creating thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
