/*
 * Player for one standalone article with no sections. Index getters return 0, list getters return
 * null, and navigation, saving and playNext do nothing. Only playCurrent posts an event, always
 * for the single article.
 */
package app.flow;

import app.catalog.Article;

import app.di3.AppComponent;

import app.events.ArticleChangedEvent;
import app.events.RefreshEvent;

import images.ImageBaseUrl;

import app.reader.ArticleInfo;
import app.reader.ArticleSection;

import java.util.List;
import java.util.Locale;

public final class SingleArticlePlayer extends BasePlayer {

    public final ArticleInfo article;

    public SingleArticlePlayer(final Article article) {
        ImageBaseUrl value = ImageBaseUrl.updates.getValue();
        // A null cid is passed through when the article has no issue.
        this.article = new ArticleInfo(article.source != null ? article.source.getCid() : null, article);
        // Seeds the BehaviorSubject so subscribers receive a playback value immediately on
        // subscribing.
        playbackSubject.onNext(new EmptyListener());
    }

    @Override
    public String getLanguage() {
        final Article value = article.articleData;
        // The article's source name serves as the language, falling back to English ("en") when it
        // or the article data is missing.
        String language = value != null ? value.sourceName : null;
        if (language == null) {
            language = Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    public List<ArticleInfo> getArticles(int sectionIndex) {
        return null;
    }

    public void openSection(int sectionIndex) {
    }

    public void tryAdvance() {
    }

    public void nextSection() {
    }

    public void previousArticle() {
    }

    public void previousSection() {
    }

    public void saveState() {
    }

    public int getArticleIndex() {
        return 0;
    }

    public int getSectionIndex() {
        return 0;
    }

    public List<ArticleSection> getSections() {
        return null;
    }

    public boolean isPlayable() {
        // Unlike IssuePlayer, no connection is required, only a subscriber.
        return AppComponent.getInstance().getUser().isSubscriber();
    }

    public void playCurrent() {
        postAction(new ArticleChangedEvent(article, RefreshEvent.INSTANCE));
    }

    public void playNext() {
    }

}
