/*
 * Every state is rendered in full by render, so the views follow the latest state without keeping
 * one of their own; invoke collects the flow in the scope it is run in.
 */
package app.home2

import android.view.View
import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Shows each state of the order screen's view model on the fragment's views. */
class OrderStateCollector(
  val states: Flow<IssueOrderState>,
  val fragment: PageListFragment,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    states.collect { render(it) }
  }

  fun render(state: IssueOrderState) {
    val fragment = fragment
    val binding = fragment.binding
    val label = labelResource(state.actionLabel)
    // A label the collector does not know maps to 0, and the button then keeps its current text.
    if (label != 0) {
      fragment.setOrderButtonText(fragment.getString(label), null)
    }
    fragment.setOkButtonState(state.actionVisible, !state.isLoading)
    fragment.paymentLoader?.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    fragment.seeAllPaymentOptions?.visibility = if (state.subscriptionOptionsVisible) View.VISIBLE else View.GONE

    binding.orderscreenFollowButton.visibility = if (state.canFavorite) View.VISIBLE else View.GONE
    fragment.setFollowState(state.isFavorite)
    binding.toolbarListen?.visibility = if (state.isRadioSupported) View.VISIBLE else View.GONE
    binding.toolbar.title = state.title
    // The hotzone logo and title layout turn INVISIBLE rather than GONE, so they keep their space
    // and nothing shifts when they reappear.
    binding.orderHotZoneLogo?.visibility = if (state.hotzone != null) View.VISIBLE else View.INVISIBLE
    binding.state = fragment.hotzoneController.status
    binding.thumbnailTitleLayout?.visibility = if (state.title != null) View.VISIBLE else View.INVISIBLE

    state.downloadState?.let { fragment.downloadProgress?.setState(it, -1) }
    if (state.selectedDate != null) {
      // The calendar is set only once a date is selected; its label falls back to the title when
      // there is no edition.
      fragment.calendarView?.setData(state.selectedDate, state.issueDates, state.edition ?: state.title, fragment.isTablet)
    }

    // Checks set here are not user input, so the switch listeners must not report them back.
    fragment.ignoreChecks = true
    fragment.subscribeSwitch?.isChecked = state.optionChecked
    fragment.supplementsSwitch?.visibility = if (state.supplementsOptionVisible) View.VISIBLE else View.GONE
    // Cleared straight after, so the user's own taps are reported again.
    fragment.ignoreChecks = false

    val selector = state.serviceSelector
    // The service spinner and its divider show only for a real choice of at least two services;
    // one service or no selector hides both.
    val showServices = selector != null && selector.options.size > 1
    fragment.serviceSpinner?.visibility = if (showServices) View.VISIBLE else View.GONE
    fragment.serviceSpinnerSplitter?.visibility = if (showServices) View.VISIBLE else View.GONE
  }

  /** The view model names the action label by its string resource name. */
  fun labelResource(label: String?): Int = when (label) {
    "menu_issue_read" -> R.string.menu_issue_read
    "subscribe_to_read" -> R.string.subscribe_to_read
    "menu_issue_open_with_premium" -> R.string.menu_issue_open_with_premium
    "order_buy_this_issue" -> R.string.order_buy_this_issue
    else -> 0
  }
}
