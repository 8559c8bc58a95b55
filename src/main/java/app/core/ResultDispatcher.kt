/*
 * Routes RxJava values to one of several unrelated handlers, chosen by the integer type given at
 * construction, with target cast to whatever object that handler needs. As a Function, apply maps
 * an incoming value: whether the selected publication is free, a parsed comment thread, newly
 * added interests, library search results, or sorted publications. As a Consumer, accept acts on a
 * value: it posts bundle state, reports a login outcome, schedules masthead downloads, posts a
 * sizes event, updates the bookmarks list, or sets a collections error. The same type number picks
 * unrelated handlers in apply and accept, and a target or value of the wrong class throws
 * ClassCastException.
 */
package app.core

import app.ralraro.BookmarksFragment
import app.auth2.LoginProvider.ProviderCallback
import app.books.InterestsManager
import app.bus.EventBus
import app.catalog3.FilterFactory
import app.catalog7.BundleViewModel
import app.collections3.CollectionsViewModel
import commentmodel.CommentThread
import app.download4.DownloadRequest
import app.events.ArticleEvent
import app.flowitems.FlowArticleItem
import flow.FlowItem
import app.layoutevents.SizesEvent
import app.library3.AltDownloadCallback
import app.library3.DownloadCallback
import app.library3.LibraryItemDownloader
import app.library4.MyLibraryViewModel
import app.util.DeviceUtils
import app.util.handleError
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.feed2.CollectionFeed as BookmarksDataProvider
import homefeed.ArticleItem

