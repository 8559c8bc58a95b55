/*
 * Shows a web-served panel whose HTML, height and banner flag arrive as JSON from a URL chosen per
 * page type. loadPageContent throttles reloads, builds the URL and starts loadWebContentData,
 * which fetches on an IO thread, caches the parsed result per page and shows it on the main
 * thread. Network failures fall back to readFromCache, which feeds the same showWebContent step
 * with cached or empty content. Links tapped in the web view go through handleUriParams, which
 * keeps the page, opens a router page, runs a kym/cmd command or hands the URI to an external
 * activity. All pending loads live in compositeDisposable and are cleared on detach.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import ads.AdFormat
import ads.AdSlot
import ads.AdsRepository
import ads.BannerPlacement
import ads.AdProvider
import app.di3.AppComponent
import app.catalog3.Publication
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.util.DeviceUtils
import app.di6.AppGraph
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Date
import javax.inject.Inject
import app.navigation.NavigationHost
import app.navigation.PageNavigator
import app.ui.widgets.PageIdentifier
import app.core.FileStorage
import streams.StreamUtils
import timber.log.Timber

/**
 * Extends WebViewerLayout, whose webView this class fills, resizes and navigates.
 */
class KyMWebViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebViewerLayout(context, attrs, defStyleAttr) {

    /**
     * Filled by the inject call in init and only read in showWebContent to build banner views.
     */
    @Inject
    lateinit var advertisementFramework: AdProvider

    private val pageController: PageNavigator by lazy { AppComponent.instance.settingsStore }
    /**
     * Null when the context is not a NavigationHost, which turns every router action below into a
     * no-op.
     */
    private val dialogRouter: RouterFragment? by lazy {
        (context as? NavigationHost)?.routerFragment
    }
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val adsRepository: AdsRepository = AppComponent.instance.downloadStorage
    private val adapterCachedContent = moshi.adapter(CachedContent::class.java)
    private val adapterWebContent = moshi.adapter(WebContent::class.java)
    /**
     * Epoch milliseconds of the last accepted load; starting at 0 lets the first call always load.
     */
    private var lastLoadTime: Long = 0
    /**
     * Remembered so that showWebContent, which runs later, can pick the banner placement.
     */
    private var webContentType: PageIdentifier? = null
    /**
     * The banner this layout added, kept so that the next banner replaces it instead of stacking.
     */
    private var bannerView: View? = null

    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    init {
        AppGraph.Companion.component?.inject(this)
        // A GONE layout never loads content, because loadPageContent checks for VISIBLE.
        visibility = if (AppComponent.instance.config.kymSettings.visible) View.VISIBLE else View.GONE
    }

