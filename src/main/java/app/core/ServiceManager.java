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
}
