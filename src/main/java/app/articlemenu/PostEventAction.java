/*
 * Callback that posts a bookmark event for its article on the app event bus and returns null;
 * performSave hands it to the read-later toggle.
 */
package app.articlemenu;

import app.bus.EventBus;

import app.catalog.Article;

import events.ArticleBookmarkedEvent;

import kotlin.jvm.functions.Function0;

public final class PostEventAction implements Function0 {

    public final Article article;

    public PostEventAction(Article article) {
        this.article = article;
    }

    @Override
    public Object invoke() {
        EventBus.INSTANCE.post(new app.events.BookmarkEvent(article));
        return null;
    }
}
