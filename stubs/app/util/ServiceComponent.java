// Stand-in for a component of Play services measurement internals (not served; shipped under a zz
// name), under the name these callers use: service = the MeasurementService it belongs to.
package app.util;

public final class ServiceComponent {
    public final Object service;

    public ServiceComponent(MeasurementService service) {
        this.service = service;
    }
}
