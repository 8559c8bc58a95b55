/*
 * Adapts HotspotManager to HotzoneControl. isEnabled and isAvailable read the manager's state, and
 * refresh sends the new status to the server and returns the manager's resulting flag.
 */
package app.settings;

import app.hotspot.HotspotManager;
import logging.Logger;
import app.service2.HotzoneRequests;

public final class HotzoneAdapter implements HotzoneControl {
    public final HotspotManager hotzoneController;

    public HotzoneAdapter(HotspotManager hotzoneController) {
        this.hotzoneController = hotzoneController;
    }

    @Override
    public boolean isEnabled() {
        return this.hotzoneController.hotzoneEnabled;
    }

    @Override
    public boolean isAvailable() {
        // Hotzone is available only when the user has not opted out of location.
        return !this.hotzoneController.isLocationOptedOut();
    }

    @Override
    public Object refresh(boolean enabled) {
        try {
            // blockingGet holds the calling thread until the request completes. A null result
            // triggers a status fetch, and any exception is logged and swallowed so the current
            // flag is still returned.
            if (HotzoneRequests.setHotzoneStatus(enabled).blockingGet() == null) {
                this.hotzoneController.fetchHotspotStatus();
            }
        } catch (Exception e) {
            Logger.INSTANCE.error(e);
        }
        return Boolean.valueOf(this.hotzoneController.hotzoneEnabled);
    }

    @Override
    public void reset() {
        // Nothing to reset.
    }
}
