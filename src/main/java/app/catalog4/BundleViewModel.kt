/*
 * Builds the list of purchase options shown on a bundle payment screen. It merges bundles from the
 * bundle loader, in-app products from the issue response, and latest issues per cid. loadBundles
 * starts the sources through observeServices. Every source callback calls publishBundles, which
 * waits until all sources are finished, filters the bundles and posts the grouped items to
 * bundlesState. paymentOptions must be set before loading, because getCids and getIssueDate read
 * it.
 */
package app.catalog4

import app.util.isFailed
import app.util.isFinished
import app.util.isLoading
import app.handler.BillingService
import androidx.lifecycle.MutableLiveData
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import app.catalog3.FilterFactory
import app.catalog3.ErrorConsumers
import app.catalog3.Publication
import app.bundles.BundleLoader
import app.catalog5.LatestIssuesRepository
import app.catalog5.NewspaperFilterCache
import app.service2.TrialEligibilityRepository
import app.core.Result
import app.core.ResourceReader
import app.subscription.IssuesLoader
import app.subscription.UserProfileRepository
import app.subscription.SubscriptionRepository
import app.payment3.PaymentViewModel
import app.payment.options.BundlePaymentOptionsItem
import app.remoteconfig.AppConfiguration
import app.remoteconfig.AppPreferences
import app.purchase.PurchaseRequester
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Passes its billing, profile and configuration dependencies to PaymentViewModel. It owns only the
 * bundle loader and the issue caches created below.
 */
