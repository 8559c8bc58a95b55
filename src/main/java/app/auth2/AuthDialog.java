/*
 * Shows a web sign-in page in a dialog and turns its navigation into AuthListener calls. The
 * constructor adds a returnUrl pointing at the app:auth_finish marker. onCreate builds the WebView
 * with PageClient, AuthChromeClient and the JsBridge, and keeps the window hidden behind a
 * progress dialog until the first page finishes. PageClient intercepts the finish and close URLs,
 * reports success or a mapped error, sets finished and dismisses. dismiss clears dialogActive, so
 * the blank page it loads does not bring the progress dialog back.
 */
package app.auth2;

import app.util.DeviceUtils;
import app.util.WebViewLayoutHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.TaskRunnable;
import app.callbacks.UiTask;

import app.analytics.DispatchConsumer2;

import app.deeplink.DeepLinkHandler;

import app.di3.AppComponent;
import app.di3.DataComponent;

import app.core.NetworkUtils;

import app.service.StringUtils;

import dates.DateFormats;

import subscriptions2.ActionClickListener;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.ErrorLogConsumer;

import tasks.PostedTask;

import kotlin.jvm.internal.Intrinsics;

import urls.UrlQueryParser;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;

public final class AuthDialog extends Dialog {
    public static final int defaultErrorCode
            = 0;

    /**
     * PageClient calls this without a null check, so a listener is required for the success and
     * error paths; only the cancel paths test it for null.
     */
    public final AuthDialog.AuthListener listener;
    /**
     * Created in onCreate. Shown on each page start while dialogActive, and closed on the first
     * matching page finish, in onStop, or when cancelled.
     */
    public ProgressDialog progressDialog;
    /**
     * Assigned in onCreate, so dismiss and onBackPressed depend on onCreate having run first.
     */
    public WebView webView;

    /**
     * Start URL; the constructor may extend it with a returnUrl query parameter.
     */
    public String url;
    /**
     * Cleared by dismiss. PageClient checks it so that page events arriving after dismissal,
     * including the about:blank load, neither show progress nor resize the window.
     */
    public boolean dialogActive = true;
    public AuthDialog.PageClient webClient;

    /**
     * Set by shouldOverrideUrlLoading after it reports an outcome and before dismiss;
     * AuthChromeClient reads it to avoid a second report as a cancel.
     */
    public boolean finished;
    /**
     * When both this and watchedUrl are set, it runs each time an intercepted URL contains
     * watchedUrl; the navigation itself continues unless a later check stops it.
     */
    public Runnable urlCallback;
    public String watchedUrl;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the dialog;
     * JsBridge posts through it instead of acting on the JavaScript thread.
     */
    public Handler handler = new Handler();
    public DeepLinkHandler linkOpener;
    public WebViewLayoutHelper navigationHelper = new WebViewLayoutHelper();

    public AuthDialog(Context context, String url, AuthListener listener) {
        super(context, R.style.Theme_Pressreader_Light_Dialog_NoActionBar);
        this.url = url;
        this.listener = listener;

        webClient = new AuthDialog.PageClient();
        // Appends returnUrl unless the marker is already present, choosing & when a query exists
        // and ? otherwise. URLEncoder encodes the colon, so a URL ending in /login gains
        // ?returnUrl=app%3Aauth_finish, which shouldOverrideUrlLoading later recognises.
        if (!this.url.contains("app:auth_finish")) {
            this.url = this.url + (this.url.contains("?") ? "&" : "?") + "returnUrl="
                    + URLEncoder.encode("app:auth_finish");
        }
        // The deep-link handler is built from the app graph here, so AppComponent must be
        // initialised before any AuthDialog is constructed.
        final DataComponent s = AppComponent.getInstance().graph;
        linkOpener = new DeepLinkHandler(s.appConfigProvider.get(),
                s.activityModule.provide(), s.subscriptionProvider.get());
    }

