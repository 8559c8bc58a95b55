/*
 * Thread pool that keeps at most one registered image task per view. execute cancels the task last
 * stored under the same taskId and registers the new one in the loader's pendingTasks, and
 * afterExecute removes the entry once a task finishes.
 */
package image.loader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageExecutor extends ThreadPoolExecutor {

    public final ImageLoaderManager loader;

    public ImageExecutor(ImageLoaderManager loader, int poolSize, int maxSize, BlockingQueue<Runnable> queue, ThreadFactory factory) {
        super(poolSize, maxSize, 1L, TimeUnit.SECONDS, queue, factory);
        this.loader = loader;
    }

    @Override
    public final void execute(Runnable command) {
        // The cast means only ImageTask instances may be submitted to this executor.
        final ImageTask task = (ImageTask) command;
        loader.cancelTask(loader.pendingTasks.get(task.taskId()));
        loader.pendingTasks.put(task.taskId(), task);

        super.execute(task);
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        final ImageTask task = (ImageTask) r;
        loader.pendingTasks.remove(task.taskId());
        super.afterExecute(r, t);
    }
}
