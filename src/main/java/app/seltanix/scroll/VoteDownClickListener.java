/*
 * Click listener for the down-vote control. Each click asks the captured VoteController to submit
 * -1 for the captured article, and the work is tracked in the captured CompositeDisposable.
 */
package app.seltanix.scroll;

import android.view.View;

import app.catalog.Article;

public final class VoteDownClickListener implements View.OnClickListener {

    public final VoteController controller;

    public final Article article;

    public final io.reactivex.disposables.CompositeDisposable callback;

    public VoteDownClickListener(VoteController voteController, Article article, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        this.controller = voteController;
        this.article = article;
        this.callback = compositeDisposable;
    }

    @Override
    public final void onClick(View view) {
        // Repeated taps submit -1 each time; submitVote skips it only when offline and the user's
        // vote is already -1.
        this.controller.submitVote(this.article, -1, this.callback);
    }
}
