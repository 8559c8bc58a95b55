/*
 * Drives an article's vote controls. It wires the up and down buttons to submitVote and draws
 * counts, bars and icon tints from the article's likes, dislikes and userVote. It subscribes to
 * VoteChangedEvent on the EventBus to react to vote changes. Every subscription goes into the
 * CompositeDisposable passed to the constructor, so the owner must dispose it to stop the work.
 * submitVote sends the vote to the server when online. When offline it runs a RunnableTask only if
 * the vote differs from the current one; in every other case it does nothing, and errors are
 * dropped.
 */
package app.seltanix.scroll;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bundles.RunnableTask;
import app.catalog.Article;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.download.NoOpAction;
import app.bus.EventBus;
import app.feed2.CallbackHandler;
import app.library2.ServiceCallTask;
import app.service2.VoteRequests;
import app.votes.VoteChangedEvent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import comments.VoteService;

import java.util.Objects;

public final class VoteController {

    public final Article article;

    public final View view;

    public final boolean votingEnabled;

    public final io.reactivex.disposables.CompositeDisposable listener;
    /**
     * Same object as listener, stored under a second name.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public VoteService voteService;

    public VoteController(Article article, View view, io.reactivex.disposables.CompositeDisposable listener, boolean votingEnabled) {
        this.article = article;
        this.view = view;
        this.votingEnabled = votingEnabled;
        this.listener = listener;
        this.disposables = listener;
        // Taken from the dependency graph at construction; submitVote requires it to be non-null.
        voteService = AppComponent.getInstance().graph.voteServiceProvider.get();
        // Up clicks submit +1 and down clicks submit -1 through their listeners.
        view.findViewById(R.id.vote_up).setOnClickListener(new VoteUpClickListener(this, article, listener));
        view.findViewById(R.id.vote_down).setOnClickListener(new VoteDownClickListener(this, article, listener));
        // Draws the current state once before listening for VoteChangedEvent updates.
        updateVoteViews();
        // Events are delivered on the main thread, where view work must run. Adding the
        // subscription to the composite lets the owner end it by disposing.
        listener.add(EventBus.INSTANCE.observe(VoteChangedEvent.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ServiceCallTask(this, article, 2)));
    }

    public final void updateVoteViews() {
        Context context = this.view.getContext();
        ImageView imageViewUp = this.view.findViewById(R.id.vote_up_image);
        ImageView imageViewDown = this.view.findViewById(R.id.vote_down_image);
        TextView textViewUp = this.view.findViewById(R.id.vote_up_count);
        TextView textViewDown = this.view.findViewById(R.id.vote_down_count);
        View viewBarUp = this.view.findViewById(R.id.vote_bar_up);
        View viewBarDown = this.view.findViewById(R.id.vote_bar_down);
        // With likes above 0 the counter string shows the number and the bar is shown. At 0 the
        // plain label is used and the bar is INVISIBLE, which keeps its space in the layout.
        if (this.article.likes > 0) {
            textViewUp.setText(context.getString(R.string.bump_it_counter, Integer.valueOf(this.article.likes)));
            viewBarUp.setVisibility(View.VISIBLE);
        } else {
            textViewUp.setText(this.view.getContext().getString(R.string.bump_it));
            viewBarUp.setVisibility(View.INVISIBLE);
        }
        if (this.article.dislikes > 0) {
            textViewDown.setText(context.getString(R.string.dump_it_counter, Integer.valueOf(this.article.dislikes)));
            viewBarDown.setVisibility(View.VISIBLE);
        } else {
            textViewDown.setText(this.view.getContext().getString(R.string.dump_it));
            viewBarDown.setVisibility(View.INVISIBLE);
        }
        Resources resources = context.getResources();
        int clrText = 0;
        // If the theme does not define this attribute, getColor returns the default 0, which is
        // fully transparent.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{ R.attr.feedCardTitleTextColor });
        try {
            clrText = a.getColor(0, clrText);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the colour throws.
            a.recycle();
        }
        // A positive userVote tints the up icon green and a negative one tints the down icon red;
        // the other icon uses the theme text colour.
        imageViewUp.setColorFilter(this.article.userVote > 0 ? resources.getColor(R.color.green) : clrText);
        imageViewDown.setColorFilter(this.article.userVote < 0 ? resources.getColor(R.color.red) : clrText);
        // Full alpha (255) marks a button as active: it holds the user's own vote, or voting is
        // enabled and the user has not voted. Otherwise it is 128. For example, userVote 1 with
        // voting enabled gives 255 for up and 128 for down.
        int ivUpImageAlpha = this.article.userVote > 0
            || (this.votingEnabled && this.article.userVote == 0) ? 255 : 128;
        int ivDownImageAlpha = this.article.userVote < 0
            || (this.votingEnabled && this.article.userVote == 0) ? 255 : 128;
        imageViewUp.setAlpha(ivUpImageAlpha);
        imageViewDown.setAlpha(ivDownImageAlpha);
        textViewUp.setTextColor(clrText);
        textViewDown.setTextColor(clrText);
        LinearLayout.LayoutParams voteParams = (LinearLayout.LayoutParams) viewBarUp.getLayoutParams();
        // Bar weights are the raw counts, so 3 likes and 1 dislike split the shared space 3:1. The
        // bars' parent must be a LinearLayout, or the cast throws.
        voteParams.weight = this.article.likes;
        viewBarUp.setLayoutParams(voteParams);
        voteParams = (LinearLayout.LayoutParams) viewBarDown.getLayoutParams();
        voteParams.weight = this.article.dislikes;
        viewBarDown.setLayoutParams(voteParams);
    }

    public final void submitVote(Article article, int voteValue, io.reactivex.disposables.CompositeDisposable listener) {
        VoteService voteService = this.voteService;
        // Only the offline branch uses the active service.
        Service service = AppComponent.getInstance().getSearch().getActiveService();
        Objects.requireNonNull(voteService);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        boolean connected = NetworkUtils.isConnected();
        io.reactivex.Completable v;
        // Online and not in offline mode, the vote goes to the default service. CallbackHandler
        // runs on success, and ignoreElement drops the response value.
        if (connected && !AppComponent.getInstance().getContent().isOfflineMode()) {
            io.reactivex.Single request = VoteRequests.requestVote(app.core.Services.getDefaultService(), article.getDisplayName(), voteValue)
                    .doOnSuccess(new CallbackHandler(article, 4));
            v = request.ignoreElement();
        } else if (!connected && article.userVote != voteValue) {
            v = io.reactivex.Completable.fromAction(new RunnableTask(article, voteValue, service));
        } else {
            v = io.reactivex.Completable.fromAction(NoOpAction.INSTANCE);
        }
        // onErrorComplete turns every failure into completion, so errors are not reported. The
        // subscription is kept in the caller's composite so it can be disposed.
        listener.add(v.onErrorComplete().subscribe());
    }
}
