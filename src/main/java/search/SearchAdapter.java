/*
 * Feeds the search box's suggestion popup: the filter turns each typed query into a stream of
 * partial results from local history, repository suggestions, the publications catalog and the
 * search API, and publishResults flattens each emitted holder into an ordered list of header and
 * row items. That list, items, is what getCount, getItem, getItemViewType and getView read, and
 * publishResults clears and refills it. lastResults carries results between filter runs and is
 * reset whenever the query is empty.
 */
package search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.service2.IssueListMapper;
import api.RecommendationsFallback;
import app.service2.SearchApi;
import api.SuggestionResultMapper;
import catalog.HistoryErrorFallback;
import app.catalog3.Publication;
import catalog.PublicationResultMapper;
import app.util.DeviceUtils;
import app.di3.AppComponent;
import hotspots.HotSpotResultMapper;
import logging.Logger;
import mappers.HistoryResultMapper;
import merge.HistoryCombiner;
import app.navigation.PageNavigator;
import app.core.NetworkUtils;
import results.ResultsCombiner;
import app.publications.hub.EmptyListFallback;

public final class SearchAdapter extends SuggestionAdapter {
    public static final int baseIndex = 0;

    public final SearchView searchView;
    /**
     * Kept apart from searchSubscription; onReset clears this one, which cancels what it holds but
     * leaves it usable for later additions.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ArrayList<SearchItem> items = new ArrayList<>();
    /**
     * Returned by getFilter; performFiltering builds the result stream, and publishResults
     * rebuilds the row list from each holder it emits.
     */
    public final SearchFilter searchFilter = new SearchFilter() {

        @Override
        public final io.reactivex.Observable<SearchResultHolder> performFiltering(final String constraint) {
            final ArrayList sk = new ArrayList<>();
            // An empty query drops results left from the previous query so they are not merged
            // into the new run; this happens before the branch on content availability.
            if (TextUtils.isEmpty(constraint)) {
                lastResults = new SearchResultHolder();
            }
            if (!AppComponent.getInstance().getContent().isAvailable()) {
                // local history and suggestions only
                SearchIndex repository = AppComponent.getInstance().getSearchRepository();
                // SingleFromCallable runs the history loader only when subscribed, and subscribeOn
                // moves that work onto the io scheduler.
                io.reactivex.Single searchHistory =
                        new io.reactivex.internal.operators.single.SingleFromCallable<>(new SearchHistoryLoader(repository, constraint)).subscribeOn(io.reactivex.schedulers.Schedulers.io());

                sk.add(new io.reactivex.internal.operators.single.SingleMap(searchHistory, new HistoryResultMapper(SearchAdapter.this, 2)).toObservable());

                io.reactivex.Single searchSuggestions =
                        AppComponent.getInstance().getSearchRepository().searchSuggestions(constraint);

                sk.add(new io.reactivex.internal.operators.single.SingleMap(searchSuggestions, new SuggestionResultMapper(SearchAdapter.this, 2)).toObservable());

                // flatMap with the identity function subscribes to every source at once and
                // re-emits each mapped result as soon as it completes, so arrival order is
                // completion order, not list order.
                return io.reactivex.Observable.fromIterable(sk).flatMap(io.reactivex.internal.functions.Functions.identity());
            } else {
                // With content available and an empty query, only the merged server and local
                // history is fetched.
                if (TextUtils.isEmpty(constraint)) {
                    return combineSearch(SearchAdapter.this, lastResults, constraint);
                } else {
                    // Asks the catalog for publications matching the query, ordered by rank
                    // descending, with a limit of 5.
                    RestRequest request = new RestRequest(app.core.Services.getDefaultService(), "catalog/publications");
                    request.addParam("orderBy", "rank desc");
                    request.addParam("q", constraint);
                    request.addParam("limit", String.valueOf(5));

                    // Request or parse errors are swapped for the empty-list fallback, so a
                    // catalog failure yields that value instead of an error in the merged stream.
                    final io.reactivex.internal.operators.single.SingleOnErrorReturn source = new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(new io.reactivex.internal.operators.single.SingleMap<>(request.send(), IssueListMapper.PARSE),
                            EmptyListFallback.INSTANCE, null);

                    sk.add(new io.reactivex.internal.operators.single.SingleMap(source, new PublicationResultMapper(SearchAdapter.this, 4)).toObservable());

                    final io.reactivex.Single hotSpotList = io.reactivex.Single.just(new ArrayList<>());

                    sk.add(new io.reactivex.internal.operators.single.SingleMap(hotSpotList, new HotSpotResultMapper(SearchAdapter.this, 2)).toObservable());
                    sk.add(combineSearch(SearchAdapter.this, lastResults, constraint));

                    final SearchResultHolder initial;
                    // Captures the lastResults reference as it is now; if a later empty query
                    // replaces lastResults, this combiner still refers to the old holder.
                    initial = lastResults;

                    final io.reactivex.Single searchSuggestions1 = SearchApi.getRecommendations(constraint, 10);
                    final io.reactivex.Single searchSuggestions2 =
                            AppComponent.getInstance().getSearchRepository().searchSuggestions(constraint);

                    // zip emits once both the API recommendations (errors replaced by the
                    // recommendations fallback) and the repository suggestions have succeeded,
                    // then ResultsCombiner merges them into initial.
                    sk.add(io.reactivex.Single.zip(new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(searchSuggestions1, RecommendationsFallback.INSTANCE, null),
                            searchSuggestions2, new ResultsCombiner(initial)).toObservable());

                    return io.reactivex.Observable.fromIterable(sk).flatMap(io.reactivex.internal.functions.Functions.identity());
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void publishResults(Holder results) {
            // A null holder skips every section, leaving at most the advanced-search row.
            SearchResultHolder holder = (SearchResultHolder) results;
            items.clear();
            if (holder != null) {
                ArrayList<SearchSection> allSections = new ArrayList<>();
                // Sections follow the SearchSection declaration order (sources, hotspots, history,
                // recommendations), so reordering that enum reorders the popup.
                Collections.addAll(allSections, SearchSection.values());
                for (SearchSection s : allSections) {
                    // SOURCES
                    if (SearchSection.Sources.equals(s)) {
                        List<Publication> sources = holder.value.sources;
                        // A section gets a header only when its list is non-null and non-empty;
                        // e.g. 2 sources, 1 history entry, no hotspots or recommendations, online
                        // with advanced search supported, yield 7 rows: header, 2 sources, header,
                        // 1 history, clear-history, advanced search.
                        if (sources != null && !sources.isEmpty()) {
                            // One formatter, using the device's default locale, is created per
                            // publish and shared by every source row built in it.
                            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                            items.add(new HeaderItem(SearchItemType.SourcesHeader, getContext().getString(R.string.local_store_title)));
                            for (int i = 0; i < sources.size(); i++) {
                                items.add(new SourceItem(SearchAdapter.this, sources.get(i), SearchItemType.Sources, format));
                            }
                        }

                        // HOTSPOTS
                    } else if (SearchSection.HotSpots.equals(s)) {
                        List<HotSpotInfo> hotSpots = holder.value.hotSpots;
                        if (hotSpots != null && !hotSpots.isEmpty()) {
                            items.add(new HeaderItem(SearchItemType.HotSpotsHeader, getContext().getString(R.string.hotspots)));
                            for (int i = 0; i < hotSpots.size(); i++) {
                                items.add(new HotSpotItem(SearchAdapter.this, hotSpots.get(i), SearchItemType.HotSpots));
                            }
                        }

                        // HISTORY
                    } else if (SearchSection.History.equals(s)) {
                        List<HistoryItem> history = holder.value.history;
                        if (history != null && !history.isEmpty()) {
                            items.add(new HeaderItem(SearchItemType.HistoryHeader, getContext().getString(R.string.history)));
                            for (int i = 0; i < history.size(); i++) {
                                items.add(new HistoryItem2(SearchAdapter.this, history.get(i), SearchItemType.History));
                            }

                            // The clear-history row appears only after at least one history entry,
                            // and only while connected.
                            if (NetworkUtils.isConnected()) {
                                items.add(new ClearHistoryItem(SearchAdapter.this, SearchItemType.ClearSearch));
                            }
                        }

                        // RECOMMENDATIONS
                    } else if (SearchSection.Recommendations.equals(s)) {
                        List<SearchApi.SearchTerm> recommendations = holder.value.recommendations;
                        if (recommendations != null && !recommendations.isEmpty()) {
                            items.add(new HeaderItem(SearchItemType.RecommendationsHeader, getContext().getString(R.string.suggestions)));
                            for (int i = 0; i < recommendations.size(); i++) {
                                items.add(new RecommendationItem(SearchAdapter.this, recommendations.get(i), SearchItemType.Recommendations));
                            }
                        }
                    }
                }
            }

            // Appended after all sections, even when holder is null, whenever the device is
            // connected and supports advanced search.
            if (NetworkUtils.isConnected() && DeviceUtils.supportsAdvancedSearch()) {
                items.add(new AdvancedSearchItem(SearchAdapter.this, SearchItemType.AdvancedSearch));
            }

            // Notifying is skipped when no host activity is found or it is finishing; items still
            // holds the new rows, but the list is not told of them.
            Activity activity = PageNavigator.findActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                try {
                    notifyDataSetChanged();
                } catch (Throwable t) {
                    Logger.error(t);
                    AppComponent.getInstance().errorReporter.report(t);
                }
            }
        }
    };

    public io.reactivex.disposables.CompositeDisposable searchSubscription = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Results carried across filter runs; performFiltering replaces it with an empty holder on an
     * empty query and hands it to the combiners as their starting point.
     */
    public SearchResultHolder lastResults = new SearchResultHolder();

    // merges server-side search history with the locally stored one
    public static io.reactivex.Observable combineSearch(final SearchAdapter adapter, SearchResultHolder initial, final String query) {
        // The server history call gets this limit of 5 plus the argument 4; its errors are
        // replaced by HistoryErrorFallback so the zip below can still complete.
        int limit = 5;
        final io.reactivex.internal.operators.single.SingleOnErrorReturn searchSuggestions1 =
                new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(SearchApi.getHistory(query, 4, limit), HistoryErrorFallback.INSTANCE, null);
        SearchIndex repository = AppComponent.getInstance().getSearchRepository();
        final io.reactivex.Single searchSuggestions2 =
                new io.reactivex.internal.operators.single.SingleFromCallable<>(new SearchHistoryLoader(repository, query)).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // zip waits for both the server list and the local list, then HistoryCombiner, built from
        // initial and the constant 3, merges them into one emission.
        return io.reactivex.Single.zip(searchSuggestions1, searchSuggestions2, new HistoryCombiner(initial, 3)).toObservable();
    }

    public SearchAdapter(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onReset() {
        // clear cancels the filter disposables but keeps that container usable; dispose also
        // cancels searchSubscription and makes it dispose anything added to it afterwards.
        disposables.clear();
        searchSubscription.dispose();
    }

    @Override
    public int getViewTypeCount() {
        // Eleven types, one per SearchItemType value; getItemViewType returns ordinals 0 to 10,
        // which stays below this count as the list view requires and lets it recycle rows only
        // between items of the same type.
        return SearchItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType.ordinal();
    }

    public Context getContext() {
        return searchView.getContext();
    }

    /** The context of the search box that hosts the popup. */
    public Context hostContext() {
        return searchView.getContext();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item casts convertView to its own row class; this holds because the list only
        // passes in a recycled view from a position with the same view type.
        return items.get(position).bindView(convertView);
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    /**
     * The constructor installs an empty SearchResults, so value starts non-null, though each of
     * its lists starts null.
     */
    public static final class SearchResultHolder extends Holder<SearchResults> {

        public SearchResultHolder() {
            super();
            this.value = new SearchResults();
        }
    }

    /**
     * Any list may be null or empty; publishResults treats both as an absent section.
     */
    public static final class SearchResults {
        public List<Publication> sources;
        public List<HistoryItem> history;
        public List<SearchApi.SearchTerm> recommendations;
        public List<HotSpotInfo> hotSpots;
    }

    public enum SearchSection {
        Sources, HotSpots, History, Recommendations
    }

    /**
     * Declaration order is the view type: adding a value changes getViewTypeCount, and reordering
     * changes every ordinal.
     */
    public enum SearchItemType {
        SourcesHeader, Sources, SourcesNMore, HotSpotsHeader, HotSpots,
        HistoryHeader, History, RecommendationsHeader, Recommendations, AdvancedSearch, ClearSearch
    }

    /**
     * An inner class, so each item needs an enclosing adapter; subclasses in other files supply it
     * with adapter.super(...).
     */
    public abstract class SearchItem {
        public Object data;
        public SearchItemType itemType;

        public SearchItem(Object data, SearchItemType type) {
            this.data = data;
            this.itemType = type;
        }

        public abstract View bindView(View convertView);
    }

    /**
     * A section title row; it sets no click listener and builds its view from the enclosing
     * adapter's context.
     */
    public final class HeaderItem extends SearchItem {
        public String title;

        public HeaderItem(SearchItemType type, String title) {
            super(null, type);
            this.title = title;
        }

        @Override
        public View bindView(View convertView) {
            SearchHeaderListItem viewHolder = (SearchHeaderListItem) convertView;
            if (viewHolder == null) {
                viewHolder = new SearchHeaderListItem(getContext(), null);
            }

            viewHolder.getTxtTitle().setText(title);

            return viewHolder;
        }
    }

}
