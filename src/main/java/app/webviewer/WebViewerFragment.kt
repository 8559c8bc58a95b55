/*
 * Shows a web page, an HTML string or a bundled resource inside a WebViewerLayout, and drives a
 * progress bar from the layout's loading callbacks. When the handle-auth argument is set, links
 * that match the app's deep-link host and scheme start a provider login. The login result goes to
 * AuthCallback, which either finishes the fragment or refreshes the service. Login subscriptions
 * collect in a composite disposable that is cleared when the view is destroyed. Subclasses can
 * change the layout, claim URLs through handleAdditionalParams, and react to page starts.
 */
package app.webviewer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.auth2.LoginProvider
import app.di3.AppComponent
import app.navigation.NavigationBarController.NavigationButtonName
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.WebViewerLayout
import timber.log.Timber

open class WebViewerFragment(arguments: Bundle?) : BaseControllerFragment(arguments) {
    /**
     * Set from the arguments in onCreateView, so onActivityResult forwards results to bookmarks
     * only after a view has been created with the flag on.
     */
    private var handleAuth = false
    var webViewerLayout: WebViewerLayout? = null
    /**
     * Holds subscriptions returned by provider logins; onDestroyView clears them so their
     * callbacks stop with the view.
     */
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()

    constructor() : this(null)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (handleAuth) {
            AppComponent.getInstance().bookmarks.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.menuInflater?.inflate(R.menu.pr_web_viewer, menu)
        // Visibility depends on the URL argument, so the item stays hidden for HTML content or
        // internal resources even though the layout may still report a URL later.
        menu.findItem(R.id.menu_open_external).isVisible = !TextUtils.isEmpty(args.getString(EXTRA_URL))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View? {
        val fragmentView: View = inflater.inflate(layoutResId, container, false)
        val progressBar: ProgressBar = fragmentView.findViewById(R.id.progress)
        webViewerLayout = fragmentView.findViewById(R.id.webview)
        webViewerLayout?.setListener(object : WebViewerLayout.Listener {
            override fun onLoadingStarted() {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = true
            }

            override fun onProgressChanged(progress: Int) {
                // The first progress report switches the bar from the indeterminate state set in
                // onLoadingStarted to a determinate one.
                if (progressBar.isIndeterminate) {
                    progressBar.isIndeterminate = false
                }
                progressBar.progress = progress
                // The bar hides at 100, and onTitleReceived also hides it, whichever comes first.
                if (progress == 100) {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onTitleReceived(title: String?) {
                activityAsBase?.setTitle(title)
                progressBar.visibility = View.GONE
            }
        })

        val resourceUrl = args.getString(EXTRA_URL)
        Timber.tag("DEBUGDEBUG")
        Timber.d("Opening URL: $resourceUrl")
        val content = args.getString(EXTRA_WEB_CONTENT)
        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)
        val titleId = args.getInt(EXTRA_TITLE_ID, 0)

        // A title id of 0 is the default when the argument is absent and means the activity title
        // is left unchanged.
        if (titleId != 0) {
            activityAsBase?.let {
                val title = it.getString(titleId, it.getString(R.string.app_name))
                it.setTitle(title)
            }
        }

        // Sources are tried in a fixed order: a non-empty URL, then non-empty HTML content, then
        // the resource id, which reads as 0 when missing.
        if (!resourceUrl.isNullOrEmpty()) {
            webViewerLayout?.loadExternalResource(resourceUrl)
        } else if (!content.isNullOrEmpty()) {
            webViewerLayout?.loadContent(content)
        } else {
            val resourceId = args.getInt(EXTRA_RESOURCE_ID)
            webViewerLayout?.loadInternalResource(resourceId)
        }

        activityAsBase?.run {
            supportActionBar?.run {
                show()
                setDisplayHomeAsUpEnabled(true)
            }
        }

        if (handleAuth) {
            // This client does not override onPageStarted, so updateNavigationButtonsState runs
            // only in the non-auth branch.
            webViewerLayout?.webView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    // Subclass handling comes first; if it consumes the URL, deep-link checks are
                    // skipped.
                    if (handleAdditionalParams(uri)) return true
                    if (AppComponent.getInstance().appContext.getString(R.string.deeplink_host) == uri.host &&
                            AppComponent.getInstance().appContext.getString(R.string.scheme) == uri.scheme) {
                        val providerId = uri.getQueryParameter("provider")
                        // With a non-empty provider parameter the URL is always consumed, even
                        // when no account action or default service is found and no login starts.
                        // Without one, false lets the WebView load the deep link itself.
                        return if (!TextUtils.isEmpty(providerId)) {
                            AppComponent.getInstance().bookmarks
                                    .getAccountAction(providerId)
                                    ?.let { provider ->
                                        app.core.Services.getDefaultService()?.let { service ->
                                            val subscription = provider.startLogin(requireActivity(), service, !service.isDeviceAccount, null, AuthCallback(service, this@WebViewerFragment, provider.id))
                                            subscription?.let { subscriptions.add(it) }
                                        }
                                    }
                            true
                        } else {
                            false
                        }
                    }
                    return false
                }
            }
        } else {
            webViewerLayout?.webView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return handleAdditionalParams(Uri.parse(url))
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    updateNavigationButtonsState()
                }
            }
        }

        return fragmentView
    }

    override fun onDestroyView() {
        // Cleared before super so pending login callbacks are disposed while the fragment is still
        // intact.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow, enabled in onCreateView, closes the viewer.
        if (item.itemId == android.R.id.home) { finish(); return true }

        if (item.itemId == R.id.menu_open_external) {
            // Uses the layout's current URL, which can differ from the URL argument after
            // navigation.
            val url: String? = webViewerLayout?.url
            if (!TextUtils.isEmpty(url)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(webViewerLayout?.url)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }

                // Consumed even if no app can open the link; that failure is only logged.
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Marks the HELP_CENTER navigation button as active on every resume.
        AppComponent.getInstance().cacheManager.setActiveButton(this, NavigationButtonName.HELP_CENTER)
    }

    open val layoutResId: Int
        get() = R.layout.pr_web_viewer

    /**
     * Hook for subclasses; returning true stops the WebView from loading the URL and, in auth
     * mode, skips the deep-link check.
     */
    open fun handleAdditionalParams(uri: Uri): Boolean {
        return false
    }

    /**
     * Called from onPageStarted in the non-auth client only; empty here.
     */
    open fun updateNavigationButtonsState() {
    }

    /**
     * Receives the outcome of provider.startLogin; it keeps the fragment, the service and the
     * provider id so it can act on the result.
     */
    private class AuthCallback internal constructor(private val service: Service, private val fragment: WebViewerFragment, private val providerId: String) : LoginProvider.ProviderCallback {

        override fun onError(message: String) {
            run {
                val activity = fragment.activity
                if (activity != null) {
                    // An error dialog is shown only while the fragment is attached and not
                    // finishing; otherwise the message is dropped.
                    if (!fragment.isFinishing) {
                        AppComponent.getInstance().fileManager.createDefaultAlertDialog(activity,
                                fragment.getString(R.string.error_dialog_title), message).show()
                    }
                }
            }
        }

        override fun onResult(authKey: String, removeProvider: Boolean) {
            // For a service that is not a device account, a successful login just closes the
            // viewer. Otherwise the service is refreshed with the new key.
            if (!service.isDeviceAccount) {
                fragment.finish()
                return
            }
            AppComponent.getInstance()
                    .settingsStore
                    .createHelper(fragment.requireActivity())
                    .let {
                        // The listeners get removeProvider and the provider id so that selection
                        // and completion handling can refer back to this fragment.
                        it.resultListener = ProviderSelectionListener(removeProvider, providerId, fragment)
                        it.progressListener = RefreshCompletionListener(fragment)
                        it.refreshService(authKey, AppComponent.getInstance().appState.refreshParams)
                    }
        }
    }

    companion object {
        /**
         * Argument keys read in onCreateView and onCreateOptionsMenu; callers put them into the
         * Bundle passed to the constructor.
         */
        const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        const val EXTRA_URL = "WEB_URL"
        const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
        const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
        const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
    }
}
