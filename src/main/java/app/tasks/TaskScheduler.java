/*
 * Static wrappers around TaskExecutor.commonExecutor: one queues a cancellable task, the other
 * cancels it.
 */
package app.tasks;

import app.core.TaskExecutor;

/** Runs background tasks on the app's common executor. */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    /**
     * Pass the same task object to cancel later.
     */
    public static void scheduleTask(TaskExecutor.CancellableTask task) {
        TaskExecutor.commonExecutor.execute(task);
    }

    /** Cancels the task; a queued task is removed, a running one sees isCancelled. */
    public static void cancel(TaskExecutor.CancellableTask task) {
        TaskExecutor.commonExecutor.cancelTask(task);
    }
}
