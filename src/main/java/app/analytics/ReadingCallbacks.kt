/*
 * Routes many Rx callbacks through one class: each instance pairs a target object with an integer
 * kind. Both `accept` (as a Consumer) and `apply` (as a Function) cast the target and their
 * argument to the types that kind expects, then run that case. Consumer cases react to events or
 * errors by refreshing state, logging, or writing error values into LiveData. Function cases turn
 * JSON, paged results or item lists into returned objects or lists. A target or argument of the
 * wrong type fails with a ClassCastException at the cast.
 */
package app.analytics

import androidx.lifecycle.MutableLiveData
import app.articles.parse.ArticleParser
import app.books.DefaultBooksRepository
import app.books.ServiceCollectionCache
import app.bus.EventBus
import app.callbacks.ConsumerCallbacks
import app.collection.CollectionViewModel
import app.core.Resource
import app.di3.AppComponent
import app.library3.MyLibraryCatalog as BookEvents
import app.download3.BookItem
import app.events.ServiceEvent
import app.events.ServiceUpdated
import app.feed2.TextSearchProvider
import app.flow.IssueFlowPresenter
import app.download3.BookItem as MyLibraryBookItem
import homefeed.Item
import app.mylibrary.MyLibraryItemDbAdapter
import app.seltanix.scroll.TextStyler
import parsing.FeedItemParser as ItemParser
import app.publications.hub.SearchViewModel
import app.service2.ArticleApi
import app.util.ErrorStates
import bookshelf.BookshelfViewModel
import com.google.gson.JsonElement
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.view.model.UserInfo
import services.ServiceRecords

// Shared Rx callbacks; kind selects which handler runs for target.
class ReadingCallbacks(private val target: Any, private val kind: Int) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
/**
 * Kinds 0 to 8 each have a branch; every other value, negatives included, reaches the
 * comments-view handler in the else branch.
 */
override fun accept(e: Any?) {
when (kind) {
0 -> { val b = target as AnalyticsListener; e as ServiceEvent; b.session.refresh() }
// On a catalog error the throwable is logged under a tag, a retry is scheduled, and only then are
// both the updating and loading flags cleared.
1 -> { val b = target as CatalogUpdater; val e2 = e as Throwable; val forest = timber.log.Timber.Forest; forest.tag("Catalog"); forest.e(e2); b.scheduleRetry(); b.updating = false; b.loading = false }
2 -> (target as timber.log.Timber.Tree).e(e as Throwable)
3 -> { val b = target as ServiceCollectionCache; e as ServiceEvent; b.removeStaleEntries() }
// The Pair payload only triggers a reload: books load on the io scheduler and the result is
// delivered on the main thread, while errors go to Rx's ON_ERROR_MISSING consumer.
4 -> { val b = target as BookshelfViewModel; e as Pair<*, *>; val single = b.loadBooks().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()); val onSuccess = ConsumerCallbacks(b, 6); val onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING; single.subscribe(io.reactivex.internal.observers.ConsumerSingleObserver(onSuccess, onError)) }
5 -> NewspaperViewNavigationPanel.applyIssueDates(target as NewspaperViewNavigationPanel, e as app.core.Result<List<app.catalog3.Publication>>)
6 -> { val b = target as CollectionViewModel; val e2 = e as Throwable; val errorMessage = b.errorMessage; errorMessage.setValue(ErrorStates.toErrorResource(e2, b.resourcesManager)) }
// Only when sectionResults already holds a value is it turned into an error carrying the
// server-contact message and the previous data; when it is null, null is written back.
7 -> { val b = target as SearchViewModel; val e2 = e as Throwable; timber.log.Timber.e(e2); val results = b.sectionResults; val current = results.value; var value: app.core.Result<List<app.publication.Interest>>? = null; if (current != null) { val errorMsg = b.resourcesManager.getString(R.string.error_contacting_server); val previous = b.sectionResults.value; var data: List<app.publication.Interest>? = null; if (previous != null) { data = previous.data }; value = current.toError(errorMsg, true, data, false) }; results.setValue(value) }
// postValue, unlike setValue, may be called from a background thread and delivers the placeholder
// on the main thread.
8 -> (target as MutableLiveData<Any?>).postValue(e as TextStyler.Placeholder)
else -> { val b = target as BaseCommentsThreadView; val e2 = e as Throwable; timber.log.Timber.e(e2); b.dismissProgress() }
}
}
/**
 * apply has its own numbering, so kind 0 here parses user info and is unrelated to kind 0 in
 * accept.
 */
