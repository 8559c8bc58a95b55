/*
 * Contract for reading and switching services. The single default method routes activeService to
 * getDefaultService, so an implementation need not supply it.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

/**
 * The services the user works with; ServiceRepository is the one implementation.
 */
public interface ServiceManager {
    Service getDefaultService();

    /** The service now in use. */
    Service getCurrentService();

    Service currentService();

    Service getPrimaryService();

    /**
     * notify is passed through as given; its effect belongs to the implementation.
     */
    void switchService(String name, boolean notify);

    /** The service REST requests go out for: the default one. */
    default Service activeService() {
        return getDefaultService();
    }
}
