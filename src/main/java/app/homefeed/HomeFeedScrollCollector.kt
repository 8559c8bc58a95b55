/*
 * Reacts to last-token events on the home feed. On the first home visit, a request shows
 * onboarding, records an analytics action and notifies the fragment. A provided token is looked up
 * among feed section titles and scrolled into view when it lies past the last visible row.
 */
package app.homefeed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import homefeed.HomeFeedFragment
import kotlinx.coroutines.flow.Flow
import onboarding.OnboardingNavigator
import analytics3.AnalyticsTracker

class HomeFeedScrollCollector(
    flow: Flow<LastTokenEvent>,
    private val fragment: HomeFeedFragment
) : DataCollector<LastTokenEvent>(flow) {

    override suspend fun onEvent(event: LastTokenEvent) {
        when (event) {
            is LastTokenEvent.OnLastTokenRequested -> {
                val presenter = fragment.viewModel
                // The first-time check gates all three steps below, and the same destination key
                // goes to the onboarding navigator.
                if (presenter.userSettings.isFirstTime("DESTINATION_SCREEN_HOME")) {
                    OnboardingNavigator(fragment.requireContext()).showOnboardingIfNeeded(fragment.dialogRouter, "DESTINATION_SCREEN_HOME")
                    fragment.viewModel.setAction(
                        AnalyticsEvent.OnTrackAnalyticsEvent(
                            AnalyticsTracker.Feature2.PersonalizationCompleted,
                            AnalyticsTracker.PaywallAction.Presented,
                            AnalyticsTracker.Tab.ForYou
                        )
                    )
                    fragment.onOnboardingShown()
                }
            }
            is LastTokenEvent.OnLastTokenProvided -> {
                val lastToken = event.lastToken
                if (lastToken.isNotEmpty()) {
                    // Scans positions in order and takes the first item whose section title equals
                    // the token; items without a section never match, and no match gives
                    // NO_POSITION.
                    val index = (0 until fragment.feedAdapter.itemCount).find {
                        val i = fragment.feedAdapter.getItem(it)
                        val aiMetadata = i?.feedSection
                        lastToken == aiMetadata?.title
                    } ?: RecyclerView.NO_POSITION

                    // A missing or non-linear layout manager makes the bound NO_POSITION (-1), so
                    // any match scrolls; with a linear one, index 5 scrolls when the last visible
                    // row is 3 but not when it is 7.
                    if (index != RecyclerView.NO_POSITION) {
                        // Only scroll when the item lies beyond the currently shown range
                        if (index > ((fragment.recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION)) {
                            // A linear manager puts the item at the top with offset 0; for any
                            // other manager the cast yields null, so the elvis falls back to plain
                            // scrollToPosition.
                            val layoutManager = fragment.recyclerView?.layoutManager
                            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                index,
                                0
                            )
                                ?: layoutManager?.scrollToPosition(index)
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
