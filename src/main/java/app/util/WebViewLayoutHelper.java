/*
 * Has no state and no methods; the public constructor only lets an instance be created.
 */
package app.util;

/**
 * Fits the sign-in web view to the page it navigates to; AuthDialog applies the sizing when a URL
 * loads.
 */
public final class WebViewLayoutHelper {

    public WebViewLayoutHelper() {
    }
}
