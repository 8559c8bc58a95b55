/*
 * A single LiveData Observer type that serves five unrelated screens, choosing its behaviour by
 * the kind code given at construction and casting target to the matching type. Kind 0 binds a
 * CollectionFragment's loading status and, on Success, builds its feed adapter and grid. Kind 1
 * toggles the visibility of an AccountFragment list. Kind 2 refreshes a PublicationsListFragment.
 * Kind 3 binds a search loading view. Any other kind rebuilds SearchViewModel suggestions. The
 * kind and the target must agree, or the cast throws ClassCastException.
 */
package collections;

import app.util.GridSpanHelper;
import app.util.RecyclerPositions;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Services;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.seltanix.scroll.FirstPageSelector;
import app.seltanix.scroll.PageSizeSelector;

import app.collections.ui.BaseFlowAdapter;

import app.account.AccountFragment;

import app.hub3.PublicationsListFragment;

import app.feed2.ArticleLanguageUpdater;
import app.feed2.CollectionFeed2;

import kotlin.jvm.internal.Intrinsics;

import app.publications.hub.FilterDataSource;
import app.publications.hub.SearchViewModel;

import app.collection.CollectionViewModel;

import app.core.Result;

import app.ui.LoadingStatusBinder;

import decoration.GridSpacingDecoration;

