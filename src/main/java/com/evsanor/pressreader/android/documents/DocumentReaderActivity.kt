/*
 * Shows a library document as rendered pages and switches between a single-page and a double-page
 * render view held in a ViewSwitcher. onCreate finds the document from the intent's "issue_id" or
 * the saved "current_issue_id", marks it pending, creates a PageStore when PDF is supported,
 * prepares the render view and starts an asynchronous page load that reports back on the main
 * thread. setChromeVisible and hideOverlays show and hide the toolbars and system bars, and
 * runnables posted with a delay on the main handler hide them again. The render view's listener
 * passes page changes, taps and link clicks back into the activity. Loads and session work are
 * cancelled in finish and onDestroy, while event-bus subscriptions live only from onResume to
 * onPause.
 */
package com.evsanor.pressreader.android.documents

import analytics3.CompositeAnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import app.ralraro.TextFlowFragment
import app.remoteconfig.AppPreferences
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import app.dispatch2.BaseActivity
import app.bus.EventBus
import app.catalog.Article
import app.catalog.IssuePage
import app.catalog.PageLink
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import app.document.DocumentCallable
import app.document.LibraryDocument as MyLibraryDocumentItem
import app.webviewer.BaseControllerFragment as BaseFragment
import app.webviewer.EmptyControllerFragment
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView
import com.evsanor.pressreader.android.pageslider.PageSliderCompact
import com.evsanor.pressreader.android.pageslider.PageSliderView
import app.bundles.EventConsumer
import app.mylibrary.MyLibraryItemDbAdapter
import app.di3.AppComponent
import widget.SystemBars
import app.download4.DownloadRequest
import ep.odyssey.PdfDocument
import events.DocumentOpenEvent
import app.events.DownloadEvent
import viewer.ViewerEvent
import app.thumbs.Thumb
import app.registration.EventHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import keycodes.KeyCodes
import app.library2.ItemHolder
import app.library2.LibraryPresenter
import logging.Logger
import app.library3.MyLibraryCatalog
import app.navigation.NavigationHost
import pages.PageStore
import app.documents.listeners.DismissDialogListener
import app.documents.listeners.DocumentDialogListener
import app.documents.listeners.DocumentLoadedConsumer
import app.documents.listeners.DocumentReadyListener
import app.documents.listeners.ErrorConsumer
import readingmap.ReadingMapListener
import app.core.FileStorage as StorageMonitor
import app.util.DeviceUtils

class DocumentReaderActivity : BaseActivity(), NavigationHost {
    /**
     * User preferences from the app component, read for singleTapZoom, showHighlightFullScreen and
     * the per-cid single and double page modes.
     */
    private val settings = AppComponent.getInstance().user
    // The same preferences object, read by the page-view event handler.
    @JvmField val userSettings: AppPreferences = settings
    private val analyticsTracker: CompositeAnalyticsTracker = AppComponent.getInstance().analyticsTracker
    /**
     * Used only by onCreate, which looks up the document by id without regard to case.
     */
    private val libraryRepository = AppComponent.getInstance().library

    @JvmField var alertDialog: AlertDialog? = null
    /**
     * Assigned only in onCreate. When the lookup finds nothing, onCreate shows an error and
     * finishes before any other setup runs.
     */
    lateinit var documentItem: MyLibraryDocumentItem

    @JvmField var paused2 = false
    /**
     * When true, a landscape layout picks the double-page view even if double-page mode is not
     * forced and the device is not a tablet.
     */
    @JvmField var wasDoublePage = false

    /**
     * Copied from the document in onCreate before setupRenderView, which applies it to whichever
     * render view is current.
     */
    private var rightToLeft = false
    private var title: String? = null
    /**
     * Page number on screen. It starts at 1, is replaced by the document's readPosition in
     * onCreate, is updated by onItemPageChanged and syncReadPosition, and is rounded down to an
     * even number by showDoublePage.
     */
    @JvmField var currentPageIndex = 1

    /**
     * Exists only between onResume and onPause. onResume creates it and onPause destroys it and
     * drops the reference.
     */
    private var lifecycleHelper: LibraryPresenter? = null
    /**
     * Starts true. dispatchTouchEvent sets it false once a touch lands in the top strip, and no
     * shown code sets it back.
     */
    @JvmField var toolbarVisibleOnTouch = true

