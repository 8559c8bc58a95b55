/*
 * Feeds article search results from a SearchViewModel into the FeedProvider machinery. The
 * constructor subscribes a StateObserver to the view model's bookDetails LiveData, and onReset
 * unsubscribes that same instance. createSource opens a fresh PublishSubject, keeps it in
 * pendingResult and asks the view model to search. getItems and getArticles read whatever
 * ArticlesSearchResult bookDetails holds at the time. The view model and lifecycle owner are held
 * weakly, so once either is collected the steps that need it do nothing or yield an empty result.
 */
package app.hub2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.Result;
import app.feed2.FeedProvider;
import app.publications.hub.SearchViewModel;
import app.catalog.Article;
import homefeed.Item;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import app.publications.StateObserver;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class ArticleActionsCallback
  extends FeedProvider
{
  public final StateObserver observer;
  public PublishSubject<List<Item>> pendingResult;
  public boolean endReached;
  public final WeakReference<SearchViewModel> viewModelRef;
  
  public ArticleActionsCallback(Service service, WeakReference<LifecycleOwner> lifecycleOwner, WeakReference<SearchViewModel> vm)
  {
    super(service);
    viewModelRef = vm;
    // Built once and kept in a field so that onReset removes exactly the observer registered here.
    observer = new StateObserver(this, 1);
    LifecycleOwner owner = lifecycleOwner.get();
    if (owner != null)
    {
      SearchViewModel viewModel = vm.get();
      if (viewModel != null)
      {
        LiveData bookDetails = viewModel.bookDetails;
        if (bookDetails != null) {
          bookDetails.observe(owner, observer);
        }
      }
    }
  }
  
  /**
   * Follows the view model, bookDetails, the Result and its data in turn, and returns null as soon
   * as any link is missing; the data must be an ArticlesSearchResult or the cast fails.
   */
  public final List<Item> currentItems()
  {
    SearchViewModel viewModel = viewModelRef.get();
    if (viewModel != null)
    {
      LiveData bookDetails = viewModel.bookDetails;
      if (bookDetails != null)
      {
        Result result = (Result) bookDetails.getValue();
        if (result != null)
        {
          ArticlesSearchResult searchResult = (ArticlesSearchResult) result.getData();
          if (searchResult != null) {
            return searchResult.getItems();
          }
        }
      }
    }
    return null;
  }
  
  @Override
  public final void onReset()
  {
    SearchViewModel viewModel = viewModelRef.get();
    if (viewModel != null)
    {
      LiveData bookDetails = viewModel.bookDetails;
      if (bookDetails != null) {
        bookDetails.removeObserver(observer);
      }
    }
  }
  
  @Override
  public final Observable<List<Item>> createSource()
  {
    // Each call replaces pendingResult, so only the subject from the latest createSource stays
    // reachable through the field.
    PublishSubject subject = pendingResult = PublishSubject.create();
    SearchViewModel viewModel = viewModelRef.get();
    if (viewModel != null) {
      viewModel.searchArticles();
    }
    return subject;
  }
  
  @Override
  public final List<Article> getArticles()
  {
    List<Item> list = currentItems();
    // Keeps the items accepted by IsArticleItem, maps them with ArticleItemToArticle and collects
    // them into a new list; with no current items the result is an empty list, never null.
    return list != null ? SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(list), IsArticleItem.INSTANCE), ArticleItemToArticle.INSTANCE)) : new ArrayList<>();
  }
  
  @Override
  public final List<Item> getItems()
  {
    List<Item> list = currentItems();
    return list == null ? new ArrayList<>() : list;
  }
  
  @Override
  public final String getSectionName()
  {
    return "search_article_list";
  }
  
  @Override
  public final boolean hasMore()
  {
    // endReached starts false, so hasMore reports true until something sets the field.
    return !endReached;
  }
  
  @Override
  public final void reset() {}
}
