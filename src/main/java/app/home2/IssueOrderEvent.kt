/*
 * Singleton objects are bare requests, while the data classes carry the value a request needs,
 * such as a date, a service or a switch state; being data classes, two events with equal values
 * are equal.
 */
package app.home2

import app.catalog3.Publication
import app.marker.ViewEvent
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/** User input and outside changes that the issue order screen hands to IssueOrderViewModel. */
sealed class IssueOrderEvent : ViewEvent {
  object ToggleFavorite : IssueOrderEvent()
  /**
   * GestureTouchListener sends PreviousIssue for a fling to the right and NextIssue for one to the
   * left.
   */
  object PreviousIssue : IssueOrderEvent()
  object NextIssue : IssueOrderEvent()
  object Refresh : IssueOrderEvent()
  object UpdateAccess : IssueOrderEvent()
  object ServicesChanged : IssueOrderEvent()
  object Reload : IssueOrderEvent()
  object ConfigureUi : IssueOrderEvent()
  data class DateSelected(val dateInfo: IssueDateInfo) : IssueOrderEvent()
  data class UpdateDownloadButtons(val animate: Boolean) : IssueOrderEvent()
  data class Close(val resultCode: Int) : IssueOrderEvent()
  data class SelectIssueDate(val dateInfo: IssueDateInfo, val animate: Boolean) : IssueOrderEvent()
  data class SetWithSupplements(val enabled: Boolean) : IssueOrderEvent()
  data class SetAutoDownload(val enabled: Boolean) : IssueOrderEvent()
  data class DownloadStateChanged(val isDownloading: Boolean?) : IssueOrderEvent()
  /**
   * OrderEffectCollector sends this with the x of the screen size and titleOnly false, once on
   * setup and again on each newspaper change.
   */
  data class LoadMasthead(val width: Int, val titleOnly: Boolean) : IssueOrderEvent()
  data class SelectNewspaper(val newspaper: Publication) : IssueOrderEvent()
  data class SelectService(val service: Service) : IssueOrderEvent()
  data class UpdateNewspaper(val newspaper: Publication) : IssueOrderEvent()
}
