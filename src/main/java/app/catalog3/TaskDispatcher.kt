/*
 * Packs many unrelated RxJava callbacks into one class: the constructor takes a target object and
 * a kind number, and apply or accept switches on kind to cast the target and input and run one
 * task. As a Function, it fetches latest issues, parses featured content JSON, parses home feed
 * items, builds feed rows, or fills search results. As a Consumer, it updates presenters, views,
 * view models and popups from emitted items. The kind must match both the target type and the item
 * type, because each branch casts unchecked and a mismatch throws ClassCastException.
 */
package app.catalog3

import analytics3.AnalyticsTracker
import app.avatar.AvatarPicker
import app.catalog5.FavoritesFilterPredicate
import app.catalog5.NewspaperFilterCache
import app.collections.ui.BaseFlowAdapter
import commands.CollectionCommand
import app.consent.ConsentViewModel
import parsing.FeedItemParser as DataProvider
import app.di3.AppComponent
import app.bus.EventBus
import app.events.FilterUpdatedEvent
import app.events.ServiceEvent
import homefeed.Item as HomeItem
import com.squareup.moshi.JsonAdapter
import app.publications.hub.PublicationsHubViewModel
import dialogs.CollectionPickerAdapter as TranslationListAdapter
import dialogs.CollectionPickerDialog as TranslationListView
import app.trial.TrialPresenter
import app.ui.TaskCallback
import app.core.ClickFlag
import app.core.ServiceReachability
import search.SearchAdapter
import android.widget.PopupWindow
import toc.TocAdapter
import java.io.IOException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.view.NavigationBarButtonProfile
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import android.view.View

// Shared consumer/function; [kind] selects which of the callbacks runs.
class TaskDispatcher(val target: Any, val kind: Int) : Function<Any, Any>, Consumer<Any?> {

    @Throws(IOException::class)
    override fun apply(input: Any): Any {
        // Kind 4 and any unlisted value fall through to the search-results branch.
        when (kind) {
			0 -> return (target as CatalogUpdater).fetchLatestIssues(input as List<Publication>)
			1 -> {
				val parser = target as JsonAdapter<*>
                val element = input as JsonElement
                // Arrays, primitives and JsonNull are rejected with an IOException, which RxJava
                // delivers to the stream as an error.
                if (!element.isJsonObject) {
                    throw IOException("Invalid non-JSON response")
                }
                return parser.fromJson(
                    element.toString()
                        ) as FeaturedContentRecommendedResponse
            }
			2 -> {
				val dataProvider = target as DataProvider
                val array = input as JsonArray
                // The array is copied into a plain list first and then parsed element by element.
                val list = ArrayList<JsonElement>(array.size())
                val el = array.iterator()
                while (el.hasNext()) {
                    list.add(el.next() as JsonElement)
                }
                val items = ArrayList<HomeItem>(array.size())
                for (element in list) {
                    val asJsonObject = element.asJsonObject
                    // Each item is parsed in its own try block, so a failing item is logged and
                    // skipped instead of failing the whole list. An item for which parseItem
                    // returns null is also dropped.
                    try {
                        val homeItem = dataProvider.parseItem(asJsonObject, false)
                        if (homeItem != null) {
                            items.add(homeItem)
                        }
                    } catch (error: Throwable) {
                        val logger = Timber.Forest
                        logger.tag("DataProvider")
                        logger.w(error)
                    }
                }
                return items
            }
			3 -> return (target as BaseFlowAdapter).buildRows(input as List<homefeed.Item>, "", null)
			else -> {
				val adapter = target as SearchAdapter
                val list = input as List<*>
                // The holder returned is the adapter's own lastResults object, with its value's
                // sources replaced in place, not a new result.
                val holder = adapter.lastResults
                holder.value.sources = list as List<Publication>
                return holder
            }
		}
	}