    override fun loadPageContent(pageName: PageIdentifier, pub: Publication?, pageNo: Int) {
        webContentType = pageName
        // Throttle: with lastLoadTime 10000 a call at 11500 is skipped (1500 < 2000), but
        // webContentType is still updated.
        if (visibility == View.VISIBLE && Date().time - lastLoadTime >= RELOAD_MINIMUM_DELAY) {
            lastLoadTime = Date().time
            setBackgroundColor(Color.TRANSPARENT)

            // The as-cast throws ClassCastException if the timeSource is another type.
            val timeSource = AppComponent.instance.timeSource as KymWebLinkExtender
            val url = when (pageName) {
                // Only these two page types pass the page number into the URL.
                PageIdentifier.PAGE_0, PageIdentifier.PAGE_N1 ->
                    timeSource.webContentUrl(pageName, pub, pageNo)
                else -> timeSource.webContentUrl(pageName, pub)
            }

            loadWebContentData(url, pageName)

            // The client is replaced on every accepted load.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Timber.tag("DEBUGDEBUG")
                    Timber.d("shouldOverrideUrlLoading: $url")

                    val uri = Uri.parse(url)
                    // Null means no decision; true or false is returned as is, where false lets
                    // the web view load the URL itself.
                    val result = handleUriParams(KymWebViewerFragment.ViewMode.KEEP, uri)
                	if (result != null) {
                		return result
                	}

                    // Any other link goes to an external activity; a failed start is logged and
                    // the method still returns true, so the web view does not navigate.
                    try {
                        (context as Activity).startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                    	Timber.e(e, "KyMWebViewerLayout")
                    }

                    return true
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so the container still accepts new loads if the view is
        // attached again.
        compositeDisposable.clear()
    }

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()

    fun canGoForward(): Boolean = webView.canGoForward()

    fun goForward() = webView.goForward()

    private fun pageTypeToBannerPlacement(pageType: PageIdentifier?): BannerPlacement? =
        when (pageType) {
            PageIdentifier.PAGE_0 -> BannerPlacement.PAGE_0
            PageIdentifier.PAGE_N1 -> BannerPlacement.PAGE_N1
            PageIdentifier.HOME -> BannerPlacement.HOME
            PageIdentifier.EXPLORE -> BannerPlacement.EXPLORE
            // The library page uses the DOWNLOADED placement; types not listed get no banner.
            PageIdentifier.LIBRARY -> BannerPlacement.DOWNLOADED
            PageIdentifier.ORDER -> BannerPlacement.ORDER
            else -> null
        }

    private fun setHeight(height: Int) {
        val lp = webView.layoutParams
        // The height is in dp: 100 at density 2.0 gives 200 pixels.
        lp.height = (height * DeviceUtils.density).toInt()
        (lp as? AppBarLayout.LayoutParams)?.apply {
            bottomMargin = DeviceUtils.navigationBarHeight(context)
        }
        // Reassigning the params is what makes the new height take effect.
        webView.layoutParams = lp
    }

    /**
     * Opaque URIs return null. For other schemes than kym and cmd, query parameters are checked in
     * the order queryParameterNames yields them, and only a value that parses to 1 counts, so
     * "fullscreen=true" is ignored. With "?fullscreen=1" in KEEP mode the router page opens and
     * true is returned; in FULLSCREEN mode false keeps the load in place. kym and cmd URIs always
     * run processCommand and return true.
     */
    fun handleUriParams(viewMode: KymWebViewerFragment.ViewMode, uri: Uri, calledFromController: Boolean = false): Boolean? {
    	if (uri.isOpaque) {
    		return null
    	}

        if (uri.scheme != "kym" && uri.scheme != "cmd") {
        	for (queryParam in uri.queryParameterNames) {
        		val isTrue = uri.getQueryParameter(queryParam)?.toIntOrNull() == 1
        		if (isTrue) {
        			when (queryParam) {
        				"keep" -> return false
        				"fullscreen" -> {
	                		if (viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
		                        return false
	                		}
        					// Without a router the link is still reported as handled, so nothing
        					// opens.
        					dialogRouter?.let {
        						if (calledFromController) {
        							it.popFragment()
        						}
				                pageController.openWebPage(it, Bundle().apply {
									putString("WEB_URL", uri.toString())
								})
        					}
        					return true
        				}
        				"smallview" -> {
	                		if (viewMode == KymWebViewerFragment.ViewMode.SMALL) {
		                        return false
	                		}
        					dialogRouter?.let {
        						if (calledFromController) {
        							it.popFragment()
        						}
				                pageController.openWebPage(it, Bundle().apply {
									putString("WEB_URL", uri.toString())
								})
        					}
        					return true
        				}
        			}
        		}
        	}
            return null
        }

        processCommand(uri, viewMode)
        return true
    }

    private fun processCommand(uri: Uri, viewMode: KymWebViewerFragment.ViewMode) {
        // The publication id may be null when neither cid nor maincid is present; the date
        // parameter becomes the order number, empty when absent.
        val publicationId = uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid")
        val order = uri.getQueryParameter("order") ?: "0"
        val isOrder = order == "1"
        val orderNumber = uri.getQueryParameter("date") ?: ""

        when (uri.host) {
            "purchase" -> {
                dialogRouter?.let {
                    pageController.openPurchase(it, publicationId, null, orderNumber, isOrder, -1)
                }
            }
            "buy" -> {
            	// buy always opens the purchase as an order, whatever the order parameter says.
            	dialogRouter?.let {
            		pageController.openPurchase(it, publicationId, null, orderNumber, true, -1)
            	}
            }
            "height" -> {
                val heightQuery = uri.getQueryParameter("height")
                val height = heightQuery?.toIntOrNull() ?: 0
                // In SMALL or FULLSCREEN mode only height 0 acts, closing via back; other modes
                // resize, and a missing or non-numeric height collapses the view to 0.
                if (viewMode == KymWebViewerFragment.ViewMode.SMALL || viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                    if (height == 0) {
	                    dialogRouter?.handleBack()
                    }
                } else {
                    setHeight(height)
                }
            }
        }
    }

    private fun readFromCache(pageName: PageIdentifier, url: String) {
        compositeDisposable.add(io.reactivex.Single.fromCallable {
            var content: WebContent? = null
            // One file per page type, named by its value, so each page keeps only its newest copy.
            val path = File(FileStorage.getCacheSubdirectory(CACHE_DIRECTORY), pageName.value)
            if (path.exists()) {
                val json = StreamUtils.read(FileInputStream(path)).toString()
                // A copy counts only within CACHE_EXPIRATION_PERIOD of its write; the order page
                // also needs a matching URL, while other pages ignore the URL.
                adapterCachedContent.fromJson(json)?.let { cache ->
                    if (Date().time - cache.modified < CACHE_EXPIRATION_PERIOD) {
                        if (pageName != PageIdentifier.ORDER || url == cache.url) {
                            content = cache.data
                        }
                    }
                }
            }
            // Missing, expired or mismatching cache falls back to an empty page
            content ?: WebContent(0, "<HTML></HTML>", 0)
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnError { webView.layoutParams.height = 0 }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map { showWebContent(it) }
            .subscribe()
        )
    }

    private fun writeToCache(content: WebContent, pageName: PageIdentifier, url: String) {
        // Called from the IO-thread map in loadWebContentData, so the file write stays off the
        // main thread; modified is the current epoch milliseconds.
        val json = adapterCachedContent.toJson(CachedContent(content, Date().time, url))
        val path = File(FileStorage.getCacheSubdirectory(CACHE_DIRECTORY), pageName.value)
        StreamUtils.write(json.toString(), path)
    }

    private fun showWebContent(content: WebContent) {
        // Runs on the main thread; a banner is shown only when admob is 1 and the page type maps
        // to a placement.
        val bannerPlacement = webContentType?.let { pageTypeToBannerPlacement(it) }
        // The banner is added at index 0 so it sits above the web view. Each call can add another
        // banner view, which replaces the one an earlier call added.
        if (content.admob == 1 && bannerPlacement != null) {
            (adsRepository.getAd(bannerPlacement, AdFormat.TOP) as AdSlot.Ad?)?.let { ad ->
                val view = advertisementFramework.createView(context, ad)
                bannerView?.let { removeView(it) }
                bannerView = view
                addView(view, 0)
            }
        }
        webView.loadDataWithBaseURL("", content.html, "text/html", "UTF-8", "")
        setHeight(content.height)
    }

    /**
     * Fetch, parse, cache and show run in that order; timeouts, refused connections and unknown
     * hosts read the cache instead.
     */
    private fun loadWebContentData(url: String, pageName: PageIdentifier) {
        compositeDisposable.add(
            io.reactivex.Single.fromCallable { loadDataFromUrl(url) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError { error ->
                    // Only network failures fall back to the cached copy
                    if (error is SocketTimeoutException || error is ConnectException || error is java.net.UnknownHostException) {
                        readFromCache(pageName, url)
                    } else {
                        // Any other error, such as an HTTP error status or bad JSON, collapses
                        // this layout's own height.
                        layoutParams.height = 0
	                }
                }
                .map { json ->
	                Timber.tag("KYM WEB VIEW")
	                Timber.d(url + "\n" + json)

                    val content = adapterWebContent.fromJson(json)
                    // Only content that parsed is written to the cache.
                    content?.let { writeToCache(it, pageName, url) }
                    content
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map { showWebContent(it!!) }
                .subscribe()
        )
    }

    /**
     * Blocking call, only run from the IO scheduler above; connect and read each time out after
     * REQUEST_TIMEOUT milliseconds.
     */
    fun loadDataFromUrl(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.apply {
            readTimeout = REQUEST_TIMEOUT
            connectTimeout = REQUEST_TIMEOUT
        }

        val builder = StringBuilder()
        // HttpURLConnection throws here for error statuses, which loadWebContentData treats as a
        // non-network error.
        val inputStreamReader = InputStreamReader(connection.inputStream)
        val buffer = BufferedReader(inputStreamReader)
        try {
            var line = buffer.readLine()
            while (line != null) {
                // Lines are joined with '\n' and no trailing newline: "a\r\nb\n" becomes "a\nb".
                if (builder.isNotEmpty()) {
                    builder.append('\n')
                }
                builder.append(line)
                line = buffer.readLine()
            }
        } finally {
            buffer.close()
            inputStreamReader.close()
        }
        return builder.toString()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Lets the parent intercept touches again, for example to scroll past this panel.
        parent.requestDisallowInterceptTouchEvent(false)
        return super.onTouchEvent(event)
    }

    /**
     * height is in dp for setHeight; admob 1 asks for a banner.
     */
    data class WebContent(val height: Int, val html: String, val admob: Int)
    /**
     * modified is epoch milliseconds, compared against CACHE_EXPIRATION_PERIOD.
     */
    data class CachedContent(val data: WebContent, val modified: Long, val url: String)

    companion object {
        const val REQUEST_TIMEOUT = 5000
        /**
         * Milliseconds between accepted loads.
         */
        const val RELOAD_MINIMUM_DELAY = 2000
        /**
         * 172,800,000 ms, two days, which fits in an Int.
         */
        const val CACHE_EXPIRATION_PERIOD = 1000 * 3600 * 24 * 2
        const val CACHE_DIRECTORY = "WebContent"

        /** A failed cache read collapses the web view, as readFromCache does. */
        @JvmStatic
        fun resetHeightOnReadError(layout: KyMWebViewerLayout?, error: Throwable?) {
            // A null layout or web view makes this a no-op.
            layout?.webView?.layoutParams?.height = 0
        }
    }
}
