/*
 * Runs as a suspending block in a coroutine scope: invoke collects the effect flow and passes each
 * effect to handle, which either changes a view directly or turns the effect into a new event for
 * the view model through the fragment.
 */
package app.home2

import android.view.View
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Carries out each one-shot effect of the order screen's view model on the fragment. */
class OrderEffectCollector(
  val effects: Flow<IssueOrderEffect>,
  val fragment: PageListFragment,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // collect suspends for the life of the flow, so this returns only when the flow ends or the
    // coroutine is cancelled.
    effects.collect { handle(it) }
  }

  fun handle(effect: IssueOrderEffect) {
    val fragment = fragment
    when (effect) {
      // The masthead is loaded at the screen width once the screen is set up and whenever the
      // title changes.
      IssueOrderEffect.Initialized, is IssueOrderEffect.NewspaperChanged ->
        fragment.dispatchEvent(IssueOrderEvent.LoadMasthead(DeviceUtils.getScreenSize(fragment.requireContext()).x, false))
      // With the ?. call, a null view just skips the effect.
      IssueOrderEffect.ShowHotzone -> fragment.binding.orderHotZoneLogo?.visibility = View.VISIBLE
      IssueOrderEffect.ShowProgress -> fragment.paymentLoader?.visibility = View.VISIBLE
      // A change of sub-items makes the view model rebuild the download buttons, without
      // animation.
      IssueOrderEffect.SubItemsUpdated -> fragment.dispatchEvent(IssueOrderEvent.UpdateDownloadButtons(false))
      is IssueOrderEffect.Close -> fragment.finish(effect.resultCode, null)
      is IssueOrderEffect.IssueSelected -> fragment.downloadProgress?.reset()
      is IssueOrderEffect.StartDownload -> fragment.startDownload(0, effect.withConfirmation)
      // The effects the Java callers post under their ListState names.
      is ListState.TrackNewspaperOrderEvent ->
        fragment.analyticsService.trackScreenNamed(fragment.activity, "Order " + effect.selectedNewspaper.getEffectiveCid())
      is ListState.ShowErrorDialog ->
        fragment.appDataStore.createErrorDialog(fragment.requireContext(), fragment.getString(effect.title), effect.message).show()
      // Posted when a change the progress was shown for has gone through.
      ListState.BackEventB.INSTANCE -> fragment.paymentLoader?.visibility = View.GONE
    }
  }
}
