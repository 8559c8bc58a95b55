/*
 * A two-argument combiner that ignores its second input and returns the first unchanged. The one
 * INSTANCE is shared because it keeps no state.
 */
package app.issues;

import io.reactivex.functions.BiFunction;

/** Waits for the stored latest read issues and passes the latest issues on. */
public final class IssuesZipper implements BiFunction<Object, Object, Object> {
    public static final IssuesZipper INSTANCE = new IssuesZipper();

    private IssuesZipper() {
    }

    @Override
    public Object apply(Object latestIssues, Object readIssuesSaved) {
        return latestIssues;
    }
}
