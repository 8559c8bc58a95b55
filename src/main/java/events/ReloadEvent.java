/*
 * An immutable message that names the one service whose data receivers should load again.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted when the data of a service must be loaded again. */
public final class ReloadEvent {
    public final Service service;

    public ReloadEvent(Service service) {
        this.service = service;
    }
}
