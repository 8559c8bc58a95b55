/*
 * Wraps one catalog entry as a list item: it picks a cover thumbnail model, decides how the entry
 * may be accessed, formats its issue date and builds the action that runs when a download state
 * changes. Subclasses supply bind and may override the book handler and ad source. Both default to
 * null, so the book-opening branches do nothing until a subclass provides them. The title and
 * smart flag are read from newspaper lazily and cached on first use, so reassigning newspaper
 * later does not change them.
 */
package app.download2

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.books.BookRepository
import app.catalog3.Publication
import images.ImageBaseUrl
import app.core.CatalogItem
import app.core.UrlBuilder
import app.dispatch2.BaseActivity
import app.di3.AppComponent
import app.download3.BookItem
import com.bumptech.glide.load.model.GlideUrl
import app.library2.IssueOpener
import app.library2.OpenBookHelper
import app.library2.OpenNewspaperHelper
import app.navigation.PageNavigator
import io.reactivex.disposables.CompositeDisposable
import app.thumbnail.ThumbnailKey
import app.util.ExpiryHelper
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import java.text.SimpleDateFormat
import java.util.Locale

abstract class NewspaperItem(
    @JvmField var newspaper: app.core.ServiceSettings,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val dimension: Int,
    val scale: Int,
    @JvmField val filterMode: NewspaperFilter.FilterMode
) {

    /**
     * Builds the preview URL and splits the cover URL in getThumbnail.
     */
    val imageRequester = UrlBuilder()

    /**
     * Read once when the item is built, so later changes to the config do not affect this item.
     */
    val freeEnabled = AppComponent.getInstance().config.catalog.freeIssuesEnabled

    /**
     * A null title becomes an empty string, so title never returns null.
     */
    val lazyTitle = lazy { newspaper.title.orEmpty() }

    val lazySmart = lazy { newspaper.enableSmart }

    val title: String get() = lazyTitle.value

    /**
     * @return the image model for the cover thumbnail, or null if no cover url can be built.
     */
    open fun getThumbnail(): Any? {
        // If the newspaper has a preview URL, just use that.
        val previewUrl = newspaper.previewUrl
        // A preview URL takes priority over every other source; only the size parameter is set,
        // rounded by ExpiryHelper.nearestSize from dimension.
        if (previewUrl != null) {
            val url = imageRequester.buildUrl(
                previewUrl,
                UrlBuilder.Parameters(null, null, null, null, null, null,
                    ExpiryHelper.nearestSize(dimension), null, null as String?
                )
            )
            return GlideUrl(url)
        }
        // If the newspaper is a document, use the image base url.
        if (newspaper is Publication && (newspaper as Publication).kind == Publication.PublicationKind.Document) {
            val baseUrl = ImageBaseUrl.current().value?.url
            val url = String.format("%s%s", baseUrl, (newspaper as Publication).thumbnailId)
            // The cid is added as a second key part, so documents that share a thumbnail URL still
            // get separate keys.
            return ThumbnailKey.create(url, "?${newspaper.cid}")
        }
        // Otherwise, build the cover url from the issue parameters.
        // Use the parent issue for the thumb, unless showing latest issue dates.
        var service: CatalogItem = newspaper
        // A publication with a parent shows the parent issue's cover. Under the LatestIssueDates
        // filter it keeps its own cover, so each listed date shows the matching issue.
        if (service is Publication) {
            val parent = service.parent
            if (parent != null && filterMode != NewspaperFilter.FilterMode.LatestIssueDates) {
                service = parent
            }
        }
        // Requests page 1 of the chosen issue at the rounded size. If splitUrl returns null there
        // is no thumbnail and the method returns null.
        val urlSplit = imageRequester.splitUrl(
            baseUrl,
            UrlBuilder.Parameters(
                service.cid,
                1,
                service.issueDate,
                null, service.issueVersion,
                service.expungeVersion,
                ExpiryHelper.nearestSize(dimension), null, null as String?
            )
        ) ?: return null
        return ThumbnailKey.create(urlSplit.first, urlSplit.second)
    }

    fun getBookId(): String {
        // A local copy of the mutable property lets the is-checks below smart-cast it.
        val newspaper = newspaper
        return if (newspaper is Book) {
            newspaper.id
        } else if (newspaper is BookItem) {
            newspaper.book?.id.orEmpty()
        } else {
            ""
        }
    }

    open fun processBitmap(bitmap: Bitmap): Bitmap = bitmap

    open fun isSmartEnabled(): Boolean = lazySmart.value

    abstract fun bind(context: Context, view: View, debug: Boolean)

    /**
     * The checks run in order, so a cid in sampleIssueCids is always SampleIssue, even when the
     * issue is free. Free needs four things: isFree, the free-issues config flag, a hotzone that
     * is not disabled, and no active subscription. For example, a free issue seen by a reader with
     * an active subscription gets None.
     */
    open fun getAccessType(): AccessType {
        val hotzone = AppComponent.getInstance().service
        val isDisabled = hotzone.hotzoneEnabled && hotzone.status.isDisabled()
        var hasActiveSubscription = false
        val service = app.core.Services.getDefaultService()
        if (service != null) {
            // A missing default service, subject or data all count as no active subscription.
            val sub = AppComponent.getInstance().dialogs.getSubject(service)?.value
            hasActiveSubscription = sub?.data?.isActive ?: false
        }
        return when {
            newspaper.cid in AppComponent.getInstance().config.catalog.sampleIssueCids -> AccessType.SampleIssue
            newspaper.isFree && freeEnabled && !isDisabled && !hasActiveSubscription -> AccessType.Free
            else -> AccessType.None
        }
    }

    /**
     * Smart-schedule titles use the app's date_format_1 resource pattern, while others show month
     * and year, for example "March 2024" in an English locale. A null issue date gives an empty
     * string.
     */
    fun formatIssueDate(context: Context): String {
        val date = newspaper.issueDate
        return if (date != null) {
            if (Publication.isSmartSchedule(newspaper.schedule)) {
                SimpleDateFormat(
                    context.getString(R.string.date_format_1),
                    Locale.getDefault()
                ).format(date)
            } else {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date)
            }
        } else {
            ""
        }
    }

    /**
     * The callback works only on itemState.status. Downloading marks the item, Cloud either clears
     * stale state or opens a book, and every other status opens the content.
     */
    open fun buildDownloadAction(): DownloadStateHolder {
        return DownloadStateHolder(newspaper, subscription, getAdSource()) { activity, _, itemState ->
            when (itemState.status) {
                NewspaperDownloadProgress.State.Downloading -> itemState.item?.markDownloading()
                NewspaperDownloadProgress.State.Cloud -> {
                    when {
                        // The comparison with false is true both when the item is stale and when
                        // it is null. A null item makes the safe call do nothing.
                        itemState.item?.isStale() != false -> itemState.item?.clearDownloadState()
                        else -> {
                            // In the Cloud state only Book and BookItem entries open; other
                            // entries fall through the when and nothing happens.
                            val resolver = PageNavigator.resolver
                            val routerFragment = resolver.findRouterFragment(activity)
                            when (val holder = newspaper) {
                                is Book -> {
                                    if (routerFragment != null) {
                                        getBookHandler()?.openBook(
                                            holder,
                                            activity,
                                            routerFragment,
                                            subscription
                                        )
                                    }
                                }
                                is BookItem -> {
                                    val book = holder.book
                                    if (routerFragment != null && book != null) {
                                        getBookHandler()?.openBook(book, activity, routerFragment, subscription)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Documents never go through the router. An existing document is reused, or a
                    // minimal one is built with cid, title and reading direction, and its item is
                    // resumed before the lambda returns.
                    if ((newspaper as? Publication)?.kind == Publication.PublicationKind.Document) {
                        val doc = (newspaper as Publication).document ?: Document(
                            newspaper.cid,
                            newspaper.title.orEmpty(),
                            null,
                            if ((newspaper as Publication).rightToLeft) "RTL" else "LTR",
                            null,
                            null,
                            null
                        )
                        val item = OpenNewspaperHelper.findOrCreateItem(doc)
                        item.setPaused(false)
                        return@DownloadStateHolder
                    }

                    val resolver = PageNavigator.resolver
                    val routerFragment = resolver.findRouterFragment(activity)
                    when (val holder = newspaper) {
                        is Book -> {
                            if (routerFragment != null) {
                                getBookHandler()?.openBook(holder, activity, routerFragment, subscription)
                            }
                        }
                        is BookItem -> {
                            val book = holder.book
                            if (routerFragment != null && book != null) {
                                getBookHandler()?.openBook(book, activity, routerFragment, subscription)
                            }
                        }
                        else -> {
                            // Non-book entries open through a NewspaperInfo built from cid, issue
                            // date, service name and parsed frequency. The activity is cast to
                            // BaseActivity, so any other activity type throws a ClassCastException
                            // here.
                            val dateToOpen = NewspaperInfo()
                            dateToOpen.cid = holder.cid
                            dateToOpen.date = newspaper.issueDate
                            dateToOpen.serviceName = newspaper.serviceName
                            dateToOpen.frequency = Publication.parseFrequency(newspaper.schedule)
                            OpenNewspaperHelper.fetchAndOpen(
                                activity as BaseActivity,
                                IssueOpener.OpenOptions(dateToOpen),
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * With the default null, the openBook calls above are skipped.
     */
    open fun getBookHandler(): OpenBookHelper? = null

    /** Whether the item offers a download; the library lists items that are already there. */
    open fun canDownload(): Boolean = true

    /**
     * Passed to each DownloadStateHolder built above; null unless a subclass overrides it.
     */
    open fun getAdSource(): BookRepository? = null

    /**
     * getAccessType here returns only None, Free or SampleIssue.
     */
    enum class AccessType {
        None,
        Free,
        SampleIssue,
        SampleBook,
        New
    }

    companion object {
        /**
         * The fixed US locale keeps the formatted digits and pattern the same whatever the device
         * locale; one instance is shared by all items.
         */
        @JvmField
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US);
    }
}
