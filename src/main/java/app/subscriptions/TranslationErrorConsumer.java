/*
 * An Rx error consumer for an article translation: it logs the throwable, wraps its message in a
 * Resource.Error, stores that in the view's translation cache and passes it with the article to
 * the view's listener.
 */
package app.subscriptions;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.Resource;
import app.download.ArticleOptions;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import timber.log.Timber;

/**
 * A failed translation request: the failure is cached for the article key and language, and the
 * listener is told.
 */
public final class TranslationErrorConsumer implements Consumer<Throwable> {
    public final ArticleDetailsView view;
    public final ArticleOptions.Language language;
    public final int kind;

    public TranslationErrorConsumer(ArticleDetailsView view, ArticleOptions.Language language, int kind) {
        this.view = view;
        this.language = language;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
        Resource<Boolean> state = new Resource.Error<>(throwable.getMessage(), true, false, false);
        // The key pairs the article key with the language's ISO name, so the entry covers only
        // this article in this language.
        view.translationCache.put(new Pair<>(view.article.getKey(), language.name2ISO), state);
        view.listener.onTranslationStateChanged(state, view.article);
    }
}
