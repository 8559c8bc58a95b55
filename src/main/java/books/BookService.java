/*
 * Builds REST requests against the default service for book search, search continuation and book
 * details. Each method returns a Single that sends the request and maps the JSON reply through a
 * separate mapper. Search and continuation return an empty BookPagedResult without any network
 * call when there is no default service; getBook makes no such check. Every request carries the
 * country code read from ResourceEntry.
 */
package books;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategory;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguage;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesRequest;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchContinuationRequestBody;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchContributorRequest;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchRequestBody;
import com.evsanor.pressreader.android.core.net.RestRequest;

import analytics.ConfigPersister;
import analytics.ResponseMapper;
import app.article.MoshiAdapters;
import app.core.ServiceManager;
import app.download.ResourceEntry;
import app.service.StringUtils;
import catalog.SectionType;

import mapping.BookDetailMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Service to access Books data over a web service.
 */
public final class BookService {
    /**
     * serializeNulls makes Gson write null request-body fields as JSON null instead of omitting
     * them.
     */
    public final Gson gson;
    public final ServiceManager serviceManager;

    public BookService(
            ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    public Single<BookPagedResult> search(int page) {
        // For example, search(3) becomes search(3, null) and then searchWithDefaults with mask
        // 0x40, so flag becomes an empty list and every other filter is null.
        return search(page, null);
    }

    public Single<BookPagedResult> search(int page, String query) {
        return searchWithDefaults(this, page, query, 0x40);
    }

    /**
     * Performs search for Books.
     *
     * @return single with book paged result, empty when there is no default service
     */
    public Single<BookPagedResult> search(
            int page,
            String query,
            List<Integer> reqCategories,
            List<Integer> reqCollections,
            List<String> reqCountryCodes,
            List<Pair<Integer, String>> reqContributorTypes,
            List<? extends SectionType> flag) {

        Intrinsics.checkNotNullParameter(flag, "flag");
        if (serviceManager.getDefaultService() == null) {
            BookPagedResult emptyResult = new BookPagedResult(null, null, null, 7, null);
            return Single.just(emptyResult);
        }

        List<BookSearchContributorRequest> contributorTypes = null;
        if (reqContributorTypes != null) {
            List<BookSearchContributorRequest> list = new ArrayList<BookSearchContributorRequest>(
                    CollectionsKt.collectionSizeOrDefault(reqContributorTypes, 10));
            Iterator iterator = reqContributorTypes.iterator();
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                list.add(new BookSearchContributorRequest(((Number) pair.getFirst()).intValue(), (String) pair.getSecond()));
            }
            contributorTypes = list;
        }
        // Only the first category reaches the aggregation request, while the body still gets the
        // full list. It is null when the list is null or empty.
        Integer categoryId = reqCategories == null ? null : CollectionsKt.firstOrNull(reqCategories);

        BookSearchAggregatesCategory category = new BookSearchAggregatesCategory(null, "alpha", true, categoryId);
        BookSearchAggregatesLanguage language = new BookSearchAggregatesLanguage(null, "alpha", true);
        BookSearchAggregatesRequest aggregations = new BookSearchAggregatesRequest(language, category);

        BookSearchRequestBody searchRequestBody = new BookSearchRequestBody(
                query, reqCountryCodes, reqCategories, null, contributorTypes,
                reqCollections, page, flag, null, aggregations, 288, null);

        RestRequest request = new RestRequest(getCountryCode(), serviceManager.getDefaultService(), "v1/books/search");
        request.body = gson.toJson(searchRequestBody);
        // Search replies go through ConfigPersister kind 1, whereas continuation uses
        // ResponseMapper and details use BookDetailMapper.
        return new SingleMap<>(request.post(), new ConfigPersister(this, 1));
    }

    public Single<BookPagedResult> continueSearch(int i, String continuationToken) {
        Intrinsics.checkNotNullParameter(continuationToken, "continuationToken");
        if (serviceManager.getDefaultService() == null) {
            BookPagedResult emptyResult = new BookPagedResult(null, null, null, 7, null);
            return Single.just(emptyResult);
        }

        // Only the token and page number are sent; the original filters are not repeated.
        BookSearchContinuationRequestBody body = new BookSearchContinuationRequestBody(continuationToken, i);
        RestRequest request = new RestRequest(getCountryCode(), serviceManager.getDefaultService(), "v1/books/search/continue");
        request.body = gson.toJson(body);
        return new SingleMap<>(request.post(), new ResponseMapper(this, 1));
    }

    public Single<Book> getBook(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The id is appended directly to the path, for example "abc" gives "v1/books/abc".
        RestRequest request = new RestRequest(getCountryCode(), serviceManager.getDefaultService(), StringUtils.concat("v1/books/", id));
        return new SingleMap<>(request.get(), new BookDetailMapper(this, 2));
    }

    /**
     * Parses a BookPagedResult, or returns an empty one when the element is not an object.
     */
    public BookPagedResult parseBookPagedResult(JsonElement result) throws IOException {
        // Arrays, primitives and JSON null all give an empty result instead of a parse attempt.
        return result.isJsonObject() ? MoshiAdapters.moshi.adapter(BookPagedResult.class).fromJson(result.toString()) : new BookPagedResult(null, null, null, 7, null);
    }

    public String getCountryCode() {
        // A missing country entry becomes an empty string rather than null.
        String c = ResourceEntry.countryEntry.get();
        return c == null ? "" : c;
    }

    // Applies the default arguments selected by the bit mask.
    public static Single searchWithDefaults(BookService service, int page, String str, int flags) {
        // Bit 2 drops the query, and bit 0x40 supplies an empty list for flag. Without 0x40, flag
        // is null and search throws at its non-null check. For example, mask 0x42 gives a null
        // query and an empty flag list.
        if ((flags & 2) != 0) str = null;
        return service.search(page, str, null, null, null, null, (flags & 0x40) != 0 ? EmptyList.INSTANCE : null);
    }
}