    /**
     * Ensures the PageStore is handed to both switcher children only on the first setupRenderView
     * call.
     */
    private var viewsInitialized: Boolean = false

    /**
     * Fragment in dialog_fragment_container. It serves as both the router and the secondary
     * fragment, gets an EmptyControllerFragment as root when empty, and receives the text view
     * fragment.
     */
    private var dialogRouterFragment: RouterFragment? = null
    private var toolbar: Toolbar? = null
    @JvmField var progressBarContainer: View? = null
    /**
     * Render view in use, taken by setupRenderView from the switcher's displayed child. onDestroy
     * releases it and sets it to null.
     */
    @JvmField var renderView: BaseRenderView? = null
    private var newspaperViewWindow: ViewGroup? = null
    private var newspaperViewWindowContent: ViewGroup? = null
    /**
     * Holds two NewspaperRenderView children, indexed 0 and 1. showNext flips between the
     * single-page and the double-page view.
     */
    private var renderViewSwitcher: ViewSwitcher? = null
    /**
     * Created once in onCreate, and only when PDF is supported. cancelPendingWork closes it and
     * sets it to null, so it may be null at any later point.
     */
    private var pdfDocumentController: PageStore? = null
    @JvmField var pageSliderView: PageSliderView? = null
    @JvmField var pageSliderCompact: PageSliderCompact? = null
    private var downloadProgressBar: ProgressBar? = null
    private var pageViewToolbar: PageViewToolbar? = null

    /**
     * Callback handed to LibraryPresenter in onResume. refresh updates the download bar unless the
     * activity is finishing. getMyLibraryGroupItem builds one ItemHolder and reuses it, and
     * returns null while documentItem is still unassigned.
     */
    private val libraryGroupProvider: Thumb = object : Thumb {
        private var cachedItem: ItemHolder? = null
        override fun refresh() {
            if (isFinishing)
                return

            updateProgress()
        }

        override fun getMyLibraryGroupItem(): ItemHolder? {
                if (cachedItem == null && this@DocumentReaderActivity::documentItem.isInitialized) {
                    cachedItem = ItemHolder(documentItem)
                }
                return cachedItem
            }
    }
    /**
     * Auto-hide for the chrome. setChromeVisible (on tablets) and onItemPageChanged post it with a
     * 3000 ms delay. Every touch, cancelPendingWork and each new post remove it first, so at most
     * one is pending. It does nothing before the page toolbar has been found.
     */
    @JvmField val hideToolbarRunnable = Runnable {
        if (pageViewToolbar == null) {
            return@Runnable
        }

        setChromeVisible(false)
    }
    /**
     * Hides only the system bars and leaves the toolbars alone. onArticleSelected removes it from
     * the handler.
     */
    @JvmField val hideChromeRunnable = Runnable {
        if (pageViewToolbar == null) {
            return@Runnable
        }

        setSystemUiVisible(false)
    }
    /**
     * Cleared by cancelPendingWork together with loadDisposables.
     */
    private val sessionDisposables = CompositeDisposable()
    /**
     * Holds the loadPages subscriptions, so a finish or destroy drops a load result that has not
     * yet arrived.
     */
    private val loadDisposables = CompositeDisposable()
    /**
     * Holds the event-bus subscriptions. It is cleared in onPause and again at the start of
     * onResume, so subscriptions never pile up across resumes.
     */
    private val resumeDisposables = CompositeDisposable()

    @JvmField var firstLaunch: Boolean = true

    /**
     * Returns the same router as getSecondaryFragment.
     */
    override fun getRouterFragment(): RouterFragment? = this.dialogRouterFragment

    override fun getSecondaryFragment(): RouterFragment? = this.dialogRouterFragment

    /**
     * Goes through onActivityResult, so the top router fragment sees the result first.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun isPhoneLayout(): Boolean = false

    /**
     * Example: with singleTapZoom on and the page slider hidden this is true. Turning
     * singleTapZoom off, or showing the slider, makes it false.
     */
    val isToolbarAllowed: Boolean
        get() {
            if (!settings.singleTapZoom)
                return false
            val pageSliderView = this.pageSliderView
            return !(pageSliderView != null && pageSliderView.controller.isSliderShown)

        }

    // Overlays hide on their own only while the toolbar is allowed and no touch has reached the
    // toolbar area.
    fun isOverlayAllowed(): Boolean = toolbarVisibleOnTouch && isToolbarAllowed

