/*
 * Turns LiveData changes into updates for one of four owners, choosing the behaviour by the kind
 * given to the constructor. The target must match what that kind casts to: 0 a
 * PublicationsHubViewModel, 1 a SearchResultsArticlesAdapter, 2 a PublicationsFragment, and any
 * other value a PlayerViewModel. A mismatch fails with ClassCastException on the first change.
 * Each branch also casts the incoming value to the type it expects. PublicationsHubViewModel
 * registers kind 0 on its collections view model's articles state.
 */
package app.hub;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.core.Result;

import onboarding.OnboardingNavigator;

import flow.FlowItem;

import homefeed.TypedItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.collections.CollectionList;

import app.radio2.PlaybackEvent;
import app.radio2.PlayerViewModel;

import app.hub3.PublicationsFragment;

import app.util.Closeables;

public final class EventObserver implements Observer {
    /**
     * Picks the branch onChanged runs and is fixed at construction.
     */
    public final int kind;
    public final Object target;

    public EventObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                {
                    PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                    Result result = (Result) value;
                    Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                    // Only success results touch the count, so errors and loading leave the last
                    // posted count in place.
                    if (Closeables.isSuccess(result)) {
                        MutableLiveData<Integer> mutableLiveData = publicationsHubViewModel.countState;
                        CollectionList itemList = (CollectionList) result.getData();
                        // postValue can be called from any thread. A success whose data is null
                        // posts null, not zero.
                        mutableLiveData.postValue(itemList != null ? Integer.valueOf(itemList.size()) : null);
                    }
                    return;
                }
            case 1:
                {
                    SearchResultsArticlesAdapter searchResultsArticlesAdapter = (SearchResultsArticlesAdapter) this.target;
                    Result result = (Result) value;
                    Intrinsics.checkNotNullParameter(searchResultsArticlesAdapter, "this$0");
                    if (result instanceof Result.Success) {
                        // An empty interests list removes the section instead of inserting it.
                        if (((List) ((Result.Success) result).data).isEmpty()) {
                            searchResultsArticlesAdapter.removeInterestsSection();
                        } else {
                            boolean isPublicationsHeader = searchResultsArticlesAdapter.isPublicationsHeader();
                            // The section starts at 0, or at 2 when the adapter has a publications
                            // header. It moves two more rows down when a books item is in the
                            // list, so with both it starts at 4.
                            int insertAt = isPublicationsHeader ? 2 : 0;
                            LinkedList linkedList = searchResultsArticlesAdapter.items;
                            Intrinsics.checkNotNullExpressionValue(linkedList, "mData");
                            boolean hasBooks = false;
                            for (Object item : linkedList) {
                                if (searchResultsArticlesAdapter.isBooksItem((FlowItem) item)) {
                                    hasBooks = true;
                                    break;
                                }
                            }
                            if (hasBooks) {
                                insertAt += 2;
                            }
                            LinkedList linkedList2 = searchResultsArticlesAdapter.items;
                            Intrinsics.checkNotNullExpressionValue(linkedList2, "mData");
                            // The header and the item are each added only when missing, so a
                            // repeated success adds no duplicates.
                            boolean hasInterestsHeader = false;
                            for (Object item : linkedList2) {
                                if (searchResultsArticlesAdapter.isInterestsHeader((FlowItem) item)) {
                                    hasInterestsHeader = true;
                                    break;
                                }
                            }
                            int inserted;
                            if (!hasInterestsHeader) {
                                searchResultsArticlesAdapter.items.add(insertAt, new FlowItem(new TypedItem(TypedItem.ItemType.SEARCH_INTERESTS)));
                                inserted = 1;
                            } else {
                                inserted = 0;
                            }
                            LinkedList linkedList3 = searchResultsArticlesAdapter.items;
                            Intrinsics.checkNotNullExpressionValue(linkedList3, "mData");
                            boolean hasInterestsItem = false;
                            for (Object item : linkedList3) {
                                if (searchResultsArticlesAdapter.isInterestsItem((FlowItem) item)) {
                                    hasInterestsItem = true;
                                    break;
                                }
                            }
                            if (!hasInterestsItem) {
                                // The item goes one row after the insert position, whether the
                                // header was just added there or was already present.
                                searchResultsArticlesAdapter.items.add(insertAt + 1, new FlowItem(new SearchResultsArticlesView.InterestsItem()));
                                inserted++;
                            }
                            // inserted is 0, 1 or 2. headerCount grows by the same amount, so
                            // later position math counts the new rows.
                            searchResultsArticlesAdapter.headerCount += inserted;
                            searchResultsArticlesAdapter.notifyItemRangeInserted(insertAt, inserted);
                            searchResultsArticlesAdapter.addLoadStoriesIfNeeded();
                        }
                    } else if (result instanceof Result.Error) {
                        searchResultsArticlesAdapter.removeInterestsSection();
                    } else if (result instanceof Result.Loading) {
                        searchResultsArticlesAdapter.removeInterestsSection();
                    }
                    return;
                }
            case 2:
                {
                    PublicationsFragment publicationsFragment = (PublicationsFragment) this.target;
                    Boolean bool = (Boolean) value;
                    PublicationsFragment.Companion companion = PublicationsFragment.Companion;
                    Intrinsics.checkNotNullParameter(publicationsFragment, "this$0");
                    // A null value throws NullPointerException here, before the flag is unboxed.
                    Intrinsics.checkNotNullExpressionValue(bool, "it");
                    // Onboarding needs both a true value and the user flag. The same string is
                    // then passed to the navigator as the destination.
                    if (bool && AppComponent.getInstance().getUser().hasFlag("DESTINATION_SCREEN_LOCAL_STORE")) {
                        new OnboardingNavigator(publicationsFragment.getCurrentContext()).showOnboardingIfNeeded(publicationsFragment.getDialogRouter(), "DESTINATION_SCREEN_LOCAL_STORE");
                    }
                    return;
                }
            default:
                {
                    PlayerViewModel playerViewModel = (PlayerViewModel) this.target;
                    // Unboxing a null value throws NullPointerException.
                    int intValue = (Integer) value;
                    Objects.requireNonNull(playerViewModel);
                    // Integer division by 1000 truncates, so 61500 gives 61. The result is stored
                    // as currentIndex and also sent in the DurationChanged event.
                    int seconds = playerViewModel.currentIndex = intValue / 1000;
                    playerViewModel.postPlaybackEvent(new PlaybackEvent.DurationChanged(seconds));
                    return;
                }
        }
    }
}
