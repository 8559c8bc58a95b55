/*
 * Serves the book catalogue: it decides whether books are offered, loads paged book lists and
 * handles purchases and licences. Availability is worked out once by a search of page 0, gated by
 * the settings checked in canLoadBooks, and kept in availabilityState until clear resets it.
 * subscribe chains that check with a first featured page and keeps the outcome in pagedResult.
 * Each paged load first makes sure cachedBooks holds the books from the effective licences, then
 * picks a section by the filter type and runs fetchPage. Purchase, detail and licence calls build
 * RestRequest objects against the active service.
 */
package app.books

import android.annotation.SuppressLint
import book.access.BookAccessState
import books.AppSession
import books.BookLocaleProvider
import books.BookRequestContext
import books.BookService
import booksapi.LicenseMapper
import books.RenewLicenseMapper
import app.catalog3.FilterFactory
import app.catalog3.Publication
import com.google.gson.JsonObject
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense
import com.evsanor.pressreader.android.core.net.RestRequest
import app.di3.AppComponent
import app.download.ResourceEntry
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.download3.BookItem
import logging.Logger
import app.service2.ItemListMapper
import catalog.SectionType
import app.service2.BooksResultMapper
import app.service2.ContextMapper
import app.service2.DeepLinkFunction
import app.service2.JsonMapper3
import service.LicenseItemsMapper
import app.service2.ResultTransformer
import app.core.Result
import app.util.Collections2

/**
 * booksApi does the searches and single-book lookups; apiClient supplies the base URL and service
 * for book and licence requests; licenseApi supplies the service and device info for content
 * licences.
 */
