/*
 * Builds and queries an issue's page layout. load parses layout.xml from the issue's zip through
 * android.sax listeners, then reopens the zip to load each article's text. It drops articles with
 * too little text or no primary block, and falls back to page-table rows when no pages were
 * parsed. It relabels pages as sections when only one section start exists, and attaches database
 * expunges to page links. Afterwards loadArticles lazily flattens every page's areas into one
 * cached article list, which lookups share until release clears it; requestPageSetsWith fetches
 * page sets over REST on an I/O thread.
 */
package app.catalog

import android.sax.RootElement
import android.text.TextUtils
import android.util.Xml
import app.articlecache.PageTable
import app.di3.AppComponent
import app.library3.IssueItem
import app.menu.ArticleMenuItem
import bookmarks.Bookmark
import bookmarks.BookmarkFeed
import app.solrofen.PageParser
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.layout.expunges.LoaderFromDatabase
import com.evsanor.pressreader.android.core.net.RestRequest
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.zip.ZipFile
import java.util.LinkedList
import java.util.HashMap
import logging.Logger
import streams.StreamUtils
import io.reactivex.disposables.Disposable

open class IssueLayout() {
    /**
     * load and requestPageSetsWith dereference this with !!, so they need it set.
     */
    var issue: IssueItem? = null

    @JvmField
    var reversed = false

    @JvmField
    var pages: ArrayList<IssuePage>? = null

    @JvmField
    var articleList: ArrayList<Article>? = null

    @JvmField
    var articleIds: ArrayList<String>? = null

    var sections: List<ArticleMenuItem>? = null

    @JvmField
    val cacheByName = HashMap<String, Article>()

    val isCached: Boolean
        get() = cacheByName.isNotEmpty()

    val cacheSize: Int
        get() = cacheByName.size

    val articles: List<Article>
        get() = loadArticles()

    constructor(issue: IssueItem) : this() {
        this.issue = issue
    }

    /** The layout lists at least one article. */
    fun hasArticles(): Boolean = articles.isNotEmpty()

    /** A layout is usable for the text views once it holds articles. */
    fun isValid(): Boolean = hasArticles()

    @Deprecated("Use isCached")
    fun hasCache(): Boolean {
        return isCached
    }

    fun isReversed(): Boolean {
        return reversed
    }

    /** Reversed issues read right to left. */
    open fun isRightToLeft(): Boolean = reversed

    open fun getItem(): IssueItem? = issue

    /** The library item of the issue, as getItem. */
    fun getLibraryItem(): IssueItem? = issue

    /** The issue's details (its id, title and language); null before the issue is known. */
    fun getMetadata(): Issue? = issue?.getMetadata()

    /** The issue's pages archive, from which page images and their sizes are read. */
    fun getFile(): File? = issue?.getPagesFile()

    open fun isLocked(): Boolean = issue?.isLocked() ?: false

    open fun getSize(): Int = pages?.size ?: 0

    /** The section (page set) showing the visible pages. */
    open fun getSection(visible: Set<Int>): ArticleMenuItem? = findSection(visible)

    open fun getChildren(): List<ArticleMenuItem> = sections ?: ArrayList()

    /** The page set covering exactly these pages. */
    fun findPageSet(pages: Set<Int>): ArticleMenuItem? = sections?.firstOrNull { it.matchesPages(pages) }

    /** The issue's page sets (requestPageSets) as bookmark feeds: one per set, a bookmark for each of its pages. */
    fun getBookmarkFeeds(): List<BookmarkFeed> = sections.orEmpty().map { set ->
        BookmarkFeed().apply { set.ids.forEach { page -> add(Bookmark(set.id, page)) } }
    }

    /** Drops the articles built from the pages; they are rebuilt on the next use. */
    fun release() {
        articleList = null
        articleIds = null
        cacheByName.clear()
    }

    /** The layout file changed: what was built from it is rebuilt on the next use. */
    fun invalidate() {
        release()
    }

    /** The first article of each continued story: the articles with no previous part. */
    fun getRootArticles(): List<Article> = loadArticles().filter { it.previous == null }

