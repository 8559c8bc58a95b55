/*
 * Turns the chooser's row index into a service key and asks the owner to authorize with the
 * captured email, cid and region plus that key.
 */
package app.auth;

import java.util.List;

/**
 * The service picked in the chooser: the device is registered with it, with the same input.
 */
public final class ServiceSelectedCallback {
    public final DeviceAuthorizer owner;
    public final String email;
    public final String cid;
    public final String region;
    /** The keys of the services offered, in the order the chooser lists them. */
    public final List names;

    public ServiceSelectedCallback(DeviceAuthorizer owner, String email, String cid, String region, List names) {
        this.owner = owner;
        this.email = email;
        this.cid = cid;
        this.region = region;
        this.names = names;
    }

    public final void onServiceSelected(int index) {
        // names is a raw List, so the element is cast to String. An index past its size throws
        // IndexOutOfBoundsException, and a non-String element throws ClassCastException.
        owner.authorize(email, cid, region, (String) names.get(index));
    }
}
