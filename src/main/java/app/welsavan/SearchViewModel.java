/*
 * Turns the repository's publication search results into screen states and passes user actions
 * back to the repository. The constructor maps the repository's result stream. Each non-null
 * Result is rebuilt into a hub search model, with its newspapers wrapped as hub items, and the
 * kind of that Result picks the state handed to setState. handleAction forwards query changes to
 * the repository. buildFilter derives a filter from the stored filter and the books feature flag.
 */
package app.welsavan;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.core.Result;
import app.marker.BaseViewModel;
import app.marker.Marker;
import app.marker.ViewEvent;
import app.remoteconfig.AppConfiguration;
import app.catalog5.FeaturedSearchViewModel;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SearchViewModel extends BaseViewModel {

  public final FeaturedSearchViewModel searchRepository;
  public final AppConfiguration appConfiguration;

  /**
   * Cleared in onCleared just before the repository is disposed.
   */
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public String query = "";
  public NewspaperFilter filter;
  /**
   * Read again for every mapped result; null counts as false, so subscribe controls show unless
   * this is true.
   */
  public Boolean hideSubscribed;

  public final MediatorLiveData searchResults;

  public SearchViewModel(FeaturedSearchViewModel searchRepository, AppConfiguration appConfiguration) {
    super();
    this.searchRepository = searchRepository;
    this.appConfiguration = appConfiguration;
    // The mapped value is only Unit and the real work is the setState side effect. As with any
    // Transformations.map, it runs only while searchResults has an active observer.
    this.searchResults = (MediatorLiveData) Transformations.map(
        searchRepository.searchResults,
        obj -> {
          Result<PublicationsSearchResult> response = obj;
          // A reset search result is null and leaves the state unchanged.
          if (response == null) {
            return kotlin.Unit.INSTANCE;
          }
          PublicationsSearchResult result = response.getData();
          app.publications.hub.PublicationsSearchResult resultModel;
          if (result != null) {
            List newspaperList;

            NewspaperFilter filter = result.getFilter();

            Result<List<Publication>> newspaperResult = result.getNewspapers();
            List<Publication> newspapers = newspaperResult.getData();

            if (newspapers != null) {
              ArrayList destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newspapers, 10));
              for (Publication it : newspapers) {
                // With hideSubscribed null or false this is true, and both subscribe flags of the
                // item are set; with true both are cleared.
                boolean showSubscribe = !(hideSubscribed != null ? hideSubscribed.booleanValue() : false);
                HubItemView.Publication item = new HubItemView.Publication(
                    new HubItem.Newspaper(
                        it,
                        false,
                        showSubscribe,
                        showSubscribe,
                        false,
                        18,
                        null));
                destination.add(item);
              }
              newspaperList = destination;
            } else {
              // A result with no newspaper list gets an empty list rather than null.
              newspaperList = kotlin.collections.EmptyList.INSTANCE;
            }

            resultModel = new app.publications.hub.PublicationsSearchResult(filter, newspaperList, result.getCountries(), result.getCategories(), result.getLanguages(), result.getRegions(), result.getCustomCategories(), 384);
          } else {
            // With no data the model is null, and that null is what response.map receives below.
            resultModel = null;
          }

          // The branches below choose the state by the kind of Result this returns.
          Result searchResult = response.map(resultModel);

          if (searchResult instanceof Result.Error) {
            Result.Error error = (Result.Error) searchResult;
            String message = error.message;
            boolean retryable = error.retryable;
            SearchResultState.SearchError errorState = new SearchResultState.SearchError(message, retryable);
            setState(errorState);
          } else if (searchResult instanceof Result.Success) {
            app.publications.hub.PublicationsSearchResult data = (app.publications.hub.PublicationsSearchResult) ((Result.Success) searchResult).data;
            SearchResultState.SearchResultProvided providedState = new SearchResultState.SearchResultProvided(data);
            setState(providedState);
          } else if (searchResult instanceof Result.Data) {
            SearchResultState.SearchIdle idleState = SearchResultState.SearchIdle.INSTANCE;
            setState(idleState);
          } else {
            // Any Result kind other than the four handled ones throws here.
            if (!(searchResult instanceof Result.Loading)) {
              throw new NoWhenBranchMatchedException();
            }
            SearchResultState.SearchStarted startedState = SearchResultState.SearchStarted.INSTANCE;
            setState(startedState);
          }
          return kotlin.Unit.INSTANCE;
        });
  }

  @Override
  public final Marker createInitialState() {
    return SearchResultState.SearchIdle.INSTANCE;
  }

  @Override
  public final void onCleared() {
    disposables.clear();
    searchRepository.dispose();
  }

  /**
   * The event must be a SearchAction or the cast throws ClassCastException. A cleared search
   * resets the effect to none, a query change goes straight to the repository, and any other
   * action is ignored.
   */
  @Override
  public final void handleAction(ViewEvent event) {
    SearchAction searchAction = (SearchAction) event;
    if (kotlin.jvm.internal.Intrinsics.areEqual(searchAction, SearchAction.SearchCleared.INSTANCE)) {
      setEffect(SearchEffect.SearchEffectNone.INSTANCE);
    } else if (searchAction instanceof SearchAction.SearchQueryChanged) {
      searchRepository.onQueryChanged(((SearchAction.SearchQueryChanged) searchAction).query);
    }
  }

  /**
   * Reads the query from the repository's filter, not from the query field here, and returns an
   * empty string when it is null.
   */
  public final String getQueryText() {
    String query = this.searchRepository.filter.query;
    return query == null ? "" : query;
  }

  /**
   * With books enabled, each call builds a new all filter that keeps only the stored query and a
   * Book type. For example, a stored Book filter with query "times" yields a Book-typed all filter
   * with that query, and no stored filter yields a null query. Without books, the stored filter
   * object itself is returned, or a new all filter when none is stored.
   */
  public final NewspaperFilter buildFilter() {
    NewspaperFilter filter2;
    if (this.appConfiguration.features.booksEnabled) {
      NewspaperFilter newFilter = FilterFactory.createAllFilter();
      NewspaperFilter current = this.filter;
      // Only the books type carries over; any other type is left as the all filter sets it.
      if (current != null && current.type == Publication.PublicationKind.Book) {
        newFilter.type = Publication.PublicationKind.Book;
      }
      newFilter.query = this.filter != null ? this.filter.query : null;
      filter2 = newFilter;
    } else {
      filter2 = this.filter;
      if (filter2 == null) {
        filter2 = FilterFactory.createAllFilter();
      }
    }
    return filter2;
  }
}
