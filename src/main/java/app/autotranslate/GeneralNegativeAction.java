/*
 * Handles the decline button of the GENERAL prompt. It logs a negative download result, stores the
 * checkbox choice, tells the caller and closes the dialog.
 */
package app.autotranslate;

import android.content.DialogInterface;

import analytics3.AnalyticsTracker;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class GeneralNegativeAction extends Lambda implements Function2 {
    public final AutoTranslateDialog.AutoTranslateContent content;
    public final AnalyticsTracker.DownloadEvent flowType;
    public final AutoTranslateDialog host;
    public final AutoTranslatePromptView promptView;
    public final AutoTranslateDialog.AutoTranslateCallback callback;

    public GeneralNegativeAction(AutoTranslateDialog.AutoTranslateContent content,
            AnalyticsTracker.DownloadEvent flowType,
            AutoTranslateDialog host,
            AutoTranslatePromptView promptView,
            AutoTranslateDialog.AutoTranslateCallback callback) {
        super(2);
        this.content = content;
        this.flowType = flowType;
        this.host = host;
        this.promptView = promptView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object dialogObj, Object androidUnusedInt) {
        // The second argument is the button index. It is unboxed and then discarded, so only the
        // dialog is used.
        DialogInterface dialog = (DialogInterface) dialogObj;
        ((Number) androidUnusedInt).intValue();
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The arguments are the translation language's ISO name first, then the source language's,
        // with false marking the declined offer. The positive action uses the same order with
        // true.
        AppComponent.getInstance().tracker.trackDownloadResult(
                false,
                content.translationLocale.name2ISO,
                content.sourceLocale.name2ISO,
                flowType);
        // The checkbox is read at click time. A ticked box turns future offers off and logs a
        // DENIED notification.
        AutoTranslateDialog.persistChoice(host, promptView.isChecked());
        // The caller is told the offer was declined.
        callback.onNegative();
        // Dismissal comes last, after the callback has returned.
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
