/*
 * Dialog handler for the "don't show again" choice. It dismisses the dialog, stores true under
 * autodownload_prompt_dont_show in the app.di3.AppComponent settings preferences, then opens the
 * issue as ConfirmDownloadClickListener does.
 */
package app.download2;

import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.PreferenceUtils;

import app.di3.AppComponent;

import kotlin.jvm.internal.Intrinsics;

public final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    public final NewspaperCatalogItem owner;
    public final Context context;
    public final boolean isSample;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NewspaperCatalogItem owner = this.owner;
        Context context = this.context;
        boolean isSample = this.isSample;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        dialogInterface.dismiss();
        // The flag is set before openIssue runs, so an exception from opening the issue does not
        // skip it.
        PreferenceUtils.putBoolean(AppComponent.getInstance().getSettings().preferences, "autodownload_prompt_dont_show", true);
        owner.openIssue(context, isSample);
    }

    public DontShowAgainClickListener(NewspaperCatalogItem owner, Context context, boolean isSample) {
        this.owner = owner;
        this.context = context;
        this.isSample = isSample;
    }
}
