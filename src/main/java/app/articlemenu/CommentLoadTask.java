/*
 * Loads the article's collections remotely and from local settings in parallel, combines them with
 * CollectionsCombiner, and then runs CommentApplyTask on the main thread to save.
 */
package app.articlemenu;

import combine.CollectionsCombiner;
import app.catalog.Article;
import app.menu.ArticleMenuItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import java.util.Set;

public final class CommentLoadTask implements Runnable {
    public final ArticlePopupMenu presenter;
    public final Article article;
    public final Set ids;
    public final ArticleMenuItem comment;

    public CommentLoadTask(ArticlePopupMenu presenter, Article article, Set ids, ArticleMenuItem comment) {
        this.presenter = presenter;
        this.article = article;
        this.ids = ids;
        this.comment = comment;
    }

    @Override
    public void run() {
        ArticlePopupMenu presenter = this.presenter;
        CompositeDisposable disposables = presenter.disposables;
        // zip waits for both sources, and if either fails the combined Single fails, so
        // CommentApplyTask does not run.
        Single pageSets = Single.zip(
                presenter.settings.fetchCollectionsRemote(presenter.service, article.getDisplayName()),
                presenter.settings.loadCollections(presenter.service),
                new CollectionsCombiner(presenter, 3));
        // Only completion matters here, because the combined value is discarded. The subscription
        // is registered in the presenter's disposables so that clearing them, as
        // PopupDismissListener does, cancels the load.
        disposables.add(new CompletableFromSingle<>(pageSets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentApplyTask(presenter, article, ids, comment)));
    }
}
