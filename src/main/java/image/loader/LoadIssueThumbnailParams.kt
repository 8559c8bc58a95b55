/*
 * Builds Glide bitmap requests for an issue's first-page thumbnail. The URL is the thumbnail base
 * URL of a chosen service followed by a query string built from the publication. findService
 * checks the publication's services in sorted order. It first picks one that carries this issue
 * date and then any other, in both passes requiring a non-empty thumbnail URL. Reading baseUrl
 * calls blockingGet on CdnUrls Singles, so building any request can block the calling thread.
 * sampleSize decides whether a width parameter is added.
 */
package image.loader

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.catalog3.Publication
import app.di3.AppComponent
import app.service2.CdnUrls
import app.util.ExpiryHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.core.Services
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import image.url.ThumbnailUrlFactory
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * newspaper is a mutable JvmField, so both the service match and the query string follow whatever
 * it holds when a request is built.
 */
open class IssueThumbnailParams(@JvmField var newspaper: Publication) : ImageRequest() {

    /**
     * Fills updateTime with the default service's id; hasNewspaper later compares this field with
     * service ids. With no default service, updateTime keeps the Publication default.
     */
    constructor(info: NewspaperInfo) : this(Publication()) {
        newspaper.cid = info.cid
        newspaper.issueDate = info.issueDate
        val service = Services.getDefaultService()
        if (service != null) {
            newspaper.updateTime = service.serviceId
        }
    }

    override fun createBitmapRequest(view: View): RequestBuilder<Bitmap> {
        // The base URL is resolved again on every call, repeating the service search.
        return loadWithUrl(baseUrl, view)
    }

    fun load(view: View): RequestBuilder<Bitmap> = createBitmapRequest(view)

    /**
     * Binds the request to the activity's base context rather than to a view.
     */
    fun loadInto(activity: Activity): RequestBuilder<Bitmap> {
        val baseUrl = this.baseUrl
        val urlParams = this.urlParams
        return Glide.with(activity.getBaseContext()).asBitmap().load(ThumbnailUrlFactory.create(baseUrl, urlParams))
    }

    /**
     * baseUrl is read once and shared by both requests, so the service search runs once. With size
     * > 0, sampleSize is set on the object returned by clone(). Its urlParams then carry a width
     * parameter, and that request becomes the thumbnail of the request built from this object's
     * urlParams. With size 0 or less, only the single request is returned.
     */
    fun loadThumbnail(view: View, size: Int): RequestBuilder<Bitmap> {
        val baseUrl = this.baseUrl
        var request = loadWithUrl(baseUrl, view)
        if (size > 0) {
            val copy = clone() as IssueThumbnailParams
            copy.sampleSize = size
            val highQualityRequest = Glide.with(view).asBitmap().load(
                ThumbnailUrlFactory.create(
                    baseUrl,
                    copy.urlParams
                )
            )
            request = request.thumbnail(highQualityRequest)
        }
        return request
    }

    fun loadWithUrl(baseUrl: String?, view: View): RequestBuilder<Bitmap> {
        return Glide.with(view).asBitmap().load(ThumbnailUrlFactory.create(baseUrl, urlParams))
    }

    /**
     * Null when no service qualifies; ThumbnailUrlFactory then gets a null base.
     */
    val baseUrl: String?
        get() {
            val service = findService()
            return if ((service != null)) CdnUrls.thumbnailUrls(service).blockingGet() else null
        }

    fun findService(): Service? {
        val context = AppComponent.getInstance().getContent()
        val services = ArrayList(newspaper.getServices())
        // After this sort, the first qualifying service in list order wins in each pass below.
        context.sortWithPreferred(services, null)
        val notAddedServices = ArrayList<Service>()
        for (service in services) {
            val matches = hasNewspaper(service)
            if (matches) {
                val url = CdnUrls.thumbnailUrls(service)
                // blockingGet runs once per checked service, and an empty or null URL moves on to
                // the next one.
                if (!(TextUtils.isEmpty(url.blockingGet()))) {
                    return service
                }
            } else {
                notAddedServices.add(service)
            }
        }

        // Second pass: services that do not carry this issue are used only if no matching service
        // had a URL.
        for (s in notAddedServices) {
            val u = CdnUrls.thumbnailUrls(s)
            if (!(TextUtils.isEmpty(u.blockingGet()))) {
                return s
            }
        }
        return null
    }

    /**
     * For example, cid "x1", no issue date, issueVersion 3, no expunge version and sampleSize 0
     * give "?cid=x1&page=1&v=3".
     */
    val urlParams: String
        get() {
            val date = newspaper.issueDate

            val parameters = StringBuilder()
            parameters.append("?cid=").append(newspaper.cid)
            parameters.append("&page=1")
            if (date != null) {
                parameters.append("&date=")
                // Locale.US keeps the digits ASCII whatever the device locale is; a new formatter
                // is created on every read.
                parameters.append(SimpleDateFormat("yyyyMMdd", Locale.US).format(date))
            }
            parameters.append("&v=").append(newspaper.issueVersion)
            if (!TextUtils.isEmpty(newspaper.expungeVersion)) {
                parameters.append("&ver=").append(newspaper.expungeVersion)
            }
            // The width is added only when sampleSize is positive, so the Int.MIN_VALUE fallback
            // of width never reaches the URL.
            if (sampleSize > 0) {
                parameters.append("&width=").append(width)
            }

            val paramsString = parameters.toString()

            return paramsString
        }

    val width: Int
        get() {
            return if (sampleSize > 0) {
                ExpiryHelper.nearestSize(sampleSize)
            } else {
                Int.Companion.MIN_VALUE
            }
        }

    // Checks whether the issue or one of its child publications has the same issue date and service id.
    private fun hasNewspaper(service: Service?): Boolean {
        // A null issue date or a null service gives false without checking any publication.
        val targetDate = newspaper.issueDate
        if ((targetDate == null) || (service == null)) {
            return false
        }

        val serviceId = service.serviceId

        val topLevel = newspaper
        val allCandidates = ArrayList<Publication>()
        allCandidates.add(topLevel)

        val children = topLevel.childPublications
        if ((children != null)) {
            if (!(children.isEmpty())) {
                allCandidates.addAll(children)
            }
        }

        var result = false
        // The loop variable shadows the service parameter; serviceId was read before the loop and
        // still holds the parameter's id.
        for (service in allCandidates) {
            val i = targetDate
            val b = service.issueDate
            if ((i == b)) {
                // Compares against the publication's updateTime field, which the NewspaperInfo
                // constructor fills with a service id.
                if (serviceId == service.updateTime) {
                    result = true
                    break
                }
            }
        }

        return result
    }
}
