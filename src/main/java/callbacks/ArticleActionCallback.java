/*
 * Binds one Article and its SearchResultsArticlesView at construction, so the later language pick
 * needs no lookup to know which article to open. Each pick opens that same article again.
 */
package callbacks;

import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.catalog.Article;
import app.download.ArticleOptions;
import app.translation.TranslationDialogHelper;

/**
 * The translation pick for an article of the search results: opens the article in the picked
 * language.
 */
public final class ArticleActionCallback implements TranslationDialogHelper.LanguageSelectedListener {
    public final Article article;
    public final SearchResultsArticlesView view;

    public ArticleActionCallback(Article article, SearchResultsArticlesView view) {
        this.article = article;
        this.view = view;
    }

    @Override
    public final void onLanguageSelected(ArticleOptions.Language language) {
        view.openArticle(article, language);
    }
}