class BundleViewModel(
        val bundleRepository: BundleLoader,
        resourcesManager: ResourceReader,
        issueRepository: IssuesLoader,
        subscriptionsRepository: SubscriptionRepository,
        userProfileRepository: UserProfileRepository,
        billingService: BillingService,
        trialEligibilityService: TrialEligibilityRepository,
        appConfiguration: AppConfiguration,
        inAppDataSource: PurchaseRequester,
        userSettings: AppPreferences
) : PaymentViewModel(
        issueRepository,
        subscriptionsRepository,
        userProfileRepository,
        billingService,
        trialEligibilityService,
        appConfiguration,
        inAppDataSource,
        resourcesManager,
        userSettings
) {

    /**
     * Holds the bundle-loader subscription and any billing product load, and is disposed in
     * onCleared.
     */
    val disposables2 = CompositeDisposable()

    /**
     * Read by getCids, getIssueDate and buildBundleItems, so it must be assigned before
     * loadBundles runs.
     */
    var paymentOptions: BundlePaymentOptions? = null
    var latestIssues: Result<List<Publication>?>? = Result.Initial()
    /**
     * Insertion order keeps the per-cid sections in the order getCids returned them. Each value is
     * replaced by the cache callback in observeServices.
     */
    var issuesByCid = LinkedHashMap<String, Result<List<Publication>?>>()
    val issueRequests = NewspaperFilterCache()
    /**
     * Per-cid issue cache, keyed by service and cid pair. Failed entries are invalidated by cid in
     * resetAndReload.
     */
    val latestIssuesCache
            = LatestIssuesRepository(
            resourcesManager.getIntegerResource(R.integer.publications_latest_issues_count),
            2)

    /**
     * Receives Loading from loadBundles, then the built items wrapped in the bundle loader's
     * result through map.
     */
    val bundlesState = MutableLiveData<Result<List<BundlePaymentOptionsItem<*>>>>()

    var titleState = MutableLiveData<String>()

    /** The image base URL of the current service, for the screen's header image. */
    @JvmField
    val headerImageUrl = MutableLiveData<String>()

    /**
     * Builds the items in this order: corporate bundles, single-issue options, one section per
     * cid, leftover multi-title bundles, then restore and footer. Each group removes its bundles
     * from bundlesCopy, so a bundle appears at most once.
     */
    fun buildBundleItems(
            bundlesResult: List<Bundle>,
            productsResult: List<IapProduct>?,
            getIssuesResponse: GetIssuesResponse?
    ): List<BundlePaymentOptionsItem<*>> {
        val bundlesCopy = bundlesResult.toMutableList()
        val result = ArrayList<BundlePaymentOptionsItem<*>>()
        val cids = getCids()
        val issueDate = getIssueDate()

        // All corporate multi-title bundles valid on the issue date share one item, shown with the
        // latest-issues catalog.
        val corporateBundles = bundlesCopy.filter { !it.isPerTitle && it.isCorporate && it.isAvailableOn(issueDate) }.sortedWith(BundleComparator<Any>())
        if (corporateBundles.isNotEmpty()) {
            result += BundlePaymentOptionsItem.SingleBundleItem(corporateBundles, buildNewspaperItems(latestIssues?.data ?: emptyList(), cids, issueDate))
            bundlesCopy.removeAll(corporateBundles)
        }

        // Single-issue options are skipped when buying a single issue is not allowed
        if (paymentOptions?.notAllowBuyingSingleIssue != true) {
            if (!productsResult.isNullOrEmpty()) {
                // In-app products take precedence; per-title single-issue bundles are only used
                // when there are no products.
                for (product in productsResult) {
                    result += BundlePaymentOptionsItem
                            .IapProductItem(product, getIssuesResponse, paymentOptions?.showSingleIssueAsLatest
                                    ?: false)
                }
            } else if (paymentOptions?.getIssueResponse?.cid() != null) {
                val newPurchaseDate = getIssueDate()
                // Taken from bundlesCopy, so the first remove below returns true and at most one
                // single-issue bundle is emitted.
                val bundles = bundlesCopy.filter { it.isPerTitle && it.isSingleIssue() }
                for (bundle in bundles) {
                    // first throws if the bundle has no info for this cid, so each per-title
                    // single-issue bundle must list the requested cid.
                    var newspaperBundleInfo = bundle.newspaperInfos.first { it.cid == paymentOptions?.getIssueResponse?.cid() }
                    if (newspaperBundleInfo.issueDate != newPurchaseDate && newPurchaseDate != null) {
                        // Copies the info before changing its date, so the bundle's own info keeps
                        // its original date.
                        newspaperBundleInfo = newspaperBundleInfo.copy().apply { this.issueDate = newPurchaseDate }
                    }
                    result += BundlePaymentOptionsItem.NewspaperBundleItem(newspaperBundleInfo, bundle, paymentOptions?.showSingleIssueAsLatest
                            ?: false)
                    if (bundlesCopy.remove(bundle)) {
                        break
                    }
                }
            }
        }

        for (cid in cids) {
            val issues = issuesByCid[cid]?.data
            if (issues.isNullOrEmpty()) {
                continue
            }

            // Keeps bundles valid on the date that are either per-title but not single-issue, or
            // multi-title with exactly one cid, and that cover this cid or "all".
            val newspaperBundles = bundlesCopy.filter { it.isAvailableOn(issueDate) && (it.isPerTitle && !it.isSingleIssue() || !it.isPerTitle && it.cids().size == 1) && it.newspaperInfos.any { it.cid == cid || it.cid == "all" } }
                    .filter { item ->
                        val newspaperInfo = item.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }
                        // Drops bundles where both the per-cid price and the bundle price are zero
                        // or missing.
                        return@filter (newspaperInfo?.price ?: 0f) > 0f || item.price() > 0f
                    }
                    .mapNotNull { bundle ->
                        val newspaperBundleInfo = bundle.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }
                        val price = newspaperBundleInfo?.price ?: 0f
                        if (!bundle.isPerTitle && price <= 0f && newspaperBundleInfo != null) {
                            // A multi-title bundle whose per-cid price is zero shows the bundle
                            // price instead. This changes the info object held by the bundle
                            // itself.
                            newspaperBundleInfo.price = bundle.price()
                        }
                        // Removing from bundlesCopy is safe here, because the chain works on the
                        // new list built by filter.
                        bundlesCopy.remove(bundle)
                        if (newspaperBundleInfo != null) Pair(bundle, newspaperBundleInfo) else null
                    }
                    .sortedWith(NewspaperBundleInfoComparator<Any>())

            if (newspaperBundles.isNotEmpty()) {
                result += BundlePaymentOptionsItem.BundlePairItem(newspaperBundles,
                        buildNewspaperItems(issues, null, null))
            }
        }
        result += buildBundlesItems(bundlesCopy, cids, issueDate)

        if (result.isNotEmpty()) {
            result += BundlePaymentOptionsItem.RestorePurchasesItem()
            result += BundlePaymentOptionsItem.FooterItem()
        }

        return result
    }

    /**
     * Groups the remaining multi-title bundles by their exact ordered cid list. For example,
     * bundles with cids [a, b] and [a, b] share one item, while [b, a] gets its own. Each group's
     * publications come from its first bundle.
     */
    private fun buildBundlesItems(bundlesCopy: MutableList<Bundle>, cids: List<String>, issueDate: Date?): List<BundlePaymentOptionsItem<*>> {
        val result = mutableListOf<BundlePaymentOptionsItem<*>>()
        val bundles = bundlesCopy.filter { !it.isPerTitle && it.isAvailableOn(issueDate) }
        val bundlesByContentSet = bundles.groupBy { it.cids().toList() }
        for (bundlesSet in bundlesByContentSet) {
            val bundlesList = bundlesSet.value.sortedWith(BundleItemComparator<Any>())
            val bundleNewspapers = buildNewspaperItems(bundlesSet.value.first().publications, cids, issueDate)
            result += BundlePaymentOptionsItem.BundleItem(bundlesList, bundleNewspapers)
            bundlesCopy.removeAll(bundlesSet.value)
        }
        // The comparator is only needed when there is more than one group.
        if (result.size > 1) {
            result.sortWith(BundleSortComparator<Any>())
        }
        return result
    }

    /**
     * Moves publications whose cid is in cids to the front, keeping their relative order. For
     * example, [A, B, C] with cids [C] gives [C, A, B], and with cids [B, C] gives [B, C, A].
     */
    fun buildNewspaperItems(publications: List<Publication>, cids: List<String>?, issueDate: Date?): List<HubItem.Newspaper> {
        val result = ArrayList<HubItem.Newspaper>()
        var nextHeaderPos = 0
        for (publication in publications) {
            val isPurchased = cids?.contains(publication.cid) == true
            if (isPurchased) {
                // Front-placed publications get the requested issue date on a clone, leaving the
                // shared publication unchanged.
                val newPublication =
                        if (issueDate != null && publication.issueDate != issueDate) {
                            (publication.clone() as Publication).apply { this.issueDate = issueDate }
                        } else {
                            publication
                        }
                result.add(nextHeaderPos++, HubItem.Newspaper(newPublication))
            } else {
                result.add(HubItem.Newspaper(publication))
            }
        }
        return result
    }

    /**
     * Each source callback calls this method. It returns early until the bundles, every per-cid
     * result and the latest issues have all finished, so only the last callback builds the items.
     */
    fun publishBundles() {
        if (!bundleRepository.bundles.value.isFinished
                || issuesByCid.values.any { !it.isFinished } || !latestIssues.isFinished) {
            return
        }
        val cids = getCids()
        // A null bundle value counts as an empty success.
        val bundlesResult = bundleRepository.bundles.value ?: Result.Success(emptyList(), false)
        val getIssuesResponse = paymentOptions?.getIssueResponse
        val productsResult = getIssuesResponse?.products?.filter { it.bundleId != null }
        val inAppProductsWithoutNewsstand = getIssuesResponse?.products?.filter { it.bundleId == null }

        // A bundle matched by a product's bundleId keeps that product and is always shown, even if
        // hidden. Otherwise, hidden bundles are dropped. With no cids, only priced multi-title
        // bundles remain. With cids, a bundle must be per-title or priced, and must contain one of
        // the cids.
        val bundles = bundlesResult.data?.filter { bundle ->
            val inAppProduct = productsResult?.find { it.bundleId == bundle.productId }
            when {
                inAppProduct != null -> true.also { bundle.iapProduct = inAppProduct }
                bundle.isHidden -> false
                cids == emptyList<String>() -> !bundle.isPerTitle && bundle.price() > 0
                else -> (bundle.isPerTitle || bundle.price() > 0) && bundle.containsAnyCid(*cids.toTypedArray())
            }
        } ?: return

        val listProductIds = bundles.filter { it.productId() != null }.map {
            it.productId() ?: ""
        }

        // Product ids combine newsstand products without a bundle id and the product ids of the
        // kept bundles.
        val productIds = (inAppProductsWithoutNewsstand?.map { it.productId } ?: emptyList()) + listProductIds

        if (productIds.isNotEmpty()) {
            // Items are built only when loadProducts emits; its emitted value is not used here.
            disposables2.add(billingService.loadProducts(productIds).subscribe { _ ->
                bundlesState.value = bundlesResult.map(buildBundleItems(bundles, inAppProductsWithoutNewsstand, getIssuesResponse))
            })
        } else {
            bundlesState.value = bundlesResult.map(buildBundleItems(bundles, inAppProductsWithoutNewsstand, getIssuesResponse))
        }
    }

    /**
     * Gives an empty list when paymentOptions.cids is set or no cid is known. Otherwise it gives
     * the issue response's single cid.
     */
    fun getCids(): List<String> {
        return when {
            paymentOptions?.cids != null -> emptyList()
            paymentOptions?.getIssueResponse?.cid() != null -> listOf(paymentOptions?.getIssueResponse?.cid()
                    ?: "")
            else -> emptyList()
        }
    }

    fun getIssueDate(): Date? {
        return when {
            paymentOptions?.getIssueResponse?.issueDate() != null -> paymentOptions?.getIssueResponse?.issueDate()
            else -> null
        }
    }

    /**
     * Does nothing when there is no default service.
     */
    fun loadBundles() {
        val service = app.core.Services.getDefaultService() ?: return
        observeServices(service)
        bundleRepository.load()
        // Posts Loading only if a source is still loading after load() starts.
        if (bundleRepository.bundles.value is Result.Loading || issuesByCid.any { it.value.isLoading } || latestIssues.isLoading) {
            bundlesState.postValue(Result.Loading())
        }
    }

    /**
     * Stores each cache's current result right away; the callback later replaces it and
     * republishes. The all-publications filter for the service drives the latest-issues catalog.
     */
    fun observeServices(service: Service) {
        val newspaperFilter = FilterFactory.createAllFilter().apply {
            setService(service)
        }
        for (cid in getCids()) {
            issuesByCid[cid] = latestIssuesCache.getIssues(
                    Pair(service, cid)) {
                // Writes are keyed by the captured cid, so a late callback only updates its own
                // entry.
                issuesByCid[cid] = it
                publishBundles()
            }
        }
        disposables2.add(bundleRepository.bundles.subscribe({ publishBundles() },
                ErrorConsumers.DEFAULT))
        latestIssues = issueRequests.getCatalog(newspaperFilter) {
            latestIssues = it
            publishBundles()
        }
    }

    /**
     * Only failed sources are reset, so finished results are reused. Replacing the value of an
     * existing key does not change the map's structure, so the iteration stays valid.
     */
    fun resetAndReload() {
        for ((key, value) in issuesByCid) {
            if (value.isFailed) {
                latestIssuesCache.invalidate(key)
                issuesByCid[key] = Result.Initial()
            }
        }
        // Only an Error result clears the catalog requests; other states are kept.
        if (latestIssues is Result.Error) {
            latestIssues = Result.Initial()
            issueRequests.clearAll()
        }
        loadBundles()
    }

    /**
     * Disposes the subscriptions and clears both caches.
     */
    override fun onCleared() {
        super.onCleared()
        disposables2.dispose()
        issueRequests.clearAll()
        latestIssuesCache.clear()
    }

    /**
     * getIssueResponse supplies the cid, issue date and products. A non-null cids list makes
     * getCids return an empty list.
     */
    data class BundlePaymentOptions(
            val getIssueResponse: GetIssuesResponse?,
            val cids: List<String>?,
            val notAllowBuyingSingleIssue: Boolean,
            val showSingleIssueAsLatest: Boolean
    )
}
