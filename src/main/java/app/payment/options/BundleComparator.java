package app.payment.options;

import app.util.Comparisons;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

import yp.h_2;

public final class BundleComparator<T>
        implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // Arguments are swapped (obj1 first), so bundles sort by descending type ordinal.
        return Comparisons.compare(((Bundle)((h_2)obj1).a).getType().ordinal(),
                ((Bundle)((h_2)obj).a).getType().ordinal());
    }

}