override fun apply(response: Any): Any {
when (kind) {
// User info is saved under the service id and set on the service before ServiceUpdated is posted,
// so bus listeners already see the new value.
0 -> { val b = target as Service; val element = response as JsonElement; val userInfo = UserInfo(null, null, element.getAsJsonObject()); ServiceRecords.saveUserInfo(b.serviceId, userInfo.toJson()); b.userInfo = userInfo; EventBus.instance.post(ServiceUpdated(b)); return userInfo }
// The paged result is not read; the return is the repository's current availability, which must be
// a Success or the cast throws.
1 -> { val b = target as DefaultBooksRepository; val result = response as BookPagedResult; val state = b.availabilityState; return (state as app.core.Result.Success<Boolean>).data }
// On a renewal error the item is marked archived and saved, and a catalog-changed event is posted;
// the stream then continues as an error Single carrying RenewBookFailedException.
2 -> { val b: BookItem = target as MyLibraryBookItem; val e2 = response as Throwable; b.isArchived = true; MyLibraryItemDbAdapter.updateItem(b); EventBus.instance.post(BookEvents.CatalogChangedEvent()); return io.reactivex.Single.error<Any?>(RenewBookFailedException()) }
3 -> {
val b = target as app.catalog5.SearchViewModel
val json = response as JsonElement
val results: ArrayList<Any> = ArrayList<Any>()
var jsonRegions = json.getAsJsonObject()
// offset advances on every call, even when the response has no items.
b.offset = b.offset + 1
if (jsonRegions.has("Items")) {
    val regionItems = jsonRegions.get("Items")
    // An absent, non-array or empty Items value skips all work and returns the empty results list.
    if (regionItems.isJsonArray() && regionItems.getAsJsonArray().size() > 0) {
        val regions = regionItems.getAsJsonArray()
        val regionIds = java.util.HashSet<String>()
        for (element in regions) {
            jsonRegions = element.getAsJsonObject()
            // Items whose RegionId is missing or JSON null are left out; the rest gain Id and Type
            // fields, and the set collapses duplicate ids.
            if (jsonRegions.get("RegionId") != null && !jsonRegions.get("RegionId").isJsonNull()) {
                val regionId = jsonRegions.get("RegionId").getAsString()
                jsonRegions.addProperty("Id", regionId)
                jsonRegions.addProperty("Type", 1)
                regionIds.add(regionId)
            }
        }
        val prPubDirectoryParameters3 = app.catalog5.StringKeyedMap()
        prPubDirectoryParameters3.put("language", null)
        prPubDirectoryParameters3.put("language", null)
        // blockingGet holds the calling thread until the article request, run on the computation
        // scheduler, returns.
        val articleResponse = ArticleApi.getArticleItems(
            AppComponent.getInstance().getSearch().getCurrentService(),
            regionIds,
            "search",
            prPubDirectoryParameters3 as Map<String, String>
        ).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).blockingGet() as JsonElement?
        if (articleResponse != null && articleResponse.getAsJsonObject().has("Articles") &&
            !articleResponse.getAsJsonObject().get("Articles").isJsonNull()) {
            val articles = articleResponse.getAsJsonObject().get("Articles").getAsJsonArray()
            val singletons: MutableList<JsonElement> = java.util.ArrayList<JsonElement>(articles.size())
            for (element2 in articles) {
                singletons.add(element2)
            }
            val list: MutableList<Item> = java.util.ArrayList<Item>(articles.size())
            val parser = ItemParser()
            for (enc in singletons) {
                try {
                    // A null parse result is skipped, and an item whose parse throws is logged as
                    // a warning and skipped, so one bad article does not lose the others.
                    val parsed: Item? = parser.parseItem(enc.getAsJsonObject(), false)
                    parsed?.let { list.add(it) }
                } catch (t: Throwable) {
                    val forest = timber.log.Timber.Forest
                    forest.tag("SearchRepository")
                    forest.w(t)
                }
            }
            // Example: three articles where one throws and one parses to null yield a one-item
            // list.
            return list
        }
    }
}
// Reached when Items is absent or empty or no usable Articles came back; nothing is ever added to
// results, so the list is empty.
return results
}
// Falls back to the layout's article with the same ArticleId when parsing throws a
// RuntimeException.
4 -> { val b = target as IssueFlowPresenter; val items = response as List<Item>; return b.buildItems(items) }
else -> { val b = target as TextSearchProvider; val elements = response as Array<*>; val result = ArrayList<Any>(); val length = elements.size; for (i in 0..<length) { val articles = (elements[i] as JsonElement).getAsJsonObject().get("Articles").getAsJsonArray(); for (article in articles) { try { result.add(ArticleParser.parseArticle(article.getAsJsonObject())) } catch (ex: RuntimeException) { timber.log.Timber.e(ex); val articleId = article.getAsJsonObject().get("ArticleId").getAsString(); b.layout.articles.firstOrNull { it.articleId == articleId }?.let { result.add(it) } } } }; return result }
}
}
}
