/*
 * Lets one class act as an RxJava Consumer and Function for several unrelated targets: the
 * constructor's kind number picks a branch of accept or apply, and target is cast to the type that
 * branch expects, so a target that does not match its kind throws ClassCastException. accept
 * pushes events, errors and size arrays into the target's state. apply either turns a feed JSON
 * response into a Single of items or appends a collection to a cached JSON file. The two methods
 * read kind separately, so kind 0 means a different target in each.
 */
package app.feed2

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import android.text.TextUtils
import java.io.IOException
import app.di3.AppComponent
import json.JsonHelper
import streams.StreamUtils
import app.catalog7.BundleViewModel
import app.auth2.LoginProvider as Provider
import timber.log.Timber
import app.remoteconfig.RemoteConfigManager
import app.library3.LibraryItemDownloader
import app.catalog.Article
import app.ralraro.BookmarksFragment
import app.catalog5.FeaturedRepository
import events.NetworkEvent
import app.events.AccountEvent
import bookmarkevents.BookmarkEvent
import comments.CollectionsCache
import homefeed.ArticleItem
import homefeed.LoadingItem
import homefeed.RemoteItem
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// One handler class serving several callbacks; kind selects which one runs.
class CallbackHandler(private val target: Any, private val kind: Int) : Consumer<Any?>,
    Function<Any?, Any?> {
    /**
     * Kinds 0 to 6 each select a fixed target type; any other value, including a negative one,
     * falls to the FeaturedRepository branch.
     */
    override fun accept(t: Any?) {
        when(kind) {
            0 -> (target as BundleViewModel).run {
                t as AccountEvent

                // Only account events for the view model's own service cause a reset; events for
                // other services are ignored.
                if (t.service == this@run.service) reset()
            }
            1 -> (target as Provider.ProviderCallback).run {
                Timber.e((t as Throwable))

                // The throwable is logged before its message, which may be null, is handed to the
                // callback.
                onError(t.message)
            }
            2 -> (target as RemoteConfigManager).run {
                t as NetworkEvent

                fetchConfigForService(t.service)
            }
            // This branch ignores t and only clears the pending cover request reference.
            3 -> (target as LibraryItemDownloader).coverRequest.set(null)
            4 -> (target as Article).run {
                t as IntArray

                // The array must hold at least three ints, read in index order 0, 1, 2; a shorter
                // array throws ArrayIndexOutOfBoundsException.
                setSize(t[0], t[1], t[2])
            }
            5 -> (target as BookmarksFragment).run {
                t as BookmarkEvent
                // The list scrolls to the top for every bookmark event, before the presence check
                // runs.
                recyclerView?.scrollToPosition(0)
                // Is the event's item among the loaded entries?
                val isPresent = adapter.source.items.any {item->
                    when (item) {
                        is ArticleItem -> item.article.titleOrHeadline == t.item.title
                        is RemoteItem -> item.data.title == t.item.title
                        else -> false
                    }
                }
                // The title is updated only when the item is loaded and the event's filter key
                // does not match the current feed filter; the feed is cast to CollectionFeed
                // there, so other feed types throw.
                if (isPresent) {
                    if (!matchesFilter((adapter.source as CollectionFeed).collection, t.filterKey))
                        setTitleText(t.item.title)
                    updateEmptyState()
                } else {
                    // When the item is not loaded, only the loading flag is cleared; the title and
                    // empty state are left alone.
                    adapter.loading = false
                }
            }
            // Both casts are nullable, so a null target or null throwable is passed through to the
            // static helper.
            6 -> KyMWebViewerLayout.resetHeightOnReadError(target as KyMWebViewerLayout?, t as Throwable?)
            else -> (target as FeaturedRepository).run {
                t as Throwable

                // A null message becomes an empty string, and the existing data and cache flag
                // carry over into the error state.
                featuredState = featuredState.toError(t.message.orEmpty(), false, featuredState.data, featuredState.isFromCache)
            }
        }
    }

    /**
     * Kind 0 parses one page of a profile feed into a Single; any other kind appends t to the
     * collections cache and returns the updated JSON tree.
     */
    override fun apply(t: Any): Any? {
        when(kind) {
            0 -> (target as ProfileFeed).run {
                t as JsonElement

                val obj = t.asJsonObject
                return run {
                    // A missing FeedItems key or a non-array value produces Single.error with an
                    // IOException rather than a thrown exception.
                    if(obj.has("FeedItems")) {
                        val feedItems=obj["FeedItems"]
                        if(feedItems.isJsonArray) {
                            val items = feedItems.asJsonArray
                            // An empty page sets hasMore and emits a single LoadingItem
                            // placeholder, leaving the stored token unchanged.
                            if(items.size()==0) {
                                hasMore=true
                                return@run Single.just(
                                    arrayListOf<Any>(
                                        LoadingItem()
                                    )
                                )
                            }
                            // The paging token is stored only for non-empty pages, and it is
                            // stored before the items are parsed.
                            token=obj["Token"].asString
                            parseFeed(items, ProfileParams(this))
                        } else Single.error<List<Any>>(IOException("Something went wrong"))
                    }else Single.error<List<Any>>(IOException("Something went wrong"))
                }
            }
            else-> return (target as CollectionsCache).run {
                t as Collection

                // The whole cache file is read from app-private storage; Context.openFileInput
                // throws FileNotFoundException if the file does not exist, and that error leaves
                // apply.
                val content = StreamUtils.readText(AppComponent.getInstance().context.openFileInput("collections_cache"))
                val parser = JsonParser()
                val element = parser.parse(content.toString())
                // The cache must be a top-level JSON array; any other shape makes asJsonArray
                // throw IllegalStateException.
                val jsonArray = element.asJsonArray
                val responseBuilder = JsonHelper.JsonResponseBuilder()
                responseBuilder.json.addProperty("type", t?.type)
                responseBuilder.json.addProperty("name", t?.name)
                responseBuilder.json.addProperty("isPublic", t?.isPublic)

                // A non-empty string id takes priority. The numeric id is used only when the
                // string id is null or empty, and if neither is set the entry carries no id.
                if (!TextUtils.isEmpty(t?.id))
                    responseBuilder.putId(t?.id)
                else {
                    val ind = t?.numericId
                    if (ind != null) {
                        responseBuilder.putNumericId(ind)
                    }
                }
                // The new entry is appended to the parsed tree in place, so the saved file and the
                // returned element both contain it.
                jsonArray.add(responseBuilder.json)
                saveCollectionsCache(element)
                element
            }
        }
    }

}
