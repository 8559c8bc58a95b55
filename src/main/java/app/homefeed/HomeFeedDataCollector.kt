/*
 * Reacts to service events for the home feed: a provided service is handed to the adapter's
 * provider, which is then reset, and the adapter's loading flag is cleared; other events do
 * nothing.
 */
package app.homefeed

import app.collections.ui.BaseFlowAdapter as ItemListAdapter
import app.feed2.HomeFeedProvider
import homefeed.HomeFeedFragment
import kotlinx.coroutines.flow.Flow

class HomeFeedDataCollector(
    flow: Flow<ServiceEvent>,
    private val fragment: HomeFeedFragment
) : DataCollector<ServiceEvent>(flow) {

    override suspend fun onEvent(event: ServiceEvent) {
        when (event) {
            is ServiceEvent.ServiceProvidedState -> {
                val feedIntent = event.service
                (fragment.feedAdapter.provider as HomeFeedProvider).apply {
                    service = feedIntent.service
                    reset()
                }
                val firstItem =
                    (fragment.feedAdapter as? ItemListAdapter)?.items?.getOrNull(0)
                fragment.feedAdapter.loading = false
            }
            else -> {}
        }
    }
}
