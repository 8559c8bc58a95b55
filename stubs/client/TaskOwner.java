// Stand-in for a component of Play services measurement internals (not served; shipped under a zz
// name), under the name the callers use: component = the ServiceComponent whose tasks it times.
package client;

import app.util.ServiceComponent;

public final class TaskOwner {
    public final Object component;

    public TaskOwner(ServiceComponent component) {
        this.component = component;
    }
}
