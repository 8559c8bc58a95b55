/*
 * An Rx consumer that records each emitted article in the shared article cache.
 */
package app.dispatch2;

import app.catalog.Article;
import app.service2.ArticleApi;
import io.reactivex.functions.Consumer;

/**
 * Keeps a translated article in the article cache under its language iso, so the same translation
 * is not asked for again.
 */
public final class TranslationTagger implements Consumer<Article> {
    public final String iso;
    public final int kind;

    public TranslationTagger(String iso, int kind) {
        this.iso = iso;
        this.kind = kind;
    }

    @Override
    public final void accept(Article article) {
        // Each key pairs this listener's fixed iso with the article the stream delivered.
        ArticleApi.articleCache.add(new ArticleApi.ArticleKey(iso, article));
    }
}
