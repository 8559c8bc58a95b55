package app.home2

import app.catalog3.Publication
import app.core.SubscriptionInfo
import app.hotzone.HotzoneInfo
import app.marker.Marker
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import issues.LocalIssueState
import order.OrderModel
import java.util.Date

/** What the issue order screen shows; IssueOrderViewModel replaces it with copies. */
data class IssueOrderState(
  val action: OrderAction? = null,
  val actionLabel: String? = null,
  val actionVisible: Boolean = false,
  val isLoading: Boolean = false,
  val mastheadUrl: String? = null,
  val title: String? = null,
  val newspaper: Publication? = null,
  val selectedDate: Date? = null,
  val issueDates: List<IssueDateInfo>? = null,
  val edition: String? = null,
  val animateDateChange: Boolean = false,
  val subscriptionOptionsVisible: Boolean = false,
  val hasProduct: Boolean = false,
  val hintVisible: Boolean = false,
  val isFavorite: Boolean = false,
  val paymentInfo: SubscriptionInfo? = null,
  val downloadState: NewspaperDownloadProgress.State? = null,
  val canFavorite: Boolean = false,
  val isRadioSupported: Boolean = false,
  val optionChecked: Boolean = false,
  val serviceSelector: ServiceSelector? = null,
  val hotzone: HotzoneInfo? = null,
  val subItems: List<OrderModel.SubItems>? = null,
  val libraryItem: LocalIssueState? = null,
  val supplementsOptionVisible: Boolean = false,
  val isHotzone: Boolean = false,
  val isMagazine: Boolean = false,
) : Marker

/** The services an issue can be ordered through, and the one now chosen. */
data class ServiceSelector(
  val options: List<com.evsanor.pressreader.android.core.Service>,
  val selected: com.evsanor.pressreader.android.core.Service?,
)
