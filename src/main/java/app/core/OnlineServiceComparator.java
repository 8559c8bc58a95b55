/*
 * Orders services by whether they appear in a given list. Services in the list compare greater
 * than those outside it, so an ascending sort moves them to the end; two services on the same side
 * compare equal.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineServiceComparator implements Comparator {
    public final List onlineServices;

    public OnlineServiceComparator(List list) {
        this.onlineServices = list;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        List list = this.onlineServices;
        Service service = (Service) obj;
        Service service2 = (Service) obj2;
        Intrinsics.checkNotNullParameter(list, "$onlineServices");
        // For example, with the list [A], compare(A, B) is 1 and compare(B, A) is -1.
        boolean x = kotlin.collections.CollectionsKt.contains(list, service);
        if (x == kotlin.collections.CollectionsKt.contains(list, service2)) {
            return 0;
        }
        return x ? 1 : -1;
    }
}
