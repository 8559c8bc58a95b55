/*
 * RxJava consumer that opens an HTTP connection to each URL it receives and logs the response code
 * under a fixed tag.
 */
package analytics

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object ResponseLogger : io.reactivex.functions.Consumer<URL> {
    @Throws(IOException::class)
    override fun accept(url: URL) {
        val connection = url.openConnection() as HttpURLConnection
        val logger = timber.log.Timber.Forest
        logger.tag("KymAnalytics")
        // Reading responseCode sends the request and waits for the reply.
        logger.d("Sent request to URL: " + url + " Response Code: " + connection.responseCode)
    }
}
