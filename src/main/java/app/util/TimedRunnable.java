/*
 * Runnable that, when run, posts an IndexedRunnable wrapping itself with index 4 to the
 * measurement service's scheduler, carrying the target, timestamp and delay fixed at construction.
 * The target's component must hold a ServiceComponent whose service is a MeasurementService, or
 * the casts fail.
 */
package app.util;

import client.TaskOwner;
import lambdas.IndexedRunnable;

public final class TimedRunnable implements Runnable {
    public final TaskOwner target;
    public final long timestamp;
    public final long delay;

    @Override
    public final void run() {
        ((MeasurementService) ((ServiceComponent) this.target.component).service).getScheduler().post(new IndexedRunnable(this, 4));
    }

    public TimedRunnable(TaskOwner target2, long startTimeZero, long duration) {
        this.target = target2;
        this.timestamp = startTimeZero;
        this.delay = duration;
    }
}
