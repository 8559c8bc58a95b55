// Stand-in for the scheduler of Play services measurement internals (not served; shipped under a zz
// name), under the name these callers use: service = the MeasurementService it belongs to.
package app.util;

public final class Scheduler {
    public final Object service;

    public Scheduler(MeasurementService service) {
        this.service = service;
    }
}
