/*
 * Creates HttpURLConnection objects set up for JSON POST requests. Caching is off and output is
 * enabled. gzip and deflate are accepted, Accept-Language comes from the default locale, the app
 * user agent is sent, and both connect and read time out after 30 seconds.
 */
package app.service2

import app.core.ServiceReachability
import app.di3.AppComponent
import com.evsanor.pressreader.android.core.net.RestRequest
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class PostConnectionFactory(val reachability: ServiceReachability) {

    /**
     * Opening the connection does not contact the server. The caller must write the body and read
     * the response. A malformed url throws MalformedURLException.
     */
    fun openPostConnection(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.useCaches = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate")
        connection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01")
        connection.setRequestProperty("Accept-Language", RestRequest.languageTag(Locale.getDefault()))
        connection.setRequestProperty("Content-Type", "application/json")
        // Read from the app component singleton on every call, so that component must be ready
        // before any request is built.
        connection.setRequestProperty("User-Agent", AppComponent.getInstance().appState.userAgent)
        connection.connectTimeout = 30 * 1000
        connection.readTimeout = 30 * 1000
        return connection
    }
}
