package app.hub3;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.catalog.DispatchConsumer;
import app.catalog.ErrorHandler;
import app.catalog3.Category;
import app.catalog3.FilterFactory;
import app.core.Result;
import filterbuttons.FilterItem;
import app.handler.SearchResultMapper;
import app.hub2.HubAdapter;
import app.publications.hub.PublicationsHubViewModel;
import app.signin.ErrorConsumer;
import app.ui.ViewUpdateConsumer;
import app.util.ArticleActionCallbacks;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/**
 * Routes hub adapter events to the publications fragment and its view model.
 */
public final class PublicationsCallbacks implements HubAdapter.Listener {

    final PublicationsFragment fragment;

    public PublicationsCallbacks(PublicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(Category category, NewspaperFilter newspaperFilter) {
        this.fragment.openCategory(category, newspaperFilter);
    }

    /**
     * Resolves a deep link, maps it with the item id, and dispatches the result with the original
     * url.
     */
    @Override
    public final void onDeepLinkSelected(String id, String url) {
        lq.i_2.f(id, "id");
        PublicationsHubViewModel publicationsHubViewModel = this.fragment.viewModel;
        if (publicationsHubViewModel == null) {
            lq.i_2.n("viewModel");
            throw null;
        }
        ap.a_2 compositeDisposable = publicationsHubViewModel.disposables;
        yo.u_2 deepLink = publicationsHubViewModel.deepLinking.resolve(Uri.parse(url));
        SearchResultMapper searchResultMapper = new SearchResultMapper(publicationsHubViewModel, id, 1);
        // Resolution and mapping run on a background scheduler; the result arrives on the main
        // thread.
        yo.u_2 single = new lp.i_2<>(deepLink, searchResultMapper).F(up.a_2.c).u(zo.a_2.a());
        DispatchConsumer dispatchConsumer = new DispatchConsumer(publicationsHubViewModel, url, 3);
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        fp.g_2 consumerSingleObserver = new fp.g_2<>(dispatchConsumer, errorHandler);
        single.c(consumerSingleObserver);
        // The subscription is tied to the view model's disposables so it ends with the view model.
        ArticleActionCallbacks.addDisposable(compositeDisposable, consumerSingleObserver);
    }

    @Override
    public final void onBookSelected(Book book) {
        lq.i_2.f(book, "book");
        Bundle bundle = new Bundle();
        // This key is how the details dialog gets the book from its arguments.
        bundle.putSerializable("BookDetailsFragment.Book", book);
        PublicationsFragment publicationsFragment = this.fragment;
        publicationsFragment.dialogNavigator.showBookDetails(publicationsFragment.getDialogRouter(), bundle);
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem, View view) {
        lq.i_2.f(view, "view");
        NewspaperFilter filter = filterItem.filter;
        lq.i_2.e(filter, "filter.filter");
        this.fragment.openFilter(filter, view);
    }

    /**
     * Loads more books for a section and merges them into the items already shown.
     */
    @Override
    public final void onLoadMoreBooks(String sectionKey) {
        PublicationsHubViewModel publicationsHubViewModel = this.fragment.viewModel;
        if (publicationsHubViewModel != null) {
            Result result = (Result) publicationsHubViewModel.resultState.getValue();
            // With no successful result loaded there is nothing to extend, so the request is
            // skipped.
            if (result instanceof Result.Success) {
                List items = (List) ((Result.Success) result).data;
                // Books are requested featured-first with a sorting limit of 30, fetching 20 per
                // page for the section key.
                NewspaperFilter bookFilter = FilterFactory.create(new NewspaperFilter.Sorting(NewspaperFilter.Sorting.Type.FEATURED, null, 30), 1);
                yo.u_2 single = publicationsHubViewModel.booksRepository.loadBooks(bookFilter, sectionKey, 20).F(up.a_2.c).u(zo.a_2.a());
                ViewUpdateConsumer viewUpdateConsumer = new ViewUpdateConsumer(items, publicationsHubViewModel, 3);
                ErrorConsumer errorConsumer = ErrorConsumer.INSTANCE;
                fp.g_2 consumerSingleObserver = new fp.g_2<>(viewUpdateConsumer, errorConsumer);
                single.c(consumerSingleObserver);
                // Registered with the view model's disposables so the load is cancelled when it is
                // cleared.
                publicationsHubViewModel.disposables.b(consumerSingleObserver);
            }
            return;
        }
        lq.i_2.n("viewModel");
        throw null;
    }

    @Override
    public final void onNewspaperFilterSelected(HubItem.NewspaperFilter newspaperFilter) {
        lq.i_2.f(newspaperFilter, "filter");
        // No anchor view is passed, unlike taps from a filter button.
        this.fragment.openFilter(newspaperFilter.getFilter(), null);
    }
}
