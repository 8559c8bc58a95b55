/*
 * An RxJava error-mapping function that ignores the Throwable and returns a new, empty, mutable
 * ArrayList each time. The private constructor keeps INSTANCE the only object of this class.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import app.service2.SearchApi;
import io.reactivex.functions.Function;

/** A failed recommendations request gives an empty list, so the local suggestions still show. */
public final class RecommendationsFallback implements Function<Throwable, List<SearchApi.SearchTerm>> {
    public static final RecommendationsFallback INSTANCE = new RecommendationsFallback();

    private RecommendationsFallback() {
    }

    @Override
    public List<SearchApi.SearchTerm> apply(Throwable error) {
        return new ArrayList<>();
    }
}
