/*
 * Shared callback that ignores the issues result and returns Unit. LatestIssuesRepository passes
 * it when loading the first page of a title's issues.
 */
package app.catalog5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreIssuesResultB extends Lambda implements Function1 {
    public static final IgnoreIssuesResultB INSTANCE = new IgnoreIssuesResultB();

    public IgnoreIssuesResultB() {
        super(1);
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
