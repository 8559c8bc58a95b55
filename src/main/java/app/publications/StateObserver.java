/*
 * Observer serving two owners by kind. Kind 0 handles hub states for an ArticleListFragment: an
 * empty hub opens the publications screen, and a selected hub points the feed source at the
 * default service and restarts the feed adapter. Any other kind handles article search results for
 * an ArticleActionsCallback, pushing the newly loaded page of items into its pending
 * PublishSubject or marking the end of results. The owner must match the kind, because it is cast
 * without a check.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.collections.ui.BaseFlowAdapter;
import app.core.OneShotLatch;
import app.core.Result;
import app.feed2.FeedProvider;
import app.hub.HubState;
import app.hub2.ArticleActionsCallback;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StateObserver implements Observer {
    public final int kind;
    public final Object owner;

    public StateObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ArticleListFragment articleListFragment = (ArticleListFragment) this.owner;
                OneShotLatch oneShotLatch = (HubState) obj;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(articleListFragment, "this$0");
                if (oneShotLatch != null) {
                    // The hub state is acted on only when the latch's tryAcquire returns a
                    // non-null value.
                    OneShotLatch tryAcquire = oneShotLatch.tryAcquire();
                    if (tryAcquire != null) {
                        HubState hubState = (HubState) tryAcquire;
                        if (hubState instanceof HubState.Empty) {
                            articleListFragment.openPublications(true);
                            return;
                        } else if (hubState instanceof HubState.Selected) {
                            Service activeService = app.core.Services.getDefaultService();
                            // With no default service the selected state is ignored and the feed
                            // is left as it is.
                            if (activeService != null) {
                                articleListFragment.getFeedSource().setService(activeService);
                                // The feed source gets the service first, then the adapter's
                                // provider is reset and loading is switched off; a missing adapter
                                // or provider only skips its own step.
                                BaseFlowAdapter baseFlowAdapter = articleListFragment.adapter;
                                if (baseFlowAdapter != null) {
                                    FeedProvider feedProvider = baseFlowAdapter.getFeedProvider();
                                    if (feedProvider != null) {
                                        feedProvider.reset();
                                    }
                                }
                                BaseFlowAdapter baseFlowAdapter2 = articleListFragment.adapter;
                                if (baseFlowAdapter2 != null) {
                                    baseFlowAdapter2.setLoading(false);
                                    return;
                                }
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                ArticleActionsCallback articleActionsCallback = (ArticleActionsCallback) this.owner;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(articleActionsCallback, "this$0");
                // Any result that is not Result.Success is ignored.
                if (result instanceof Result.Success) {
                    ArticlesSearchResult articlesSearchResult = (ArticlesSearchResult) ((Result.Success) result).data;
                    List items = articlesSearchResult.getItems();
                    // Null items count as an empty list, which then ends the results.
                    if (items == null) {
                        items = new ArrayList();
                    }
                    // Only items from startOffset on are new. Example: 25 items with startOffset
                    // 20 emit the last 5, while startOffset 25 gives an empty sublist. startOffset
                    // must lie in 0..size, because subList throws otherwise.
                    List subList = items.subList(articlesSearchResult.getStartOffset(), items.size());
                    if (subList.isEmpty()) {
                        // An empty page sets endReached and returns without emitting to or
                        // completing pendingResult.
                        articleActionsCallback.endReached = true;
                        return;
                    }
                    // The page is emitted and then the subject is completed, so a PublishSubject
                    // delivers no further pages after this; a null subject drops the page.
                    PublishSubject itemEmitter = articleActionsCallback.pendingResult;
                    if (itemEmitter != null) {
                        itemEmitter.onNext(subList);
                    }
                    PublishSubject itemEmitter2 = articleActionsCallback.pendingResult;
                    if (itemEmitter2 != null) {
                        itemEmitter2.onComplete();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
