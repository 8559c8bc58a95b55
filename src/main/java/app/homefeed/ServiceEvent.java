/*
 * Defines the view states of the home feed presenter. ServiceRequestedState is the shared initial
 * state. ServiceProvidedState holds a NetworkEvent that is never null and is compared through that
 * event's equals.
 */
package app.homefeed;

import app.marker.Marker;
import events.NetworkEvent;

import kotlin.jvm.internal.Intrinsics;

public interface ServiceEvent extends Marker {
    final class ServiceRequestedState implements ServiceEvent {
        /**
         * This is the state createInitialState returns. It has no equals override, so it matches
         * only by identity.
         */
        public static final ServiceRequestedState INSTANCE = new ServiceRequestedState();
    }

    final class ServiceProvidedState implements ServiceEvent {
        public final NetworkEvent service;

        public ServiceProvidedState(NetworkEvent service) {
            Intrinsics.checkNotNullParameter(service, "service");
            // The null check above makes hashCode safe to call without checking service.
            this.service = service;
        }

        @Override
        public final String toString() {
            return new StringBuilder("ServiceProvidedState(service=").append(service)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ServiceProvidedState)) return false;

            ServiceProvidedState that = (ServiceProvidedState) o;
            // Equality and hashCode both come from the NetworkEvent, so they agree whenever the
            // NetworkEvent's own methods do.
            return Intrinsics.areEqual(service, that.service);
        }

        @Override
        public final int hashCode() {
            return service.hashCode();
        }
    }
}
