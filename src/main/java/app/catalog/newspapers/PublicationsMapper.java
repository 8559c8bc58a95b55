/*
 * Converts newspaper search results into list items, and picks the Boolean second element of a
 * Pair for an RxJava filter. Both static instances share this class, so either works as mapper or
 * predicate. The remaining static methods are small arithmetic and string helpers.
 */
package app.catalog.newspapers;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.core.Result;

import app.editing.OnboardingItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class PublicationsMapper implements androidx.arch.core.util.Function, io.reactivex.functions.Predicate {
    public static final PublicationsMapper mapper = new PublicationsMapper();
    public static final PublicationsMapper filter = new PublicationsMapper();

    @Override
    public Object apply(Object obj) {
        Result result = (Result) obj;
        // A reset search result is null and maps to null, which the observer ignores.
        if (result == null) {
            return null;
        }
        // Each level may be null: no search data, no newspapers result or no list all end in
        // result.map(null), so the outer Result keeps its own kind.
        PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) result.getData();
        Result newspapers = publicationsSearchResult == null ? null : publicationsSearchResult.getNewspapers();
        Iterable iterable = newspapers == null ? null : (Iterable) newspapers.getData();
        if (iterable != null) {
            // Presizes the list from the iterable's size, or from 10 when the size is not known.
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                list.add(new OnboardingItem.NewspaperItem((Publication) iterator.next()));
            }
            result = result.map(list);
        } else {
            result = result.map(null);
        }
        return result;
    }

    @Override
    public boolean test(Object obj) {
        // The Pair's second element must be a Boolean. It is unboxed, so the filter passes exactly
        // the pairs marked true.
        kotlin.Pair pair = (kotlin.Pair) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "it");
        return (Boolean) pair.getSecond();
    }

    /**
     * Integer arithmetic: the product is divided with truncation before the offset is added. For
     * example 10, 3, 4, 1 gives 30 / 4 = 7, then 8. A zero divisor throws ArithmeticException.
     */
    public static int scaleWithOffset(int p, int p2, int p3, int p4) {
        return p * p2 / p3 + p4;
    }

    /**
     * Joins the four values in order, for example ("a", 1, "b", 2) gives "a1b2".
     */
    public static String joinKeys(String string, int p, String string2, int p2) {
        return string + p + string2 + p2;
    }

    /**
     * Returns the builder rather than a String so that callers can keep appending.
     */
    public static StringBuilder appendPair(String string, String string2) {
        return new StringBuilder().append(string).append(string2);
    }
}
