/*
 * Shows a web page in a fragment and arranges its controls according to a view mode read from the
 * page URL's query parameters. onCreateView finds the web layout, wires the close, back and
 * forward buttons, parses the mode, loads the URL and resizes the container on tablets in small
 * mode. The lateinit viewer is only set there, so the navigation and click methods depend on that
 * having run first. Links that the viewer's handleUriParams leaves unhandled are handed to another
 * activity, and this fragment is popped.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import app.util.DeviceUtils
import app.webviewer.WebViewerFragment
import com.evsanor.magnoliabn2.android.R
import logging.Logger

class KymWebViewerFragment(args: Bundle) : WebViewerFragment(args) {

    private var buttonBack: View? = null
    private var buttonForward: View? = null

    /**
     * Assigned in onCreateView. Touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var kymWebViewer: KyMWebViewerLayout

    /**
     * Null until onCreateView parses the URL. handleAdditionalParams treats null as KEEP.
     */
    private var viewMode: ViewMode? = null

    override val layoutResId: Int
        get() = R.layout.kym_web_viewer

    /**
     * Dims a button to half opacity when there is no history in its direction.
     */
    override fun updateNavigationButtonsState() {
        buttonForward?.alpha = if (kymWebViewer.canGoForward()) 1.0f else 0.5f
        buttonBack?.alpha = if (!kymWebViewer.canGoBack()) 0.5f else 1.0f
    }

    /**
     * Looks for a query parameter whose value parses as the integer 1, and the first matching
     * known key met during iteration wins. "?smallview=1" gives SMALL, while "?smallview=true"
     * fails the integer parse and ends as KEEP.
     */
    private fun readViewMode(url: String): ViewMode {
        val uri = url.toUri()

        // Opaque URIs such as mailto have no query to read, and Uri's query lookups require a
        // hierarchical URI.
        if (uri.isOpaque) {
            return ViewMode.KEEP
        }

        val params = uri.queryParameterNames

        for (key in params) {
            val value = uri.getQueryParameter(key)?.toIntOrNull()
            if (value != null && value == 1) {
                when (key) {
                    "fullscreen" -> return ViewMode.FULLSCREEN
                    "smallview" -> return ViewMode.SMALL
                    "keep" -> return ViewMode.KEEP
                }
            }
        }

        return ViewMode.KEEP
    }

    override fun handleAdditionalParams(uri: Uri): Boolean {
        Logger.debug("DEBUGDEBUG")
        Logger.info("handleAdditionalParams: $uri")
        // A null result means the viewer did not deal with the URI, which falls through to the
        // external-activity path.
        val handled = kymWebViewer.handleUriParams(viewMode ?: ViewMode.KEEP, uri, true)

        if (handled != null) {
            return handled
        } else {
            Logger.debug("DEBUGDEBUG")
            Logger.info("opening: $uri")
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                routerFragment?.popFragment()
            } catch (e: Exception) {
                Logger.error(e, "KymWebViewerFragment")
            }
            // Returns true even when starting the activity throws, so the URI is always reported
            // as consumed here.
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // The base class inflates layoutResId, and this method assumes that always produces a
        // view.
        val view = super.onCreateView(inflater, container, savedViewState)!!

        val controlPanel = view.findViewById<View>(R.id.control_panel)
        kymWebViewer = view.findViewById<KyMWebViewerLayout>(R.id.webview)


        // Tapping the surrounding container acts as back.
        view.findViewById<View>(R.id.kym_web_viewer_container).setOnClickListener { routerFragment?.handleBack() }
        view.findViewById<View>(R.id.button_close).setOnClickListener(::onCloseClick)
        buttonBack = view.findViewById(R.id.button_back)
        buttonBack?.setOnClickListener(::goBackClick)
        buttonForward = view.findViewById(R.id.button_forward)
        buttonForward?.setOnClickListener(::goForwardClick)

        // Hidden first, then made visible again in every branch of the mode switch below.
        controlPanel.visibility = View.GONE

        updateNavigationButtonsState()

        val url = args.getString("WEB_URL") ?: ""
        // Parsed before the load starts, so any later handleAdditionalParams call uses this mode
        // rather than the KEEP fallback.
        viewMode = readViewMode(url)

        // A missing WEB_URL argument loads an empty string.
        kymWebViewer.loadExternalResource(url)

        when (viewMode) {
            ViewMode.SMALL -> {
                controlPanel.visibility = View.VISIBLE
                if (DeviceUtils.isTablet()) {
                    // fixed-size square container on tablets
                    val size = (600 * DeviceUtils.density).toInt()
                    val containerParams = ConstraintLayout.LayoutParams(size, size)
                    // Zero is ConstraintLayout's parent id, so pinning all four edges to the
                    // parent centres the square.
                    containerParams.topToTop = 0
                    containerParams.bottomToBottom = 0
                    containerParams.startToStart = 0
                    containerParams.endToEnd = 0
                    view.findViewById<View>(R.id.web_view_container).layoutParams = containerParams

                    controlPanel.visibility = View.VISIBLE
                    view.findViewById<View>(R.id.button_close)?.visibility = View.VISIBLE
                    // Tablet small mode shows only the close button.
                    buttonBack?.visibility = View.GONE
                    buttonForward?.visibility = View.GONE
                }
            }
            else -> {
                // FULLSCREEN and KEEP keep the layout's own sizes, with the controls shown.
                controlPanel.visibility = View.VISIBLE
            }
        }

        return view
    }

    /**
     * Same effect as tapping the outer container.
     */
    fun onCloseClick(v: View) {
        routerFragment?.handleBack()
    }

    fun goBackClick(v: View) {
        // The guard makes the tap do nothing at the start of history. goForwardClick does the same
        // at the end.
        if (kymWebViewer.canGoBack()) {
            kymWebViewer.goBack()
        }
    }

    fun goForwardClick(v: View) {
        if (kymWebViewer.canGoForward()) {
            kymWebViewer.goForward()
        }
    }

    /**
     * Chosen by readViewMode from the URL. Only SMALL changes the layout in onCreateView.
     */
    enum class ViewMode {
        FULLSCREEN, SMALL, KEEP
    }
}
