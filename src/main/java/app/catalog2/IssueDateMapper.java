/*
 * An RxJava mapping function whose behaviour depends on the kind field. Kind 0 takes a Result
 * holding a list of publications and returns that Result mapped onto a list of IssueDateInfo, one
 * per publication, in order. Every other kind returns a new empty list. The two shared instances
 * cover both kinds.
 */
package app.catalog2;

import app.catalog3.Publication;
import app.core.Result;
import io.reactivex.functions.Function;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import kotlin.jvm.internal.Intrinsics;
import search.SearchAdapter;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;

public final class IssueDateMapper implements Function {

    /**
     * Kind 1 falls to the default branch of apply.
     */
    public static final IssueDateMapper emptyIssueDates = new IssueDateMapper(1);
    public static final IssueDateMapper issueDates = new IssueDateMapper(0);
    public final int kind;

    public IssueDateMapper(int kind) {
        this.kind = kind;
    }

        @Override
        public final Object apply(Object value) {
            switch (kind) {
                case 0:
                    Result result = (Result) value;
                    Intrinsics.checkNotNullParameter(result, "it");
                    Object issues;
                    Iterable allIssues = (List) result.getData();
                    if (allIssues != null) {
                        // Capacity is the source size when it is a Collection, else 10. A null
                        // data list maps to the empty list instead, so the mapped Result never
                        // receives null here.
                        ArrayList<IssueDateInfo> list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allIssues, 10));
                        issues = list;
                        for (Publication publication : (Iterable<Publication>) allIssues) {
                            list.add(new IssueDateInfo(publication));
                        }
                    } else {
                        issues = EmptyList.INSTANCE;
                    }
                    return result.map(issues);
                default:
                    // Any error is mapped to an empty list.
                    Throwable error = (Throwable) value;
                    int i = SearchAdapter.baseIndex;
                    return new ArrayList(0);
            }
        }
}
