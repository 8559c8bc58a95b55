/*
 * Returns the default service's token for a web page. With no default service, or a null token,
 * the result is the empty string; it is the same for BUY and WEBVIEW.
 */
package app.auth3

import app.core.ServiceRepository

/**
 * The token the app hands to its web pages (the purchase page, the reading web views): the access
 * token of the default service, empty while no service is signed in.
 */
class AppToken(private val serviceManager: ServiceRepository) {

    enum class TokenType {
        BUY,
        WEBVIEW
    }

    fun getToken(type: TokenType): String = serviceManager.getDefaultService()?.getToken().orEmpty()
}
