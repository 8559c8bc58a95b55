/*
 * Orders publications by page count, largest first, through one shared stateless INSTANCE.
 */
package app.home2;

import java.util.Comparator;

import app.catalog3.Publication;

import kotlin.jvm.internal.Intrinsics;

public final class NewspaperComparator implements Comparator {
    public static final NewspaperComparator INSTANCE = new NewspaperComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Publication newspaper = (Publication) obj;
        Publication newspaper2 = (Publication) obj2;
        // The arguments are swapped to give descending order. For 10 pages against 20, it compares
        // 20 with 10 and gets 1, so the 10-page publication sorts after.
        return Intrinsics.compare(newspaper2.pageCount, newspaper.pageCount);
    }
}
