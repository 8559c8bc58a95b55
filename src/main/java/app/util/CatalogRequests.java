/*
 * Wraps a catalogue lookup of one publication in an RxJava Single, so callers get a deferred
 * lookup whose miss arrives as an error signal.
 */
package app.util;

import app.catalog3.Publication;
import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.Service;

import java.util.NoSuchElementException;

import io.reactivex.Single;

/** Reads single publications from a service's catalogue (get-titles, stored per service). */
public final class CatalogRequests {
    private CatalogRequests() {
    }

    /** The publication with this cid in the service's catalogue; fails when the catalogue has none. */
    public static Single<Publication> loadPublication(final Service service, final String cid) {
        // fromCallable runs the lookup only on subscription, again on each subscription, and on
        // the subscriber's scheduler.
        return Single.fromCallable(() -> {
            Publication publication = AppComponent.getInstance().getIssueRepository().findPublication(service, cid);
            if (publication == null) {
                // A missing title becomes an error of the Single, because a Single cannot emit
                // null.
                throw new NoSuchElementException("No publication " + cid + " in the catalogue");
            }
            return publication;
        });
    }
}
