/*
 * Shared stateless function that maps a Publication to its cid string, so a collection of
 * publications can be turned into their ids.
 */
package app.publications.hub;

import app.catalog3.Publication;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentIdSelector extends Lambda implements Function1 {
    public static final CommentIdSelector INSTANCE = new CommentIdSelector();

    @Override
    public final Object invoke(Object value) {
        Publication publication = (Publication) value;
        // Both checks throw on a null publication or a null cid instead of returning null.
        Intrinsics.checkNotNullParameter(publication, "it");
        String cid = publication.cid;
        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
        return cid;
    }

    public CommentIdSelector() {
        super(1);
    }
}
