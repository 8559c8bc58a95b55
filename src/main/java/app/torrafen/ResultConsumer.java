/*
 * One Consumer class whose type code picks among nine unrelated handlers. The target is cast to
 * the class its branch expects, and the value passed to accept is cast to that branch's input
 * type. Cases cover a gift allocation error, issue open tracking, a splash error, a bundle reload
 * after a network event, and a new publications search query. Others cover a service switch in the
 * article menu, comment counts, a flow adapter error, and library thumbnail selection. A type
 * paired with the wrong target class fails with a ClassCastException when the value arrives.
 */
package app.torrafen;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ServiceLocator;
import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventTracker;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView;

import app.catalog.Issue;
import app.catalog4.BundleViewModel;
import app.catalog5.PublicationsSearchViewModel;
import app.collections.ui.BaseFlowAdapter;
import app.core.Result;
import app.di3.AppComponent;
import app.handler.SearchResultMapper;
import app.articlemenu.ArticlePopupMenu;
import splash.SplashState;
import splash.SplashViewModel;
import app.ui.ActionConsumer;

import colors.ColorHelper;

import androidx.core.content.ContextCompat;

import events.NetworkEvent;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import commentmodel.CommentThread;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Objects;

import io.reactivex.internal.operators.single.SingleMap;