    fun getArticleIds(): List<String>? {
        if (articleIds == null) loadArticles()
        return articleIds
    }

    /**
     * Walks the unreversed pages once and skips pages whose areas are null, filling both lists
     * together. Later calls return the same list until release. If there are no pages, both lists
     * stay empty but non-null, so they are not rebuilt.
     */
    fun loadArticles(): List<Article> {
        if (articleList == null) {
            articleList = ArrayList(cacheSize)
            articleIds = ArrayList(cacheSize)
            val pages = getPages(false)
            if (pages != null) {
                for (page in pages) {
                    val items = page.areas
                    if (items != null) {
                        for (article in items) {
                            articleList!!.add(article)
                            articleIds!!.add(article.headline)
                        }
                    }
                }
            }
        }
        return articleList!!
    }

    /**
     * pageNum is a start index into the headline list, not a page number, and the window holds at
     * most 40 entries. With 95 headlines and pageNum 80, this returns indices 80 to 94 (15
     * entries). A start greater than the list size makes subList throw.
     */
    fun getArticleIdsPage(pageNum: Int): List<String> {
        if (articleIds == null) loadArticles()
        val toIndex = pageNum + 40
        return articleIds!!.subList(
            pageNum,
            if (toIndex > articleIds!!.size) articleIds!!.size else toIndex
        )
    }

    fun getPage(pageNumber: Int): IssuePage? {
        // Page numbers are 1-based: with 12 pages, 12 returns pages[11], while 0 or 13 return
        // null. pages must already be set.
        return if (pageNumber <= pages!!.size && pageNumber > 0) pages!![pageNumber - 1] else null
    }

    /**
     * Returns the first section in list order whose matches accepts the set.
     */
    fun findSection(set: Set<Int>): ArticleMenuItem? {
        val sections = this.sections ?: return null
        for (section in sections) {
            if (section.matches(set)) {
                return section
            }
        }
        return null
    }

    @JvmOverloads
    fun getPages(reversed: Boolean = false): List<IssuePage>? {
        // Only a request for reversed order on a reversed issue yields a new list, so pages 1..4
        // come back as 4,3,2,1. In every other case the backing list itself is returned, and
        // changes to it show in pages.
        if (pages != null && !pages!!.isEmpty() && reversed && isReversed()) {
            val list: MutableList<IssuePage> = ArrayList()
            for (i in pages!!.indices.reversed()) {
                list.add(pages!![i])
            }
            return list
        }
        return pages
    }

    /**
     * A page with no section is always a start. A named page is a start when its name differs from
     * the last named section seen, and unnamed pages do not reset that name. Sections A, A, "", B,
     * B give pages 1, 3, 4, while A, "", A give pages 1, 2. For reversed issues each start is
     * inserted at the front, so the result comes out reversed.
     */
    fun getSectionStarts(): List<IssuePage> {
        val list: MutableList<IssuePage> = LinkedList()
        var section = ""
        for (page in getPages()!!) {
            if (page.section == null || page.section!!.isEmpty()) {
                if (isReversed()) list.add(0, page) else list.add(page)
            } else if (!section.equals(page.section)) {
                section = page.section
                if (isReversed()) list.add(0, page) else list.add(page)
            }
        }
        return list
    }

    /**
     * Collects every article whose headline, title or slug equals the name; a null or empty name
     * yields an empty list.
     */
    fun findArticles(name: String?): List<Article> {
        val list: MutableList<Article> = LinkedList()
        if (!TextUtils.isEmpty(name)) {
            for (article in articles) {
                if (name.equals(article.headline) || name.equals(article.title) || name.equals(article.slug)) {
                    list.add(article)
                }
            }
        }
        return list
    }

    /**
     * Same match as findArticles but stops at the first article in page order.
     */
    fun findArticle(name: String?): Article? {
        if (!TextUtils.isEmpty(name)) {
            for (article in articles) {
                if (article.headline.equals(name) || article.title.equals(name) || name.equals(article.slug)) {
                    return article
                }
            }
        }
        return null
    }

