/*
 * Defines an app event announcing that the service changed, carrying the new Service object.
 */
package app.article2;

import app.marker.AppEvent;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

public interface ServiceEvent extends AppEvent {
    final class OnServiceChanged implements ServiceEvent {
        public final Service service;

        @Override
        public final String toString() {
            return new StringBuilder("OnServiceChanged(service=").append(service).append(')').toString();
        }

        public OnServiceChanged(Service service) {
            this.service = service;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ServiceEvent.OnServiceChanged)) {
                return false;
            }
            ServiceEvent.OnServiceChanged other = (ServiceEvent.OnServiceChanged) o;
            // Equality defers to Service.equals, and a null service on both sides counts as equal.
            if (!Objects.equals(service, other.service)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hashes by serviceId cast to int, which keeps only its low 32 bits; for example,
            // serviceId 4294967297 hashes to 1.
            return (int) service.serviceId;
        }
    }
}
