/*
 * Loads pages of feed items from a FeedProvider through an RxJava chain and shows them as FlowItem
 * rows in a RecyclerView. Each page goes through buildRows and then applyItemStyling on the
 * computation scheduler. The rows are appended to items on the main thread. The items list backs
 * the count, ids, view types and binding, and mData points to the same list. A trailing
 * placeholder row marks a load in progress, the loading flag stops a second load from starting,
 * and binding a row near the end posts onLoadMore. On tablets, outside search, article runs are
 * grouped by the ArticleLayoutEngine in planner, which initPlanner must create before any rows are
 * built; pendingItems carries the planner's leftovers from one page into the next.
 */
package app.collections.ui

import android.util.Pair
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter
import app.articlemenu.ArticleSource2
import app.catalog.Article
import app.di3.AppComponent
import app.feed.ArticlePlaceholderViewHolder
import app.feed.CardViewHolder
import app.feed.FeedViewHolderFactory
import app.feed.list.FeedItemList
import app.feed2.CategoryFeed
import app.feed2.FeedProvider
import app.feed2.IssueArticlesProvider
import app.feed2.SearchFeedProvider
import app.feed4.FeedActionListener
import app.layout.ArticleLayoutEngine
import app.seltanix.scroll.PageSizeSelector
import app.util.DeviceUtils
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import flow.ArticleFlowItem
import flow.ArticleGroupFlowItem
import flow.EndFlowItem
import flow.FlowItem
import flow.LoadingFlowItem
import flow.RemoteFlowItem
import flow.SkeletonFlowItem
import homefeed.ArticleGroupItem
import homefeed.ArticleItem
import homefeed.HomeFeedSectionItem
import homefeed.Item
import homefeed.RemoteItem
import logging.Logger
import pages.PageStore
import java.util.LinkedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