    fun requestPageSets(): Disposable {
        return requestPageSetsWith(null)
    }

    // Requests the issue's page sets from its service.
    fun requestPageSetsWith(callback: Runnable?): Disposable {
        // The service is looked up by the issue's serviceName, and the path is built from its
        // issueId, giving "v1/issues/<id>/pagesets".
        val service: Service = AppComponent.getInstance().getSearch().getService(
            issue!!.serviceName
        )
        val issueId = issue!!.issueId
        // The request runs on the RxJava I/O scheduler and is mapped by PAGE_SETS. The result goes
        // to DispatchConsumer with this layout and the callback, and errors go to LAYOUT_ERROR;
        // the returned Disposable cancels it.
        return RestRequest(
            service, String.format("v1/issues/%s/pagesets", issueId)
        )
            .get()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(app.service2.MapperHolders.PAGE_SETS)
            .subscribe(DispatchConsumer(this, callback, 0), ErrorHandler.LAYOUT_ERROR)
    }

    companion object {
        @JvmStatic
        fun load(issue: IssueItem): IssueLayout? {
            val layout = IssueLayout(issue)
            // Set before parsing so the listeners and any later getPages(true) see the issue's
            // direction.
            layout.reversed = issue.isReversed()

            // Only owned issues with a layout are parsed; all others get their pages from the page
            // table below.
            if (issue.hasLayout() && issue.isOwned()) {
                val root = RootElement("issue")
                val mediaContentDirectory = File(layout.issue!!.getIssueDir(true), "media_content")
                // Whether the issue's media_content directory exists is passed to both the page
                // parser and the end listener.
                val isOwned = mediaContentDirectory.exists()
                val pageParser =
                    PageParser(layout, root.getChild("page"), isOwned)

                // The start listener fires on the <issue> element, and the end listener fires once
                // the whole document has been read, after every <page> child has gone through
                // PageParser.
                root.setStartElementListener(IssueStartListener(layout))
                root.setEndElementListener(
                    LayoutSerializer(
                        layout,
                        pageParser,
                        isOwned,
                        mediaContentDirectory
                    )
                )
                // A parse or I/O failure is only logged, so load continues with whatever pages
                // were parsed. If none were, pages stays null and the table fallback runs. The
                // stream and the zip are closed separately so that one failing close does not skip
                // the other.
                var zipFile: ZipFile? = null
                var `in`: InputStream? = null
                try {
                    zipFile = ZipFile(layout.issue!!.layoutFile)
                    // A zip without a layout.xml entry parses nothing and raises no error.
                    val foundLayout = zipFile.getEntry("layout.xml")
                    if (foundLayout != null) {
                        `in` = zipFile.getInputStream(foundLayout)
                        val reader = InputStreamReader(`in`, StandardCharsets.UTF_8)
                        Xml.parse(reader, root.contentHandler)
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                } finally {
                    if (`in` != null) {
                        try {
                            `in`.close()
                        } catch (e: IOException) {
                            Logger.log(e)
                        }
                    }
                    try {
                        zipFile?.close()
                    } catch (e: IOException) {
                        Logger.log(e)
                    }
                }

                if (layout.getPages() != null) {
                    var zipLayout: ZipFile? = null
                    try {
                        // The zip is reopened to load each article's text. Any Throwable is logged
                        // so that the filtering below still runs.
                        zipLayout = ZipFile(layout.issue!!.layoutFile)
                        for (page in layout.getPages()!!) {
                            val items = page.areas
                            if (items != null && items.isNotEmpty()) {
                                for (article in items) {
                                    article.loadText(zipLayout)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.log(e)
                    } finally {
                        StreamUtils.closeQuietly(zipLayout)
                    }

                    // keep only articles whose text is longer than the configured minimum
                    for (page in layout.pages!!) {
                        val items = page.areas
                        val withRelatedArticles = ArrayList<Article>()
                        if (items != null && items.isNotEmpty()) {
                            for (i in items) {
                                // An article's lines are summed until the running total exceeds
                                // the minimum, and the article is kept as soon as that happens.
                                // With a minimum of 100 and lines of 60 and 50, it is kept after
                                // the second line (110). An article with no lines, or too little
                                // text, is dropped.
                                var relatedLength = 0
                                for (related in i.collectLines(true, true, false)) {
                                    if (!TextUtils.isEmpty(related)) {
                                        relatedLength += related.length
                                    }

                                    if (relatedLength > AppComponent.getInstance().config.articleFilter.minTextLength) {
                                        withRelatedArticles.add(i)
                                        break
                                    }
                                }
                            }
                            // The page's list is replaced only when something was dropped. The old
                            // list is emptied first, so any holder of it sees no articles.
                            if (withRelatedArticles.size != items.size) {
                                page.areas.clear()
                                page.areas = withRelatedArticles
                            }
                        }
                    }
                }

                // Runs even when text loading threw, judging whatever blocks the articles ended up
                // with.
                if (layout.getPages() != null) {
                    for (page in layout.getPages()!!) {
                        val items = page.areas
                        val filteredItems = ArrayList<Article>()
                        if (items != null && items.isNotEmpty()) {
                            for (article in items) {
                                // keep only articles that have a primary block
                                if (article.getPrimaryBlock(true) != null) {
                                    filteredItems.add(article)
                                }
                            }
                            if (filteredItems.size != items.size) {
                                page.areas.clear()
                                page.areas = filteredItems
                            }
                        }
                    }
                }
            }

            // Reached when nothing was parsed. If the query returns no cursor, pages becomes an
            // empty list rather than staying null.
            if (layout.pages == null) {
                val pages = ArrayList<IssuePage>()
                val cursor = PageTable.queryPageNumbers(layout.issue)
                if (cursor != null) {
                    cursor.use {
                        val pageNumberIndex = cursor.getColumnIndex("page_number")
                        val pageNameIndex = cursor.getColumnIndex("page_name")
                        val sectionNameIndex = cursor.getColumnIndex("section_name")
                        val widthIndex = cursor.getColumnIndex("width")
                        val heightIndex = cursor.getColumnIndex("height")
                        val zoomScalesIndex = cursor.getColumnIndex("zoom_scales")
                        while (cursor.moveToNext()) {
                            val page = IssuePage()
                            page.layout = layout
                            page.pageNumber = cursor.getInt(pageNumberIndex)
                            page.pageLabel = cursor.getString(pageNameIndex)
                            page.section = cursor.getString(sectionNameIndex)
                            // The page rectangle is built as "0 0 width height" text, for example
                            // "0 0 1200 1800".
                            page.layoutRect = Bounds.parse("0 0 " + cursor.getInt(widthIndex) + " " + cursor.getInt(heightIndex))
                            val scales: String = cursor.getString(zoomScalesIndex)
                            // zoom_scales holds comma-separated integers: "1,2,4" becomes [1, 2,
                            // 4]. An entry that is not an integer makes toInt throw, and load does
                            // not catch it.
                            val indicesStr = scales.split(",").toTypedArray()
                            page.indices = IntArray(indicesStr.size)
                            for (j in indicesStr.indices) {
                                page.indices[j] = indicesStr[j].toInt()
                            }
                            pages.add(page)
                        }
                    }
                }
                layout.pages = pages
            }

            // a single section spanning several pages: use the page names as sections
            if (layout.getSectionStarts().size == 1 && layout.getPages()!!.size > 1) {
                for (page in layout.pages!!) {
                    page.section = page.pageLabel
                }
            }

            val expunges = LoaderFromDatabase.load(layout)
            if (expunges != null && expunges.isNotEmpty()) {
                for (expunge in expunges) {
                    // Expunge page numbers are 1-based, so an expunge for page 3 is added to
                    // pages[2]; a page's link list is created on its first expunge.
                    layout.pages!![expunge.pageNumber - 1].let {
                        if (it.links == null) {
                            it.links = ArrayList()
                        }
                        it.links.add(expunge)
                    }
                }
            }

            return if (layout.pages != null) layout else null
        }
    }
}
