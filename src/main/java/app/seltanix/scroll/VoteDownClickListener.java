package app.seltanix.scroll;

import android.view.View;

import app.catalog.Article;

/**
 * Submits a down vote (value -1) for the article. Work is registered with the given disposable
 * container.
 */
public final class VoteDownClickListener implements View.OnClickListener {

    public final VoteController controller;

    public final Article article;

    public final ap.a_2 callback;

    public VoteDownClickListener(VoteController voteController, Article article, ap.a_2 compositeDisposable) {
        this.controller = voteController;
        this.article = article;
        this.callback = compositeDisposable;
    }

    @Override
    public final void onClick(View view) {
        this.controller.submitVote(this.article, -1, this.callback);
    }
}
