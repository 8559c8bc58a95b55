/*
 * Pairs a list of services with a selected service as a value object. Equality compares both
 * fields through areEqual, and either field may be null.
 */
package app.home2;


import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SourceState {
    public final List<Service> services;
    public final Service selectedService;

    public SourceState(List<Service> list, Service service) {
        this.services = list;
        this.selectedService = service;
    }

    @Override
    public final String toString() {
        StringBuilder a = new StringBuilder("SourceState(services=");
        a.append(this.services);
        a.append(", selectedService=");
        a.append(this.selectedService);
        a.append(')');
        return a.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceState)) {
            return false;
        }
        SourceState other = (SourceState) obj;
        return Intrinsics.areEqual(this.services, other.services) && Intrinsics.areEqual(this.selectedService, other.selectedService);
    }

    /**
     * A null field adds 0. The selected service adds its serviceId cast to int rather than its own
     * hashCode, so a list hash of 7 and serviceId 4 gives 7*31 + 4 = 221.
     */
    @Override
    public final int hashCode() {
        List<Service> list = this.services;
        int res = (list == null ? 0 : list.hashCode()) * 31;
        Service service = this.selectedService;
        return res + (service == null ? 0 : (int) service.serviceId);
    }
}
