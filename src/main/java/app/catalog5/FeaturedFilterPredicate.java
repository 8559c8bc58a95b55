/*
 * Matches filters whose mode is Featured and nothing else, shaped as the predicate
 * NewspaperFilterCache.removeFiltered accepts; passing null throws from the not-null check.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeaturedFilterPredicate extends Lambda implements Function1 {
    public static final FeaturedFilterPredicate INSTANCE = new FeaturedFilterPredicate();

    public FeaturedFilterPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        NewspaperFilter f = (NewspaperFilter) object;
        Intrinsics.checkNotNullParameter(f, "it");
        return Boolean.valueOf(f.mode == NewspaperFilter.FilterMode.Featured);
    }
}