open class BaseFlowAdapter(
    var source: FeedProvider,
    viewHolderFactory: FeedViewHolderFactory,
    val imageLoader: FeedActionListener,
    var headerProvider: PageStore?,
    var layoutConfig: PageSizeSelector,
    var feedType: ArticleSource2,
    loadOnCreate: Boolean,
    var onLoaded: Runnable?,
    var onRefresh: Runnable?,
    var startItem: Item?
) : BaseAdapter()
{
    /**
     * Distance from the end, in rows, at which binding asks for more: with 20, binding position 85
     * of 100 rows gives 100 - 85 = 15 < 20 and posts onLoadMore. A negative value is also the
     * condition addEndItem checks before appending an end row.
     */
    var prefetchThreshold = 20
    /** True while a page is loading; no second load starts meanwhile. */
    var loading = false

    /** The feed the rows come from. */
    val provider: FeedProvider
        get() = source
    /**
     * Items left unplaced by the planner in section mode; buildRows puts them ahead of the next
     * page, and clearItems empties them.
     */
    val pendingItems = ArrayList<Item>()

    @JvmField
    val items = LinkedList<FlowItem>()

    /**
     * Read on every onCreateViewHolder, so assigning a new factory affects only holders created
     * afterwards.
     */
    var viewHolderFactory = viewHolderFactory

    /**
     * Holds the subscription of each load; reset and onDetachedFromRecyclerView clear it, which
     * cancels pending loads so their rows never reach items.
     */
    open val disposables = CompositeDisposable()

    /**
     * Uses a default view holder factory, starts loading at once, and sets no refresh callback and
     * no start item.
     */
    constructor(source: FeedProvider, imageLoader: FeedActionListener, headerProvider: PageStore?, layoutConfig: PageSizeSelector, feedType: ArticleSource2, onLoaded: Runnable?)
        : this(source, FeedViewHolderFactory(), imageLoader, headerProvider, layoutConfig, feedType, true, onLoaded, null, null)

    init {
        // The planner is created before the first load because buildRows reads it in section mode.
        initPlanner()
        // Ids come from FlowItem.itemId() through getItemId.
        setHasStableIds(true)
        if (loadOnCreate)
            loadInitial()
    }

    /**
     * Keeps at most one trailing LoadingFlowItem: any existing one is removed, then a
     * SkeletonFlowItem is added when there are no rows yet (first load), otherwise a
     * LoadingFlowItem.
     */
    fun addLoadingItem() {
        if (hasLoadingItem())
            removeLoadingItem()
        if (items.isEmpty()) {
            items.add(SkeletonFlowItem())
        } else {
            items.add(LoadingFlowItem())
        }
        // Errors thrown by the insert notification are logged rather than thrown to the caller.
        try {
            notifyItemInserted(items.size - 1)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Always drops a trailing loading row; an EndFlowItem is added only when prefetchThreshold is
     * negative and the source reports no more items.
     */
    fun addEndItem() {
        if (hasLoadingItem())
            removeLoadingItem()
        if (prefetchThreshold < 0 && !source.hasMore()) {
            items.add(EndFlowItem())
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Sends no notification; refresh and reset call notifyDataSetChanged themselves.
     */
    open fun clearItems() {
        items.clear()
        pendingItems.clear()
    }

    /**
     * Chooses one of four paths by feed type and device. SmartFlow, and Bookmarks on phones, get
     * one plain row per item. Bookmarks on tablets get article rows set to type 2. When
     * shouldUseSections holds, the planner groups the articles. Otherwise articles get flat rows
     * carrying feedName and tags.
     */
    fun buildRows(
            newItems: List<Item>,
            feedName: String?,
            tags: List<String>?
    ): List<FlowItem> {

        if (feedType != ArticleSource2.SmartFlow &&
                (feedType != ArticleSource2.Bookmarks || DeviceUtils.isTablet())) {

            if (feedType == ArticleSource2.Bookmarks) {
                val rows = ArrayList<FlowItem>(newItems.size)
                for (item in newItems) {
                    // viewType 2 is the article case here; a type 2 item that is not an
                    // ArticleItem falls through to a plain FlowItem, and a RemoteItem is wrapped
                    // specially only when its type is not 2.
                    if (item.viewType == 2) {
                        if (item is ArticleItem) {
                            val articleItem = item
                            if (articleItem.article.catalogItem == null) {
                                // Fills a missing catalogItem from layoutConfig.findBestFit,
                                // changing the Article itself, so later builds reuse the value.
                                articleItem.article.catalogItem = layoutConfig.findBestFit(articleItem.article)
                            }
                            val row = ArticleFlowItem(articleItem)
                            row.changeType(2)
                            rows.add(row)
                            continue
                        }
                    } else if (item is RemoteItem) {
                        rows.add(RemoteFlowItem(item))
                        continue
                    }
                    rows.add(FlowItem(item))
                }
                return rows
            }

            if (shouldUseSections()) {

                // Size 0 or 1 means no rows yet, or only the placeholder row added by
                // addLoadingItem.
                val isFirstPage = items.size <= 1

                var isHomeFeed = false

                // A single item of viewType 6 anywhere in the page marks it as a home feed, which
                // makes fillSection keep sections separate.
                for (item in newItems) {
                    if (item.viewType == 6) {
                        isHomeFeed = true
                    }
                }


                var layoutRules: List<Int>? = null
                // Layout rules for the current orientation apply only to a CategoryFeed's first
                // page; a missing entry becomes an empty list, which skips the grouping branch
                // below.
                if (source is CategoryFeed && isFirstPage) {
                    // Section layout rules apply to the first page only.
                    val orientation = AppComponent.getInstance().appContext.resources.configuration.orientation
                    layoutRules = (source as CategoryFeed).section.columnsByOrientation[orientation]
                    if (layoutRules == null) {
                        layoutRules = ArrayList()
                    }
                }

                var remainingItems = ArrayList<Item>()
                val result: MutableList<FlowItem> = ArrayList()

                // Leftovers come first: 3 pending plus 20 new items gives 23 to process, and
                // pendingItems is emptied so it can collect this page's leftovers.
                pendingItems.addAll(newItems)
                val allItems: MutableList<Item> = ArrayList(pendingItems)
                pendingItems.clear()

                val separateSections = isHomeFeed || source is IssueArticlesProvider

                val planner = planner

                var i = 0
                // Non-article items become single rows, except viewType 9, which is dropped; each
                // run of types 2 and 9 is handed to the planner as a block.
                while (i < allItems.size) {
                    val type = allItems[i].viewType
                    if (type != 2) {
                        if (type != 9) {
                            result.add(FlowItem(allItems[i]))
                        }
                        i++
                        continue
                    }

                    // Find the end of this run of articles.
                    var j = i
                    // For types [2, 2, 9, 2, 5] starting at i = 0, j stops at 4, the index of the
                    // type 5 item.
                    while (j < allItems.size && (allItems[j].viewType == 2 || allItems[j].viewType == 9)) {
                        ++j
                    }

                    // The item right after the run, if it is a HomeFeedSectionItem, is passed to
                    // fillSection; it still becomes its own row when the loop reaches it.
                    val sectionItem = if (allItems.size > j && allItems[j] is HomeFeedSectionItem) allItems[j] as HomeFeedSectionItem else null
                    // Each rule id is matched to the first FeedItemList with that cursor in the
                    // primary section's layouts, and a rule that accepts the articles pops up to
                    // rule.count of them into a group. For a run of 10 with rules [a, b], where a
                    // takes 3 and b takes 4, the rules run out, consumed becomes 7, and the last 3
                    // go through the branch below. If b is not found or declines, the groups are
                    // emitted, the 7 left go to fillSection, and all 10 count as consumed.
                    if (layoutRules != null && layoutRules.isNotEmpty()) {
                        // Layout the row of articles.
                        val articles = LinkedList(allItems.subList(i, j))
                        var consumed = articles.size

                        val groups: MutableList<FlowItem> = ArrayList()
                        val rules = layoutRules.iterator()
                        var taken = 0
                        while (true) {
                            if (rules.hasNext()) {
                                val ruleId = rules.next()
                                var groupArticles: MutableList<ArticleItem> = ArrayList()
                                var rule: FeedItemList? = null
                                for (layout in planner.layoutsBySection[planner.primarySection].orEmpty()) {
                                    rule = layout.primaryRules.find { feedItemList: FeedItemList -> feedItemList.cursor == ruleId } ?: continue
                                    break
                                }

                                if (rule != null && rule.addItems(articles)) {
                                    while (groupArticles.size < rule.count && articles.isNotEmpty()) {
                                        val article = articles.pop() as ArticleItem?
                                        if (article != null) {
                                            groupArticles.add(article)
                                            taken++
                                        }
                                    }

                                    val group = ArticleGroupItem(ruleId, groupArticles)
                                    groups.add(ArticleGroupFlowItem(group))

                                    groupArticles = ArrayList()
                                    continue
                                }
                                result.addAll(groups)

                                // Put remaining articles into the feed items.
                                planner.fillSection(result, planner.primarySection, articles, remainingItems, null, false)
                            } else {
                                result.addAll(groups)
                                consumed = taken
                            }
                            i += consumed
                            break
                        }
                    }
                    // Articles left in the run (type 9 dropped) are offered to fillSection for the
                    // edition section and then the editorial section, sharing one list and one
                    // remainingItems.
                    if (i < j) {
                        val articles: MutableList<Item> = ArrayList()
                        val orderedItemList = allItems.subList(i, j)
                        for (item in orderedItemList) {
                            if (item.viewType == 2) {
                                articles.add(item)
                            }
                        }
                        planner.fillSection(result, EDITION_SECTION, articles, remainingItems, sectionItem, separateSections)
                        planner.fillSection(result, EDITORIAL_SECTION, articles, remainingItems, sectionItem, separateSections)

                        i = j
                    }
                }
                // Whatever fillSection put in remainingItems is carried into the next call.
                pendingItems.addAll(remainingItems)
                return result
            }

            // Search feeds label each article with the query text; other feeds use the feedName
            // and tags arguments, which loadItems passes as null, so those fields are overwritten
            // with null.
            val rows = ArrayList<FlowItem>(newItems.size)
            for (item in newItems) {
                if (item.viewType == 2 && item is ArticleItem) {
                    val articleItem = item
                    if (articleItem.article.catalogItem == null) {
                        articleItem.article.catalogItem = layoutConfig.findBestFit(articleItem.article)
                    }
                    if (source is SearchFeedProvider) {
                        articleItem.article.feedName = (source as SearchFeedProvider).params.text
                    } else {
                        articleItem.article.feedName = feedName
                        articleItem.article.tags = tags
                    }
                    rows.add(ArticleFlowItem(articleItem))
                    continue
                }
                rows.add(FlowItem(item))
            }
            return rows
        }

        // SmartFlow, and Bookmarks on phones, get one unstyled row per item.
        val rows = ArrayList<FlowItem>(newItems.size)
        for (item in newItems)
            rows.add(FlowItem(item))
        return rows
    }

    /**
     * Changes the rows in place and returns the same list. The first pass sets widths: type 2 is
     * full width and type 1 is half, as the second pass shows by giving them layoutConfig.width
     * and width / 2. A type 1 row becomes type 2 when it is last, or when the next row is type 2,
     * unless it closes a pair. For types [1, 1, 1, 2], row 0 opens a pair, row 1 closes it, and
     * row 2 becomes 2, giving [1, 1, 2, 2]. The second pass then places each pair side by side.
     */
    open fun applyItemStyling(rows: List<FlowItem>): List<FlowItem> {
        if (feedType != ArticleSource2.SmartFlow && feedType != ArticleSource2.Bookmarks) {
            var isPreviousRowBlocked = false
            for (i in rows.indices) {
                val previousItem = if (i > 0) rows[i - 1] else null

                val curItem = rows[i]
                if (curItem is ArticleFlowItem) {
                    // View types 10 and 12 are the cards after which the next article is forced to
                    // full width with layoutId 101.
                    if (previousItem != null && (previousItem.itemViewType() == 10 || previousItem.itemViewType() == 12)) {
                        // force full width for the first article after these cards
                        curItem.changeType(2)
                        curItem.layoutId = 101
                    }
                }
                if (curItem.type == 1) {
                    if (i == rows.size - 1) {
                        // Always make last article on the bottom a full column
                        if (!isPreviousRowBlocked) {
                            curItem.changeType(2)
                        }
                    } else if (curItem.type == 1) {
                        if (rows[i + 1].type == 2 && !isPreviousRowBlocked) {
                            curItem.changeType(2)
                        } else {
                            // Toggling pairs consecutive half-width rows: the first sets the flag
                            // and the second clears it.
                            isPreviousRowBlocked = !isPreviousRowBlocked
                        }
                    }
                } else {
                    // Any row that is not half-width breaks a pending pair.
                    isPreviousRowBlocked = false
                }
            }
            var i = 0
            while (i < rows.size) {
                val item = rows[i]
                if (item is ArticleFlowItem) {
                    if (item.type == 1 && i < rows.size - 1 && rows[i + 1].type == 1) {
                        // Stuff these articles into a row together on the sides.
                        val articleItem1 = (rows[i].item as ArticleItem)
                        val articleItem2 = (rows[i + 1].item as ArticleItem)

                        articleItem1.alignLeft = true
                        articleItem2.alignLeft = false

                        // Position and layoutType are set only when both articles have a primary
                        // block; the alignment flags are set either way.
                        if (articleItem1.article.getPrimaryBlock(true) != null && articleItem2.article.getPrimaryBlock(true)  != null) {
                            val type1 = articleItem1.article.getPrimaryBlock(true)?.style
                            val type2 = articleItem2.article.getPrimaryBlock(true)?.style
                            val width = layoutConfig.width
                            articleItem1.position = width / 2
                            articleItem2.position = width / 2
                            articleItem1.layoutType = 1
                            articleItem2.layoutType = 1
                        }
                        // Skip the paired article.
                        i += 2
                        continue
                    }
                    if (item.type == 2) {
                        (item.item as ArticleItem).position = layoutConfig.width
                    }
                }
                i++
            }
        }
        return rows
    }


    /**
     * Reads the device profile and current orientation once; a later rotation does not change the
     * planner unless initPlanner runs again.
     */
    fun initPlanner() {
        val context = AppComponent.getInstance().appContext
        planner = ArticleLayoutEngine(context, DeviceUtils.getDeviceProfile(context), context.resources.configuration.orientation)
    }

    /**
     * The lock covers only starting the request; its result arrives later on the main thread.
     */
    @Synchronized
    open fun loadInitial() {
        loadItems(false, false)
    }

    /**
     * A refresh neither sets loading nor adds a placeholder row, so the current rows stay on
     * screen until the new page replaces them. A forced load sets loading but adds no placeholder
     * row.
     */
    @Synchronized
    fun loadItems(force: Boolean, isRefresh: Boolean) {
        if (!loading && !source.hasMore() || force) {
            if (!isRefresh) {
                loading = true
                if (!force) {
                    addLoadingItem()
                }
            }
            // Building and styling rows run on the computation scheduler; items is changed and
            // notified only in the main-thread callbacks.
            val scheduler = Schedulers.computation()
            disposables.add(source.loadItems()
                    .observeOn(scheduler)
                    .map { newItems: List<Item> -> newItems }
                    .observeOn(scheduler)
                    .map { newItems: List<Item> -> buildRows(newItems, null, null) }
                    .map { rows: List<FlowItem> -> applyItemStyling(rows) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ rows: List<FlowItem> ->
                        removeLoadingItemIfShown()
                        // On success the placeholder row goes, a refresh drops the old rows, the
                        // new rows are appended, and a full notifyDataSetChanged is sent before
                        // onLoaded runs.
                        loading = false
                        if (isRefresh) {
                            items.clear()
                        }
                        items.addAll(rows)

                        addEndItem()

                        notifyDataSetChanged()

                        onLoaded?.run()
                    }) { throwable: Throwable ->
                        removeLoadingItemIfShown()
                        // On failure the rows are left as they were and onLoaded is not called.
                        loading = false
                        Logger.logError(throwable)
                    }
            )
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds only when the source has a service and the row wraps an item. Binding near the end
     * posts onLoadMore to the view, so the load starts after the bind pass rather than during it.
     * The show-more button on a placeholder holder runs a refresh that clears every row.
     */
    open fun onBindViewHolder(holder: CardViewHolder<Item>, position: Int) {
        val downloadService = source.service
        val item = items[position].item
        if (downloadService != null && item != null) {
            holder.bind(downloadService, item, imageLoader, headerProvider, layoutConfig, feedType)
            if (items.size - position < prefetchThreshold && !loading) {
                holder.itemView.post { onLoadMore() }
            }
        }
        if (holder is ArticlePlaceholderViewHolder) {
            val showMoreButton = holder.showMoreButton
            if (showMoreButton != null) {
                showMoreButton.setOnClickListener {
                    refresh(false)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders made by viewHolderFactory, which returns CardViewHolder.
        onBindViewHolder(holder as CardViewHolder<Item>, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder<*> {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    final override fun getItemId(position: Int): Long {
        return items[position].itemId()
    }

    final override fun getItemViewType(position: Int): Int {
        return items[position].itemViewType()
    }

    /**
     * With keepItems false, rows are cleared and the view notified before loading, so the skeleton
     * row appears. With true, the old rows stay until loadItems replaces them.
     */
    fun refresh(keepItems: Boolean) {
        if (!keepItems) {
            clearItems()
            source.clearItems()
            source.reset()
            notifyDataSetChanged()
        } else {
            source.clearItems()
            source.reset()
        }
        loadItems(false, keepItems)
    }

    /**
     * Removes the last row without checking its type; callers check hasLoadingItem first, and on
     * an empty list removeAt(-1) throws.
     */
    fun removeLoadingItem() {
        val index = items.size - 1
        items.removeAt(index)
        try {
            notifyItemRemoved(index)
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // When a single row is left, the whole list is redrawn.
        if (items.size == 1)
            notifyDataSetChanged()
    }

    fun removeLoadingItemIfShown() {
        if (loading && hasLoadingItem())
            removeLoadingItem()
    }

    /**
     * Articles match on displayName and remote items on data.id; only the first match is removed.
     * The source removes the article by titleOrHeadline, and nothing is notified when no row
     * matches.
     */
    fun removeItem(id: String) {
        var image: FlowItem? = null

        for (item in items) {
            val `object` = item.item
            if (`object` is ArticleItem) {
                val article = `object`.article

                if (article.displayName == id) {
                    source.removeItem(article.titleOrHeadline)
                    image = item
                    break
                }
            }
            if (`object` is RemoteItem) {
                val remote = `object`.data

                if (remote.id == id) {
                    source.removeItem(remote.id)
                    image = item
                    break
                }
            }
        }
        if (image != null) {
            val imageIndex = items.indexOf(image)
            items.remove(image)
            notifyItemRemoved(imageIndex)
        }
    }

    /**
     * For a group row this gives its first article; indices outside the list give null.
     */
    fun getArticleAt(index: Int): Article? {
        if (index >= 0 && index < items.size) {
            val `object` = items[index].item
            if (`object` is ArticleItem) {
                return `object`.article
            } else if (`object` is ArticleGroupItem) {
                return `object`.articles[0].article
            }
        }
        return null
    }

    fun getItem(position: Int): Article? = getArticleAt(position)

    fun getArticle(position: Int): Article? = getArticleAt(position)

    fun getArticlePosition(article: Article?): Int = indexOfArticle(article)

    fun getItemAt(position: Int): FlowItem = items[position]

    val feedProvider: FeedProvider
        get() = source

    val data: List<FlowItem>
        get() = items

    /**
     * Another name for onLoaded.
     */
    var onDataLoaded: Runnable?
        get() = onLoaded
        set(value) {
            onLoaded = value
        }

    /** Empties the rows and resets the source, without loading. */
    fun reset() {
        // Cancels a load in progress first, so its result cannot re-add rows after the clear.
        disposables.clear()
        loading = false
        clearItems()
        source.clearItems()
        source.reset()
        notifyDataSetChanged()
    }

    fun load(force: Boolean) = loadItems(force, false)

    /** The rows, as the search adapter names them (the same list as items). */
    @JvmField val mData: LinkedList<FlowItem> = items

    /** False once a paging adapter has nothing more to load. */
    var hasMore = true

    /** Runs when a bound row nears the end of the list; paging adapters load their next page. */
    open fun onLoadMore() {
        // Loads the next page through loadInitial while hasMore is true.
        if (hasMore) loadInitial()
    }

    /** Rows built from the items of a search for query. */
    fun buildItems(items: List<Item>, query: String, filter: NewspaperFilter?): List<FlowItem> = buildRows(items, query, null)

    /** Lets subclasses adjust freshly built rows (spans, styles) before they are shown. */
    open fun prepareItems(result: List<FlowItem>): List<FlowItem> = result

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = onViewRecycled(holder as CardViewHolder<*>)

    open fun onViewRecycled(holder: CardViewHolder<*>) = super.onViewRecycled(holder)

    /** Removes the row of the article with this id, and the article from the source. */
    fun removeArticle(articleId: String?) {
        // Finds the first row whose ArticleItem has this articleId; the source removes the article
        // by titleOrHeadline.
        val index = items.indexOfFirst { (it.item as? ArticleItem)?.article?.articleId == articleId }
        if (index >= 0) {
            source.removeItem((items[index].item as ArticleItem).article.titleOrHeadline)
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Matches by titleOrHeadline, including articles inside groups. A null article or no match
     * gives 0, the same as a match at the first row.
     */
    fun indexOfArticle(article: Article?): Int {
        if (article == null) {
            return 0
        }
        for (i in items.indices) {
            val `object` = items[i].item
            if (`object` is ArticleItem) {
                if (article.titleOrHeadline == `object`.article.titleOrHeadline) {
                    return i
                }
            } else if (`object` is ArticleGroupItem) {
                for (articleItem in `object`.articles) {
                    if (article.titleOrHeadline == articleItem.article.titleOrHeadline) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    open fun shouldUseSections(): Boolean {
        return DeviceUtils.isTablet() && feedType != ArticleSource2.Search
    }

    fun getRow(position: Int): FlowItem {
        return items[position]
    }

    /**
     * Cancels loads and resets the source but keeps the rows.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
        loading = false
        source.onReset()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Collapses any parallax placeholder to height 0 and marks parallaxHeight as -1 before the
     * holder is reused.
     */
    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val cardViewHolder = holder as CardViewHolder<*>
        super.onViewDetachedFromWindow(cardViewHolder)
        if (cardViewHolder.parallaxPlaceholder != null) {
            cardViewHolder.setParallaxHeight(0)
        }
        cardViewHolder.parallaxHeight = -1
    }

    /**
     * Only a LoadingFlowItem counts; a SkeletonFlowItem does not.
     */
    fun hasLoadingItem(): Boolean {
        return items.isNotEmpty() && items.last() is LoadingFlowItem
    }

    /**
     * Section ids passed to planner.fillSection for run articles.
     */
    private val EDITION_SECTION = 1
    private val EDITORIAL_SECTION = 2

    /**
     * Assigned by initPlanner, which init calls.
     */
    lateinit var planner: ArticleLayoutEngine

    var pageSignal = PublishSubject.create<Pair<Int, Int>>()
}
