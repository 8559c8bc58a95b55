package app.tasks;

import app.core.TaskExecutor;

/** A background task that TaskScheduler runs on the common executor and that can be cancelled. */
public abstract class ScheduledTask extends TaskExecutor.CancellableTask {
}
