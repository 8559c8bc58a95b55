package app.homefeed;

import app.marker.Marker;
import app.network.NetworkEvent;

import lq.i_2;

public interface ServiceEvent extends Marker {
    /**
     * Initial state before any service is known; the presenter returns it from createInitialState.
     */
    final class ServiceRequestedState implements ServiceEvent {
        public static final ServiceRequestedState INSTANCE = new ServiceRequestedState();
    }

    final class ServiceProvidedState implements ServiceEvent {
        public final NetworkEvent service;

        /**
         * A non-null service is required, so hashCode can dereference it.
         */
        public ServiceProvidedState(NetworkEvent service) {
            i_2.f(service, "service");
            this.service = service;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.b_2.a("ServiceProvidedState(service=").append(service)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ServiceProvidedState)) return false;

            ServiceProvidedState that = (ServiceProvidedState) o;
            return i_2.a(service, that.service);
        }

        @Override
        public final int hashCode() {
            return service.hashCode();
        }
    }
}
