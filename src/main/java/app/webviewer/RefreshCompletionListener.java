/*
 * Adapts DeviceAuthorizer's progress callbacks to the WebViewerFragment's progress dialog. show
 * opens the dialog with no message, and hide closes it.
 */
package app.webviewer;

import app.auth.DeviceAuthorizer;

/**
 * Shows the fragment's progress dialog while the service refreshes after a login, and hides it
 * when the refresh is done.
 */
public final class RefreshCompletionListener implements DeviceAuthorizer.ProgressListener {
    public final WebViewerFragment fragment;

    public RefreshCompletionListener(WebViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void show() {
        fragment.showProgressDialog(null, true);
    }

    @Override
    public final void hide() {
        fragment.hideProgressDialog();
    }
}
