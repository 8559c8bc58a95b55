/*
 * Wraps a task so whichever thread runs it first drops to background priority.
 */
package app.thread;

import android.os.Process;

/**
 * Runs the wrapped task at background thread priority.
 */
public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;

    public PriorityRunnable(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Changes the calling thread's priority, which stays lowered after the wrapped task
        // returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
