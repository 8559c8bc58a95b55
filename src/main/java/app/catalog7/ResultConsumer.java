/*
 * An RxJava Consumer whose kind selects one of two handlers and fixes how the three captured
 * objects are cast. Kind 0 receives the error from a BundleViewModel product request: it clears
 * busy and shows a dialog whose retry calls fetchProductModel again through ShowProductRunnable.
 * Any other kind receives a BookPagedResult and publishes a SearchResultState on a
 * SearchViewModel2. The books become hub items, with a loader item appended when another page
 * exists, and the language and category filters come either from the response aggregates or from
 * the previous state. The handler then stores the result's nextPage in pendingQuery.
 */
package app.catalog7;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;

import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel2;

import app.catalog3.Language;

import app.util.Collections2;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategoryDataResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategoryResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguageDataResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguageResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.purchase2.UserBundleProduct;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

/**
 * Kind 0 handles a failed product request; any other kind handles a page of book search results.
 */
public final class ResultConsumer implements Consumer {
    /**
     * For kind 0 this is the BundleViewModel. For other kinds it is the query value, and a null
     * value selects filters taken from the response.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ResultConsumer(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        if (this.kind == 0) {
            BundleViewModel bundleViewModel = (BundleViewModel) this.first;
            UserBundleProduct userBundleProduct = (UserBundleProduct) this.second;
            BundleViewModel.CompositeViewModel compositeViewModel = (BundleViewModel.CompositeViewModel) this.third;
            Throwable th = (Throwable) obj;
            Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
            Intrinsics.checkNotNullParameter(userBundleProduct, "$product");
            Intrinsics.checkNotNullParameter(compositeViewModel, "$model");
            // No message is passed, so the dialog shows the generic server-error text and the
            // Throwable itself is not displayed.
            String str = null;
            bundleViewModel.busy.setValue(Boolean.FALSE);
            bundleViewModel.showErrorDialog(str, new ShowProductRunnable(bundleViewModel, userBundleProduct, compositeViewModel));
            return;
        }
        String query = (String) this.first;
        Result previousState = (Result) this.second;
        SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.third;
        BookPagedResult bookPagedResult = (BookPagedResult) obj;
        Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
        // A non-null nextPage means more results exist. For example, a page of 20 books with a
        // nextPage yields 21 items, the last being a HubItemView.Loader.
        boolean hasMore = bookPagedResult.nextPage != null;
        Iterable<Book> books = bookPagedResult.getBooks();
        // collectionSizeOrDefault presizes the list to the books' size when they form a
        // Collection, and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(books, 10));
        for (Book book : books) {
            arrayList.add(new HubItemView.Book(new HubItem.SingleBook(book)));
        }
        // plus returns a new list holding the book items followed by the loader, or the book items
        // alone.
        List items = CollectionsKt.plus(arrayList, hasMore ? Collections2.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
        // a new query takes its filters from the response, a further page keeps the current ones
        List languages = null;
        // Missing metadata, missing aggregates or an empty language list all end as an empty list.
        if (query == null) {
            PagedResultMetadata pagedResultMetadata = bookPagedResult.metadata;
            if (pagedResultMetadata != null) {
                BookSearchAggregatesResponse bookSearchAggregatesResponse = pagedResultMetadata.aggregates;
                if (bookSearchAggregatesResponse != null) {
                    List<BookSearchAggregatesLanguageResponse> list = bookSearchAggregatesResponse.languages;
                    if (list == null || list.isEmpty()) {
                        list = EmptyList.INSTANCE;
                    } else {
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (BookSearchAggregatesLanguageResponse bookSearchAggregatesLanguageResponse : list) {
                            Object companion = Language.Companion;
                            BookSearchAggregatesLanguageDataResponse data = bookSearchAggregatesLanguageResponse.data;
                            String str3 = data.id;
                            String str2 = data.name;
                            int i2 = bookSearchAggregatesLanguageResponse.count;
                            // Each aggregate becomes a Language carrying the aggregate's id and
                            // name, with its count copied onto the language.
                            Language language = new Language(str3, str2);
                            language.count = i2;
                            arrayList2.add(language);
                        }
                        list = arrayList2;
                    }
                    languages = list;
                }
            }
            if (languages == null) {
                languages = EmptyList.INSTANCE;
            }
        } else {
            // Only a Success previous state contributes. A loading, error or null state, or a null
            // languages list, leaves the languages empty.
            Result.Success success = previousState instanceof Result.Success ? (Result.Success) previousState : null;
            if (success != null) {
                SearchResultState searchResultState = (SearchResultState) success.data;
                if (searchResultState != null) {
                    List<Language> list2 = searchResultState.languages;
                    if (list2 == null) {
                        list2 = EmptyList.INSTANCE;
                    }
                    languages = list2;
                }
            }
            if (languages == null) {
                languages = EmptyList.INSTANCE;
            }
        }
        List categories = null;
        // Categories take the same two paths as languages, and each is built as a BookCategory
        // from the aggregate's id, name, slug and count.
        if (query == null) {
            PagedResultMetadata pagedResultMetadata2 = bookPagedResult.metadata;
            if (pagedResultMetadata2 != null) {
                BookSearchAggregatesResponse bookSearchAggregatesResponse2 = pagedResultMetadata2.aggregates;
                if (bookSearchAggregatesResponse2 != null) {
                    List<BookSearchAggregatesCategoryResponse> list3 = bookSearchAggregatesResponse2.categories;
                    if (list3 == null || list3.isEmpty()) {
                        list3 = EmptyList.INSTANCE;
                    } else {
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                        for (BookSearchAggregatesCategoryResponse bookSearchAggregatesCategoryResponse : list3) {
                            Integer num = bookSearchAggregatesCategoryResponse.data.id;
                            BookSearchAggregatesCategoryDataResponse data = bookSearchAggregatesCategoryResponse.data;
                            String str4 = data.name;
                            String str5 = data.slug;
                            Integer num2 = bookSearchAggregatesCategoryResponse.count;
                            arrayList3.add(new BookCategory(num, str4, str5, num2));
                        }
                        list3 = arrayList3;
                    }
                    categories = list3;
                }
            }
            if (categories == null) {
                categories = EmptyList.INSTANCE;
            }
        } else {
            Result.Success success2 = previousState instanceof Result.Success ? (Result.Success) previousState : null;
            if (success2 != null) {
                SearchResultState searchResultState2 = (SearchResultState) success2.data;
                if (searchResultState2 != null) {
                    List<BookCategory> list4 = searchResultState2.bookCategories;
                    if (list4 == null) {
                        list4 = EmptyList.INSTANCE;
                    }
                    categories = list4;
                }
            }
            if (categories == null) {
                categories = EmptyList.INSTANCE;
            }
        }
        NewspaperFilter newspaperFilter = searchViewModel2.filter;
        // Results are published only while a filter is set. Without one the page is dropped, but
        // nextPage is still recorded below.
        if (newspaperFilter != null) {
            EmptyList emptyList = EmptyList.INSTANCE;
            MutableLiveData<Result<SearchResultState>> mutableLiveData = searchViewModel2.searchResults;
            // The final count is the number of books on this page when first is null, and 0
            // otherwise. For example, a first page of 20 books records 20. The two empty lists and
            // the two nulls fill fields that this result leaves unpopulated.
            SearchResultState searchResultState3 = new SearchResultState(newspaperFilter, items, emptyList, emptyList, languages, null, null, categories, query == null ? 0 : bookPagedResult.getBooks().size());
            mutableLiveData.setValue(new Result.Success(searchResultState3, false));
        }
        // Stored even when nothing was published. A null nextPage is the same condition that left
        // out the loader item above.
        searchViewModel2.pendingQuery = bookPagedResult.nextPage;
    }
}
