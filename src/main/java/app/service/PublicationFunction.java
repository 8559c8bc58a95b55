/*
 * RxJava mapping step that keeps one fixed publication alongside each value it receives, emitting
 * a Kotlin Pair with the publication first.
 */
package app.service;

import app.catalog3.Publication;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Pairs a publication with what was loaded for it (its issues).
 */
public final class PublicationFunction implements Function<Object, Pair<Publication, Object>> {
    public final Publication publication;

    public PublicationFunction(Publication publication) {
        this.publication = publication;
    }

    @Override
    public Pair<Publication, Object> apply(Object loaded) {
        // The loaded value is passed through untouched, whatever its type.
        return new Pair<>(publication, loaded);
    }
}
