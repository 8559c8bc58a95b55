/*
 * Sends file choosers opened by the popup's web page to the system. The page's callback stays in
 * filePathCallback while the activity runs the chooser intent, and a failed start clears it again.
 */
package app.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the popup's web view: a file chooser the page opens is shown by the activity
 * under request code 1985, and PopupDialog.onActivityResult hands the result to filePathCallback.
 */
public final class PopupChromeClient extends WebChromeClient {
    /**
     * The activity's result must carry this request code to be taken as a chooser result.
     */
    public static final int FILE_CHOOSER_REQUEST = 1985;

    public final Activity activity;
    public ValueCallback<Uri[]> filePathCallback;

    public PopupChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A chooser still open is answered with nothing before the new one replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.e(e);
            filePathCallback = null;
            return false;
        }
        return true;
    }
}
