/*
 * Thread pool that drops any CancellableTask already flagged as cancelled at submission, so that
 * task is never queued. Idle threads above the core size exit after one second.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CancellableThreadPoolExecutor extends ThreadPoolExecutor {

    public CancellableThreadPoolExecutor(int pool, int maxPool,
            BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(pool, maxPool, 1, TimeUnit.SECONDS, queue, threadFactory);
    }

    @Override
    public final void execute(Runnable command) {
        if (!(command instanceof TaskExecutor.CancellableTask) || !((TaskExecutor.CancellableTask)command).isCancelled()) {
            super.execute(command);
        }
    }
}
