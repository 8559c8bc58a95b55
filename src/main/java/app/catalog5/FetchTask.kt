package app.catalog5

import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable
import kotlin.math.min

/**
 * Runs one of two jobs picked by mode: 0 reads a Service's catalog issues, any other value treats
 * arg as a URL and returns its media duration in milliseconds, or null.
 */
class FetchTask(val arg: Any, val mode: Int) : Callable<Any> {
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val service = arg as Service
                return app.catalog3.CatalogCache.getOrCreateCatalog(service, false).loadIssues().blockingGet()
            }
            else -> {
                val url = arg as String
                // poll with HEAD requests until the resource answers 200 with a content length
                var retryDelay = 1000L
                while(true){
                    val conn = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                    conn.requestMethod = "HEAD"
                    val cl = if(conn.responseCode == 200) conn.contentLength else -1
                    if(cl > 0) break
                    // Delay doubles up to a 5000 ms cap, so waits run 2000, 4000, 5000, 5000 ms;
                    // the loop never gives up.
                    retryDelay = min(retryDelay * 2, 5000L)
                    Thread.sleep(retryDelay)
                }
                // load duration
                val retriever = android.media.MediaMetadataRetriever()
                retriever.setDataSource(url, HashMap())
                return retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()

            }
        }
    }

}