    @Override
    public final void dismiss() {
        // Cleared first so that PageClient ignores the page events triggered by the following
        // stopLoading and about:blank load.
        dialogActive = false;
        webView.stopLoading();
        webView.loadUrl("about:blank");
        // Session cookies are removed on every dismissal. A failure here is only logged, so
        // super.dismiss still runs.
        try {
            CookieManager.getInstance().removeSessionCookie();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        super.dismiss();
    }

    @Override
    public final void onBackPressed() {
        // Back walks the WebView history first and only falls to the dialog's default handling
        // when there is none; any exception also falls back to the default.
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cancelling the progress dialog goes through CancelListener, which calls
        // listener.onCancel but does not dismiss this dialog.
        progressDialog = AppComponent.getInstance().getFileManager()
                .createProgressDialog(getContext(), getContext().getString(R.string.dlg_processing), false, new CancelListener(this));

        if (getWindow() != null) {
            // The whole window starts hidden. onPageFinished makes it visible once the first page
            // loads, so until then only the progress dialog is seen.
            getWindow().getDecorView().setVisibility(View.GONE);
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        final View v = LayoutInflater.from(getContext()).inflate(R.layout.pr_oauth_dialog, null);
        v.findViewById(R.id.dialog_close).setOnClickListener(
                new ActionClickListener(this, 6));

        webView = v.findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webClient);
        // Handles window.close() from the page.
        webView.setWebChromeClient(new AuthChromeClient(this));
        // JavaScript and DOM storage are enabled for the sign-in page and for the bridge
        // registered next.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page script reaches this object as window.nativeAppBridge; only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new AuthDialog.JsBridge(), "nativeAppBridge");

        // Loading starts before the view is attached; the window stays GONE until the first
        // onPageFinished.
        webView.loadUrl(url);

        // Tablets keep this WRAP_CONTENT height, while on phones onPageFinished widens the window
        // to full screen.
        addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onStop() {
        // Keeps the progress dialog from outliving this dialog when it stops.
        progressDialog.dismiss();
        super.onStop();
    }

    /**
     * Reports how the flow ended. onSuccess receives the finish URL's query values, or null for
     * the close URL; onError receives a localised message; onCancel is called when the window
     * closes without finishing.
     */
    public interface AuthListener {
        void onFinish();

        void onCancel();

        void onSuccess(Bundle bundle);

        void onError(String error);
    }

    public final class JsBridge {

        public String authState = null;
        public final AuthDialog dialog = AuthDialog.this;

        @SuppressLint("CheckResult")
        public final void openUri(String uri) {
            // Resolves the URI through the deep-link handler; results go to DispatchConsumer2 and
            // errors to ErrorLogConsumer.DEEP_LINK_HANDLER.
            linkOpener.handleDeepLink(Uri.parse(uri))
                    .subscribe(new DispatchConsumer2(this, 13),
                            ErrorLogConsumer.DEEP_LINK_HANDLER);
        }

        @JavascriptInterface
        public String codeVer() {
            // Lets the page read the app's code version.
            return AppComponent.getInstance().appState.codeVersion;
        }

        @JavascriptInterface
        public void closeWindow() {
            closeWindow(null);
        }

        @JavascriptInterface
        public void closeWindow(String data) {
            // TextUtils.isEmpty treats null and empty alike: non-empty data is posted as a UiTask,
            // otherwise a TaskRunnable for the dialog is posted.
            if (!TextUtils.isEmpty(data)) {
                handler.post(new UiTask(this, data, 4));
            } else {
                handler.post(new TaskRunnable(AuthDialog.this, 4));
            }
        }

        @JavascriptInterface
        public void openAppView(String url) {
            openAppView(url, null);
        }

        @JavascriptInterface
        public void openAppView(String url, String title) {
            // title is null when this is reached through the one-argument overload.
            handler.post(new PostedTask(this, title, url, 1));
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(String url) {
            handler.post(new PostedTask(this, url, 2));
        }

        @JavascriptInterface
        public Integer bridgeVer() {
            // Version of this bridge API, as reported to the page.
            return 2;
        }

        @JavascriptInterface
        public void setAuthState(String state) {
            // Holds a string the page reads back later through getAuthState; it is null until set.
            authState = state;
        }

        @JavascriptInterface
        public String getAuthState() {
            return authState;
        }
    }


    /**
     * Drives the dialog from WebView events. It shows progress on each page start, reveals and
     * sizes the window on the first finish, reports load errors, and intercepts the app: URLs that
     * end the flow.
     */
    public final class PageClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            String message = StringUtils.concat("onPageFinished: ", url);
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("PDAuthorization");
            logger.d(message);
            // Acts only while progress is showing and the dialog is active; the about:blank finish
            // that follows dismiss is ignored.
            if (AuthDialog.this.progressDialog.isShowing() && AuthDialog.this.dialogActive) {
                AuthDialog.this.progressDialog.dismiss();
                if (AuthDialog.this.getWindow() != null) {
                    AuthDialog.this.getWindow().getDecorView().setVisibility(View.VISIBLE);
                }
                // Phones get a full-screen window; tablets keep the wrap-content size set in
                // onCreate.
                if (!DeviceUtils.isTablet()) {
                    AuthDialog dialog = AuthDialog.this;
                    Objects.requireNonNull(dialog);
                    // Copying the current attributes first means only width and height change.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        layoutParams.copyFrom(window.getAttributes());
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        window.setAttributes(layoutParams);
                    }
                }
            }

        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            String message = StringUtils.concat("onPageStarted: ", url);
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("PDAuthorization");
            logger.d(message);
            super.onPageStarted(webView, url, favicon);
            // Progress is not re-shown once dismiss has started the about:blank load.
            if (AuthDialog.this.dialogActive) {
                AuthDialog.this.progressDialog.show();
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String message = StringUtils.concat("onReceivedError: ", failingUrl);
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("PDAuthorization");
            logger.d(message);
            super.onReceivedError(webView, errorCode, description, failingUrl);
            String errorMessage = description;
            // The WebView text is replaced with error_connection when there is no connection or
            // the description names INTERNET_DISCONNECTED, compared in lower case;
            // net::ERR_INTERNET_DISCONNECTED, for example, matches. Other descriptions, including
            // null, pass to onError unchanged.
            if (!NetworkUtils.isConnected() || !TextUtils.isEmpty(description) && description.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase())) {
                errorMessage = AppComponent.getInstance().appContext.getString(R.string.error_connection);
            }

            // Any load error ends the flow with onError and then dismiss, without setting
            // finished.
            AuthDialog.this.listener.onError(errorMessage);
            AuthDialog.this.dismiss();
        }


        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            String message = StringUtils.concat("shouldOverrideUrlLoading: ", url);
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("PDAuthorization");
            logger.d(message);
            Objects.requireNonNull(navigationHelper);
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(webView, "webView");
            // On tablets, shrink the web view for this sign-in host
            if (kotlin.text.StringsKt.contains(url, "auth.campus.example", false) && DeviceUtils.isTablet()) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                Context context = webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webView.context");
                // 500 is divided by densityDpi/160, so at 320 dpi the height becomes 250 and at
                // 160 dpi it stays 500; only the WebView is resized.
                layoutParams.height = Integer.valueOf((int) (500 / (context.getResources().getDisplayMetrics().densityDpi / 160f))).intValue();
                webView.requestLayout();
            }

