/*
 * Singleton comparator that orders categories ascending by their order value, compared through
 * ErrorStates.compareValues.
 */
package app.catalog3;

import app.util.ErrorStates;

import java.util.Comparator;

public final class DefaultOrderComparator implements Comparator {
    public static final DefaultOrderComparator INSTANCE = new DefaultOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ErrorStates.compareValues(((Category) obj).order, ((Category) obj2).order);
    }
}
