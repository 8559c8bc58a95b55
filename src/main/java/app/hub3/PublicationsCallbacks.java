/*
 * Handles the click events the hub adapter raises for the publications fragment. Category, filter,
 * see-all and book clicks forward to the fragment's openCategory, openFilter or dialog router.
 * Section-link and category clicks instead start RxJava work on the fragment's view model. That
 * work runs on the IO scheduler and delivers on the main thread, and its observer is added to the
 * view model's disposables. Those two paths need the view model to be set, or they throw.
 */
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

public final class PublicationsCallbacks implements HubAdapter.Listener {

    final PublicationsFragment fragment;

    public PublicationsCallbacks(PublicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPublicationClick(Category category, NewspaperFilter newspaperFilter) {
        this.fragment.openCategory(category, newspaperFilter);
    }

    @Override
    public final void onSectionLinkClick(String id, String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        // The view model is a late-initialized field, so reaching this point before the fragment
        // assigns it throws UninitializedPropertyAccessException.
        PublicationsHubViewModel publicationsHubViewModel = this.fragment.viewModel;
        if (publicationsHubViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        io.reactivex.disposables.CompositeDisposable compositeDisposable = publicationsHubViewModel.disposables;
        // The url is parsed into a Uri and resolved by the deep-linking component into a Single.
        io.reactivex.Single deepLink = publicationsHubViewModel.deepLinking.resolve(Uri.parse(url));
        SearchResultMapper searchResultMapper = new SearchResultMapper(publicationsHubViewModel, id, 1);
        // The SearchResultMapper runs at subscription, before resolution starts. The resolve work
        // runs on the IO pool, and its result arrives on the main thread.
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleDoOnSubscribe<>(deepLink, searchResultMapper).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        DispatchConsumer dispatchConsumer = new DispatchConsumer(publicationsHubViewModel, url, 3);
        ErrorHandler errorHandler = ErrorHandler.GENERIC_ERROR;
        // Success goes to DispatchConsumer together with the original url, and any error goes to
        // the shared generic error handler.
        io.reactivex.internal.observers.ConsumerSingleObserver consumerSingleObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(dispatchConsumer, errorHandler);
        single.subscribe(consumerSingleObserver);
        // Adding the observer to the view model's CompositeDisposable lets a pending resolution be
        // disposed along with the view model's other subscriptions.
        ArticleActionCallbacks.addDisposable(compositeDisposable, consumerSingleObserver);
    }

    @Override
    public final void onBookClick(Book book) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(book, "book");
        Bundle bundle = new Bundle();
        // This key string is the only link to whatever reads the bundle, so changing it on one
        // side alone loses the book.
        bundle.putSerializable("BookDetailsFragment.Book", book);
        PublicationsFragment publicationsFragment = this.fragment;
        app.di3.AppComponent.getInstance().getSettingsStore().openBookDetails(publicationsFragment.getDialogRouter(), bundle);
    }

    @Override
    public final void onFilterClick(FilterItem filterItem, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        NewspaperFilter filter = filterItem.filter;
        // filterItem itself is not null-checked here; only its inner filter is, and a null filter
        // throws.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filter, "filter.filter");
        this.fragment.openFilter(filter, view);
    }

    @Override
    public final void onCategoryClick(String sectionKey) {
        PublicationsHubViewModel publicationsHubViewModel = this.fragment.viewModel;
        // The view-model check wraps all the work, so an unset view model skips the block and
        // reaches the throw at the end.
        if (publicationsHubViewModel != null) {
            Result result = (Result) publicationsHubViewModel.resultState.getValue();
            // Books are loaded only while the hub already holds a Success result, so in any other
            // state the click does nothing.
            if (result instanceof Result.Success) {
                List items = (List) ((Result.Success) result).data;
                NewspaperFilter bookFilter = FilterFactory.createBooksFilter(new NewspaperFilter.Sorting(NewspaperFilter.Sorting.Type.FEATURED, null, 30), 1);
                // Loads a page of featured-sorted books for the clicked section key, using a books
                // filter built just for this request.
                io.reactivex.Single single = publicationsHubViewModel.booksRepository.loadBooksPage(bookFilter, sectionKey, 20).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // The consumer gets the item list captured now, at click time, rather than the
                // list current when loading finishes; errors go to ErrorConsumer.
                ViewUpdateConsumer viewUpdateConsumer = new ViewUpdateConsumer(items, publicationsHubViewModel, 3);
                ErrorConsumer errorConsumer = ErrorConsumer.INSTANCE;
                io.reactivex.internal.observers.ConsumerSingleObserver consumerSingleObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(viewUpdateConsumer, errorConsumer);
                single.subscribe(consumerSingleObserver);
                publicationsHubViewModel.disposables.add(consumerSingleObserver);
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final void onSeeAllClick(HubItem.NewspaperFilter newspaperFilter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // See-all passes no anchor view, whereas onFilterClick passes the view that was clicked.
        this.fragment.openFilter(newspaperFilter.getFilter(), null);
    }
}
