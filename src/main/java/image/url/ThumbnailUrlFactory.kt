package image.url

/** Builds a cover thumbnail URL from a service's thumbnail base URL and the query. */
object ThumbnailUrlFactory {
    /** Null when there is no base URL, so nothing is loaded. */
    @JvmStatic
    fun create(baseUrl: String?, params: String): String? = if (baseUrl == null) null else baseUrl + params
}
