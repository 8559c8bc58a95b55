/*
 * Shows a prompt that offers automatic translation from one language to another and connects its
 * two buttons to action objects. show picks a prompt type from the repository's canAddPair answer
 * for the source language. It then uses that one type to choose the title, the message, the button
 * labels and the click actions. Each action gets the same AutoTranslatePromptView and reads its
 * checkbox only when a button is pressed, so the box state at click time is what gets stored.
 * persistChoice is the shared step that turns that checkbox into the repository's offer flag.
 */
package app.autotranslate;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.account.ActionClickListener;
import app.di3.AppComponent;
import app.download.ArticleOptions;
import app.util2.AppUtils;

import analytics3.AnalyticsTracker;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class AutoTranslateDialog {
    /**
     * Ticking the box stops future offers. true logs a DENIED notification and stores false
     * through setCanOfferAutoTranslation. false stores true and logs nothing.
     */
    public static final void persistChoice(AutoTranslateDialog dialog, boolean isChecked) {
        if (isChecked) {
            AppComponent.getInstance().tracker
                    .trackNotification(AnalyticsTracker.NotificationState.DENIED);
        }
        AppComponent.getInstance().imageLoader
                .autoTranslationRepository
                .setCanOfferAutoTranslation(!isChecked);
    }

    public final void show(final Context context,
            AutoTranslateContent content,
            AnalyticsTracker.DownloadEvent flowType,
            final AutoTranslateCallback callback) {
        // canAddPair is asked about the source language only. A true answer selects LIMIT_REACHED
        // and a false one selects GENERAL, and every later switch branches on this single value.
        boolean hasWritePermission = AppComponent.getInstance()
                .imageLoader
                .autoTranslationRepository
                .canAddPair(content.sourceLocale);
        PromptType type = hasWritePermission
                          ? PromptType.LIMIT_REACHED
                          : PromptType.GENERAL;
        final ArticleOptions.Language language = content.sourceLocale;
        final ArticleOptions.Language language1 = content.translationLocale;
        String title;
        // The default branches run only for a PromptType value other than the two handled here,
        // and show then throws instead of building a dialog.
        switch (type) {
            case GENERAL:
                // The format string gets the source language name first and the translation
                // language second. Each name is the Locale display name in the device's default
                // locale, so a name2ISO of "de" shows as "German" on an English device.
                title = String.format(context.getString(R.string.auto_translate_prompt_title_general),
                        new Locale(language.name2ISO).getDisplayName(),
                        new Locale(language1.name2ISO).getDisplayName());
                break;
            case LIMIT_REACHED:
                title = context.getString(R.string.auto_translate_prompt_title_limit_reached);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        CharSequence titleText = AppUtils.applyArrowIcon(context, title, R.color.white);
        // This one view is the dialog's content and is also handed to all four actions, which call
        // isChecked on it when their button is clicked.
        AutoTranslatePromptView msgView = new AutoTranslatePromptView(context);
        String message;
        switch (type) {
            case GENERAL:
                String format = context.getString(R.string.auto_translate_prompt_message_general);
                String displayName = new Locale(language.name2ISO).getDisplayName();
                String displayName1 = new Locale(language1.name2ISO).getDisplayName();
                message = String.format(format, displayName, displayName1);
                break;
            case LIMIT_REACHED:
                message = context.getString(R.string.auto_translate_prompt_message_limit_reached);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Title and message both go through applyArrowIcon, but with different colour resources:
        // white for the title and white_85 for the message.
        CharSequence messageText = AppUtils.applyArrowIcon(context, message, R.color.white_85);
        msgView.messageView.setText(messageText);
        String positiveButtonText;
        Function2 act;
        switch (type) {
            case GENERAL:
                positiveButtonText = context.getString(R.string.auto_translate_prompt_button_general_positive);
                // The GENERAL actions also take content and flowType because they log download
                // results. The LIMIT_REACHED actions need only the view and the callback.
                act = (Function2) new GeneralPositiveAction(content, flowType, this, msgView, callback);
                break;
            case LIMIT_REACHED:
                positiveButtonText = context.getString(R.string.auto_translate_prompt_button_limit_reached_positive);
                act = (Function2) new LimitPositiveAction(this, msgView, callback);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String negativeButtonText;
        Function2 nextAct;
        switch (type) {
            case GENERAL:
                negativeButtonText = context.getString(R.string.auto_translate_prompt_button_general_negative);
                nextAct = (Function2) new GeneralNegativeAction(content, flowType, this, msgView, callback);
                break;
            case LIMIT_REACHED:
                negativeButtonText = context.getString(R.string.auto_translate_prompt_button_limit_reached_negative);
                nextAct = (Function2) new LimitNegativeAction(this, msgView, callback);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // PRESENTED is logged before the builder is created, so it is recorded even if building or
        // showing the dialog throws.
        AppComponent.getInstance().tracker.trackNotification(AnalyticsTracker.NotificationState.PRESENTED);
        AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        b.setTitle(titleText);
        b.setView(msgView);
        // The positive button goes through DialogClickAdapter, while the negative button uses
        // ActionClickListener with an extra argument of 1.
        b.setPositiveButton(positiveButtonText, new DialogClickAdapter(act));
        b.setNegativeButton(negativeButtonText, new ActionClickListener(nextAct, 1));
        b.create()
                .show();
    }

    /**
     * Lets the caller react to the prompt. Each of the four actions calls exactly one of these
     * methods, then dismisses the dialog.
     */
    public interface AutoTranslateCallback {
        void onPositive();

        void onNegative();
    }

    public enum PromptType {
        GENERAL,
        LIMIT_REACHED
    }

    /**
     * Value object that pairs a source language with a translation language. equals and hashCode
     * use both fields, so two contents with equal languages can stand in for each other as map
     * keys.
     */
    public static final class AutoTranslateContent {
        public final ArticleOptions.Language sourceLocale;
        public final ArticleOptions.Language translationLocale;

        /**
         * Both languages must be non-null, and a null argument throws here. That is what lets
         * equals and hashCode use the fields without null checks.
         */
        public AutoTranslateContent(ArticleOptions.Language sourceLocale, ArticleOptions.Language translationLocale) {
            Intrinsics.checkNotNullParameter(sourceLocale, "sourceLocale");
            Intrinsics.checkNotNullParameter(translationLocale, "translationLocale");
            this.sourceLocale = sourceLocale;
            this.translationLocale = translationLocale;
        }

        @Override
        public String toString() {
            return "Content(sourceLocale=" + this.sourceLocale + ", translationLocale=" + this.translationLocale + ')';
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (!(object instanceof AutoTranslateContent)) {
                return false;
            }

            AutoTranslateContent other = (AutoTranslateContent) object;

            if (!Intrinsics.areEqual(this.sourceLocale, other.sourceLocale)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.translationLocale, other.translationLocale)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the hashes as source * 31 + translation, so field hashes 2 and 5 give 67.
            // Swapping them gives 5 * 31 + 2 = 157, so the direction of the pair matters.
            int resultHashCode = this.sourceLocale.hashCode();
            resultHashCode = resultHashCode * 31 + this.translationLocale.hashCode();
            return resultHashCode;
        }
    }
}
