/*
 * Handles the accept button of the GENERAL prompt. It logs a positive download result, saves the
 * language pair in the auto-translation repository and updates the offer flag from the checkbox.
 * Only then does it notify the caller and close the dialog.
 */
package app.autotranslate;

import android.content.DialogInterface;

import analytics3.AnalyticsTracker;

import app.download.ArticleOptions;
import app.di3.AppComponent;

import autotranslate.AutoTranslationRepository;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class GeneralPositiveAction extends Lambda implements Function2 {
    public final AutoTranslateDialog.AutoTranslateContent content;
    public final AnalyticsTracker.DownloadEvent flowType;
    public final AutoTranslateDialog host;
    public final AutoTranslatePromptView promptView;
    public final AutoTranslateDialog.AutoTranslateCallback callback;

    public GeneralPositiveAction(AutoTranslateDialog.AutoTranslateContent content,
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
        DialogInterface dialog = (DialogInterface) dialogObj;
        ((Number) androidUnusedInt).intValue();
        Intrinsics.checkNotNullParameter(dialog, "dialog");

        // Same argument order as the decline path: translation ISO name, then source ISO name,
        // with true marking acceptance.
        AppComponent.getInstance().tracker.trackDownloadResult(
                true,
                this.content.translationLocale.name2ISO,
                this.content.sourceLocale.name2ISO,
                flowType);
        ArticleOptions.Language sourceLocale = content.sourceLocale;
        ArticleOptions.Language translationLocale = content.translationLocale;
        boolean isChecked = promptView.isChecked();
        AutoTranslationRepository repository = AppComponent.getInstance().imageLoader
                .autoTranslationRepository;
        // The pair is stored as source then translation, the same order the content holds them in.
        repository.addPair(sourceLocale, translationLocale);
        // This sets the offer flag directly rather than through persistChoice. A ticked box
        // therefore stops future offers without logging a DENIED notification.
        repository.setCanOfferAutoTranslation(!isChecked);
        // onPositive runs only after both repository calls have returned, and the dialog is
        // dismissed after it.
        callback.onPositive();
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