    override fun accept(item: Any?) {
        when (kind) {
			0 -> {
				val presenter = target as TrialPresenter
                presenter.loadEligibility(false)
            }
			1 -> {
				val reachability = target as ServiceReachability
                val event = item as ServiceEvent
                val service = event.service
                if (service != null) {
                    var added = true
                    // Checking and adding under a lock on cachedServices keeps two concurrent
                    // events from adding the same service twice. notifyChanged runs only when the
                    // service was newly added.
                    synchronized(reachability.cachedServices) {
                        if (!reachability.cachedServices.contains(service)) {
                            reachability.cachedServices.add(service)
                        } else {
                            added = false
                        }
                    }
                    if (added) {
                        ServiceReachability.notifyChanged(reachability)
                    }
                }
                // A refresh is requested for every kind 1 event, even when the service was null or
                // already cached.
                ServiceReachability.requestRefresh(reachability)
            }
			2 -> {
				val view = target as BaseRenderView
                val ready = item as Boolean
                // A false item is ignored. postInvalidate queues the redraw on the UI thread, so
                // this may run on a background thread.
                if (ready) {
                    view.postInvalidate()
                }
            }
			3 -> {
				val filterCache = target as NewspaperFilterCache
                // The favorites filter is removed first, and only then is FilterUpdatedEvent
                // posted, so listeners see the updated filter set.
                filterCache.removeFiltered(FavoritesFilterPredicate.INSTANCE as (com.evsanor.pressreader.android.core.catalog.NewspaperFilter) -> Boolean)
                EventBus.instance.post(FilterUpdatedEvent())
            }
			4 -> {
				val viewModel = target as PublicationsHubViewModel
                // The first time, this proceeds only if the preference flag is present. Once
                // argsProcessed is set, every later call refreshes and tracks again.
                if (viewModel.argsProcessed || AppComponent.getInstance().getPreferences()
                        .hasFlag("DESTINATION_SCREEN_LOCAL_STORE")
                ) {
                    viewModel.argsProcessed = true
                    viewModel.isRefreshing.postValue(true)
                    viewModel.serviceRegistry.trackPremiumPrompt(
                        AnalyticsTracker.Feature2.PersonalizationCompleted,
                        AnalyticsTracker.PaywallAction.Presented,
                        AnalyticsTracker.Tab.Publications
                    )
                }
            }
			5 -> {
				val threadView = target as BaseCommentsThreadView
                // The active service is read at call time and assigned to both the view and its
                // commentsInfo before load uses it.
                val service: Service = AppComponent.getInstance().getServiceManager().getActiveService()
                threadView.service = service
                threadView.commentsInfo.service = service
                threadView.load(service, threadView.article, threadView.targetCommentId)
            }
			6 -> {
				val listView = target as TranslationListView
                val list = item as List<*>
                listView.recyclerView.setVisibility(View.VISIBLE)
                // Each call builds a fresh adapter from the mapped items and installs it on both
                // the view and its RecyclerView.
                val listAdapter = TranslationListAdapter(listView, listView.mapItems(list))
                listView.adapter = listAdapter
                listView.recyclerView.setAdapter(listAdapter)
                listView.updateState()
                // The CollectionCommand subscription goes into the view's subscriptions, so it is
                // disposed along with the others. Each call adds another subscription.
                listView.subscriptions.add(EventBus.instance.listen(CollectionCommand::class.java).subscribe(TaskCallback(listView, 9)))
            }
			7 -> {
				val popup = target as PopupWindow
                val sections = item as List<app.catalog.SectionRange>
                // This expects the popup's content view to hold R.id.recycler with a TocAdapter;
                // otherwise the lookup or cast fails. The whole list is replaced, hence
                // notifyDataSetChanged.
                val adapter = popup.contentView
                    .findViewById<RecyclerView>(R.id.recycler)
                    .adapter as TocAdapter
                adapter.sections = sections
                adapter.notifyDataSetChanged()
            }
			8 -> {
				val consentViewModel = target as ConsentViewModel
                val flag = item as ClickFlag<*>?
                if (flag != null) {
                    consentViewModel.consentState.setValue(consentViewModel.isConsentRequired())
                }
            }
			9 -> {
				val profileButton = target as NavigationBarButtonProfile
                val service = item as Service
                profileButton.refreshProfile(service)
            }
			else -> {
				// Kind 10 and any other unlisted value land here; the item is ignored and a
				// network-error toast is shown.
				val avatarPicker = target as AvatarPicker
                Toast.makeText(
                    avatarPicker.context,
                    R.string.error_network_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
		}
	}
}
