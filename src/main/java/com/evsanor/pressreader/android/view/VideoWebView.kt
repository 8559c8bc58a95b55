/*
 * Plays a video inside a WebView placed at a page rectangle. A TouchForwardView is added over the
 * page so that non-move touches inside the video reach the web view, while touchscreen events also
 * reach the page. All layout goes through the overridden setLayoutParams, which stores the margins
 * in mViewParams and resizes the inner web view. When full screen is forced, it replaces the size
 * with the screen minus the bottom bar. playVideo loads the URL, and stopVideo blanks the page and
 * removes the overlay.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evsanor.pressreader.android.view.BaseVideoView.CancelListener as VideoCancelListener
import com.evsanor.magnoliabn2.android.R
import app.di3.AppComponent
import app.dispatch2.RichMediaVideoData
import app.util.DeviceUtils
import app.ui.widgets.VideoFullscreenChromeClient
import app.ui.widgets.VideoWebViewClient

@SuppressLint("ViewConstructor")
class VideoWebView(context: Context, parent: ViewGroup, rect: RectF, forceFullScreen: Boolean, listener: BaseVideoView.CancelListener, private val analyticsData: RichMediaVideoData) : BaseVideoView(context) {

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Returns true for any forced full-screen view, but closes it through the cancel listener
         * only when it is cancelable. Any other view returns false with no action taken.
         */
        fun dismissFullScreen(view: VideoWebView): Boolean {
            return if (view.mForceFullScreen) {
                if (view.mCancelable) {
                    // A forced full-screen video closes through its cancel listener.
                    val mOnCancelListener = view.mOnCancelListener as VideoCancelListener
                    mOnCancelListener.onCancel()
                }
                true
            } else
                false
        }
    }

    private val analytics = AppComponent.getInstance().tracker

    /** The tracker and analytics data the web view client reports the start with. */
    @JvmField
    val analyticsTracker = analytics
    @JvmField
    val videoData = analyticsData

    lateinit var mWebView: WebView
    /** The web view the video plays in; hidden while the page shows its own full-screen view. */
    @JvmField
    var innerView: WebView? = null
    lateinit var mViewParams: CoordinatorLayout.LayoutParams
    private lateinit var mGestureView: TouchForwardView

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.webview_video_view, this)

        // The overlay forwards touches to the first child of the window content and covers the
        // parent's current size. It is inserted at index 1, so the parent must already hold at
        // least one child.
        val viewGroup = parent.findViewById<ViewGroup>(R.id.newspaperview_window_content)

        val newspaperView = viewGroup.getChildAt(0)

        val params = CoordinatorLayout.LayoutParams(parent.width, parent.height)
        mGestureView = TouchForwardView(context, this, newspaperView)
        mGestureView.layoutParams = params
        parent.addView(mGestureView, 1)

        mWebView = WebView(context)
        innerView = mWebView
        // Starts at the rectangle's size, so left 10 and right 330 give a width of 320. The
        // updateLayout call below adds the margins.
        mWebView.layoutParams = CoordinatorLayout.LayoutParams((rect.right - rect.left).toInt(), (rect.bottom - rect.top).toInt())
        mWebView.webViewClient = WebViewClient()
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.setPluginState(WebSettings.PluginState.ON)
        mWebView.webChromeClient = VideoFullscreenChromeClient(this, parent)
        mWebView.setWebViewClient(VideoWebViewClient(this, parent))

        val webContainer = findViewById<ViewGroup>(R.id.root_view)
        webContainer.addView(mWebView, 0)

        // Must come last, because it goes through setLayoutParams, which reads mWebView and sets
        // the mViewParams the overlay relies on.
        updateLayout(rect)
    }


    override fun updateLayout(viewRect: RectF) {
        // Example: rect (40, 100, 360, 280) gives a 320 by 180 view at left margin 40 and top
        // margin 100.
        val params: ViewGroup.LayoutParams = CoordinatorLayout.LayoutParams((viewRect.right - viewRect.left).toInt(), (viewRect.bottom - viewRect.top).toInt())

        (params as CoordinatorLayout.LayoutParams).leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        layoutParams = params
    }

    override fun playVideo(videoUrl: String) {
        isAttached = true
        // A value not starting with lowercase http is taken as a YouTube video id and loaded in
        // the YouTube embed player.
        mWebView.loadUrl(if (!videoUrl.startsWith("http", false)) "https://www.youtube.com/embed/$videoUrl" else videoUrl)
    }

    override fun stopVideo(parentView: ViewGroup) {
        mWebView.clearCache(true)
        mWebView.clearHistory()
        // Blanking the document ends playback in the page. The overlay is removed from parentView,
        // which must be the parent passed to the constructor.
        mWebView.loadUrl("javascript:document.open();document.close();")
        parentView.removeView(mGestureView)
        isAttached = false
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // Forced full screen ignores the requested size and margins. Example: density 2 and a 48
        // px system bar give 124 + 48 = 172 px, so a 1920 px tall screen yields a height of 1748.
        if (mForceFullScreen) {
            val screenSize = DeviceUtils.getScreenSize(context)
            val newParams = params as CoordinatorLayout.LayoutParams
            newParams.leftMargin = 0
            newParams.topMargin = 0

            val bottomTabsHeight = if (!AppComponent.getInstance().getUser().bottomBarHidden) (62 * DeviceUtils.density).toInt() + DeviceUtils.getSystemBarHeight(context) else DEFAULT_VALUE
            newParams.width = screenSize.x
            newParams.height = screenSize.y - bottomTabsHeight
        }

        super.setLayoutParams(params)

        // This cast, like the one above, requires CoordinatorLayout.LayoutParams, and any other
        // type throws ClassCastException.
        mViewParams = params as CoordinatorLayout.LayoutParams
        // Only width and height are copied to the web view; the margins stay on this view.
        val webViewParams = mWebView.layoutParams
        webViewParams.width = params.width
        webViewParams.height = params.height
        mWebView.layoutParams = webViewParams
    }


    fun setMFullScreen(fullScreen: Boolean) {
        mFullScreen = fullScreen
    }

    override fun isFullScreenMode(): Boolean {
        return mForceFullScreen || mFullScreen
    }
}
