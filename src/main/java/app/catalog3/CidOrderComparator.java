/*
 * Orders publications by where each one's cid appears in a given cid list; a null list or a cid
 * that is not in it yields index -1, which sorts before every listed cid.
 */
package app.catalog3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

public final class CidOrderComparator implements Comparator {
    public final List cidOrder;

    @Override
    public final int compare(Object obj, Object obj2) {
        List<String> list = this.cidOrder;
        int indexOfFirst = list != null ? list.indexOf(((Publication) obj).cid) : -1;
        List<String> list2 = this.cidOrder;
        return Intrinsics.compare(indexOfFirst, list2 != null ? list2.indexOf(((Publication) obj2).cid) : -1);
    }

    public CidOrderComparator(List list) {
        this.cidOrder = list;
    }
}
