/*
 * Handles the language picked in the translation dialog that showTranslationOptions opens. It
 * refreshes the article, applies the chosen language to the details view, and in text mode may
 * offer auto-translation through a dialog whose confirmation opens translation settings. The
 * original-language entry comes from the holder shared with showTranslationOptions, or is rebuilt
 * from originalLanguage when that holder is empty.
 */
package app.articlemenu;

import android.content.Context;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import java.util.Locale;

import analytics3.AnalyticsTracker;
import app.autotranslate.AutoTranslateDialog;
import app.catalog.Article;
import app.di3.AppComponent;
import app.download.ArticleOptions;
import app.translation.TranslationDialogHelper;
import autotranslate.AutoTranslationRepository;
import autotranslate.TranslationViewType;

public final class ArticleTranslationCallback implements TranslationDialogHelper.LanguageSelectedListener {

    public final ArticleDetailsPresenter presenter;

    public final Article article;

    /**
     * Same holder showTranslationOptions fills; its element is null unless the view was showing a
     * translation into another language.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef original;

    /**
     * The article's language code, taken from its dateText, which showTranslationOptions has
     * already checked is not null.
     */
    public final String originalLanguage;

    public final Context context;

    @Override
    public final void onLanguageSelected(ArticleOptions.Language language) {
        ArticleDetailsPresenter presenter = this.presenter;
        Article a2 = this.article;
        kotlin.jvm.internal.Ref.ObjectRef original = this.original;
        String d2 = this.originalLanguage;
        Context context = this.context;
        // Throws if the presenter or the holder is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(original, "$original");
        ArticleDetailsView invoke = presenter.articleView.invoke();
        if (invoke != null) {
            // refreshArticle first re-sets the view's article, so the chosen language is applied
            // to the freshly set article.
            presenter.refreshArticle(a2);
            invoke.setTranslationListener(language);
            ArticleOptions.Language language2 = (ArticleOptions.Language) original.element;
            if (language2 == null) {
                // For example, originalLanguage "de" gives code "de" and its display name in the
                // default locale, such as German, with no suffix.
                language2 = new ArticleOptions.Language(d2, new Locale(d2).getDisplayName(), new String[0]);
            }
            AutoTranslationRepository autoTranslation = AppComponent.getInstance().imageLoader.autoTranslation;
            // Offered only in TextView mode and when the repository approves this from/to pair for
            // the article details view type.
            if (invoke.mode == ArticleSource2.TextView && autoTranslation.shouldOfferAutoTranslation(language2, language, TranslationViewType.ARTICLE_DETAILS)) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                ArticleRouterCallback callback = new ArticleRouterCallback(presenter);
                new AutoTranslateDialog().show(context, new AutoTranslateDialog.AutoTranslateContent(language2, language), AnalyticsTracker.DownloadEvent.DOWNLOADED_ARTICLE, callback);
            }
        }
    }

    public ArticleTranslationCallback(ArticleDetailsPresenter articleDetailsPresenter, Article article, kotlin.jvm.internal.Ref.ObjectRef original, String originalLanguage, Context context) {
        this.presenter = articleDetailsPresenter;
        this.article = article;
        this.original = original;
        this.originalLanguage = originalLanguage;
        this.context = context;
    }

}