class DefaultBooksRepository(
    @JvmField val booksApi: BookService,
    @JvmField val contentApi: AppSession,
    private val licenseApi: BookRequestContext,
    private val apiClient: BookLocaleProvider,
) : BookRepository {

    // Cache of the books loaded from the effective licenses
    @JvmField var cachedBooks: List<Book>? = null

    // Featured books used for the banner
    private var bannerBooks: List<Book> = emptyList()

    /**
     * State of the first featured page; subscribe moves it from Loading to InProgress and then to
     * Success or Error, and clear puts it back to Loading.
     */
    @JvmField var pagedResult: Result<BookPagedResult> = Result.Loading()

    /**
     * Stored answer to whether books are offered; once it is Success, isEnabled and
     * checkBooksAvailable return it without a request until clear resets it.
     */
    var availabilityState: Result<Boolean> = Result.Loading()

    /**
     * Holds the subscription made in subscribe so that clear can dispose it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns the list filled by resetState, which is empty until a banner load succeeds with at
     * least four books.
     */
    override fun getBooks() = bannerBooks

    override fun getBooksState(): Result<BookPagedResult> = pagedResult

    /**
     * Fetches a fresh copy by cid; loadPagedResult uses it to turn each licence item into a full
     * book.
     */
    override fun refreshBook(book: Book): Single<Book> =
        booksApi.getBook(book.cid)

    override fun subscribe(callback: (Result<BookPagedResult>) -> Unit) {

        // Setting InProgress right away keeps a second call made during a running load from
        // starting another request.
        if (pagedResult is Result.Loading && pagedResult !is Result.InProgress) {
            pagedResult = Result.InProgress(pagedResult.data)

            // Builds a featured-books filter; loadBooksPage sends FEATURED filters to the featured
            // section.
            val filter = FilterFactory.createBooksFilter(
                NewspaperFilter.Options(
                    NewspaperFilter.Options.Type.FEATURED,
                    null,
                    30
                ),
                1
            )

            // Availability is checked first; page 0 with no query is then loaded on the io
            // scheduler, and the result is delivered on the main thread.
            disposables.add(
                checkBooksAvailable()
                    .flatMap { loadBooksPage(filter, null, 0) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            pagedResult = Result.Success(it, false)
                            callback(pagedResult)
                        },
                        {
                            // On failure the callback is not called; only the stored state
                            // changes.
                            pagedResult = Result.Error(it)
                        }
                    )
            )
        }
    }

    /**
     * Blocking counterpart of checkBooksAvailable: it waits on the calling thread for the page 0
     * search. Books count as enabled when totalCount is above zero, for example 12 gives true,
     * while missing metadata gives 0 and false.
     */
    override fun isEnabled(): Boolean {
        val log = "DefaultBooksRepository | isBooksAvailableSync | " +
                "param == ${AppComponent.getInstance().config.features.booksEnabled} | " +
                "url == ${ResourceEntry.BOOKS.value()}"

        Logger.log("DefaultBooksRepository")
        Logger.e(log)

        return when (val state = availabilityState) {
            is Result.Success -> (state.data ?: false)
            else -> {
                if (canLoadBooks()) {
                    val loaded = try {
                        val item =
                            booksApi.search(0)
                                .subscribeOn(Schedulers.io())
                                .blockingGet()

                        val booksItem = (item as? BookPagedResult)

                        val totalCount =
                            booksItem?.metadata?.totalCount ?: 0

                        Result.Success(totalCount > 0, false)

                    } catch (error: Exception) {
                        // Any failure is stored as Success(false), so later calls return false
                        // without retrying until clear.
                        Logger.exception(error)
                        Result.Success(false, false)
                    }
                    availabilityState = loaded

                    loaded.data ?: false
                } else false
            }
        }
    }

    /**
     * Loads the banner list synchronously: it blocks the calling thread while it fetches page 4 of
     * the featured section with the all filter.
     */
    override fun resetState() {

        Logger.log("DefaultBooksRepository")
        Logger.debug("loadBooksForBannerSync")

        try {
            val box =
                fetchPage(
                    4,
                    null,
                    FilterFactory.createAllFilter(),
                    Collections2.listOf(SectionType.featured)
                ).blockingGet()
            val list = box.items
            // Fewer than four books leave the banner list empty
            bannerBooks =
                if ((list?.size ?: 0) < 4) emptyList() else list ?: emptyList()
        } catch (throwable: Throwable) {
            // On failure bannerBooks keeps its previous value and the error is only logged.
            Logger.log("DefaultBooksRepository")
            Logger.error(throwable.message ?: "")
        }
    }

    /**
     * The lock covers only choosing and building the Single. The search runs later on the io
     * scheduler, so two subscriptions made before the first result each run their own search.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    override fun checkBooksAvailable(): Single<Boolean> {
        val log = "DefaultBooksRepository | isBooksAvailable | " +
                "param == ${AppComponent.getInstance().config.features.booksEnabled} | " +
                "url == ${ResourceEntry.BOOKS.value()}"

        Logger.log("DefaultBooksRepository")
        Logger.e(log)

        return when (val state = availabilityState) {
            is Result.Success -> Single.just(state.data)
            else -> {
                if (canLoadBooks()) {
                    booksApi.search(0)
                        .onErrorResumeNext(BooksResultMapper.ERROR_MAPPER as io.reactivex.functions.Function<Throwable, Single<BookPagedResult>>)
                        .doOnSuccess { box ->
                            val totalCount = (box as? BookPagedResult)?.metadata?.totalCount ?: 0
                            // Writing the state here lets later calls, including isEnabled, skip
                            // the request.
                            availabilityState = Result.Success(totalCount > 0, false)
                        }
                        .map { (availabilityState as? Result.Success<Boolean>)?.data ?: false }
                        .subscribeOn(Schedulers.io())

                } else {
                    // Settings rule books out, so no request is made, and nothing is stored so
                    // that a later call checks the settings again.
                    Single.just(false)
                }
            }
        }
    }

    override fun searchBooks(
        query: String,
        page: Int,
        token: String?,
    ): Single<BookPagedResult> {
        // A token continues an earlier search, and the query is then ignored.
        return token?.let { booksApi.continueSearch(page, token) }
            ?: booksApi.search(page, query)
    }

    override fun loadBooksPage(
        filter: NewspaperFilter,
        query: String?,
        page: Int,
    ): Single<BookPagedResult> {
        // Filters for other publication kinds get an empty result without any request.
        if(filter.kind != Publication.PublicationKind.Book){
            return Single.just(BookPagedResult())
        }
        // The query is passed on as the token, so a non-null query takes the continueSearch branch
        // in fetchPage. A null or unknown type throws here when the method is called rather than
        // through the Single.
        return when(filter.options?.type) {
            NewspaperFilter.Options.Type.FEATURED ->
                loadPagedResult(
                    page,
                    query,
                    filter
                ) { p, t, f ->
                    fetchPage(
                        p,
                        t,
                        f,
                        Collections2.listOf(SectionType.featured)
                    )
                }

            NewspaperFilter.Options.Type.NEWS_RELEASES ->
                loadPagedResult(
                    page,
                    query,
                    filter
                ) { p, t, f ->
                    fetchPage(
                        p,
                        t,
                        f,
                        Collections2.listOf(SectionType.newreleases)
                    )
                }

            NewspaperFilter.Options.Type.JUST_ADDED ->
                loadPagedResult(
                    page,
                    query,
                    filter
                ){ p, t, f ->
                    fetchPage(
                        p,
                        t,
                        f,
                        Collections2.listOf(SectionType.justadded)
                    )
                }

            // ALL passes no section, so the search is not limited to featured, new releases or
            // just added.
            NewspaperFilter.Options.Type.ALL ->
                loadPagedResult(page, query, filter) { p, t, f ->
                    fetchPage(p, t, f, emptyList())
                }

            else -> throw IllegalStateException("Book type should have filter.")
        }
    }

    /**
     * cachedBooks is kept, so later paged loads reuse the licence book list instead of requesting
     * it again.
     */
    override fun clear() {
        bannerBooks = emptyList()
        disposables.clear()
        availabilityState = Result.Loading()
        pagedResult = Result.Loading()
    }

    @SuppressLint("CheckResult")
    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        // A missing PURCHASE address becomes an empty base string.
        val request = RestRequest(
            ResourceEntry.PURCHASE.value() ?: "",
            apiClient.serviceManager.activeService(),
            "v1/purchase/checkout"
        )
        request.body = JsonObject().apply {
            addProperty("ProductToken", bookPurchaseProduct.productToken)
        }.toString()
        // The JSON reply is turned into Unit by JsonMapper3.pageMapper, and errors pass through
        // ResultTransformer.EXCEPTION.
        return request.post().map(JsonMapper3.pageMapper as io.reactivex.functions.Function<JsonElement, Unit>).onErrorResumeNext(ResultTransformer.EXCEPTION as io.reactivex.functions.Function<Throwable, Single<Unit>>)
    }

    override fun isAvailable(item: BookItem?): Boolean {
        if (item == null) return false

        // Returns false until a paged load has filled cachedBooks, even for a book that is
        // licensed.
        return cachedBooks?.any { book -> book.cid == item.getCid() } ?: false
    }

    override fun getBookDetails(book: Book): Single<BookAccessState> {
        // A book without an id is treated as free without a request; otherwise its effective
        // licence is fetched and turned into an access state by DeepLinkFunction and then
        // ContextMapper.
        return book.id
            ?.let { id ->
                RestRequest(
                    apiClient.baseUrl(),
                    apiClient.serviceManager.activeService(),
                    "v1/books/$id/licenses/effective"
                )
                    .get()
                    .map(DeepLinkFunction(apiClient, 1))
                    .flatMap(ContextMapper(this, book, 1))
            }
            ?: Single.just(BookAccessState.Free.instance)
    }

    override fun getLicense(book: Book, mobileBook: Boolean): Single<License> {
        val drm = book.content
        val mobile = book.mobileContent
        // The mobile content id is used only when mobileBook is true and it exists; for example,
        // mobileBook true with no mobileContent falls back to the content id.
        val contentId =
            (mobile?.takeIf { mobileBook }?.id
                ?: drm?.id) ?: ""
        return if (contentId.isNotEmpty()) {
            val request = RestRequest(
                ResourceEntry.CONTENT.value(),
                licenseApi.serviceManager.activeService(),
                "v1/content/$contentId/license"
            )
            // The body sends the device id hash as a decimal string under deviceKey.
            request.body = JsonObject().apply {
                addProperty("deviceKey", licenseApi.generalInfo.deviceIdHashCode().toString())
            }.toString()
            request.post().map(LicenseMapper(licenseApi, 0))
        }
        else Single.error(Exception("No content"))
    }

    /**
     * Posts a renew request for the book's id and maps the reply with RenewLicenseMapper; a book
     * without an id gets an error Single.
     */
    override fun renewLicense(book: Book): Single<BookRenewLicense> {
        return book.id
            ?.let { id ->
                RestRequest(
                    apiClient.baseUrl(),
                    apiClient.serviceManager.activeService(),
                    "v1/books/$id/license/renew"
                )
                    .post()
                    .map(RenewLicenseMapper(apiClient))
            } ?: Single.error(Exception("Book id can not be null."))

    }

    /**
     * Each licence item is looked up one after another through refreshBook, and the list is cached
     * only on success. A failed licence load becomes an empty list and is not cached, so the next
     * call tries again, and pageLoader runs in either case.
     */
    fun loadPagedResult(
        page: Int,
        token: String?,
        filter: NewspaperFilter,
        pageLoader: (page: Int, token: String?, filter: NewspaperFilter) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        // Without cached books, they are loaded from the effective licenses first
        return (cachedBooks?.let { Single.just(it) }
            ?: RestRequest(
                apiClient.baseUrl(),
                apiClient.serviceManager.activeService(),
                "v1/licenses/effective"
            )
                .get()
                .map(ItemListMapper.ITEMS_FIELD as io.reactivex.functions.Function<JsonElement, JsonElement>)
                .flatMapObservable(LicenseItemsMapper.ITEMS)
                .concatMapSingle { refreshBook(it) }
                .toList()
                .doOnSuccess { cachedBooks = it })
            .onErrorResumeNext { _: Throwable -> Single.just(emptyList<Book>()) }
            .flatMap{ result ->
                val res = (result as? List<Book>)
                if(res.isNullOrEmpty()) {
                   Single.just<Result<BookPagedResult>?>(Result.Success(BookPagedResult(), false))
                }else{
                    Single.just<Result<BookPagedResult>?>(Result.Loading())
                }
            }.flatMap {
                pageLoader(page, token, filter)
            }
    }

    /**
     * With a token, the filters and sections are ignored and the earlier search is continued.
     * Without one, each filter value present becomes a one-item list and each missing one is
     * passed as null.
     */
    fun fetchPage(
        page: Int,
        token: String?,
        filter: NewspaperFilter,
        list: List<SectionType>
    ): Single<BookPagedResult> {
        return token?.let { booksApi.continueSearch(page, token) }
            ?: booksApi.search(
                page,
                "",
                filter.options?.categoryId?.let { Collections2.listOf(it.toInt()) },
                filter.options?.collectionId?.let { Collections2.listOf(it.toInt()) },
                filter.language?.code?.let { Collections2.listOf(it) },
                filter.options?.let {
                    val groupId = it.groupId
                    val groupName = it.groupName
                    // The group is sent only when both id and name are present; for example, a
                    // groupId of 7 with a name gives a single pair of 7 and that name.
                    if (groupId != null && groupName != null) {
                        Collections2.listOf(groupId.toInt() to groupName)
                    } else null
                },
                list
            )
    }

    /**
     * All three must hold: books enabled in the features, a non-empty BOOKS address, and a config
     * that is not restricted.
     */
    fun canLoadBooks(): Boolean {
        val restricted = AppComponent.getInstance().config.general.restricted
        val booksEnabled = AppComponent.getInstance().config.features.booksEnabled
        val hasBooksUrl =
            !ResourceEntry.BOOKS.value().isNullOrEmpty()
        return booksEnabled && hasBooksUrl && !restricted
    }
}
