/*
 * Turns one-shot actions from PublicationsHubViewModel into navigation on a PublicationsFragment,
 * in the order they are emitted. The actions open a filter, run a catalog search, open an issue
 * order, open the ixnotor page, open a document or follow a deep link. Each action is logged by
 * class name before dispatch. As a suspend function type, it runs as a coroutine block until the
 * flow completes or its scope is cancelled.
 */
package app.hub3

import app.publications.hub.PublicationsHubViewModel
import app.di3.AppComponent
import app.library2.OpenNewspaperHelper
import app.ixnotor.IxnotorFragment
import app.util.DefaultStateController
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import logging.Logger
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Locale

class ViewEffectCollector(private val flow: Flow<PublicationsHubViewModel.Action>,
                          private val fragment: PublicationsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect {
            // The tag is set again on every action, right before the log call that uses it.
            Logger.tag(PublicationsFragment::class.java.simpleName)
            Logger.d("processViewEffect ${it.javaClass.canonicalName}")
            when (it) {
                is PublicationsHubViewModel.Action.FilterClicked -> fragment.showFilter(it.filter, null)
                is PublicationsHubViewModel.Action.SearchClicked -> {
                    // A parent that implements ParentFilterListener takes the search; otherwise
                    // the catalog opens on the main router.
                    val parent = fragment.parentFragment as? BasePublicationsFragment.ParentFilterListener
                    var filter = it.filter
                    if (parent != null) {
                        parent.onFilterChanged(filter)
                    } else {
                        fragment.pageController.openCatalogFilter(fragment.mainRouter, filter)
                    }
                }

                is PublicationsHubViewModel.Action.OpenOrder -> {
                    val filter = it.filter
                    val service = it.cid
                    val date = it.date
                    var title: String? = null
                    var dateString: String? = null
                    // A title is passed only for exactly one service; two or more services leave
                    // it null.
                    if (filter != null && filter.services.size == 1) {
                        title = filter.services[0].title
                    }
                    // A date is sent only in Recently mode. Locale.US keeps the digits and format
                    // independent of the device locale.
                    if (date != null && filter != null && NewspaperFilter.FilterMode.Recently == filter.mode) {
                        dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                    }
                    fragment.pageController.openIssueWithDate(fragment.dialogRouter,
                            service, title, dateString, -1)
                }

                is PublicationsHubViewModel.Action.OpenIxnotorPage -> {
                    // -1L stands in when no current service exists.
                    val serviceId = AppComponent.getInstance().search.currentService?.serviceId ?: -1L
                    AppComponent.getInstance().settingsStore.navigateToController(fragment.routerFragment,
                            IxnotorFragment::class.java, DefaultStateController.bundleOf("service_id" to serviceId))
                }

                is PublicationsHubViewModel.Action.OpenDocument -> {
                    OpenNewspaperHelper.openDocument(fragment.activityAsBase, it.document)
                }

                is PublicationsHubViewModel.Action.OpenDeepLink -> {
                    val url = it.url
                    val intent = it.link
                    // An intent carrying "forceOpenFragment" is routed inside the app by that
                    // class name; every other deep link opens its url through ACTION_VIEW.
                    if (intent != null && intent.hasExtra("forceOpenFragment")) {
                        val `class` = intent.extras?.getString("forceOpenFragment", "")
                        if (`class` != null) {
                            AppComponent.getInstance().settingsStore.routeIntent(fragment.routerFragment,
                                    fragment.dialogRouter, `class`, intent)
                        }
                    } else {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }
    }
}
