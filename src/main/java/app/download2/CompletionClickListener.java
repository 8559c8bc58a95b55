/*
 * Dialog button handler that closes the dialog and starts NewspaperCatalogItem.downloadWithRetry
 * with the captured context, service, sample flag and completion callback.
 */
package app.download2;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CompletionClickListener implements DialogInterface.OnClickListener {
    public final NewspaperCatalogItem owner;
    public final Context context;
    public final Service service;
    public final boolean isSample;
    public final Function0 completion;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Fields are copied to locals and checked for null the way lambda captures are; isSample
        // is a primitive, so it needs no check.
        NewspaperCatalogItem owner = this.owner;
        Context context = this.context;
        Service service = this.service;
        boolean isSample = this.isSample;
        Function0 completion = this.completion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(service, "$service");
        // A null owner, context, service or completion throws here, before the dialog is
        // dismissed.
        Intrinsics.checkNotNullParameter(completion, "$completion");
        // Dismissing first means the dialog closes even if downloadWithRetry then throws.
        dialogInterface.dismiss();
        int stateFlag = NewspaperCatalogItem.STATE_FLAG;
        // The completion callback is passed through unchanged; this listener never invokes it.
        owner.downloadWithRetry(context, service, isSample, completion);
    }

    public CompletionClickListener(NewspaperCatalogItem owner, Context context, Service service, boolean isSample,
            Function0 completion) {
        this.owner = owner;
        this.context = context;
        this.service = service;
        this.isSample = isSample;
        this.completion = completion;
    }
}
