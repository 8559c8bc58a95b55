/*
 * Orders pairs by the type ordinal of the Bundle in each pair's first slot, passing the two
 * ordinals to Comparisons.compare in swapped order, which reverses that order.
 */
package app.payment.options;

import app.util.Comparisons;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

import kotlin.Pair;

public final class BundleComparator<T>
        implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // Both arguments must be Pairs whose first value is a Bundle, or the casts throw a
        // ClassCastException.
        return Comparisons.compare(((Bundle)((Pair)obj1).getFirst()).getType().ordinal(),
                ((Bundle)((Pair)obj).getFirst()).getType().ordinal());
    }

}
