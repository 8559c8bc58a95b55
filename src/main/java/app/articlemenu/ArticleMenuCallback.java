/*
 * No-argument function that posts an ArticleEvent for its article on the shared event bus and
 * returns Unit; showArticleOptions hands it to toggleReadLater.
 */
package app.articlemenu;

import app.bus.EventBus;
import app.catalog.Article;
import app.events.ArticleEvent;

public final class ArticleMenuCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Article article;

    @Override
    public final Object invoke() {
        EventBus.instance.post(new ArticleEvent(article));
        return kotlin.Unit.INSTANCE;
    }

    public ArticleMenuCallback(Article article) {
        super(0);
        this.article = article;
    }
}
