/*
 * Shows one downloaded library item as a catalog cell, reusing the catalog item in Downloaded mode
 * with document opening, auto-download and service names switched off. Construction adds three
 * streams to the shared composite disposable: edit-mode changes, selected-items changes, and
 * library item events that pass a ListenerAdapter bound to this cell. getThumbnail chooses a
 * preview source by item kind. bind either toggles the edit selection or opens the item along one
 * of several routes. buildDownloadAction must run before the status holder can forward anything,
 * because it stores the holder that the progress view observes.
 */
package app.download2

import app.dispatch2.BaseActivity
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.di3.AppComponent
import app.books.BookRepository
import app.core.ServiceSettings
import app.core.UrlBuilder
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Document
import app.bundles.MultiConsumer
import app.auth.ActionDispatcher
import ep.odyssey.PdfDocument
import app.bus.EventBus
import app.analytics.DispatchConsumer
import events.LibraryItemEvent
import app.util.ExpiryHelper
import app.util.isNotNullOrBlank
import app.catalog.Bounds
import app.catalog.IssuePage as DownloadController
import app.library2.LaunchItemIntentAction
import app.library2.OpenBookHelper
import app.library2.OpenNewspaperHelper
import app.download3.BookItem
import app.document.LibraryDocument
import app.library3.IssueItem
import pages.PageStore
import app.pdf.PdfImageModel
import app.listeners.ListenerAdapter
import app.navigation.PageNavigator
import selection.ItemSelectionEvent
import app.thumbnail.ThumbnailKey

/**
 * The three false flags mean that the parent's openIssue, when called, never takes the direct
 * fetch route and passes no service name. bind is overridden below without calling the parent, so
 * these cells never show the parent's auto-download prompt or offline dialog.
 */
