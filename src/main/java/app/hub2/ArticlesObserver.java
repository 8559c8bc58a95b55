/*
 * Clears the article adapter when the view model signals true. It first resets booksLoaded to null
 * so the signal is consumed, then empties the adapter's data and header count. False and null
 * values are ignored.
 */
package app.hub2;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

import app.publications.hub.SearchViewModel;

public final class ArticlesObserver
  implements Observer
{
  public final SearchResultsArticlesAdapter adapter;
  
  public ArticlesObserver(SearchResultsArticlesAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void onChanged(Object o)
  {
    SearchResultsArticlesAdapter adapter = this.adapter;
    Boolean value = (Boolean) o;
    if (Boolean.TRUE.equals(value))
    {
      SearchViewModel viewModel = adapter.viewModelRef.get();
      MutableLiveData<Boolean> booksLoaded;
      if (viewModel != null)
      {
        booksLoaded = viewModel.booksLoaded;
      }
      else
      {
        booksLoaded = null;
      }
      if (booksLoaded != null) {
        booksLoaded.setValue(null);
      }
      // The size is read before clear, since notifyItemRangeRemoved needs the old count.
      int size = adapter.mData.size();
      adapter.mData.clear();
      adapter.notifyItemRangeRemoved(0, size);
      adapter.headerCount = 0;
    }
  }
}
