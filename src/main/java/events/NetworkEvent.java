package events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when the active service changes: {@code service} is the one now in use and
 * {@code previousService} the one it replaced (null when none was removed).
 */
public final class NetworkEvent {
    public final Service service;
    public final Service previousService;
    // the same two services under the names other listeners read
    public final Service value;
    public final Service target;
    public final Service source;

    public NetworkEvent(Service service, Service previousService) {
        this.service = service;
        this.previousService = previousService;
        this.value = service;
        this.target = service;
        this.source = previousService;
    }
}
