/*
 * Applies a freshly loaded Article to an ArticleDetailsView. It clears the loading flag, resets
 * scroll, copies the content fields onto the view's existing article object, then rebinds the
 * header and content. Vote views are refreshed when present, and images load unless the view is in
 * preview mode and no refresh is forced. The article is then passed to profiles. The listener is
 * notified last, after all data is in place, and receives the view's merged article rather than
 * the loaded one.
 */
package app.articlemenu;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import io.reactivex.functions.Consumer;

import app.catalog.Article;

import app.di3.AppComponent;

public final class ArticleUpdateConsumer implements Consumer {

    public final ArticleDetailsView view;
    public final boolean refresh;

    public ArticleUpdateConsumer(ArticleDetailsView view, boolean refresh) {
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object o) {
        Article article = (Article) o;
        view.loading = false;

        // Scroll is reset before the content fields are replaced.
        view.article.scrollPosition = 0;
        Article articleDetails = view.article;
        articleDetails.sectionBlock = article.sectionBlock;
        articleDetails.title = article.title;
        articleDetails.subtitle = article.subtitle;
        articleDetails.byline = article.byline;
        articleDetails.textContent = article.textContent;
        articleDetails.images = article.images;
        articleDetails.blocks = article.blocks;
        articleDetails.annotation = article.annotation;
        articleDetails.lines = article.lines;
        articleDetails.hyphenatedLines = article.hyphenatedLines;
        articleDetails.commentCount = article.commentCount;
        articleDetails.likes = article.likes;
        articleDetails.dislikes = article.dislikes;
        articleDetails.rate = article.rate;

        // keep the current values when the loaded ones are empty
        if (!TextUtils.isEmpty(article.sourceName)) {
            articleDetails.sourceName = article.sourceName;
        }
        if (!TextUtils.isEmpty(article.dateText)) {
            articleDetails.dateText = article.dateText;
        }
        articleDetails.translations = article.translations;

        // The header image is set up from the merged article before it is loaded at the view's
        // maximum image width.
        view.initHeaderImage(view.article, view.image);
        view.loadHeaderImage(view.getImageMaxWidth());
        view.bindHeader();
        view.bindContent();

        if (view.voteController != null) {
            view.voteController.updateVoteViews();
        }

        if (!view.isPreviewMode() || refresh) {
            view.articleImages.load(view.images, view.image, view.pageStore, view.getImageMaxWidth());
        }
        AppComponent.getInstance().getProfiles().update(article);

        view.listener.onArticleLoaded(view.article);
        view.updateActionButtons();
    }
}
