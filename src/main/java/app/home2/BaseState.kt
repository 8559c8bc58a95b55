/*
 * Holds the whole issue order screen as one immutable value with a default for every field, so a
 * state starts from BaseState() and each change is a full copy. The companion's masked copy exists
 * for Java code, which cannot use Kotlin named or default arguments: a caller passes all thirty
 * values plus a mask that picks which ones come from the old state instead. OrderStateCollector
 * reads each state to set the views.
 */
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

/**
 * What the issue order screen shows; IssueOrderViewModel replaces it with copies. The field order
 * is the one the Java callers' masked copies use: bit i of a mask keeps field i.
 */
data class BaseState(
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
  /** The auto-download (sync) switch. */
  val optionChecked: Boolean = false,
  val subscriptionOptionsVisible: Boolean = false,
  /** The include-supplements (notifications) switch. */
  val supplementsChecked: Boolean = false,
  val supplementsOptionVisible: Boolean = false,
  val paymentInfo: SubscriptionInfo? = null,
  val downloadState: NewspaperDownloadProgress.State? = null,
  val hintVisible: Boolean = false,
  val isFavorite: Boolean = false,
  val canFavorite: Boolean = false,
  val serviceSelector: ServiceSelector? = null,
  val hotzone: HotzoneInfo? = null,
  val subItems: List<OrderModel.SubItems>? = null,
  val libraryItem: LocalIssueState? = null,
  /** Whether the selected issue is downloaded. */
  val isDownloaded: Boolean = false,
  /** Whether the issue has a product to buy (IssueOrderViewModel.isPurchaseAvailable). */
  val hasProduct: Boolean = false,
  val isRadioSupported: Boolean = false,
  /** The publications last reported as queued for download (see pendingDownloads). */
  val newspapers: List<Publication>? = null,
  val isHotzone: Boolean = false,
  val isMagazine: Boolean = false,
) : Marker {

  /**
   * Both functions are exposed through JvmStatic, so Java calls BaseState.copy(...) directly.
   * Every argument must be given, even for a kept field, whose argument is then ignored.
   * copyDefault only forwards to copy, so a change to the parameter list has to be made in both
   * functions and in the same order.
   */
  companion object {
    /** A copy keeping each field whose bit is set in mask and taking the given value for the others. */
    @JvmStatic
    fun copy(
      state: BaseState,
      action: OrderAction?,
      actionLabel: String?,
      actionVisible: Boolean,
      isLoading: Boolean,
      mastheadUrl: String?,
      title: String?,
      newspaper: Publication?,
      selectedDate: Date?,
      issueDates: List<IssueDateInfo>?,
      edition: String?,
      animateDateChange: Boolean,
      optionChecked: Boolean,
      subscriptionOptionsVisible: Boolean,
      supplementsChecked: Boolean,
      supplementsOptionVisible: Boolean,
      paymentInfo: SubscriptionInfo?,
      downloadState: NewspaperDownloadProgress.State?,
      hintVisible: Boolean,
      isFavorite: Boolean,
      canFavorite: Boolean,
      serviceSelector: ServiceSelector?,
      hotzone: HotzoneInfo?,
      subItems: List<OrderModel.SubItems>?,
      libraryItem: LocalIssueState?,
      isDownloaded: Boolean,
      hasProduct: Boolean,
      isRadioSupported: Boolean,
      newspapers: List<Publication>?,
      isHotzone: Boolean,
      isMagazine: Boolean,
      mask: Int,
    ): BaseState {
      // keep(i) tests bit i of mask, counting from the least significant bit. Only bits 0 to 29
      // are read, one per field, so higher bits do nothing. Example: mask 0x14 is binary 10100,
      // bits 2 and 4, so the copy keeps actionVisible and mastheadUrl from state and takes every
      // other field from the arguments.
      fun keep(bit: Int) = mask and (1 shl bit) != 0
      // Values go to the constructor by position, so the bit numbers, this argument order and the
      // order of the constructor properties must stay the same; moving a property could hand its
      // value to another of the same type with no compile error. A new field goes at the end with
      // bit 30. Mask 0 builds the state entirely from the arguments, and mask 0x3FFFFFFF, all
      // thirty bits set, gives a copy equal to state.
      return BaseState(
        if (keep(0)) state.action else action,
        if (keep(1)) state.actionLabel else actionLabel,
        if (keep(2)) state.actionVisible else actionVisible,
        if (keep(3)) state.isLoading else isLoading,
        if (keep(4)) state.mastheadUrl else mastheadUrl,
        if (keep(5)) state.title else title,
        if (keep(6)) state.newspaper else newspaper,
        if (keep(7)) state.selectedDate else selectedDate,
        if (keep(8)) state.issueDates else issueDates,
        if (keep(9)) state.edition else edition,
        if (keep(10)) state.animateDateChange else animateDateChange,
        if (keep(11)) state.optionChecked else optionChecked,
        if (keep(12)) state.subscriptionOptionsVisible else subscriptionOptionsVisible,
        if (keep(13)) state.supplementsChecked else supplementsChecked,
        if (keep(14)) state.supplementsOptionVisible else supplementsOptionVisible,
        if (keep(15)) state.paymentInfo else paymentInfo,
        if (keep(16)) state.downloadState else downloadState,
        if (keep(17)) state.hintVisible else hintVisible,
        if (keep(18)) state.isFavorite else isFavorite,
        if (keep(19)) state.canFavorite else canFavorite,
        if (keep(20)) state.serviceSelector else serviceSelector,
        if (keep(21)) state.hotzone else hotzone,
        if (keep(22)) state.subItems else subItems,
        if (keep(23)) state.libraryItem else libraryItem,
        if (keep(24)) state.isDownloaded else isDownloaded,
        if (keep(25)) state.hasProduct else hasProduct,
        if (keep(26)) state.isRadioSupported else isRadioSupported,
        if (keep(27)) state.newspapers else newspapers,
        if (keep(28)) state.isHotzone else isHotzone,
        if (keep(29)) state.isMagazine else isMagazine,
      )
    }

    /** The same masked copy under the name the compiled callers use. */
    @JvmStatic
    @JvmName("copy\$default")
    fun copyDefault(
      state: BaseState,
      action: OrderAction?,
      actionLabel: String?,
      actionVisible: Boolean,
      isLoading: Boolean,
      mastheadUrl: String?,
      title: String?,
      newspaper: Publication?,
      selectedDate: Date?,
      issueDates: List<IssueDateInfo>?,
      edition: String?,
      animateDateChange: Boolean,
      optionChecked: Boolean,
      subscriptionOptionsVisible: Boolean,
      supplementsChecked: Boolean,
      supplementsOptionVisible: Boolean,
      paymentInfo: SubscriptionInfo?,
      downloadState: NewspaperDownloadProgress.State?,
      hintVisible: Boolean,
      isFavorite: Boolean,
      canFavorite: Boolean,
      serviceSelector: ServiceSelector?,
      hotzone: HotzoneInfo?,
      subItems: List<OrderModel.SubItems>?,
      libraryItem: LocalIssueState?,
      isDownloaded: Boolean,
      hasProduct: Boolean,
      isRadioSupported: Boolean,
      newspapers: List<Publication>?,
      isHotzone: Boolean,
      isMagazine: Boolean,
      mask: Int,
    ): BaseState = copy(
      state, action, actionLabel, actionVisible, isLoading, mastheadUrl, title, newspaper, selectedDate,
      issueDates, edition, animateDateChange, optionChecked, subscriptionOptionsVisible, supplementsChecked,
      supplementsOptionVisible, paymentInfo, downloadState, hintVisible, isFavorite, canFavorite,
      serviceSelector, hotzone, subItems, libraryItem, isDownloaded, hasProduct, isRadioSupported, newspapers,
      isHotzone, isMagazine, mask,
    )
  }
}
