/*
 * Shared callback that ignores the issues result and returns Unit. LatestIssuesRepository passes
 * it when loading all issues or reloading a title.
 */
package app.catalog5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreIssuesResultA extends Lambda implements Function1 {
    public static final IgnoreIssuesResultA INSTANCE = new IgnoreIssuesResultA();

    public IgnoreIssuesResultA() {
        super(1);
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
