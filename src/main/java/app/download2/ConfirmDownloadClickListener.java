/*
 * Dialog button handler that dismisses the dialog and opens the issue through owner.openIssue with
 * the captured context and sample flag, without starting a download first.
 */
package app.download2;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    public final NewspaperCatalogItem owner;
    public final Context context;
    public final boolean isSample;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NewspaperCatalogItem owner = this.owner;
        Context context = this.context;
        boolean isSample = this.isSample;
        // A null owner or context throws here, before the dialog is dismissed or anything is
        // opened.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        dialogInterface.dismiss();
        owner.openIssue(context, isSample);
    }

    public ConfirmDownloadClickListener(NewspaperCatalogItem owner, Context context, boolean isSample) {
        this.owner = owner;
        this.context = context;
        this.isSample = isSample;
    }
}
