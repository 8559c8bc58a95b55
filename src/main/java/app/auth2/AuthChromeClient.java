/*
 * Reacts to the sign-in page closing its own window. It always dismisses the AuthDialog, then
 * reports a cancel unless the flow already finished, no listener is set, the page has no URL, or
 * it is the externalauth/processauthorization page.
 */
package app.auth2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AuthChromeClient extends WebChromeClient {
    public final AuthDialog dialog;

    public AuthChromeClient(AuthDialog authDialog) {
        super();
        dialog = authDialog;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        dialog.dismiss();

        AuthDialog authDialog = dialog;
        AuthDialog.AuthListener authListener = authDialog.listener;
        if (authListener == null || authDialog.finished || webView.getUrl() == null) {
            return;
        }

        if (webView.getUrl().contains("externalauth/processauthorization")) {
            return;
        }

        dialog.listener.onCancel();
    }

}