import pending.PendingActions;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    /**
     * Object the chosen branch changes; its class depends on type.
     */
    public final Object target;
    /**
     * Selects the branch in accept, from 0 to 7, with any other value handled as the library item
     * selection.
     */
    public final int type;

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                Throwable throwable = (Throwable) obj;
                // The flag is cleared before the toast, so the next tap on the open button can
                // start a new allocation.
                giftedIssueCampaignFragment.loading = false;
                Toast.makeText(giftedIssueCampaignFragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                Issue issue = (Issue) this.target;
                EventTracker eventTracker = (EventTracker) obj;
                Intrinsics.checkNotNullParameter(issue, "$issue");
                Objects.requireNonNull(eventTracker);
                // Sends an "issue.open" event for the captured issue, with no extra parameters.
                eventTracker.track("issue.open", issue, null);
                return;
            }
            case 2: {
                SplashViewModel splashViewModel = (SplashViewModel) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
                // Any JSON value arriving here moves the splash to its error state; the value
                // itself is not read.
                splashViewModel.splashState.setValue(new SplashState.ErrorState());
                return;
            }
            case 3: {
                BundleViewModel bundleViewModel = (BundleViewModel) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
                // Every network event, whatever it carries, resets the bundle and loads it again.
                bundleViewModel.resetAndReload();
                return;
            }
            case 4: {
                PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.target;
                PublicationsSearchQuery publicationsSearchQuery = (PublicationsSearchQuery) obj;
                Intrinsics.checkNotNullParameter(publicationsSearchViewModel, "this$0");
                // Empty text cancels the running search and resets the results instead of
                // searching.
                if (publicationsSearchQuery.getText().length() == 0) {
                    publicationsSearchViewModel.disposeSubscriptions();
                    livedata.LiveDataExtensions.reset(publicationsSearchViewModel.searchResults);
                } else if (!Intrinsics.areEqual(publicationsSearchViewModel.currentFilter.query, publicationsSearchQuery.getText()) || publicationsSearchViewModel.sortOrder != publicationsSearchQuery.getSorting()) {
                    // The new sort is stored before the service check, so with no service it stays
                    // stored while the filter keeps the old query.
                    publicationsSearchViewModel.sortOrder = publicationsSearchQuery.getSorting();
                    String text = publicationsSearchQuery.getText();
                    // Prefers the first service in the filter and otherwise uses the search's
                    // default service; a null result stops the search.
                    Service service = !publicationsSearchViewModel.currentFilter.services.isEmpty() ? publicationsSearchViewModel.currentFilter.services.get(0) : AppComponent.getInstance().getSearch().getDefaultService();
                    if (service != null) {
                        // A clone receives the new text and service and then replaces
                        // currentFilter.
                        NewspaperFilter clone = publicationsSearchViewModel.currentFilter.clone();
                        clone.query = text;
                        clone.setService(service);
                        publicationsSearchViewModel.currentFilter = clone;
                        // Earlier subscriptions are disposed before the new search starts.
                        publicationsSearchViewModel.disposeSubscriptions();
                        Result.Loading loading = null;
                        Result<PublicationsSearchResult> current = publicationsSearchViewModel.searchResults.getValue();
                        if (current != null) {
                            // loading stays null when there was no earlier value, and nothing is
                            // published in that case.
                            loading = Result.toLoading(current, null, false, 3, null);
                        }
                        if (loading != null) {
                            publicationsSearchViewModel.searchResults.setValue(loading);
                        }
                        // A null text is sent as "" and the search asks for page 0 with the stored
                        // sort order.
                        Single search = publicationsSearchViewModel.searchRepository.searchPublications(service, text == null ? "" : text, 0, publicationsSearchViewModel.sortOrder);
                        SearchResultMapper searchResultMapper = new SearchResultMapper(clone, publicationsSearchViewModel, 1);
                        Single mapped = new SingleMap<>(search, searchResultMapper).observeOn(AndroidSchedulers.mainThread());
                        // Both callbacks get the same Loading value, so each can check whether it
                        // is still the current result before changing it.
                        ActionConsumer actionConsumer = new ActionConsumer(publicationsSearchViewModel, loading, 3);
                        // Type 1 falls to the search error branch of CampaignResultConsumer.
                        CampaignResultConsumer campaignResultConsumer = new CampaignResultConsumer(publicationsSearchViewModel, loading, 1);
                        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(actionConsumer, campaignResultConsumer);
                        mapped.subscribe(consumerSingleObserver);
                        // The observer is kept so a later query or disposal can cancel this
                        // search.
                        publicationsSearchViewModel.featuredSubscription = consumerSingleObserver;
                    }
                }
                return;
            }
            case 5: {
                ArticlePopupMenu serviceController = (ArticlePopupMenu) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                Objects.requireNonNull(serviceController);
                Service source = networkEvent.source;
                // When the event comes from the service the menu uses, the menu follows it to the
                // event's target. Any other event resets the menu to the current service.
                if (source != null && source.equals(serviceController.service)) {
                    serviceController.service = networkEvent.target;
                } else {
                    serviceController.service = ServiceLocator.getCurrentService();
                }
                PendingActions pendingActions = serviceController.cache;
                Objects.requireNonNull(pendingActions);
                // run the actions that were waiting for this event type
                ArrayDeque arrayDeque = (ArrayDeque) ((Map) pendingActions.actions).get(NetworkEvent.class);
                if (arrayDeque != null) {
                    while (!arrayDeque.isEmpty()) {
                        ((Runnable) arrayDeque.pop()).run();
                    }
                }
                return;
            }
            case 6: {
                CommentsThreadView commentsThreadView = (CommentsThreadView) this.target;
                // The array needs at least three entries: index 0 is the comment count, 1 the
                // likes and 2 the dislikes.
                int[] iArr = (int[]) obj;
                int initialFlag = CommentsThreadView.INITIAL_FLAG;
                // Progress is dismissed first. commentsInfo must be non-null, or requireNonNull
                // throws after the progress is already gone.
                commentsThreadView.dismissProgress();
                CommentThread commentThread = commentsThreadView.commentsInfo;
                Objects.requireNonNull(commentThread);
                commentThread.commentsCount = iArr[0];
                commentThread.likesCount = iArr[1];
                commentThread.dislikesCount = iArr[2];
                RecyclerView.Adapter adapter = commentsThreadView.commentsList.getAdapter();
                // Only the first item is refreshed, and only when the list has one.
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.notifyItemChanged(0);
                }
                return;
            }
            case 7: {
                BaseFlowAdapter baseFlowAdapter = (BaseFlowAdapter) this.target;
                Throwable th2 = (Throwable) obj;
                Objects.requireNonNull(baseFlowAdapter);
                // The error is reported and a network error toast is shown before the items are
                // cleared.
                Logger.report(th2);
                Toast.makeText(AppComponent.getInstance().appContext, AppComponent.getInstance().appContext.getString(R.string.error_network_error), Toast.LENGTH_SHORT).show();
                // The loading flag is switched on around clearItems and then cleared, and the
                // redraw happens with the adapter empty.
                baseFlowAdapter.setLoading(true);
                baseFlowAdapter.clearItems();
                baseFlowAdapter.setLoading(false);
                baseFlowAdapter.notifyDataSetChanged();
                baseFlowAdapter.setLoading(false);
                Runnable runnable = baseFlowAdapter.getOnRefresh();
                if (runnable != null) {
                    // onRefresh is cleared before it runs, so it fires once per error, while
                    // onLoaded stays set and runs each time.
                    baseFlowAdapter.setOnRefresh(null);
                    runnable.run();
                }
                Runnable runnable2 = baseFlowAdapter.getOnLoaded();
                if (runnable2 != null) {
                    runnable2.run();
                }
                return;
            }
            default: {
                MyLibraryListItemView myLibraryListItemView = (MyLibraryListItemView) this.target;
                Boolean isSelected = (Boolean) obj;
                Intrinsics.checkNotNullParameter(myLibraryListItemView, "this$0");
                ImageView thumbnail = (ImageView) myLibraryListItemView.findViewById(R.id.thumbnail);
                View thumbnailFrame = myLibraryListItemView.findViewById(R.id.thumbnail_frame);
                // The selection frame also swaps the frame background; otherwise only the thumbnail
                // tint reflects selection.
                if (myLibraryListItemView.isUsingSelectionFrame()) {
                    // Selected items get the selected frame background and a grey_3 multiply tint,
                    // and unselected items lose both.
                    Intrinsics.checkNotNullExpressionValue(isSelected, "isSelected");
                    if (isSelected) {
                        Context context = myLibraryListItemView.getContext();
                        thumbnailFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.downloaded_publication_bg_selected));
                        thumbnail.setColorFilter(ColorHelper.resolve(ContextCompat.getColor(myLibraryListItemView.getContext(), R.color.grey_3)),
                                PorterDuff.Mode.MULTIPLY);
                    } else {
                        thumbnailFrame.setBackground(null);
                        thumbnail.clearColorFilter();
                    }
                } else {
                    Intrinsics.checkNotNullExpressionValue(isSelected, "isSelected");
                    // Without the frame, selection adds a pressreader_main_green multiply tint,
                    // and unselecting clears it.
                    if (isSelected) {
                        Context context = myLibraryListItemView.getContext();
                        thumbnail.setColorFilter(ColorHelper.resolve(ContextCompat.getColor(context, R.color.pressreader_main_green)),
                                PorterDuff.Mode.MULTIPLY);
                    } else {
                        thumbnail.clearColorFilter();
                    }
                }
                return;
            }
        }
    }

    public ResultConsumer(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
