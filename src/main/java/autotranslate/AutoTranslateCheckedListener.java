/*
 * Handles the popup's auto-translate switch by saving, removing or confirming a source-to-target
 * language pair in the shared AutoTranslationRepository. It keeps the popup, both languages, the
 * view type, the analytics event and the popup listener that TranslatedPopup.bind captured.
 * Turning the switch on either adds the pair or, in the limit case, opens a confirmation dialog
 * and flips the switch back. Turning it off records an analytics event and removes the pair.
 */
package autotranslate;

import android.content.Context;
import android.widget.CompoundButton;

import analytics3.AnalyticsTracker;
import analytics3.CompositeAnalyticsTracker;

import app.autotranslate.AutoTranslateDialog;
import app.di3.AppComponent;
import app.download.ArticleOptions;

import autotranslate.TranslatedPopup.TranslatedPopupListener;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AutoTranslateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AnalyticsTracker.DownloadEvent flowType;
    public final TranslatedPopupListener listener;
    public final TranslatedPopup popup;
    public final ArticleOptions.Language source;
    public final TranslationViewType type;
    public final ArticleOptions.Language translate;

    public AutoTranslateCheckedListener(TranslatedPopup translatedPopup, ArticleOptions.Language language, ArticleOptions.Language language2, TranslationViewType translationViewType, AnalyticsTracker.DownloadEvent downloadEvent, TranslatedPopupListener translatedPopupListener) {
        this.popup = translatedPopup;
        this.source = language;
        this.translate = language2;
        this.type = translationViewType;
        this.flowType = downloadEvent;
        this.listener = translatedPopupListener;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AnalyticsTracker.DownloadEvent downloadEvent;
        TranslatedPopup translatedPopup = this.popup;
        ArticleOptions.Language language = this.source;
        ArticleOptions.Language language2 = this.translate;
        TranslationViewType translationViewType = this.type;
        AnalyticsTracker.DownloadEvent downloadEvent2 = this.flowType;
        TranslatedPopupListener translatedPopupListener = this.listener;
        // All six captured values must be non-null, or these checks throw before any preference or
        // analytics call.
        Intrinsics.checkNotNullParameter(translatedPopup, "this$0");
        Intrinsics.checkNotNullParameter(language, "$source");
        Intrinsics.checkNotNullParameter(language2, "$translate");
        Intrinsics.checkNotNullParameter(translationViewType, "$type");
        Intrinsics.checkNotNullParameter(downloadEvent2, "$flowType");
        Intrinsics.checkNotNullParameter(translatedPopupListener, "$listener");
        // canAddPair is true only when the stored pairs already reach maxAutoTranslationPairs and
        // none starts from this source, so only that case gets the dialog; every other "on" falls
        // through to addPair.
        if (z && AppComponent.getInstance().imageLoader.autoTranslationRepository.canAddPair(language)) {
            AutoTranslateDialog autoTranslateDialog = new AutoTranslateDialog();
            Context context = translatedPopup.getContentView().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "contentView.context");
            AutoTranslateDialog.AutoTranslateContent autoTranslateContent = new AutoTranslateDialog.AutoTranslateContent(language, language2);
            // Maps by ordinal: TEXT_VIEW (0) gives DOWNLOADED_ISSUE and ARTICLE_DETAILS (1) gives
            // DOWNLOADED_ARTICLE, so reordering TranslationViewType changes the event sent.
            int ordinal = translationViewType.ordinal();
            if (ordinal == 0) {
                downloadEvent = AnalyticsTracker.DownloadEvent.DOWNLOADED_ISSUE;
            } else if (ordinal == 1) {
                downloadEvent = AnalyticsTracker.DownloadEvent.DOWNLOADED_ARTICLE;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // ConfirmDialogCallback runs the listener's onAccept and dismisses the popup on
            // confirm.
            autoTranslateDialog.show(context, autoTranslateContent, downloadEvent, new ConfirmDialogCallback(translatedPopupListener, translatedPopup));
            // Puts the switch back to off because nothing was saved. The listener is still
            // attached, so CompoundButton calls this method again with false and the unchecked
            // branch below runs.
            translatedPopup.autoTranslateSwitch.setChecked(!z);
            return;
        }
        AutoTranslationRepository autoTranslationRepository = AppComponent.getInstance().imageLoader.autoTranslationRepository;
        CompositeAnalyticsTracker tracker = AppComponent.getInstance().tracker;
        if (z) {
            // addPair drops any stored pair with the same source first, so the new target replaces
            // the old one.
            autoTranslationRepository.addPair(language, language2);
            return;
        }
        String str = language2.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str, "translate.name2ISO");
        String str2 = language.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str2, "source.name2ISO");
        // The target code is passed first, then the source code.
        tracker.trackDownload(str, str2, downloadEvent2);
        String str3 = language.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str3, "source.name2ISO");
        String str4 = language2.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str4, "translate.name2ISO");
        // Removes only this exact source-target pair.
        autoTranslationRepository.userSettings.removeTranslationPair(new LanguagePair(str3, str4));
    }
}
