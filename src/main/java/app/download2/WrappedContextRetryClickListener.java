/*
 * Dialog handler that dismisses the dialog and calls downloadWithRetry with the themed wrapper
 * context and a fixed false flag. It passes a RetryDownloadAction that later opens the issue with
 * the plain context and the captured sample flag.
 */
package app.download2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedContextRetryClickListener implements DialogInterface.OnClickListener {
    public final NewspaperCatalogItem owner;
    /**
     * Themed context passed to downloadWithRetry, while the plain context goes only to the
     * completion action.
     */
    public final ContextThemeWrapper wrappedContext;
    public final Service service;
    public final Context context;
    public final boolean isSample;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NewspaperCatalogItem owner = this.owner;
        ContextThemeWrapper wrappedContext = this.wrappedContext;
        Service service = this.service;
        Context context = this.context;
        boolean isSample = this.isSample;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(wrappedContext, "$wrappedContext");
        // A null owner or either context throws here, before the dialog is dismissed.
        Intrinsics.checkNotNullParameter(context, "$context");
        dialogInterface.dismiss();
        // The call matches WrappedContextNoAutoClickListener's and differs only in the completion,
        // a RetryDownloadAction.
        owner.downloadWithRetry(wrappedContext, service, false, new RetryDownloadAction(owner, context, isSample));
    }

    public WrappedContextRetryClickListener(NewspaperCatalogItem owner, ContextThemeWrapper wrappedContext,
            Service service, Context context, boolean isSample) {
        this.owner = owner;
        this.wrappedContext = wrappedContext;
        this.service = service;
        this.context = context;
        this.isSample = isSample;
    }
}
