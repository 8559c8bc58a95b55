/*
 * Dispatches LiveData updates to one of four handlers chosen by kind, each casting target to a
 * different owner. Kind 0 maintains the books section of a search results adapter, 1 refreshes a
 * fragment's banner flag, 2 applies a selected home feed section, and any other kind forwards an
 * index to a player view model's rate events. The value type each branch casts to must match its
 * kind, or the cast fails at runtime.
 */
package app.hub2;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.core.Result;
import app.fragment.FlowExtensionsKt;
import app.hub3.PublicationsFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SearchViewModel;
import app.radio2.PlayerViewModel;
import app.util.GridSpanHelper;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;
import flow.FlowItem;
import homefeed.TypedItem;
import kotlin.Pair;

public final class InterestsObserver2 implements Observer
{
  public final int kind;
  public final Object target;
  
  public InterestsObserver2(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void onChanged(Object o1)
  {
    switch (kind)
    {
    case 0:
      {
        SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) target;
        Result result = (Result) o1;
        if (result instanceof Result.Success)
        {
          // Success data must be a List; an empty one removes the books section entirely.
          if (((List) ((Result.Success) result).data).isEmpty())
          {
            adapter.removeBooksSection();
          }
          else
          {
            int position;
            // When the publications header is present, it and its item occupy positions 0 and 1,
            // so the books rows start at 2.
            if (adapter.isPublicationsHeader()) {
              position = 2;
            } else {
              position = 0;
            }
            LinkedList data = adapter.mData;
            boolean noBooksHeader = true;
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
              if (adapter.isBooksHeader((FlowItem) iterator.next())) {
                noBooksHeader = false;
                break;
              }
            }
            int inserted;
            // Each books row is inserted only if absent, so repeated Success values do not
            // duplicate it. For example, with the publications header present and no books rows,
            // the header lands at 2 and the item at 3, headerCount grows by 2 and the range (2, 2)
            // is reported.
            if (noBooksHeader)
            {
              adapter.mData.add(position, new FlowItem(new TypedItem(TypedItem.ItemType.SEARCH_BOOKS)));
              inserted = 1;
            }
            else
            {
              inserted = 0;
            }
            LinkedList data1 = adapter.mData;
            boolean noBooksItem = true;
            Iterator iterator1 = data1.iterator();
            while (iterator1.hasNext()) {
              if (adapter.isBooksItem((FlowItem) iterator1.next())) {
                noBooksItem = false;
                break;
              }
            }
            if (noBooksItem)
            {
              adapter.mData.add(position + 1, new FlowItem(new SearchResultsArticlesView.BooksItem()));
              inserted++;
            }
            adapter.headerCount += inserted;
            adapter.notifyItemRangeInserted(position, inserted);
            adapter.addLoadStoriesIfNeeded();
          }
        }
        else if (result instanceof Result.Error)
        {
          // Error, like Loading below, drops the books section; any other Result subtype leaves
          // the adapter unchanged.
          adapter.removeBooksSection();
        }
        else if (result instanceof Result.Loading)
        {
          adapter.removeBooksSection();
        }
        return;
      }
    case 1:
      {
        PublicationsFragment fragment = (PublicationsFragment) target;
        Boolean value = (Boolean) o1;
        // Only a null value acts: bannersEnabled takes the result of the fragment's
        // needsLocationPermission, and non-null values are ignored.
        if (value == null)
        {
          PublicationsHubViewModel viewModel = fragment.viewModel;
          viewModel.bannersEnabled.setValue(fragment.needsLocationPermission());
        }
        return;
      }
    case 2:
      {
        SearchResultsArticlesView view = (SearchResultsArticlesView) target;
        HomeFeedSection section = (HomeFeedSection) o1;
        if (section != null)
        {
          view.onSectionSelected(section);
          SearchViewModel viewModel = view.viewModelRef.get();
          MutableLiveData<HomeFeedSection> selectedSection;
          if (viewModel != null) {
            selectedSection = viewModel.selectedSection;
          } else {
            selectedSection = null;
          }
          if (selectedSection != null) {
            // Resetting selectedSection to null consumes the selection so the same section is not
            // applied again; a null value is skipped by this branch.
            selectedSection.setValue(null);
          }
        }
        return;
      }
    default: 
      {
        PlayerViewModel viewModel = (PlayerViewModel) target;
        int intValue = (Integer) o1;
        int currentIndex = viewModel.currentIndex;
        // Remaining is the gap from the value up to currentIndex, floored at 0, and is 0 when
        // currentIndex is 0. For example, currentIndex 5 with value 3 gives 2, and with value 7
        // gives 0.
        int remaining = currentIndex != 0 ? Math.max(0, currentIndex - intValue) : 0;
        SendChannel rateEvents = viewModel.rateEvents;
        CoroutineScope scope = GridSpanHelper.getViewModelScope(viewModel);
        Integer integer = intValue;
        Integer integer1 = remaining;
        // Sends the pair (value, remaining) on rateEvents within the view model's scope.
        FlowExtensionsKt.send(rateEvents, scope, new Pair<>(integer, integer1));
        return;
      }
    }
  }
}
