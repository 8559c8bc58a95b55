/*
 * Runs an issue order screen: a mutable OrderModel holds the selected newspaper, its issue dates,
 * supplements, services and the order result, and the screen sees an IssueOrderState derived from
 * that model plus one-shot IssueOrderEffects. Events come in through handleAction, which changes
 * the model and then calls the update helpers; each helper writes a copy of the current state with
 * some fields changed. Newspaper, issue-date, access, masthead and favorite loads run off the main
 * thread and come back to it before they touch the model or the state. checkAccess first sets the
 * access flag to null and later sets it to true or false, and updateActionState picks the action
 * button from that flag together with the library catalog, payment info and in-app products. Every
 * subscription is held in a field or in one of two composites, and onCleared disposes all of them.
 */
package app.home2

import analytics3.AnalyticsTracker
import android.text.TextUtils
import app.handler.BillingService
import app.bus.EventBus as RxBus
import app.catalog3.CatalogCache as Catalogs
import app.catalog3.Publication as Newspaper
import app.catalog3.NewspaperFilters
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import app.remoteconfig.AppConfiguration as ApplicationConfiguration
import app.remoteconfig.AppPreferences as UserSettings
import app.core.ServiceRepository as ServiceManager
import app.core.ServiceReachability
import delivery.DeliverySettings
import app.core.ServiceLocator
import app.catalog6.PublicationRepository as DownloadKeys
import app.events.FavoriteEvent as FavoritesChangedEvent
import favorites.FavoritesRepository
import app.hotspot.HotspotManager as HotzoneController
import app.issue.access.IssueAccessStatus
import app.subscription.IssuesLoader
import app.callbacks.WebViewListenerAdapter
import app.core.CallbackAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import issues.LocalIssueState
import app.marker.BaseViewModel
import app.database2.IssueRepository as NewspaperAdapter
import order.OrderModel
import paging.PageCounter
import app.service2.SubscriptionRepository
import app.database2.IssueRepository
import app.subscription.SubscriptionRepository as SubscriptionsRepository
import utils.Mastheads
import utils.plusAssign
import java.util.LinkedList
import app.home2.OrderAction as IssueOrderAction

