// Stand-in for com.appboy.ui.inappmessage.InAppMessageWebViewClient (Braze/Appboy UI, not served): the
// web view client of an HTML in-app message. No in-app message arrives, so none is shown; a(client) is
// its page-finished timeout, which marks the page finished once and tells the listener.
package com.appboy.ui.inappmessage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppMessageWebViewClient extends WebViewClient {
    private final Runnable onPageFinished;
    private boolean pageFinished;

    public InAppMessageWebViewClient(Runnable onPageFinished) {
        this.onPageFinished = onPageFinished;
    }

    /** The page-finished timeout: marks the page finished. */
    public static void a(InAppMessageWebViewClient client) {
        client.markPageFinished();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        markPageFinished();
    }

    private synchronized void markPageFinished() {
        if (!pageFinished) {
            pageFinished = true;
            if (onPageFinished != null) {
                onPageFinished.run();
            }
        }
    }
}
