/*
 * Runs one of two completion actions, chosen by the constructor used. One removes a bundle product
 * from a loader's issue state; the other records an article vote offline and updates the article's
 * counts. The constructor taking a BundleLoader sets kind 0 and the one taking an Article sets
 * kind 1, and target and position change meaning with the kind. The vote branch changes the
 * article and posts an event on the shared event bus.
 */
package app.bundles;

import app.bus.EventBus;

import app.catalog.Article;

import app.core.Result;

import actionstore.OfflineActions;

import app.purchase2.UserBundleProduct;

import app.util.Closeables;

import app.votes.VoteChangedEvent;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import seldefen.OfflineAction;
import seldefen.VoteArticleAction;

public final class RunnableTask implements Action {
    public final int kind;
    public final Object target;
    /**
     * For kind 0, the userProductId to remove; for kind 1, the vote value, where 1 counts as a
     * like and any other value as a dislike.
     */
    public final int position;
    public final Service service;

    public RunnableTask(Article article, int position, Service service) {
        this.kind = 1;
        this.target = article;
        this.position = position;
        this.service = service;
    }

    @Override // bp.a_2
    public final void run() {
        switch (this.kind) {
            case 0:
                Service service = this.service;
                BundleLoader bundleLoader = (BundleLoader) this.target;
                int productId = this.position;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                // Skipped when the loader has moved to another service since this task was made,
                // so the removal cannot touch another service's list.
                if (Intrinsics.areEqual(service, bundleLoader.service)) {
                    ArrayList remaining = null;
                    // Keeps every product except those with this userProductId; with no data, the
                    // filtered list stays null.
                    List list = (List) Closeables.dataOrNull(bundleLoader.issuesState.getValue());
                    if (list != null) {
                        remaining = new ArrayList();
                        for (Object obj : list) {
                            if (((UserBundleProduct) obj).userProductId != productId) {
                                remaining.add(obj);
                            }
                        }
                    }
                    Result<List<UserBundleProduct>> current = bundleLoader.issuesState.getValue();
                    // Without a current value nothing is published.
                    if (current != null) {
                        bundleLoader.issuesState.onNext(current.map(remaining));
                        return;
                    }
                    return;
                }
                return;
            default:
                Article article = (Article) this.target;
                int vote = this.position;
                Service articleService = this.service;
                Intrinsics.checkNotNullParameter(article, "$article");
                String articleId = article.getLongArticleId();
                Intrinsics.checkNotNullExpressionValue(articleId, "article.baseLongArticleId");
                VoteArticleAction voteArticleAction = new VoteArticleAction(articleId, vote);
                // If a vote for the same article is already stored, its row is updated instead of
                // adding a second action.
                OfflineAction storedAction = OfflineActions.findExisting(voteArticleAction, articleService);
                VoteArticleAction previousAction = storedAction instanceof VoteArticleAction ? (VoteArticleAction) storedAction : null;
                if (previousAction == null) {
                    OfflineActions.add(articleService, voteArticleAction);
                } else {
                    OfflineActions.update(articleService, voteArticleAction, previousAction.rowId);
                }
                int likes = article.likes;
                int dislikes = article.dislikes;
                // take back the earlier vote before counting the new one
                if (previousAction != null) {
                    if (previousAction.getVote() != 1) {
                        dislikes--;
                    } else {
                        likes--;
                    }
                } else {
                    // With no stored action, the article's own vote is taken back instead: 0 means
                    // no vote, 1 a like, and any other value a dislike.
                    int currentVote = article.userVote;
                    if (currentVote != 0) {
                        if (currentVote != 1) {
                            dislikes--;
                        } else {
                            likes--;
                        }
                    }
                }
                // Likes 10, dislikes 3, userVote 1 and a new vote of -1 give likes 9 and dislikes
                // 4.
                if (vote == 1) {
                    likes++;
                } else {
                    dislikes++;
                }
                article.setVotes(vote, likes, dislikes);
                // Read after setVotes, so the event carries the updated values in the order vote,
                // likes, dislikes.
                int[] votes = {article.userVote, article.likes, article.dislikes};
                EventBus eventBus = EventBus.instance;
                String eventArticleId = article.getLongArticleId();
                Intrinsics.checkNotNullExpressionValue(eventArticleId, "article.baseLongArticleId");
                eventBus.post(new VoteChangedEvent(eventArticleId, votes));
                return;
        }
    }

    public RunnableTask(Service service, BundleLoader bundleLoader, int position) {
        this.kind = 0;
        this.service = service;
        this.target = bundleLoader;
        this.position = position;
    }
}