            // The watched-URL callback runs before the app: checks and does not by itself stop the
            // navigation.
            if (!(AuthDialog.this.watchedUrl == null || AuthDialog.this.urlCallback == null) && url.contains(AuthDialog.this.watchedUrl)) {
                AuthDialog.this.urlCallback.run();
            }

            // The close marker counts as success with no data. Returning true keeps the WebView
            // from loading the URL.
            if (url.contains("app:close-webview")) {
                AuthDialog.this.finished = true;
                AuthDialog.this.listener.onSuccess(null);
                AuthDialog.this.dismiss();
                return true;
            } else {
                int resultFlag = defaultErrorCode;
                if (url.contains("app:auth_finish")) {
                    // The finish URL's query is parsed into a map. An error_code key selects an
                    // error message; otherwise every entry is copied into a Bundle.
                    HashMap<String, String> result = (HashMap<String, String>) UrlQueryParser.parseQuery(url);

                    if (result.containsKey("error_code")) {
                        // 500 is both the second argument passed to parseInt and its own case,
                        // mapped to error_externalauth_500. Codes without a case, such as 3, get
                        // error_unexpected_error.
                        switch (DateFormats.parseInt(result.get("error_code"), 500)) {
                            case 1: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_access_token_expired));
                                break;
                            }
                            case 4: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_user_name_in_use));
                                break;
                            }
                            case 5: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_access_token_from_diff_account));
                                break;
                            }
                            case 6: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_linked_to_another_account));
                                break;
                            }
                            case 2: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_account_is_used_for_singin));
                                break;
                            }
                            case 500: {
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_externalauth_500));
                                break;
                            }
                            default:
                                AuthDialog.this.listener.onError(AppComponent.getInstance().appContext
                                        .getString(R.string.error_unexpected_error));
                        }
                    } else {
                        // Each key is copied with its value as a string; an empty query gives an
                        // empty Bundle, which is still reported as success.
                        Bundle data = new Bundle();
                        for (HashMap.Entry<String, String> entry : result.entrySet()) {
                            data.putString(entry.getKey(), entry.getValue());
                        }

                        AuthDialog.this.listener.onSuccess(data);
                    }

                    // finished is set after the listener call but before dismiss, so a close event
                    // from the page afterwards is not reported as a cancel.
                    AuthDialog.this.finished = true;
                    AuthDialog.this.dismiss();
                    return true;
                }

                // Any other URL is left for the WebView to load normally.
                return false;
            }

        }

    }

}
