/*
 * A stateless RxJava predicate that passes only publications flagged isMarketingHub. The one
 * shared INSTANCE serves every filter.
 */
package app.predicates;

import app.catalog3.Publication;

/**
 * Keeps the marketing hub publications.
 */
public final class PublicationPredicate implements io.reactivex.functions.Predicate<Publication> {
    public static final PublicationPredicate INSTANCE = new PublicationPredicate();

    @Override
    public final boolean test(Publication publication) {
        return publication.isMarketingHub;
    }
}