    val isStarted: Boolean
        get() = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)

    /**
     * Null when PDF is unsupported or after cancelPendingWork has closed the store.
     */
    val pageStore: PageStore?
        get() = pdfDocumentController

    val currentPageKey: Int
        get() = currentPageIndex

    /**
     * Registered with the storage monitor in onResume and removed in onPause.
     */
    private val networkCallback = DocumentReadyListener(this)

    /**
     * Every touch cancels a pending auto-hide. A touch within 64 dp of the top also clears
     * toolbarVisibleOnTouch. Example: at density 2.0, any y up to 128 px counts.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DeviceUtils.mainHandler.removeCallbacks(hideToolbarRunnable)
        if (ev.y <= 64 * DeviceUtils.density)
            toolbarVisibleOnTouch = false
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // Closes the PageStore and drops loads as soon as finish is called, without waiting for
        // onDestroy. The second call, from onDestroy, finds the store already null.
        cancelPendingWork()
        super.finish()
    }

    /**
     * The top router fragment gets the result before the activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = topFragment
        fragment?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is tried in order. First the router pops a fragment, but only while more than the root
     * is on it. Next an open page slider closes, hiding the overlays first under singleTapZoom.
     * Only then does the default back run, with an IllegalStateException from it logged and
     * swallowed.
     */
    override fun onBackPressed() {
        try {
            val fragmentRouter = dialogRouterFragment
            if (fragmentRouter != null
                && fragmentRouter.fragmentCount > 1 && fragmentRouter.handleBack()) {
                return
            }

            val pageSliderView = pageSliderView
            if (pageSliderView?.controller?.isSliderShown == true) {
                if (settings.singleTapZoom) hideOverlays()
                pageSliderView?.let { it.setSliderVisible(false) }
                return
            }

            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                Logger.d(e)
            }

        } finally {
            // Runs on every path through back except finishing, because closing the slider or
            // popping a fragment changes which toolbar parts and margins apply.
            if (!isFinishing) {
                updateToolbarMargins()
            }
        }
    }

    /**
     * Forwards the change to every BaseFragment in the router. It then waits for the render view's
     * next layout pass so updateLayoutForOrientation sees the new size. The listener removes
     * itself, so it runs only once per change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val router = dialogRouterFragment
        if (router != null) {
            for (fragment in router.fragments) {
                if (fragment is BaseFragment) {
                    fragment.onConfigurationChanged(newConfig)
                }
            }
        }

        val renderView = this.renderView
        renderView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (this@DocumentReaderActivity.renderView != null) {
                    val viewTreeObserver = this@DocumentReaderActivity.renderView!!.viewTreeObserver
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    updateLayoutForOrientation()
                }
            }
        })
    }

    /**
     * Order matters here: the document must be resolved before any view setup, rightToLeft must be
     * set before setupRenderView, and the render view must exist before loadPages delivers pages.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // The saved id is used only when the intent carries no extras at all. Otherwise the
        // intent's issue_id decides, and an extras bundle without issue_id leaves the document
        // unassigned.
        if (extras == null && savedInstanceState != null && savedInstanceState.getString("current_issue_id") != null) {
            documentItem = libraryRepository.findByIdIgnoreCase(savedInstanceState.getString("current_issue_id")) as MyLibraryDocumentItem
        } else if (extras != null && extras.containsKey("issue_id")) {
            libraryRepository.findByIdIgnoreCase(extras.getString("issue_id"))?.let { documentItem = it as MyLibraryDocumentItem }
        }

        // A missing or unknown id ends the activity here, with result code 1, through
        // showMissingFilesError.
        if (!::documentItem.isInitialized) {
            showMissingFilesError()
            return
        }

        window.statusBarColor = resources.getColor(R.color.newspaper_view_toolbar_color)

        setContentView(R.layout.activity_document_reader)
        dialogRouterFragment = findViewById<FragmentContainerView>(R.id.dialog_fragment_container).getFragment()
        // Sets a root only when the container is empty, so a recreated activity keeps its restored
        // fragment stack.
        if (dialogRouterFragment?.hasFragments() != true) {
            dialogRouterFragment?.setRootFragment(EmptyControllerFragment())
        }

        // Loads key codes from the file path in the extras when the caller supplies one.
        if (extras != null && extras.containsKey("key_codes_file_path")) {
            KeyCodes.load(File(extras.getString("key_codes_file_path") ?: ""))
        }

        toolbar = findViewById(R.id.toolbar)
        // Marks the item pending only once: it persists the flag and posts a catalog change. An
        // item already pending causes no write and no event.
        if (!documentItem.isPending) {
            documentItem.isPending = true
            MyLibraryItemDbAdapter.updateItem(documentItem)
            EventBus.instance.post(MyLibraryCatalog.CatalogChangedEvent())
        }

        EventBus.instance.post(DocumentOpenEvent(documentItem, DocumentOpenEvent.Action.IS_OPENED))

        title = documentItem.title

        // The caller's text replaces the document title shown in the toolbar.
        if (extras != null && extras.containsKey("my_library_text")) {
            title = extras.getString("my_library_text")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Opens at the document's saved read position.
        currentPageIndex = documentItem.readPosition

        analyticsTracker.trackUserUpdate(this, documentItem)

        pageViewToolbar = findViewById(R.id.pageViewToolbar)
        if (pageViewToolbar != null) {
            pageViewToolbar!!.setItem(documentItem)
        }

        pageViewToolbar?.setBackIcon()
        pageViewToolbar?.findViewById<ImageView>(R.id.icMore)?.visibility = View.GONE

        newspaperViewWindow = findViewById(R.id.newspaperview_window)
        newspaperViewWindowContent = findViewById(R.id.newspaperview_window_content)
        renderViewSwitcher = findViewById(R.id.newspaper_view_switcher)
        downloadProgressBar = findViewById(R.id.progressBarDownload)
        progressBarContainer = findViewById(com.facebook.login.R.id.progress_bar)
        pageSliderView = findViewById<View>(R.id.pageSlider) as PageSliderView
        pageSliderCompact = findViewById(R.id.pageSliderCompact)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)

        setChromeVisible(true)

        // When the store reports its files unavailable, a dialog offers to download again (handled
        // by DocumentDialogListener) or to continue reading with the store as it is.
        if (pdfDocumentController == null && PdfDocument.isPDFSupported()) {
            pdfDocumentController = PageStore(documentItem, true)

            if (!pdfDocumentController!!.isAvailable) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.redownload_issue)
                builder.setPositiveButton(R.string.redownload, DocumentDialogListener(this, 0))
                builder.setNegativeButton(R.string.continue_reading, DismissDialogListener.instance)
                builder.show()
            }
        }

        rightToLeft = documentItem.isRightToLeft
        setupRenderView()
        // Asynchronous. The pages reach DocumentLoadedConsumer on the main thread after onCreate
        // returns.
        loadPages(false)

        val renderView = getCurrentRenderView()
        renderView?.requestFocus(View.FOCUS_DOWN)
        setTitle(title!!)
        updateToolbarMargins()

        // The double-page control is offered only outside portrait, matching
        // updateLayoutForOrientation.
        pageViewToolbar?.setDoublePageVisibility(resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT)

        supportActionBar?.show()

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the notification whose id is the hash code of this issue's id.
        notificationManager.cancel(documentItem.issueId.hashCode())
    }

    /**
     * Detaches the listeners after releasing the render view, so it cannot call back into a
     * destroyed activity. FLAG_SECURE is cleared from the window.
     */
    override fun onDestroy() {
        cancelPendingWork()
        if (renderView != null) {
            renderView!!.release()
            renderView!!.setOnTouchListener(null)
            renderView!!.setListener(null)
        }

        renderView = null

        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        super.onDestroy()
    }

    /**
     * Undoes each step of onResume: event subscriptions, the presenter, the storage listener and
     * the slider sections.
     */
    override fun onPause() {
        resumeDisposables.clear()

        lifecycleHelper?.destroy()
        lifecycleHelper = null

        StorageMonitor.removeStorageListener(networkCallback)

        pageSliderView?.resetSections()
        pageSliderCompact?.resetSections()

        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragment = topFragment
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Registrations here are undone one for one in onPause.
     */
    override fun onResume() {
        super.onResume()
        resumeDisposables.clear()

        // For a document neither complete nor running, runOrConfirmDownload receives a task that
        // clears the paused state unless the activity is finishing.
        if (!documentItem.isComplete && !documentItem.isRunning) {
            runOrConfirmDownload(Runnable { if (!isFinishing) documentItem.setPaused(false) }, documentItem)
        }

        StorageMonitor.addStorageListener(networkCallback)
        resumeDisposables.add(EventBus.instance.observe(ViewerEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventHandler(this, 4)))
        resumeDisposables.add(DownloadEvent.observe().subscribe(EventConsumer(this, 3)))

        // Brings the download bar up to date after the pause.
        updateProgress()

        lifecycleHelper = LibraryPresenter(this)
        lifecycleHelper?.rememberItemView(libraryGroupProvider.myLibraryGroupItem, libraryGroupProvider)

        // A download that is stale and not fully finished has its state cleared, and
        // DownloadRequest.counter goes back to 0.
        if (!documentItem.isFullyDownloaded && documentItem.isStale) {
            documentItem.clearDownloadState()
            DownloadRequest.counter = 0
        }

        // Rebuilds the slider controllers whose sections onPause reset.
        pageSliderView?.reloadController()
        pageSliderCompact?.reloadController()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that onCreate reads when the relaunch intent has no extras.
        outState.putString("current_issue_id", documentItem.issueId)
    }

    /**
     * Mirrors the title into the page toolbar.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        pageViewToolbar?.setTitle(title.toString())
    }

    override fun isNewspaperView(): Boolean {
        return true
    }

    // Whether the text view of the document is showing in the dialog router.
    fun isTextViewMode(): Boolean = dialogRouterFragment?.fragments?.any { it is TextFlowFragment } == true

    // Opens the text view of the document, as the issue reader does for an issue.
    fun openTextView() {
        val fragment = TextFlowFragment()
        // The text view finds the document by its database row id.
        fragment.arguments = Bundle().apply { putLong("my_library_item_id", documentItem.rowId) }
        dialogRouterFragment?.addFragment(fragment)
    }

    // Back to the page view: closes the text view if it is on top.
    fun openPageView() {
        // Does nothing when no router exists or when the top fragment is not the text view.
        val router = dialogRouterFragment ?: return
        if (router.fragments.lastOrNull() is TextFlowFragment) router.popFragment()
    }

    // Shows the page at the saved read position again, keeping the current zoom and scroll state.
    fun refreshCurrentPage() {
        // Zoom state is captured only while zoomed. Otherwise the page opens at its default scale.
        val state = if (renderView?.isZoomed == true) renderView?.renderViewState else null
        renderView?.setCurrentPage(documentItem.layout.getPage(documentItem.readPosition), true)
        if (state != null) {
            renderView?.restoreState(state)
        }
    }

    // Jumps to the saved read position unless the given page is already on screen.
    fun syncReadPosition(pageNumber: Int) {
        // Scans every segment in the display box for the page. Example: a spread showing pages 4
        // and 5 with pageNumber 5 causes no jump. Note that the jump goes to the document's
        // readPosition, not to pageNumber.
        hideOverlays()
        val view = getCurrentRenderView()
        var isVisible = false
        if (view != null) {
            for (item in view.getDisplayBox().getSegments()) {
                val page = item.page
                if (page != null && page.pageNumber == pageNumber) {
                    isVisible = true
                    break
                }
            }
        }

        if (!isVisible) {
            // The listener is detached so the jump is not reported as a page change.
            val listener = renderView?.listener
            renderView?.setListener(null)
            // The finally block puts the listener back even when setting the page throws.
            try {
                currentPageIndex = documentItem.readPosition
                val articles = documentItem.layout
                if (articles != null) {
                    renderView?.setCurrentPage(articles.getPage(currentPageIndex))
                    pageViewToolbar?.updateTitle(!isRenderViewDoublePage())
                }
            } finally {
                renderView?.setListener(listener)
            }
        }
    }

    /**
     * Acts only under singleTapZoom. It hides the chrome and returns key focus to the render view.
     */
    fun hideOverlays() {
        if (settings.singleTapZoom) {
            setChromeVisible(false)
            if (renderView != null)
                renderView!!.requestFocus(View.FOCUS_DOWN)
        }
    }

    /**
     * Can be called more than once, since the store is set to null after closing. It is called
     * from finish and from onDestroy.
     */
    private fun cancelPendingWork() {
        sessionDisposables.clear()
        loadDisposables.clear()
        DeviceUtils.mainHandler.removeCallbacks(hideToolbarRunnable)
        if (pdfDocumentController != null) {
            pdfDocumentController!!.close()
            pdfDocumentController = null
        }
    }

    /**
     * DocumentCallable runs on the io scheduler. Its result goes to DocumentLoadedConsumer on the
     * main thread with forceDownload, and any error goes to ErrorConsumer.
     */
    fun loadPages(forceDownload: Boolean) {
        loadDisposables.add(Single.fromCallable(DocumentCallable(documentItem, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DocumentLoadedConsumer(this, forceDownload), ErrorConsumer(0)))
    }

    /**
     * Shows a short toast, sets result code 1 and finishes.
     */
    fun showMissingFilesError() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT).show()
        setResult(1)
        finish()
    }

    /**
     * With a switcher, returns the inner view of the displayed NewspaperRenderView. Without one,
     * it falls back to the renderView field.
     */
    private fun getCurrentRenderView(): BaseRenderView? {
        return if (renderViewSwitcher != null) {
            (renderViewSwitcher!!.currentView as NewspaperRenderView).current
        } else renderView
    }

    /**
     * On the first call both switcher children get the PageStore. Then it takes the displayed
     * view, and if that is the double-page view in portrait, it flips to the other child. Finally
     * it resets and configures the chosen view and attaches ReaderListener.
     */
    private fun setupRenderView() {
        if (!viewsInitialized) {
            (renderViewSwitcher!!.getChildAt(0) as NewspaperRenderView).setPdfDocumentController(pdfDocumentController)
            (renderViewSwitcher!!.getChildAt(1) as NewspaperRenderView).setPdfDocumentController(pdfDocumentController)
        }

        renderView = getCurrentRenderView()

        viewsInitialized = true

        val config = resources.configuration

        if (renderViewSwitcher != null
            && renderView is DoublePageNewspaperView
            && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            renderViewSwitcher!!.showNext()
            renderView = getCurrentRenderView()
        }

        if (renderView != null) {
            renderView!!.setPdf(pdfDocumentController != null)
            renderView!!.reset()
            renderView!!.setBackgroundColor(documentItem.pageSize)
            renderView!!.setRightToLeftOrientation(rightToLeft)
            renderView!!.setController(pdfDocumentController)

            renderView!!.setReadingMapListener(ReadingMapListener(this))

            renderView!!.setListener(ReaderListener())

            if (!settings.singleTapZoom) {
                // Without singleTapZoom the system bars stay on screen, so the page is padded by
                // their heights.
                renderView!!.setPaddingTop(SystemBars.statusBarHeight(), SystemBars.navigationBarHeight())
            }

            renderView!!.visibility = View.VISIBLE
        }

    }

    /**
     * Has no effect unless singleTapZoom is on. Visible keeps the layout-behind-bars flags so
     * content does not shift. Hidden adds fullscreen, hidden navigation and sticky immersive mode.
     */
    private fun setSystemUiVisible(visible: Boolean) {
        if (settings.singleTapZoom) {
            if (visible)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            else
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * Sets system bars and the action toolbar, then redraws the render view unless highlights stay
     * full screen. On tablets it schedules an auto-hide in 3000 ms. Example: visible=true with the
     * slider open shows the system bars and toolbar but keeps the page toolbar hidden.
     */
    fun setChromeVisible(visible: Boolean) {
        var visible = visible
        setSystemUiVisible(visible)
        toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!settings.showHighlightFullScreen) {
            renderView?.postInvalidate()
        }

        DeviceUtils.mainHandler.removeCallbacks(hideToolbarRunnable)
        if (DeviceUtils.isTablet() && visible) {
            DeviceUtils.mainHandler.postDelayed(hideToolbarRunnable, 3000)
        }

        visible = visible && !(pageSliderView?.controller?.isSliderShown ?: false)

        pageViewToolbar?.setToolbarVisible(visible)
        pageSliderCompact?.onShown()
    }

    /**
     * The bottom bar is always hidden, and the top bar is hidden while the slider is open. The
     * page toolbar is forced visible except for singleTapZoom on a tablet. The progress bar margin
     * is -6 dp, or 34 dp on a tablet with the slider open. Example: density 2.0 gives 68 px or -12
     * px.
     */
    fun updateToolbarMargins() {
        pageViewToolbar?.setBottomVisibility(false, true)
        pageViewToolbar?.setTopVisibility(!(pageSliderView?.controller?.isSliderShown ?: false))
        if (!settings.singleTapZoom || !DeviceUtils.isTablet()) {
            pageViewToolbar?.setToolbarVisible(true)
        }

        val lp = downloadProgressBar!!.layoutParams as ViewGroup.MarginLayoutParams

        var coefficient = -6
        if (DeviceUtils.isTablet()) {
            coefficient = if (pageSliderView?.controller?.isSliderShown == true) 34 else -6
        }

        lp.bottomMargin = (coefficient * DeviceUtils.density).toInt()
    }

    /**
     * Example: progress 42 shows the bar at 42. Progress of 100 or more hides it.
     */
    fun updateProgress() {
        val progress = documentItem.getProgress()

        if (downloadProgressBar != null) {
            downloadProgressBar!!.progress = progress
            downloadProgressBar!!.visibility = if (progress >= 100) View.GONE else View.VISIBLE
        }
    }

    /**
     * The last fragment in the router, cast to BaseFragment. Null when there is no router or it
     * has no fragments.
     */
    private val topFragment: BaseFragment?
        get() {

            if (dialogRouterFragment != null && dialogRouterFragment!!.fragmentCount > 0) {
                return dialogRouterFragment!!.fragments[dialogRouterFragment!!.fragmentCount - 1] as BaseFragment
            }

            return null
        }

    /**
     * Records the page, saves it as current and refreshes the title. When the PageStore cannot
     * load the page, the chrome stays visible and auto-hide is cancelled. Otherwise a real page
     * change on a phone hides the overlays at once, and any other case schedules a hide in 3000
     * ms. Without a store the chrome is left as it is.
     */
    private fun onItemPageChanged(p: IssuePage?) {
        if (p == null) {
            return
        }

        val changed = currentPageIndex != p.pageNumber
        currentPageIndex = p.pageNumber
        p.saveCurrentPage()

        pageViewToolbar?.updateTitle(!isRenderViewDoublePage())

        if (pdfDocumentController != null) {
            if (null == pdfDocumentController!!.loadPage(currentPageIndex, false)) {
                setChromeVisible(true)
                DeviceUtils.mainHandler.removeCallbacks(hideToolbarRunnable)
            } else {
                if (changed && !DeviceUtils.isTablet()) {
                    hideOverlays()
                } else {
                    DeviceUtils.mainHandler.postDelayed(hideToolbarRunnable, 3000)
                }
            }
        }
    }

    private fun isRenderViewDoublePage(): Boolean {
        return if (renderView != null) renderView!!.isSinglePage else false
    }

    /**
     * Keeps any zoom state, flips to the double-page child if the current one is single, then sets
     * up the view again. Indexes above 1 are rounded down to even: 5 becomes 4, 4 stays 4, and 1
     * stays 1.
     */
    private fun showDoublePage() {
        if (isFinishing || renderViewSwitcher == null) {
            return
        }

        pageViewToolbar?.setDoublePage(true)

        var state: BaseRenderView.RenderViewState? = null
        val view = getCurrentRenderView()
        if (view != null) {
            if (view.isZoomed) {
                state = view.renderViewState
            }

            if (view.isSinglePage) {
                renderView?.release()
                renderViewSwitcher?.showNext()
            }
        }

        setupRenderView()

        if (currentPageIndex > 1) {
            currentPageIndex = currentPageIndex / 2 * 2
        }

        val articles = documentItem.layout
        if (articles != null) {
            renderView?.setCurrentPage(articles.getPage(currentPageIndex))
            if (state != null) {
                renderView?.restoreState(state)
            }
        }
    }

    /**
     * Keeps any zoom state and flips when the current child is not the single-page view. Without a
     * switcher it reads the state from the field. With no saved page, a fresh state points at
     * currentPageIndex. The index then follows the state's page, so a zoomed page stays on screen.
     */
    private fun showSinglePage() {
        if (isFinishing) {
            return
        }

        pageViewToolbar?.setDoublePage(false)

        var currentRenderState: BaseRenderView.RenderViewState? = null
        if (renderViewSwitcher != null) {
            val renderView = getCurrentRenderView()
            if (renderView != null && renderView.isZoomed) {
                currentRenderState = renderView.renderViewState
            }

            if (renderView !is SinglePageNewspaperView) {
                this.renderView?.release()
                renderViewSwitcher?.showNext()
            }
        } else if (this.renderView != null) {
            if (this.renderView!!.isZoomed) {
                currentRenderState = this.renderView!!.renderViewState
            }
        }

        setupRenderView()
        val articles = documentItem.layout
        if (articles != null) {
            if (currentRenderState?.page == null) {
                currentRenderState = BaseRenderView.RenderViewState()
                currentRenderState.page = articles.getPage(currentPageIndex)
            }

            val p = currentRenderState.page

            if (p != null) {
                currentPageIndex = p.pageNumber
            }

            renderView?.setCurrentPage(p)
            renderView?.restoreState(currentRenderState)
        }
    }

    /**
     * Portrait always gives a single page. In landscape the per-cid single-page setting wins.
     * Otherwise a double page is shown if wasDoublePage is set, double-page mode is forced, or the
     * device is a tablet. Example: a phone in landscape with none of these gets a single page.
     */
    fun updateLayoutForOrientation() {
        if (isFinishing) {
            return
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSinglePage()
            pageViewToolbar?.setDoublePageVisibility(false)
        } else {
            pageViewToolbar?.setDoublePageVisibility(true)

            if (settings.isSinglePageMode(documentItem.cid)) {
                showSinglePage()
            } else {
                if (wasDoublePage || settings.isForceDoublePageMode(documentItem.cid) || DeviceUtils.isTablet()) {
                    showDoublePage()
                } else {
                    showSinglePage()
                }
            }
        }
    }

    /**
     * Attached by setupRenderView to each configured render view. It routes render view callbacks
     * into the activity.
     */
    private inner class ReaderListener : BaseRenderView.Listener {
        override fun onPageChanged(p: IssuePage?) {
            if (p == null) {
                return
            }

            onItemPageChanged(p)
        }

        /**
         * Cancels both auto-hide tasks and shows the system bars while an article is selected.
         */
        override fun onArticleSelected(article: Article?) {
            DeviceUtils.mainHandler.removeCallbacks(hideChromeRunnable)
            DeviceUtils.mainHandler.removeCallbacks(hideToolbarRunnable)
            setSystemUiVisible(true)
        }

        /**
         * Toggles the chrome. When the action bar is showing, the overlays hide. Otherwise
         * highlights are released (unless they stay full screen) and the chrome is shown.
         */
        override fun onTap() {
            if (null != supportActionBar && supportActionBar!!.isShowing) {
                hideOverlays()
            } else {
                if (!settings.showHighlightFullScreen) {
                    renderView?.getDisplayBox()?.release()
                }
                setChromeVisible(true)
            }
        }

        override fun onDoubleTap() {}

        override fun onLongTap() {}

        /**
         * mailto links open a send intent and tel links open the dialer. Any other page link goes
         * to settingsStore.openUrl. Link objects of other types are only logged.
         */
        override fun onLinkClicked(link: Any) {
            if (link is PageLink) {
                val pageLink = link as PageLink?
                if (pageLink!!.url.startsWith("mailto:")) {
                    startIntentForLink(Intent.ACTION_SENDTO, pageLink.url)
                } else if (pageLink.url.startsWith("tel:")) {
                    startIntentForLink(Intent.ACTION_DIAL, pageLink.url)
                } else {
                    AppComponent.getInstance().settingsStore.openUrl(this@DocumentReaderActivity, pageLink.url)
                }
            } else {
                Logger.tag("DocumentReaderActivity")
                Logger.log("highlights of ${link.javaClass} type are not supported")
            }

        }

        override fun onArticleTapped(article: Article?, point: PointF?, index: Int) {

        }

        /**
         * Exceptions from building or starting the intent, such as no activity to handle it, are
         * logged and not thrown.
         */
        private fun startIntentForLink(action: String, url: String) {
            try {
                val intent = Intent(action, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {
                Logger.d(e)
            }

        }
    }

    companion object {
        @JvmField
        val defaultFlags = 0

        /**
         * Static entry point that delegates to syncReadPosition on the given activity.
         */
        @JvmStatic
        fun goToPage(activity: DocumentReaderActivity, pageNumber: Int) = activity.syncReadPosition(pageNumber)
    }
}
