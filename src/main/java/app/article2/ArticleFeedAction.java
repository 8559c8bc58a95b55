/*
 * Holds the service-change action, a value class whose equality and hash follow only its service,
 * so two changes to equal services compare equal.
 */
package app.article2;

import app.marker.ViewEvent;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

/** Actions the article feed view model takes from outside its pager. */
public interface ArticleFeedAction extends ViewEvent {
    /** The current service changed; equality uses the service alone. */
    final class ServiceChanged implements ArticleFeedAction {
        public final Service service;

        public ServiceChanged(Service service) {
            this.service = service;
        }

        @Override
        public final String toString() {
            return "ServiceChanged(service=" + service + ')';
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only another ServiceChanged can be equal, so other ArticleFeedAction kinds never
            // match it.
            if (!(o instanceof ArticleFeedAction.ServiceChanged)) {
                return false;
            }
            return Objects.equals(service, ((ArticleFeedAction.ServiceChanged) o).service);
        }

        @Override
        public final int hashCode() {
            // Objects.hashCode gives 0 for a null service, which agrees with Objects.equals
            // treating two nulls as equal.
            return Objects.hashCode(service);
        }
    }
}