/**
 * Suppressed because several branches cast to generic lists, pairs and Results, whose element
 * types are not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class ResultDispatcher(@JvmField val target: Any, @JvmField val type: Int) : io.reactivex.functions.Function<Any, Any>,
    io.reactivex.functions.Consumer<Any> {

    /**
     * Types 0 to 3 have their own branches; any other number, such as 7, falls to the sorting
     * branch and needs a NewspaperFilter target.
     */
    override fun apply(t: Any): Any {
        return when (type) {
            0 -> {
                val helper = target as OrderHelper
                // Only the class of t is checked; the answer comes from the helper's current
                // selection, not from t.
                t as OrderHelper.IssueSelection
                val selection = helper.selection
                val service = selection.service
                var isFree = false
                // A null service, a publication not found in the catalog, or a non-free
                // publication all leave the result false.
                if (service != null) {
                    val publication = helper.catalog.findPublication(service, selection.cid)
                    if (publication != null && publication.isFree) {
                        isFree = true
                    }
                }
                isFree
            }
            1 -> {
                val service = target as Service
                val element = t as JsonElement
                val thread = CommentThread()
                thread.parse(service, element.asJsonObject)
                thread
            }
            2 -> with(target as InterestsManager) {
                t as List<*>
                // The count returned by addNewInterests is added to page, and the incoming list is
                // returned unchanged from apply.
                page += addNewInterests(unsavedInterests as List<app.publication.Interest>, t as List<app.publication.Interest>)
                return t
            }
            3 -> with(target as MyLibraryViewModel) {
                // The query is stored on the view model as a side effect, and only the list
                // travels on downstream.
                t as Pair<String, List<*>>
                searchQuery = t.first
                t.second
            }

            else -> FilterFactory.sortServices(t as List<app.catalog3.Publication>,
                (target as NewspaperFilter).sortOrder,
                emptyList())
        }
    }

    /**
     * Types 0 to 4 have their own branches; every other number is treated as a collections error.
     */
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val viewModel = target as BundleViewModel
                val resource = t as Result<List<app.ixnotor.model.IxnoTorSubscription>>
                // With no service set on the view model, the result is dropped instead of posted.
                if (viewModel.service != null) {
                    viewModel.bundleListState.postValue(resource)
                }
            }

            1 -> {
                val callback = target as ProviderCallback
                val element = t as JsonElement?
                if (element != null) {
                    val json = element.asJsonObject
                    val authKey = json.get("authKey")
                    // Either spelling of the flag counts; if neither key is present or both are
                    // false, the user is treated as existing.
                    val isUserNew = (json.has("isUserNew") && json.get("isUserNew").asBoolean) ||
                        (json.has("IsUserNew") && json.get("IsUserNew").asBoolean)
                    // A null body, a missing authKey or a JSON null authKey all end in
                    // onError(null).
                    if (authKey != null && !authKey.isJsonNull) {
                        callback.onResult(authKey.asString, isUserNew)
                        return
                    }
                }
                callback.onError(null)
            }

            2 -> {
                val downloader = target as LibraryItemDownloader
                val info = t as MastheadInfo
                val whiteUrls = ArrayList<String>()
                // image size: 24 scaled by the screen density
                val size = 24f
                // blockingGet holds the current thread until the URL is resolved; if the fetch
                // fails, the error is thrown here and neither request is built.
                whiteUrls.add(MastheadInfo.MastheadImageLoader.fetchImage(info.whiteImageId, (DeviceUtils.density * size).toInt()).blockingGet())
                val whiteRequest = DownloadRequest(10, whiteUrls, downloader.item.whiteMastheadFile, downloader.item)
                whiteRequest.callback.set(DownloadCallback(downloader))
                // The request runs only if no cover request is stored yet; a second call on the
                // same downloader builds a request but never executes it.
                if (downloader.coverRequest.compareAndSet(null, whiteRequest)) {
                    downloader.scheduler.execute(whiteRequest)
                }
                val colorUrls = ArrayList<String>()
                colorUrls.add(MastheadInfo.MastheadImageLoader.fetchImage(info.colorImageId, (size * DeviceUtils.density).toInt()).blockingGet())
                val colorRequest = DownloadRequest(10, colorUrls, downloader.item.colorMastheadFile, downloader.item)
                colorRequest.callback.set(AltDownloadCallback(downloader))
                // Same rule for the color masthead, using the separate infoRequest slot.
                if (downloader.infoRequest.compareAndSet(null, colorRequest)) {
                    downloader.scheduler.execute(colorRequest)
                }
            }
            // Target is the string key for the event; the size array may be null.
            3 -> EventBus.instance.post(SizesEvent(target as String, t as IntArray?))

            4 -> {
                val fragment = target as BookmarksFragment
                val event = t as ArticleEvent
                val recyclerView = fragment.recyclerView
                if (recyclerView != null) {
                    // The list is scrolled to the top before it changes, so an article inserted at
                    // index 0 is visible.
                    recyclerView.scrollToPosition(0)
                }
                val collection = (fragment.flowAdapter.feedProvider as BookmarksDataProvider).collection
                // An article in the shown collection is added if it is missing; otherwise it is
                // removed from the adapter.
                if (fragment.isInCollection(collection, event.article.collections)) {
                    val adapter = fragment.flowAdapter
                    val article = event.article
                    if (article != null) {
                        val provider = adapter.feedProvider
                        var isNew = true
                        // Linear scan by articleId, so a repeated event for the same article adds
                        // nothing.
                        for (item in provider.articles) {
                            if (item.articleId == article.articleId) {
                                isNew = false
                                break
                            }
                        }
                        if (isNew) {
                            // Provider list and adapter items both get the article at index 0,
                            // keeping their positions aligned before notifyItemInserted(0).
                            provider.articles.add(0, article)
                            provider.onArticlesChanged()
                            // Tablets wrap the article in FlowArticleItem, phones in a plain
                            // FlowItem.
                            if (DeviceUtils.isTablet()) {
                                adapter.items.add(0, FlowArticleItem(ArticleItem(article)))
                            } else {
                                adapter.items.add(0, FlowItem(ArticleItem(article)))
                            }
                            adapter.notifyItemInserted(0)
                        }
                    }
                } else {
                    fragment.flowAdapter.removeArticle(event.article.articleId)
                }
                // Runs on both paths, so the empty view matches the list after an add or a
                // removal.
                fragment.updateEmptyState()
            }

            else -> {
                val viewModel = target as CollectionsViewModel
                val error = t as Throwable
                // The throwable is turned into a state through handleError with the view model's
                // resources manager.
                viewModel.collectionsState.setValue(error.handleError(viewModel.resourcesManager))
            }
        }
    }
}
