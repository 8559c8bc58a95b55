/*
 * Zero-argument function object that opens the issue through owner.openIssue with the captured
 * context and sample flag; WrappedContextRetryClickListener hands it to downloadWithRetry as the
 * completion.
 */
package app.download2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryDownloadAction extends Lambda implements Function0 {
    public final NewspaperCatalogItem owner;
    public final Context context;
    public final boolean isSample;

    @Override
    public final Object invoke() {
        owner.openIssue(context, isSample);
        return Unit.INSTANCE;
    }

    public RetryDownloadAction(NewspaperCatalogItem owner, Context context, boolean isSample) {
        // Arity 0 matches Function0; invoke always returns Unit.
        super(0);
        this.owner = owner;
        this.context = context;
        this.isSample = isSample;
    }
}
