/*
 * Mutable holder of one Service reference, null until assigned.
 */
package session;

import com.evsanor.pressreader.android.core.Service;

/** Holds the service now in use; the service-change mapping keeps it current. */
public final class ServiceHolder {
    public Service service;
}
