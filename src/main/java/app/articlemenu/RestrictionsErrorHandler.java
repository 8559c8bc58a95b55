/*
 * Mirrors RestrictionsResultHandler for failures. It logs the throwable with Timber, dismisses the
 * menu helper's progress indicator, and falls back to the default menu. That menu uses the same
 * article, anchor view, position and restricted flag the handler was built with.
 */
package app.articlemenu;

import android.view.View;

import app.catalog.Article;

import java.util.Objects;

public final class RestrictionsErrorHandler implements io.reactivex.functions.Consumer {

    public final ArticleMenuHelper presenter;

    public final Article article;

    public final View view;

    public final int x;

    public final int y;

    public final boolean restricted;


    @Override
    public final void accept(Object obj) {
        ArticleMenuHelper presenter = this.presenter;
        Article article = this.article;
        View view = this.view;
        int i = this.x;
        int i2 = this.y;
        boolean z = this.restricted;
        // The emitted object must be a Throwable, or the cast throws.
        Throwable th = (Throwable) obj;
        // Throws NullPointerException before logging if no menu helper was given.
        Objects.requireNonNull(presenter);
        timber.log.Timber.e(th);
        presenter.dismissProgress();
        presenter.showDefaultMenu(article, view, i, i2, z);
    }

    public RestrictionsErrorHandler(ArticleMenuHelper articleMenuHelper, Article article, View view, int x, int y, boolean restricted) {
        this.presenter = articleMenuHelper;
        this.article = article;
        this.view = view;
        this.x = x;
        this.y = y;
        this.restricted = restricted;
    }
}
