/*
 * Success consumer that takes an ActionsConfig, dismisses the menu helper's progress indicator and
 * shows the menu built from that config at the stored article, anchor view and position. The
 * constructor sets restricted to false, so showMenuWith receives false.
 */
package app.articlemenu;

import android.view.View;

import app.catalog.Article;
import app.ui.actions.ActionsConfig;

public final class RestrictionsResultHandler implements io.reactivex.functions.Consumer {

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
        // The emitted object must be an ActionsConfig, or the cast throws.
        ActionsConfig config = (ActionsConfig) obj;
        presenter.dismissProgress();
        presenter.showMenuWith(article, view, i, i2, config, z);
    }

    public RestrictionsResultHandler(ArticleMenuHelper articleMenuHelper, Article a, View v2, int x, int y) {
        this.presenter = articleMenuHelper;
        this.article = a;
        this.view = v2;
        this.x = x;
        this.y = y;
        this.restricted = false;
    }
}
