/*
 * run dispatches on kind. Kind 4, the only branch, reads a TimedRunnable from target. Any other
 * kind throws IllegalStateException when run, not when the object is built.
 */
package lambdas;

import android.util.Log;

import app.util.MeasurementService;
import app.util.ServiceComponent;
import app.util.TimedRunnable;

/**
 * Runnable by kind: kind selects the branch, target is the captured owner.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                // On the measurement worker: records the timed task's start and duration.
                TimedRunnable timed = (TimedRunnable) this.target;
                // Reaches the MeasurementService through the timed task's target and its
                // component; each cast throws ClassCastException if the object has another type.
                MeasurementService service = (MeasurementService) ((ServiceComponent) timed.target.component).service;
                service.getServiceClient().assertOnWorkerThread();
                Log.v("Measurement", "Timed task started at " + timed.timestamp + ", duration " + timed.delay);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
