/*
 * Binds a bookmarked page set card: the page preview, publication title and masthead, page count,
 * date, and click and context-menu handlers. bind decodes the item data into a page set and looks
 * up its publication. When both the publication and its masthead are known, it builds the masthead
 * URL and calls bindPageSet directly. Otherwise it fetches the page set, maps it through
 * TaskCallback and hands the result to MastheadConsumer or PageSetErrorHandler on the main thread.
 * The no-argument bind clears the pending subscriptions and the loaded single image.
 */
package app.feed

import android.view.View
import android.widget.TextView
import app.articlemenu.ArticleSource2
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import app.service2.PageSetRequests
import app.service2.TaskCallback
import app.di3.AppComponent
import app.thumbnail.GlideConfig
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView
import homefeed.Item
import homefeed.RemoteItem
import images.ImageBaseUrl
import content.PageSet as PageSetInfo
import pages.PageStore

class BookmarkViewHolder(view: View) : CardViewHolder<Item>(view) {
    @JvmField val statusView: TextView = view.findViewById(R.id.status);
    val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount);
    val dateView: TextView = view.findViewById(R.id.tv_date);
    val pageSetView: PageSetView = view.findViewById(R.id.pages_frame);
    @JvmField val contextMenuView: View = view.findViewById(R.id.image_contextMenu);
    val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField var service : Service? = null

    override fun bind(
        service: Service?,
        item: Item,
        listener: FeedActionListener,
        store: PageStore?,
        articlePreviewLayoutManager: PageSizeSelector,
        mode: ArticleSource2
    ) {
        // This cast throws for any item that is not a RemoteItem, so this holder must only be
        // bound to such items.
        item as RemoteItem
        this.service = service

        val info = PageSetInfo(item.data.data)
        val pub = AppComponent.getInstance().subscriptions.getPublication(null, info.publicationId)
        val masthead = pub?.masthead
        if(pub != null && masthead != null) {
            val mastheadHeight = statusView.context.getResources()
                .getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            // The colour image is preferred over the white one. The URL joins the image base URL,
            // the image id, PNG encoding and the masthead dimension as height, for example
            // "&height=120" for a 120 px dimension. With neither id the logo URL is null.
            val mastheadImg = (if (masthead.colorImageId != null) {
                (ImageBaseUrl.source().value as ImageBaseUrl).url + masthead.colorImageId + "?encoding=png" +
                    String.format("&height=%s", mastheadHeight)
            } else if(masthead.whiteImageId != null) {
                (ImageBaseUrl.source().value as ImageBaseUrl).url + masthead.whiteImageId + "?encoding=png" +
                        String.format("&height=%s", mastheadHeight)
            } else {
                null
            })
            bindPageSet(info, pub.title, mastheadImg, pub.featured, listener, articlePreviewLayoutManager)
        } else {
            // loads the page set, maps it on the main thread and binds it once loaded
            val pageSet = PageSetRequests.fetchPageSet(service, info.id)
            val mapped = pageSet.flatMap(TaskCallback(service!!, 4) as io.reactivex.functions.Function<com.google.gson.JsonElement, io.reactivex.Single<com.google.gson.JsonElement>>).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(MastheadConsumer(this, info, listener, articlePreviewLayoutManager),
                PageSetErrorHandler(this, info, listener, articlePreviewLayoutManager))
            mapped.subscribe(observer)
            // Keeping the observer in disposables lets the no-argument bind dispose a pending
            // fetch before its consumers run.
            disposables.add(observer)
        }
    }

    fun bindPageSet(info: PageSetInfo, title: String, logoUrl: String?, featured : Boolean, listener: FeedActionListener, selector: PageSizeSelector) {
        pageSetView.setOuterPaddingNeeded(false)
        pageSetView.showPages(info.pages, info.singlePage, featured, false,
            listener, selector)

        TapAction.bindStatus(title, logoUrl, statusView)

        val pages = info.pages

        // The singular string is used only for exactly one page; any other count, zero included,
        // uses the plural string with the count filled in.
        val pageAmount =
            pagesAmountView.context.getString(if (pages.size == 1) {R.string.article_flow_bookmarks_page_set_page_amount}
                else {R.string.article_flow_bookmarks_page_set_pages_amount})
        pagesAmountView.text = String.format(pageAmount, pages.size)

        // Both branches set padding and background, because a reused view may still carry the
        // stacked look from an earlier multi-page bind.
        if(pages.size > 1) {
            val i = (2 * DeviceUtils.density).toInt()
            pageSetView.setPadding(0, 0, i, i)
            pageSetView.setBackgroundResource(R.drawable.bookmarks_multiple_page_set_background);
        } else {
            pageSetView.setPadding(0, 0, 0, 0)
            pageSetView.setBackgroundResource(android.R.color.transparent)
        }
        // Reading pages[0] requires at least one page in the set.
        dateView.text = pages[0].dateLabel
        itemView.setOnClickListener(app.seltanix.scroll.PageSetClickListener(pageSetView, pages[0]))

        contextMenuView.setOnClickListener(PageSetClickListener(listener, info, this))


    }

    override fun bind() {
        GlideConfig.clearView(pageSetView.context, pageSetView.singleImageView)
        this.disposables.clear()
    }

    companion object
}