class IssueOrderViewModel(
  @JvmField val serviceReachability: ServiceReachability,
  @JvmField val serviceManager: ServiceManager,
  val subscriptionsRepository: SubscriptionsRepository,
  @JvmField val billingService: BillingService,
  @JvmField val issuesLoader: IssuesLoader,
  @JvmField val newspaperAdapter: NewspaperAdapter,
  @JvmField val hotzoneController: HotzoneController,
  val analyticsTracker: AnalyticsTracker,
  val applicationConfiguration: ApplicationConfiguration,
  val userSettings: UserSettings,
) : BaseViewModel<IssueOrderEvent, IssueOrderState, IssueOrderEffect>() {

  /**
   * Every read goes to the base class's actionFlow. Its value is the state that each update helper
   * copies, so fields written earlier in the same call are kept.
   */
  val state get() = actionFlow
  /** Writes go through setState, reads see the current state. */
  private val mutableState = object {
    // The getter and setter both forward, so this object holds no state of its own and can never
    // drift from actionFlow.
    var value: IssueOrderState
      get() = actionFlow.value
      set(value) = setState(value)
  }

  /**
   * A new favorite save disposes the previous one through this field before it starts.
   */
  var favoriteDisposable: Disposable? = null
  var mastheadDisposable: Disposable? = null
  /**
   * Replaced by subscribeToEvents and dropped while a favorite toggle is being saved.
   */
  var busDisposable: Disposable? = null
  /** The recently read titles, loaded when the screen opens. */
  var recentNewspapers: List<Newspaper> = emptyList()
  /** Set by the screen; follows hotzone status changes while the screen is shown. */
  var hotzoneObserver: HotzoneController.StatusObserver? = null
  /**
   * Reads and writes go straight to isAvailable, so both names always hold the same value.
   * checkAccess and updateActionState use this name.
   */
  var hasAccess: Boolean?
    get() = isAvailable
    set(value) { isAvailable = value }
  /** Whether the selected issue can be read: null while the access check runs (hasAccess). */
  @JvmField var isAvailable: Boolean? = null
  /**
   * Read only by updateActionState. A true value there allows the subscribe actions without
   * looking at iapProducts.
   */
  @JvmField var isPurchased: Boolean? = null
  /**
   * When present, its product list is matched by productId against the payment info and counted to
   * decide whether subscription options are shown.
   */
  @JvmField var iapProducts: IssueAccessStatus? = null
  /**
   * Disposed at the start of loadNewspaper, so only the latest newspaper query can call
   * updateState.
   */
  var loadDisposable: Disposable? = null
  /**
   * Disposed at the start of checkAccess, so an older access answer cannot overwrite hasAccess.
   */
  var accessDisposable: Disposable? = null

  /**
   * Fetched once when the view model is built. Every library lookup goes through findItem with a
   * cid and an issue date.
   */
  val libraryCatalog = ServiceLocator.getInstance().getMyLibraryCatalog()
  /**
   * With Int.MAX_VALUE, the other-issues loop in buildSubItems is bounded only by the number of
   * issue dates.
   */
  val maxOtherIssues: Int = Int.MAX_VALUE
  /**
   * Collects the favorites load and the subscription status requests. It is only disposed in
   * onCleared, never cleared on its own.
   */
  @JvmField val disposables = CompositeDisposable()
  /**
   * Cleared by each loadIssueData, so a new issue-date load drops the one before it.
   */
  val orderDisposables = CompositeDisposable()
  val pageCounter = PageCounter(0, 3)
  /**
   * Keys are the cid followed by the issue date formatted with DownloadKeys.ISSUE_DATE_FORMAT, as
   * updateActionState builds them.
   */
  @JvmField val pendingDownloads = HashSet<String>()
  @JvmField var orderModel = OrderModel()
  @JvmField var lastRequestId = ""

  /**
   * Recomputes the action, its label, the loading flag, the subscription options and the download
   * state. Later steps in this method copy the state left by earlier ones, so their order decides
   * which values win.
   */
  fun updateActionState() {
    val result = orderModel.mResult
    val dateInfo = result.selectedDate
    // The first return@run reached decides the state. The order of checks is: the selected issue
    // without supplements, then a queued download, then the supplement sub items, then the
    // selected issue again. For example, with supplements on and one supplement missing from the
    // catalog, the result is None even when the main issue is downloaded.
    var downloadState = run {
      if (dateInfo != null && !result.withSupplements) {
        val item = libraryCatalog.findItem(result.cid, dateInfo.date)
        if (item != null && !item.isDeleted) {
          // A non-deleted catalog entry maps to Ready when downloaded, Cloud when in the cloud,
          // and Downloading otherwise.
          return@run when {
            item.isDownloaded() -> NewspaperDownloadProgress.State.Ready
            item.isInCloud() -> NewspaperDownloadProgress.State.Cloud
            else -> NewspaperDownloadProgress.State.Downloading
          }
        }
        // An issue that is already queued for download counts as available in the cloud
        if (pendingDownloads.contains(orderModel.mResult.cid + DownloadKeys.ISSUE_DATE_FORMAT.format(orderModel.mResult.selectedDate.date))) {
          return@run NewspaperDownloadProgress.State.Cloud
        }
      }
      // With supplements on, the check at the top is skipped. mSubItems holds every group
      // buildSubItems made, so the items of the other-issues group are checked here as well.
      if (orderModel.mResult.withSupplements) {
        // With supplements, every sub item has to be in the library as well
        for (subItems in orderModel.mSubItems) {
          for (issue in subItems.items) {
            // A sub item without a latestIssueDate ends the check with None.
            val date = issue.latestIssueDate ?: return@run NewspaperDownloadProgress.State.None
            val item = libraryCatalog.findItem(issue.cid, date)
            if (item != null && !item.isDeleted) {
              continue
            }
            return@run NewspaperDownloadProgress.State.None
          }
        }
      }
      // This is the fallback for both paths. With supplements on, it is reached only when every
      // sub item was found in the catalog; a missing or deleted entry gives None.
      val selected = orderModel.mResult
      val selectedDate = selected.selectedDate
      val item = if (selectedDate != null) libraryCatalog.findItem(selected.cid, selectedDate.date) else null
      if (item != null && !item.isDeleted) {
        when {
          item.isDownloaded() -> NewspaperDownloadProgress.State.Ready
          item.isInCloud() -> NewspaperDownloadProgress.State.Cloud
          else -> NewspaperDownloadProgress.State.Downloading
        }
      } else {
        NewspaperDownloadProgress.State.None
      }
    }

    // Only None counts as not in the library. A cloud copy or a running download still offers
    // Read.
    val isInLibrary = downloadState == NewspaperDownloadProgress.State.Ready ||
      downloadState == NewspaperDownloadProgress.State.Downloading ||
      downloadState == NewspaperDownloadProgress.State.Cloud

    val paymentInfo = orderModel.mResult.paymentInfo
    // Credits must be strictly above zero: a payment info with 0 credits counts the same as none.
    val hasCredits = paymentInfo != null && paymentInfo.credits > 0

    // A copy already in the library always gets Read, whatever the access answer. The loading flag
    // is cleared and the subscription options are hidden.
    if (isInLibrary) {
      mutableState.value = state.value.copy(
        action = IssueOrderAction.Read,
        actionLabel = "menu_issue_read",
        actionVisible = true,
        subscriptionOptionsVisible = false,
        isLoading = false,
      )
    } else {
      // While hasAccess is null, the screen shows loading and keeps its previous action.
      // Everything below waits until checkAccess sets hasAccess.
      mutableState.value = state.value.copy(isLoading = hasAccess == null)
      if (hasAccess != null) {
        // A null isPurchased, meaning no subscription answer yet, is treated as unable to
        // subscribe.
        var canSubscribeNow = isPurchased ?: false
        // With external payment, only isPurchased decides. Otherwise an in-app product whose id
        // matches the payment info's productId also makes subscribing possible.
        val externalPayment = applicationConfiguration.billing.isPaymentExternal
        var productId: String? = null
        if (!externalPayment) {
          canSubscribeNow = if (!canSubscribeNow) {
            val products = iapProducts
            if (products != null) {
              val sku = paymentInfo?.productId
              // Example: productId "a" with products [a, b] gives true. A null sku can only match
              // a product whose id is null, and that still gives false.
              val product = products.iapProducts.firstOrNull { it.productId == sku }
              product?.productId != null
            } else {
              false
            }
          } else {
            true
          }
        }

        var action = IssueOrderAction.Read
        val label: String
        // Read stays the default. A paid action is offered only when access is false, neither
        // service is a hotzone, and there are no credits.
        if (hasAccess == false && !isServiceBlocked() && !hasCredits) {
          if (canSubscribeNow) {
            // premiumMode 0 gives Subscribe; any other value gives PremiumRead.
            if (applicationConfiguration.subscription.premiumMode == 0) {
              action = IssueOrderAction.Subscribe
              label = "subscribe_to_read"
            } else {
              action = IssueOrderAction.PremiumRead
              label = "menu_issue_open_with_premium"
            }
          } else {
            action = IssueOrderAction.BuyIssue
            label = "order_buy_this_issue"
          }
        } else {
          label = "menu_issue_read"
        }
        mutableState.value = state.value.copy(action = action, actionLabel = label, actionVisible = true)

        // productId only feeds hasProduct and the comparison of product ids below.
        if (paymentInfo != null) {
          productId = paymentInfo.productId
        }
        val products = iapProducts
        // True only with two or more products.
        val hasSeveralOptions = products != null && products.iapProducts.size > 1
        // Example without external payment: canSubscribeNow is false and the products are [a, a
        // subscription; b] with productId a. The first test fails, but there is a subscription
        // among two products, so the options are shown.
        val showSubscriptionOptions = if (externalPayment) {
          canSubscribeNow
        } else {
          val current = iapProducts
          if (canSubscribeNow && current != null && current.iapProducts.any { it.productId != productId }) {
            true
          } else {
            val options = iapProducts
            options != null && options.iapProducts.any { it.isSubscription } && hasSeveralOptions
          }
        }
        mutableState.value = state.value.copy(
          hasProduct = productId != null,
          subscriptionOptionsVisible = showSubscriptionOptions,
        )
      }
    }

    // A download reported through DownloadStateChanged shows as Downloading even while the catalog
    // has no entry for the issue yet.
    if (orderModel.mDownloading) {
      downloadState = NewspaperDownloadProgress.State.Downloading
    } else if (!isInLibrary && hasAccess == false && !isServiceBlocked() && !hasCredits) {
      downloadState = NewspaperDownloadProgress.State.None
    }

    mutableState.value = state.value.copy(downloadState = downloadState)
  }

  /**
   * updatePaymentInfo runs before updateActionState. An InstallVersion action it sets is kept only
   * when updateActionState leaves the action alone, which happens while access is unknown and the
   * issue is not in the library.
   */
  fun updateIssueDate(animate: Boolean) {
    val newspaper = orderModel.mSelectedNewspaper
    val dateInfo = orderModel.mResult.selectedDate
    if (dateInfo != null && dateInfo.date != null) {
      // Without a selected date, the shown date, date list and edition keep their previous values.
      mutableState.value = state.value.copy(
        selectedDate = orderModel.mResult.selectedDate.date,
        issueDates = orderModel.mIssueDates,
        edition = newspaper?.getEdition(),
        animateDateChange = animate,
      )
    }
    if (newspaper != null) {
      setEffect(IssueOrderEffect.IssueSelected(newspaper, orderModel.mResult.selectedDate))
    }
    updatePaymentInfo()
    updateActionState()
    val serviceOptions = orderModel.mServiceOptions
    // The service selector appears only with more than one service option and no fixed mService.
    // Otherwise the state keeps whatever selector it had.
    if (serviceOptions != null && serviceOptions.size > 1 && orderModel.mService == null) {
      mutableState.value = state.value.copy(
        serviceSelector = ServiceSelector(serviceOptions, orderModel.mResult.service),
      )
    }
  }

  /**
   * The hotzone is shown only for a sponsored or hotzone result service with a model hotzone, and
   * only while the controller reports it available and connected. In every other case the state is
   * left unchanged.
   */
  fun updateHotzone() {
    val service = orderModel.mResult.service
    if (service != null && orderModel.mHotzone != null && (service.isSponsored || service.isHotzone) &&
      hotzoneController.status.isAvailable() && hotzoneController.status.isConnected()
    ) {
      setEffect(IssueOrderEffect.ShowHotzone)
      mutableState.value = state.value.copy(hotzone = orderModel.mHotzone)
    }
  }

  /**
   * The hint shows only when no hotzone is available, the newspaper is enabled, the payment info
   * is active and not expired, its credits are below minCredits, and upgrades are disabled.
   * Example: 2 credits, minCredits 5, upgrade disabled gives a visible hint.
   */
  fun updatePaymentInfo() {
    var hintVisible: Boolean
    if (!hotzoneController.status.isAvailable()) {
      val newspaper = orderModel.mSelectedNewspaper
      if (newspaper != null && !newspaper.isDisabled) {
        val service = orderModel.mResult.service
        hintVisible = true
        val needsNewVersion = service != null && !service.isHotzone && service.requiresNewVersion()
        val paymentInfo = orderModel.mResult.paymentInfo
        if (paymentInfo == null || paymentInfo.isExpired() || !orderModel.mResult.paymentInfo.isActive ||
          orderModel.mResult.paymentInfo.credits >= applicationConfiguration.purchase.minCredits
        ) {
          hintVisible = false
        }
        // When upgrades are enabled, the hint is always hidden. The only effect of the earlier
        // checks is then the InstallVersion action, for a non-hotzone service that needs a newer
        // version when the upgrade is not mandatory.
        val upgrade = applicationConfiguration.upgrade
        if (!upgrade.isDisabled) {
          if (needsNewVersion && !upgrade.isMandatory && hintVisible) {
            mutableState.value = state.value.copy(action = IssueOrderAction.InstallVersion)
          }
          hintVisible = false
        }
      } else {
        hintVisible = false
      }
    } else {
      hintVisible = false
    }
    mutableState.value = state.value.copy(
      hintVisible = hintVisible,
      paymentInfo = orderModel.mResult.paymentInfo,
    )
  }

  /**
   * Starts from mIsFavorite. When a newspaper is selected and favoriting is allowed, the
   * newspaper's own flag is used instead.
   */
  fun updateFavoriteState() {
    var isFavorite = orderModel.mIsFavorite
    if (orderModel.mSelectedNewspaper != null && canFavorite()) {
      // The lambda captures the local var, so when the load answers it writes the newspaper's flag
      // assigned just below, not mIsFavorite. The loaded value itself is ignored.
      disposables += FavoritesRepository().load(orderModel.mResult.service, null)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { _ -> mutableState.value = state.value.copy(isFavorite = isFavorite) }
      isFavorite = orderModel.mSelectedNewspaper.favorite
    }
    val service = orderModel.mResult.service
    val newspaper = orderModel.mSelectedNewspaper
    // Radio needs a non-hotzone result service and a newspaper that supports it.
    val radioSupported = service != null && !service.isHotzone && newspaper != null && newspaper.isRadioSupported()
    mutableState.value = state.value.copy(
      isFavorite = isFavorite,
      canFavorite = canFavorite(),
      isRadioSupported = radioSupported,
    )
  }

  /**
   * This only ever shows the option. Without supplements, or when a supplement is selected, the
   * state keeps its previous optionChecked and visibility.
   */
  fun updateSupplementsOption() {
    val supplements = orderModel.mSupplements
    val hasSupplements = supplements != null && !supplements.isEmpty()
    val newspaper = orderModel.mSelectedNewspaper
    val isMainIssue = newspaper != null && !newspaper.isSupplement()
    // When shown, optionChecked reflects withSupplements. This replaces the autoDownload value
    // that updateState wrote just before.
    if (hasSupplements && isMainIssue) {
      mutableState.value = state.value.copy(
        optionChecked = orderModel.mResult.withSupplements,
        supplementsOptionVisible = true,
      )
    }
  }

  /**
   * Runs on the main thread after loadIssueData has loaded the dates.
   */
  fun onIssueDataLoaded() {
    buildSubItems()
    setEffect(IssueOrderEffect.SubItemsUpdated)
    val model = orderModel
    // The flag is cleared before the check, so the download-on-open request fires at most once. A
    // download starts only when the catalog has no entry for the cid and date.
    if (model.mDownloadOnOpen) {
      model.mDownloadOnOpen = false
      val result = model.mResult
      val dateInfo = result.selectedDate
      if (dateInfo != null) {
        val date = dateInfo.date
        if (date != null && libraryCatalog.findItem(result.cid, date) == null) {
          setEffect(IssueOrderEffect.StartDownload(false))
        }
      }
    }
  }

  /**
   * Returns true if any service's catalog is missing, empty or still updating. An empty service
   * list gives false.
   */
  fun hasUnloadedCatalog(): Boolean {
    for (service in orderModel.mServices) {
      val catalog = Catalogs.getOrCreateCatalog(service, false)
      if (catalog != null && !catalog.isCatalogEmpty() && !catalog.updating) {
        continue
      }
      return true
    }
    return false
  }

  /**
   * Disposes every subscription holder, so no pending load, access check, masthead fetch or
   * favorite listener reaches the state afterwards.
   */
  override fun onCleared() {
    disposables.dispose()
    orderDisposables.dispose()
    mastheadDisposable?.dispose()
    favoriteDisposable?.dispose()
    loadDisposable?.dispose()
    accessDisposable?.dispose()
    busDisposable?.dispose()
  }

  /**
   * Each event changes orderModel first and then calls the update helpers that copy its values
   * into the state.
   */
  override fun handleAction(event: IssueOrderEvent) {
    when (event) {
      IssueOrderEvent.ToggleFavorite -> {
        // The bus listener is dropped while the save runs and attached again by subscribeToEvents
        // only when setFavorite completes.
        favoriteDisposable?.dispose()
        busDisposable?.dispose()
        val newspaper = orderModel.mSelectedNewspaper
        // The flag is flipped and shown before the save starts; nothing here restores it if the
        // save does not complete.
        newspaper.favorite = !newspaper.favorite
        mutableState.value = state.value.copy(isFavorite = newspaper.favorite)
        favoriteDisposable = FavoritesRepository()
          .setFavorite(orderModel.mResult.service, newspaper.cid, newspaper.favorite)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { subscribeToEvents() }
      }

      is IssueOrderEvent.Close -> setEffect(IssueOrderEffect.Close(event.resultCode))

      // Looks for the selected date in mIssueDates and moves to the entry before it. Example: with
      // [d0, d1, d2] and d1 selected, d0 becomes selected. At index 0, or when the date is not in
      // the list, nothing happens.
      IssueOrderEvent.PreviousIssue -> {
        val issueDates = orderModel.mIssueDates
        if (issueDates != null && !issueDates.isEmpty()) {
          val size = orderModel.mIssueDates.size
          for (i in 0 until size) {
            if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
              if (i - 1 >= 0) {
                val info = orderModel.mIssueDates[i - 1]
                orderModel.mSelectedNewspaper = createIssue(info)
                selectIssueDate(info, true)
                return
              }
            }
          }
        }
      }

      // Same search as PreviousIssue, moving one entry forward. The last entry, or a date not in
      // the list, leaves the selection as it is.
      IssueOrderEvent.NextIssue -> {
        val issueDates = orderModel.mIssueDates
        if (issueDates != null && !issueDates.isEmpty()) {
          val size = orderModel.mIssueDates.size
          for (i in 0 until size) {
            if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
              if (i + 1 < orderModel.mIssueDates.size) {
                val info = orderModel.mIssueDates[i + 1]
                orderModel.mSelectedNewspaper = createIssue(info)
                selectIssueDate(info, true)
                return
              }
            }
          }
        }
      }

      is IssueOrderEvent.SelectIssueDate -> selectIssueDate(event.dateInfo, event.animate)

      is IssueOrderEvent.SetWithSupplements -> {
        // The flag is changed locally and shown first. Delivery settings are pushed only when auto
        // download is on, and a failed update restores the previous flag and recomputes the
        // action.
        val withSupplements = event.enabled
        orderModel.mResult.withSupplements = withSupplements
        updateActionState()
        if (orderModel.mResult.autoDownload) {
          setEffect(IssueOrderEffect.ShowProgress)
          val result = orderModel.mResult
          val current = result.withSupplements
          DeliverySettings.update(result.cid, !current, true, current, result.service) { success ->
            if (!success) {
              orderModel.mResult.withSupplements = !withSupplements
              updateActionState()
            }
          }
        }
      }

      is IssueOrderEvent.SetAutoDownload -> {
        // Progress is shown and the new flag is reported to analyticsTracker before the delivery
        // update. After the callback, optionChecked always shows the model's value, which has been
        // restored when the update failed.
        val autoDownload = event.enabled
        setEffect(IssueOrderEffect.ShowProgress)
        orderModel.mResult.autoDownload = autoDownload
        val newspaper = orderModel.mSelectedNewspaper
        if (newspaper != null) {
          analyticsTracker.setArticleRead(newspaper, autoDownload)
        }
        val result = orderModel.mResult
        val withSupplements = result.withSupplements
        DeliverySettings.update(result.cid, withSupplements, result.autoDownload, withSupplements, result.service) { success ->
          if (!success) {
            orderModel.mResult.autoDownload = !autoDownload
          }
          mutableState.value = state.value.copy(optionChecked = orderModel.mResult.autoDownload)
        }
      }

      is IssueOrderEvent.DownloadStateChanged -> {
        // A null isDownloading keeps mDownloading as it is, but the action is still recomputed.
        val isDownloading = event.isDownloading
        if (isDownloading != null) {
          orderModel.mDownloading = isDownloading
        }
        updateActionState()
      }

      is IssueOrderEvent.LoadMasthead -> {
        val width = event.width
        val titleOnly = event.titleOnly
        // Disposing the previous fetch stops an image for an earlier newspaper from replacing the
        // current one.
        mastheadDisposable?.dispose()
        val currentNewspaper = orderModel.mSelectedNewspaper
        if (currentNewspaper != null) {
          // A null title is shown as empty. With titleOnly, no image is loaded and the url is set
          // to empty.
          val title = currentNewspaper.title ?: ""
          if (!titleOnly) {
            // A masthead already on the newspaper skips the info load. Both paths show an empty
            // url when loading fails.
            val masthead = currentNewspaper.masthead
            if (masthead != null) {
              mastheadDisposable = MastheadInfo.MastheadImageLoader.fetchImage(masthead.whiteImageId, width)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                  { url -> mutableState.value = state.value.copy(mastheadUrl = url, title = title) },
                  { _ -> mutableState.value = state.value.copy(mastheadUrl = "", title = title) },
                )
            } else {
              // The info is loaded for serviceManager's current service, not for the order's
              // service. The flatMap stores it on the newspaper, so later loads take the shorter
              // path.
              val service = serviceManager.getCurrentService()
              mastheadDisposable = Mastheads.load(service, currentNewspaper.cid)
                .flatMap { info ->
                  currentNewspaper.masthead = info
                  MastheadInfo.MastheadImageLoader.fetchImage(info.whiteImageId, width)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                  { url -> mutableState.value = state.value.copy(mastheadUrl = url, title = title) },
                  { _ -> mutableState.value = state.value.copy(mastheadUrl = "", title = title) },
                )
            }
          } else {
            mutableState.value = state.value.copy(mastheadUrl = "", title = title)
          }
        }
      }

      is IssueOrderEvent.SelectNewspaper -> {
        // For the same cid, the date entry matching latestIssueDate is taken from the loaded list
        // when present, so that the later lookups in mIssueDates can find it.
        val newspaper = event.newspaper
        orderModel.mSelectedNewspaper = newspaper
        if (newspaper.cid == orderModel.mResult.cid) {
          val latestDate = orderModel.mSelectedNewspaper.latestIssueDate
          val match = orderModel.mIssueDates?.firstOrNull { it.date == latestDate }
          selectIssueDate(match ?: IssueDateInfo(latestDate), true)
        } else {
          // A different cid resets the selected date and clears the dates, refreshes the whole
          // state, then reloads the dates in the background.
          setEffect(IssueOrderEffect.NewspaperChanged(newspaper))
          orderModel.mResult.cid = orderModel.mSelectedNewspaper.cid
          setSelectedDate(IssueDateInfo(orderModel.mSelectedNewspaper))
          orderModel.mIssueDates = null
          updateState()
          loadIssueData()
        }
        // This is posted in both branches. In the same-cid branch, selectIssueDate has already
        // posted IssueSelected through updateIssueDate.
        setEffect(IssueOrderEffect.IssueSelected(newspaper, orderModel.mResult.selectedDate))
      }

      is IssueOrderEvent.SelectService -> {
        val service = event.service
        val result = orderModel.mResult
        // Picking the service already chosen does nothing. Otherwise the choice is saved per cid
        // under the Order-PreferService- key, and the hotzone, dates and access are refreshed.
        if (result.service.id != service.id) {
          result.service = service
          userSettings.preferences.edit()
            .putLong("Order-PreferService-" + orderModel.mResult.cid, service.id)
            .apply()
          updateHotzone()
          loadIssueData()
          checkAccess(null)
        }
      }

      IssueOrderEvent.Refresh -> loadIssueData()

      IssueOrderEvent.UpdateAccess -> {
        updateLibraryItem()
        updateActionState()
        val result = orderModel.mResult
        val paymentInfo = result.paymentInfo
        // The subscription status is fetched only when there are credits. A null answer keeps the
        // old payment info, but updatePaymentInfo still runs.
        if (paymentInfo != null && paymentInfo.credits > 0) {
          disposables += SubscriptionRepository.getSubscriptionStatus(result.service)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { info, _ -> if (info != null) result.paymentInfo = info; updatePaymentInfo() }
        }
      }

      IssueOrderEvent.ServicesChanged -> {
        // Services are reloaded when the list differs, or when it matches but the fixed mService
        // is no longer among the current services. The action, favorite and library item are
        // refreshed in every case.
        if (serviceManager.isSameServices(orderModel.mServices)) {
          if (orderModel.mService != null) {
            val services = serviceManager.getServices()
            if (!services.contains(orderModel.mService)) {
              reloadServices()
            }
          }
        } else {
          reloadServices()
        }
        updateActionState()
        updateFavoriteState()
        updateLibraryItem()
      }

      is IssueOrderEvent.UpdateNewspaper -> newspaperAdapter.updateNewspaper(event.newspaper)

      // Reload queries the newspaper again, while ConfigureUi first rebuilds the service list.
      IssueOrderEvent.Reload -> loadNewspaper()
      IssueOrderEvent.ConfigureUi -> reloadServices()
      is IssueOrderEvent.DateSelected -> selectIssueDate(event.dateInfo, true)
      is IssueOrderEvent.UpdateDownloadButtons -> updateActionState()
    }
  }

  /**
   * Rebuilds the whole state from orderModel. The library item comes first, so the download state
   * computed later in this method can use it.
   */
  fun updateState() {
    updateLibraryItem()
    val newspaper = orderModel.mSelectedNewspaper
    if (newspaper != null) {
      val service = orderModel.mService
      // Without a fixed service, the reachability's current service decides. No current service
      // counts as not a hotzone.
      val isHotzone = if (service != null) service.isHotzone else serviceReachability.getCurrentService()?.isHotzone == true
      val isMagazine = newspaper.kind == Newspaper.PublicationKind.Magazine
      mutableState.value = state.value.copy(
        newspaper = newspaper,
        isHotzone = isHotzone,
        isMagazine = isMagazine,
      )
    }
    val subItems = orderModel.mSubItems
    if (subItems != null) {
      mutableState.value = state.value.copy(subItems = subItems)
    }
    updateHotzone()
    // The option shows auto download here, unless updateSupplementsOption then switches it to
    // withSupplements.
    mutableState.value = state.value.copy(optionChecked = orderModel.mResult.autoDownload)
    updateSupplementsOption()
    updateIssueDate(false)
    updateActionState()
    updateFavoriteState()
  }

  /**
   * Replaces mSubItems with a new list each time. Each group is added only when it has at least
   * one item.
   */
  fun buildSubItems() {
    orderModel.mSubItems = ArrayList()
    val supplements = orderModel.mSupplements
    if (supplements != null && !supplements.isEmpty()) {
      val subItems = OrderModel.SubItems(OrderModel.SubItems.Type.SUPPLEMENTS)
      val added = HashSet<String>()
      // Viewing the parent gives the Supplements title. Viewing a supplement puts the parent
      // first, under the parent's title. Both newspapers are dereferenced without a null check
      // when supplements exist.
      if (orderModel.mParentNewspaper.cid == orderModel.mSelectedNewspaper.cid) {
        subItems.titleResId = R.string.supplements
      } else {
        subItems.items.add(orderModel.mParentNewspaper)
        val title = orderModel.mParentNewspaper.title
        subItems.title = title
        added.add(title ?: "")
      }
      // Every supplement except the selected one is added, at most once per cid.
      for (supplement in orderModel.mSupplements) {
        if (supplement.cid != orderModel.mSelectedNewspaper.cid && !added.contains(supplement.cid)) {
          subItems.items.add(supplement)
          added.add(supplement.cid)
        }
      }
      if (!subItems.items.isEmpty()) {
        orderModel.mSubItems.add(subItems)
      }
    }

    // Example: with dates [d1, d2, d3] and d2 selected, the group holds copies for d1 and d3.
    val issueDates = orderModel.mIssueDates
    if (issueDates != null && !issueDates.isEmpty() && orderModel.mResult.selectedDate != null) {
      val subItems = OrderModel.SubItems(OrderModel.SubItems.Type.LATEST_ISSUES)
      subItems.titleResId = R.string.other_issues
      var i = 0
      while (i < orderModel.mIssueDates.size && subItems.items.size < maxOtherIssues) {
        val info = orderModel.mIssueDates[i]
        if (info.date != orderModel.mResult.selectedDate.date) {
          subItems.items.add(createIssue(info))
        }
        i++
      }
      if (!subItems.items.isEmpty()) {
        orderModel.mSubItems.add(subItems)
      }
    }

    mutableState.value = state.value.copy(
      newspaper = orderModel.mSelectedNewspaper,
      subItems = orderModel.mSubItems,
    )
  }

  // Copy of the selected newspaper pointing at the given issue
  fun createIssue(info: IssueDateInfo): Newspaper {
    // The cast requires clone to return a Newspaper, otherwise it throws. Only the issue date and
    // the two version fields are set on the copy.
    val issue = orderModel.mSelectedNewspaper.clone() as Newspaper
    issue.issueDate = info.date
    issue.issueVersion = info.issueVersion
    issue.expungeVersion = info.expungeVersion
    return issue
  }

  fun loadIssueData() {
    // Clearing first disposes a load still running, so only the latest load calls
    // onIssueDataLoaded.
    orderDisposables.clear()
    orderDisposables += Completable.fromAction { orderModel.loadIssueDates() }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { onIssueDataLoaded() }
  }

  /**
   * The result service, when set, decides over mService. Example: a hotzone mService with a
   * non-hotzone result service gives true. With neither service set, the answer is true.
   */
  fun canFavorite(): Boolean {
    val service = orderModel.mService
    var result = if (service != null) !service.isHotzone else true
    val orderResult = orderModel.mResult
    if (orderResult != null) {
      val resultService = orderResult.service
      if (resultService != null) {
        result = !resultService.isHotzone
      }
    }
    return result
  }

  /**
   * True when either mService or the result service is a hotzone.
   */
  fun isServiceBlocked(): Boolean {
    val service = orderModel.mService
    if (service == null || !service.isHotzone) {
      val resultService = orderModel.mResult.service
      if (resultService == null || !resultService.isHotzone) {
        return false
      }
    }
    return true
  }

  fun loadNewspaper() {
    // The model's dates, selection and service options are reset before the query, so the update
    // helpers see no newspaper until it returns.
    loadDisposable?.dispose()
    val model = orderModel
    model.mIssueDates = null
    model.mSelectedNewspaper = null
    model.mServiceOptions = LinkedList()
    val cid = orderModel.mResult.cid
    val disposable: Disposable
    // An empty cid completes at once, and updateState is not called.
    if (cid.isEmpty()) {
      disposable = Completable.complete().subscribe()
    } else {
      val filter = NewspaperFilters.createDefault()
      val service = orderModel.mService
      if (service != null) {
        filter.setService(service)
      }
      filter.showAll = true
      filter.cid = orderModel.mResult.cid
      // orderModel.update runs on a computation thread. updateState follows on the main thread
      // once the query has been applied.
      disposable = newspaperAdapter.getNewspapers(filter)
        .map { newspapers -> orderModel.update(newspapers, filter) }
        .subscribeOn(Schedulers.computation())
        .ignoreElement()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { updateState() }
    }
    loadDisposable = disposable
  }

  // Checks whether the selected issue can be read, bought or subscribed to
  fun checkAccess(onLoaded: Runnable? = null) {
    // Nothing is checked without a result service; hasAccess then keeps its previous value.
    val result = orderModel.mResult
    if (result != null && result.service != null) {
      accessDisposable?.dispose()
      // Setting hasAccess to null and recomputing shows loading until the answer arrives.
      hasAccess = null
      updateActionState()
      // The get-issues request answers access and the issue's products; CallbackAdapter stores
      // them in iapProducts and isPurchased before hasAccess is set.
      val issueAccess = Single.create<Any>(WebViewListenerAdapter(this))
      val service = orderModel.mResult.service
      // CallbackAdapter is the zip function that combines both answers. Its result is cast to
      // Boolean as the access flag.
      accessDisposable = Single.zip(
        issueAccess,
        subscriptionsRepository.getSubscriptions(service, null),
        CallbackAdapter(this),
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { access ->
            hasAccess = access as Boolean
            updateActionState()
            // onLoaded runs only on success. On error, access becomes false and onLoaded is not
            // called.
            onLoaded?.run()
          },
          { _ ->
            hasAccess = false
            updateActionState()
          },
        )
    }
  }

  fun reloadServices() {
    // The services are cast to ArrayList; an empty list closes the screen with result 0.
    orderModel.mServices = serviceReachability.getServices(false) as ArrayList<Service>
    if (orderModel.mServices.isEmpty()) {
      setEffect(IssueOrderEffect.Close(0))
      return
    }
    val model = orderModel
    // Clearing both services makes loadNewspaper query without a service filter.
    model.mService = null
    model.mResult.service = null
    setEffect(IssueOrderEffect.ShowProgress)
    // The newspaper is loaded here only when every catalog is ready; otherwise this call loads
    // nothing.
    if (!hasUnloadedCatalog()) {
      loadNewspaper()
    }
  }

  /**
   * setSelectedDate may start an access check before the views are refreshed, so the action first
   * shows loading.
   */
  fun selectIssueDate(info: IssueDateInfo, animate: Boolean) {
    setSelectedDate(info)
    updateLibraryItem()
    updateIssueDate(animate)
    buildSubItems()
    val issueDates = orderModel.mIssueDates
    // Analytics gets the index of the entry, or -1 when there are no dates or the entry is not
    // among them.
    analyticsTracker.setPageNumber(issueDates?.indexOf(info) ?: -1)
  }

  fun updateLibraryItem() {
    val result = orderModel.mResult
    // A library item is written only with a selected date and a non-empty cid. The wrapper may
    // hold a null catalog entry.
    if (result.selectedDate != null && !TextUtils.isEmpty(result.cid)) {
      val libraryItem = LocalIssueState(
        libraryCatalog.findItem(orderModel.mResult.cid, orderModel.mResult.selectedDate.date),
      )
      mutableState.value = state.value.copy(libraryItem = libraryItem)
    }
  }

  fun setSelectedDate(dateInfo: IssueDateInfo) {
    val result = orderModel.mResult
    result.selectedDate = dateInfo
    // Without a result service, no access check is started and hasAccess keeps its previous value.
    if (result.service != null) {
      checkAccess()
    }
  }

  /**
   * Any earlier listener is replaced, so each FavoritesChangedEvent runs updateFavoriteState once.
   */
  fun subscribeToEvents() {
    busDisposable?.dispose()
    busDisposable = RxBus.instance.listen(FavoritesChangedEvent::class.java)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { _ -> updateFavoriteState() }
  }

  /**
   * Every item gets the same selected flag; the other three flags are fixed at true, true, false.
   */
  fun toHubItems(newspapers: List<Newspaper>, selected: Boolean): List<HubItemView<HubItem.Newspaper>> {
    return newspapers.map { newspaper ->
      HubItemView.Publication(HubItem.Newspaper(newspaper, selected, true, true, false))
    }
  }

  override fun createInitialState(): IssueOrderState = IssueOrderState()

  /** The order screen collects these: the current state and the one-shot effects. */
  val viewStates get() = actionFlow
  val viewEffects get() = effectFlow

  /** Lets a date tap through unless the same service and cid pair passed less than a second ago. */
  val downloadThrottle = KeyThrottle<Pair<Service?, String?>>(1000L)

  fun sendEffect(effect: IssueOrderEffect) = setEffect(effect)

  /** Shows a loaded masthead image beside the title; an empty url shows none. */
  fun showMasthead(url: String, title: String?) {
    mutableState.value = state.value.copy(mastheadUrl = url, title = title)
  }

  /** Runs after the screen put the reachable services in the model; with none the screen closes. */
  fun initServices() {
    // A null or empty list closes the screen with result 0; otherwise nothing happens.
    if (orderModel.mServices.isNullOrEmpty()) {
      setEffect(IssueOrderEffect.Close(0))
    }
  }

  /** Starts following favorite changes and shows the hotzone when the current service has one. */
  fun startObserving() {
    subscribeToEvents()
    updateHotzone()
  }

  /** The state under the names the Java callers use; all are the one state of this view model. */
  @JvmField val stateSource = actionFlow
  @JvmField val stateData = stateFlow
  @JvmField val orderState = actionFlow
  @JvmField val mutableOrderState = stateFlow

  /** Posts one of the screen's ListState effects. */
  fun setEffect(effect: ListState) = super.setEffect(effect)

  /** Whether the selected issue has a product to buy (the state's hasProduct). */
  fun isPurchaseAvailable(): Boolean = orderModel.mResult.paymentInfo?.productId != null

  /** Checks access to the selected issue and loads its products; onLoaded runs once access is known. */
  fun loadIssueDetails(onLoaded: Runnable?) = checkAccess(onLoaded)

  fun reloadUi() = updateState()

  fun updateSupplementsState() = updateSupplementsOption()

  fun reloadIssueDates() = loadIssueData()

  /** The application configuration, under the name the Java callers use. */
  @JvmField val appConfiguration = applicationConfiguration

  /** The throttle of the service and cid pair, under the name the Java callers use. */
  @JvmField val throttle = downloadThrottle

  /** Whether a throttled refresh is still pending; refreshState shows it as loading. */
  @JvmField var loading: Boolean? = null

  /** Shows the loading flag and recomputes the action from the current access and library state. */
  fun refreshState() {
    // Only a true loading flag shows loading. updateActionState then writes isLoading again in
    // both of its branches, so the shown value ends up following the library and access state.
    mutableState.value = state.value.copy(isLoading = loading == true)
    updateActionState()
  }

  /** The category the order screen's tabs filter by; empty when none is chosen. */
  @JvmField var category: String = ""

  fun selectCategory(category: String) {
    this.category = category
  }

  /** Back to no category, with paging from the first page again. */
  fun resetCategory() {
    // Clearing the category also resets paging.
    category = ""
    pageCounter.reset()
  }

  /** Takes the given library copy as the selected issue's (the state's libraryItem). */
  fun setIssueState(issueState: LocalIssueState) {
    mutableState.value = state.value.copy(libraryItem = issueState)
  }

  /** Shows whether the selected issue's library copy is downloaded (the state's isDownloaded). */
  fun updateInstallState() {
    // False without a library item, without a catalog entry, or when the entry is deleted.
    val item = state.value.libraryItem?.item
    mutableState.value = state.value.copy(isDownloaded = item != null && !item.isDeleted && item.isDownloaded())
  }

  /**
   * Remembers only the last key that passed and when it passed. It is not synchronized, so callers
   * share one thread.
   */
  class KeyThrottle<K>(private val intervalMillis: Long) {
    private var lastKey: K? = null
    private var lastTime = 0L

    fun check(key: K): Boolean {
      val now = System.currentTimeMillis()
      // Example with 1000 ms: check(k) passes at t=0, fails at t=500 and passes at t=1200. A
      // failed check does not move lastTime, so repeated taps do not extend the wait.
      if (key == lastKey && now - lastTime < intervalMillis) {
        return false
      }
      // Only a passing check records the key and the time.
      lastKey = key
      lastTime = now
      return true
    }

    /** Forgets the last key, so the next one passes at once. */
    fun reset() {
      lastKey = null
      lastTime = 0L
    }

    /** Emits key each time it is put. */
    fun observe(key: K): Observable<K> = puts.filter { it == key }.map { key }

    /** Lets key pass now, as a passing check does, and tells its observers; value is not kept. */
    fun put(key: K, value: Any?) {
      // put resets the wait for key just as a passing check does.
      lastKey = key
      lastTime = System.currentTimeMillis()
      puts.onNext(key as Any)
    }

    /**
     * As a PublishSubject, it gives observers only the puts made after they subscribe.
     */
    private val puts = PublishSubject.create<Any>()
  }
}
