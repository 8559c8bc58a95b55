/*
 * A Kotlin one-argument function that replaces the wrapped PublicationStore's night edition map
 * with the received publication list and returns Unit. A null list fails the parameter check.
 */
package app.catalog3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublicationListCallback extends Lambda implements Function1 {
    public final PublicationStore store;

    @Override
    public final Object invoke(Object arg) {
        List list = (List) arg;
        Intrinsics.checkNotNullParameter(list, "it");
        this.store.replacePublications(list);
        return Unit.INSTANCE;
    }

    public PublicationListCallback(PublicationStore store) {
        super(1);
        this.store = store;
    }
}
