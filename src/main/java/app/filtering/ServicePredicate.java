/*
 * Rx filter over publications, matched against one service.
 */
package app.filtering;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0: keeps the publications that belong to the given service (compared by service name).
 */
public final class ServicePredicate implements io.reactivex.functions.Predicate<Publication> {
    public final Service service;
    public final int kind;

    public ServicePredicate(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final boolean test(Publication publication) {
        // Any kind other than 0 rejects every publication; Intrinsics.areEqual treats two null
        // names as equal, so a publication without a service name passes when the service has none
        // either.
        return kind == 0 && Intrinsics.areEqual(publication.getServiceName(), service.getName());
    }
}