class MyLibraryItemView(
        newspaper: ServiceSettings,
        subscription: io.reactivex.disposables.CompositeDisposable,
        baseUrl: String,
        width: Int,
        height: Int,
        selectedItemsObservable: io.reactivex.Observable<*>,
        isInEditModeObservable: io.reactivex.Observable<*>

) : NewspaperCatalogItem(
        newspaper,
        subscription,
        baseUrl,
        width,
        height,
        false,
        false,
        false,
        NewspaperFilter.FilterMode.Downloaded
) {


        /**
         * Both values are looked up once per cell from the global component holder, and the cast
         * needs that component to be a CoreComponent. Either value can be null, and the overrides
         * below return it unchanged.
         */
        private val bookOpener: OpenBookHelper? = (app.di3.ProviderGraph.Holder.component as app.di3.CoreComponent).provideChannelConfig()
        private val actionHandler: BookRepository? = (app.di3.ProviderGraph.Holder.component as app.di3.CoreComponent).accountProvider.get()

    /**
     * Read only through isSelectedInEdit, so it counts only while editing is also true.
     * toggleSelection never writes it.
     */
    @JvmField var selected = false

    var editing = false

    /**
     * A BehaviorSubject replays its latest value to each new subscriber. The PublishSubject below
     * reaches only the subscribers present when a value is emitted.
     */
    @JvmField val busy = io.reactivex.subjects.BehaviorSubject.create<Boolean>()
    @JvmField val selectedItems = io.reactivex.subjects.PublishSubject.create<LibraryItemEvent.Change>()
    private val previewLoader = UrlBuilder()

    /** The download status the cell's progress view shows; a library event about the item refreshes it. */
    @JvmField val statusView = StatusHolder()

    init {
        // Every subscription goes into the shared composite, so disposing that composite ends all
        // three streams for this cell.
        subscription.add(isInEditModeObservable.subscribe(ActionDispatcher(this, 7)))

        subscription.add(selectedItemsObservable.subscribe(MultiConsumer(this, newspaper, 3)))

        // Library item events are filtered by a ListenerAdapter built on this cell before
        // DispatchConsumer receives them.
        val itemEvents = EventBus.instance.listen(LibraryItemEvent::class.java)
        val itemFilter = ListenerAdapter(this)
        subscription.add(itemEvents.filter(itemFilter).subscribe( DispatchConsumer(this, 11)))
    }

    /** The progress view observes the holder built here, so the status holder keeps the latest one. */
    override fun buildDownloadAction(): DownloadStateHolder {
        val holder = super.buildDownloadAction()
        statusView.holder = holder
        return holder
    }

    override fun getAdSource(): BookRepository? {
        return actionHandler
    }

    override fun getBookHandler(): OpenBookHelper? {
        return bookOpener
    }

    /**
     * This cell reports that it cannot start a download itself.
     */
    override fun canDownload(): Boolean {
        return false
    }

    /**
     * A document gets a thumbnail key from its split page URL, and a book gets a GlideUrl from its
     * preview URL. A fully downloaded issue with a PDF gets a PdfImageModel over its page store.
     * The document and book branches return null when no URL comes out and never fall back. Only
     * issues that fail a check reach the parent's thumbnail.
     */
    override fun getThumbnail(): Any? {
        val targetItem = newspaper

        if (targetItem is LibraryDocument) {
                val pageUrl = targetItem.fetchRemoteData(targetItem.pageCount)

                // A null page URL is split as an empty string, and a null split result ends the
                // method with null. Both URL paths request the size that nearestSize picks for
                // this cell's dimension.
                val t=previewLoader.splitUrl(pageUrl ?: "", UrlBuilder.Parameters(newspaper.cid, null, null, null, null, null,
                ExpiryHelper.nearestSize(dimension), null, null as String?))?:return null

                return ThumbnailKey.create(t.first, t.second)
        } else if (targetItem is BookItem) {
                val url = previewLoader.buildUrl(targetItem.previewUrl, UrlBuilder.Parameters(null, null, null, null, null, null, ExpiryHelper.nearestSize(dimension), null, null as String?))
             return if (!url.isNullOrBlank()) com.bumptech.glide.load.model.GlideUrl(url) else null
        } else if (targetItem is IssueItem) {

                // PDF support, a PDF in the issue and a full download must all hold, and the page
                // store must report that it exists. Otherwise the issue falls through to the
                // parent's thumbnail.
                if (PdfDocument.isPDFSupported()
                        && targetItem.hasPdf()
                        && targetItem.isFullyDownloaded) {
                        val target = DownloadController(1)
                        target.issue = targetItem
                        target.layoutRect =
                                Bounds(0, 0, targetItem.pageCount, targetItem.sortOrder)
                        val source = PageStore(targetItem, false)
                        if (source.exists()) {
                                return PdfImageModel(source, target, false, true)
                        }
                }
        }
        return super.getThumbnail()
    }

    /**
     * Returns New only when the item is neither a sample nor an issue with a pending update. The
     * remaining cases are sorted into SampleBook or None by the checks below.
     */
    override fun getAccessType(): NewspaperItem.AccessType {
        val targetItem = newspaper
        val hasPendingUpdate = targetItem is IssueItem && targetItem.hasPendingUpdate()
        return if (!hasPendingUpdate && !isSampleItem()) {
            NewspaperItem.AccessType.New
        } else if (isSampleItem() && newspaper is BookItem) {
            NewspaperItem.AccessType.SampleBook
        } else {
            NewspaperItem.AccessType.None
        }
    }

    /**
     * In edit mode a tap only toggles the selection. Otherwise, without alternate open and with
     * content enabled, documents open directly, books open their details and other items open by
     * service. The other route opens books through the book opener, and issues through the expiry
     * handling and an item intent.
     */
    override fun bind(context: Context, view: View, alternateOpen: Boolean) {
        if (editing) {
            toggleSelection()
        } else {
            if (!alternateOpen && AppComponent.getInstance().content.isEnabled()) {
                val item = newspaper
                if (item is LibraryDocument) {
                    // The cast requires the context to be a BaseActivity. The title falls back to
                    // an empty string when null.
                    OpenNewspaperHelper.openDocument( context as BaseActivity,  Document(
                                            item.cid, newspaper.title ?: "", null, item.document.readingDirection, null, null, null))

                } else if (item is BookItem) {
                    val bundle = Bundle()
                    // The book travels in the bundle under this exact key.
                    bundle.putSerializable("BookDetailsFragment.Book", item.book)
                    AppComponent.getInstance().navigation.openBookDetails(
                            PageNavigator.findRouterFragment(context), bundle
                    )
                } else {
                    val fragment = PageNavigator.findRouterFragment(context)
                            // Nothing opens when no router fragment is found.
                            if (fragment != null) {
                         AppComponent.getInstance().settingsStore.openIssueWithService(fragment, newspaper.cid, newspaper.serviceName
                                        , newspaper.issueDate)
                    }
                }
            } else if (newspaper is BookItem) {
                // Nothing happens without a router fragment or a book opener. The opener also
                // receives the shared composite and a launch action built on this item.
                if (PageNavigator.findRouterFragment(context) != null) {
                    val opener = bookOpener
                    if (opener != null) {
                        val bookItem = newspaper as BookItem
                        val activity = context as Activity
                        val fragment = PageNavigator.findTopRouterFragment(context)
                        opener.openBook(
                                bookItem.book,
                                bookItem.isHidden,
                                activity,
                                fragment,
                                LaunchItemIntentAction(bookItem, activity),
                                subscription
                        )
                    }
                }
            } else {
                val activity = PageNavigator.unwrapActivity(context)
                if (activity != null) {
                    // The intent is built and started inside the callback given to
                    // handleExpiredNewspaper. The cast requires every item reaching this branch to
                    // be an IssueItem.
                    ExpiryHelper.handleExpiredNewspaper(activity, subscription, newspaper) {
                        val intent = AppComponent.getInstance().settingsStore.createItemIntent(
                                newspaper as IssueItem
                        )
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * True only for issues marked hidden, so books and documents never count as samples here.
     */
    fun isSampleItem(): Boolean {
        val targetItem = newspaper
        return targetItem is IssueItem && targetItem.isHidden
    }

    /**
     * Publishes the opposite of the current edit selection, and only for issues; other item kinds
     * ignore the toggle. Example: while editing with selected true, the event carries false, and
     * selected stays true here.
     */
    fun toggleSelection() {
        val targetItem = newspaper
        if (targetItem is IssueItem) {
            EventBus.instance.publish(ItemSelectionEvent(targetItem, !isSelectedInEdit()))
        }
    }

    fun isSelectedInEdit(): Boolean = editing && selected

    /**
     * Forwards a library event to the download state the progress view observes. The event's int is
     * not a progress state, so the item's state is read again from the library.
     */
    class StatusHolder {
        /**
         * Each buildDownloadAction call replaces this field, so only the newest holder receives
         * updates.
         */
        @JvmField var holder: DownloadStateHolder? = null

        /**
         * Returns without doing anything until a holder has been stored. The state argument is
         * never read.
         */
        fun update(state: Int) {
            val current = holder ?: return
            current.updates.publish(current.computeState())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

    }


}