public final class ObserverHandler implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 3 each have their own case, and every other value falls
     * through to the SearchViewModel branch.
     */
    public final int kind;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                CollectionFragment collectionFragment = (CollectionFragment) this.target;
                Result result = (Result) value;
                CollectionFragment.Companion companion = CollectionFragment.Companion;
                Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
                // A null result, or a fragment that has no view yet or any more, is ignored, so
                // nothing is bound outside the view's lifetime.
                if (result != null) {
                    View view = collectionFragment.getView();
                    if (view != null) {
                        // The loading status is bound for every non-null result, failures
                        // included; only Success goes on to set up the list.
                        LoadingStatusBinder.bind(result, collectionFragment.loadingStatusView, null);
                        if (result instanceof Result.Success) {
                            // The Success payload is taken as the feed id that the collection feed
                            // is built from.
                            String feedId = (String) ((Result.Success) result).data;
                            RecyclerView recyclerView = collectionFragment.recyclerView;
                            if (recyclerView != null) {
                                Context context = view.getContext();
                                // The feed and adapter are created only while no adapter exists. A
                                // later Success reuses the existing adapter even if it carries a
                                // different feed id, while the decoration, scroll listener and
                                // layout manager below are applied again on each call.
                                if (collectionFragment.adapter == null) {
                                    Service service = Services.getDefaultService();
                                    CollectionViewModel collectionViewModel = collectionFragment.viewModel;
                                    if (collectionViewModel == null) {
                                        // viewModel has no value until the fragment sets it;
                                        // reaching this point earlier throws.
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    CollectionFeed2 collectionFeed = new CollectionFeed2(service, feedId, collectionViewModel.collection);
                                    collectionFragment.collectionSource = collectionFeed;
                                    Intrinsics.checkNotNullExpressionValue(context, "context");
                                    collectionFeed.addUpdater(new ArticleLanguageUpdater(context));
                                    boolean compactLayout = collectionFragment.compactLayout;
                                    CollectionFeed2 feed = collectionFragment.collectionSource;
                                    PageSizeSelector pageSizeSelector;
                                    // When useDistinctCids is on, the plain PageSizeSelector is
                                    // used; otherwise FirstPageSelector.
                                    if (collectionFragment.getAppConfiguration().settings.useDistinctCids) {
                                        pageSizeSelector = new PageSizeSelector(context, 0, 0);
                                    } else {
                                        pageSizeSelector = new FirstPageSelector(context);
                                    }
                                    collectionFragment.adapter = new CollectionFragment.TopNewsAdapter(compactLayout, collectionFragment, feed, pageSizeSelector);
                                }
                                TypedValue typedValue = new TypedValue();
                                // Loads the column-count integer resource into typedValue.data;
                                // passing true resolves references down to the final value.
                                context.getResources().getValue(com.evsanor.magnoliabn2.android.R.integer.rss_column_count, typedValue, true);
                                RecyclerPositions.reset(recyclerView);
                                // In compact layout the spacing uses the resource column count,
                                // for example 3; otherwise it uses 1.
                                recyclerView.addItemDecoration(new GridSpacingDecoration(collectionFragment.compactLayout ? typedValue.data : 1));
                                Toolbar toolbar = collectionFragment.toolbar;
                                if (toolbar != null) {
                                    recyclerView.addOnScrollListener(new CollectionFragment.ToolbarScrollListener(toolbar));
                                }
                                // The grid always uses the resource column count as its span
                                // count, in compact and non-compact layouts alike.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, typedValue.data);
                                CollectionFragment.TopNewsAdapter topNewsAdapter = collectionFragment.adapter;
                                // The adapter was created above if it was missing, so the span
                                // lookup is normally set. The lookup is built from the compact
                                // flag, the adapter and the column count.
                                if (topNewsAdapter != null) {
                                    gridLayoutManager.setSpanSizeLookup(GridSpanHelper.spanSizeLookup(collectionFragment.compactLayout, topNewsAdapter, typedValue.data));
                                }
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(collectionFragment.adapter);
                                BaseFlowAdapter baseFlowAdapter = collectionFragment.adapter;
                                if (baseFlowAdapter != null) {
                                    // After the adapter is attached, its layout config is replaced
                                    // with a fresh PageSizeSelector, whichever selector it was
                                    // constructed with.
                                    baseFlowAdapter.setLayoutConfig(new PageSizeSelector(view.getContext(), 0, 0));
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            case 1:
                AccountFragment accountFragment = (AccountFragment) this.target;
                Boolean bool = (Boolean) value;
                AccountFragment.Companion companion2 = AccountFragment.companion;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                View view2 = accountFragment.recyclerView;
                if (view2 != null) {
                    // The list is hidden only when the value is exactly TRUE, and INVISIBLE keeps
                    // its layout space; null or FALSE shows it.
                    view2.setVisibility((bool == null || !Intrinsics.areEqual(bool, Boolean.TRUE)) ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                return;
            case 2:
                PublicationsListFragment publicationsListFragment = (PublicationsListFragment) this.target;
                FilterDataSource.FilterData filterData = (FilterDataSource.FilterData) value;
                PublicationsListFragment.Companion companion3 = PublicationsListFragment.Companion;
                Intrinsics.checkNotNullParameter(publicationsListFragment, "this$0");
                // The FilterData contents are not read; any new snapshot triggers
                // updateItemsView(null, false).
                publicationsListFragment.updateItemsView(null, false);
                return;
            case 3:
                SearchResultsInterestsView searchResultsInterestsView = (SearchResultsInterestsView) this.target;
                Result result2 = (Result) value;
                int defaultValue = SearchResultsInterestsView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchResultsInterestsView, "this$0");
                // A null result is ignored; a non-null one binds the loading view with the
                // localized searching text.
                if (result2 != null) {
                    LoadingStatusView loadingStatusView = searchResultsInterestsView.loadingStatusView;
                    if (loadingStatusView != null) {
                        LoadingStatusBinder.bind(result2, loadingStatusView, searchResultsInterestsView.getContext().getResources().getString(com.evsanor.magnoliabn2.android.R.string.searching));
                        return;
                    } else {
                        // Throws when loadingStatusView has not been initialised yet.
                        Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                        throw null;
                    }
                }
                return;
            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Result result3 = (Result) value;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // The observed Result is not read; each change republishes a suggestion list built
                // from the model's current state.
                searchViewModel.listResult.setValue(searchViewModel.buildSuggestionItems());
                return;
        }
    }

    /**
     * Arguments come target first, then kind, which is the reverse of the field order.
     */
    public ObserverHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
