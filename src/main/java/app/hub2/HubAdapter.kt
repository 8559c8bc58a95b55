/*
 * Turns a list of hub items into RecyclerView rows. buildRows first splits each publications grid
 * into row items of the configured column count and then submits the result to the ItemsAdapter
 * diffing. onCreateViewHolder picks a view class from the item's type code, and onBindViewHolder
 * casts the holder's view to the class matching the item subtype and fills it. Nested horizontal
 * lists keep their scroll position in recyclerStates, keyed by filter: onViewRecycled saves it and
 * later binds hand it back. The ad provider is read from the app graph in init, so the graph must
 * exist before the adapter is built.
 */
package app.hub2

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.Category
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.core.ServiceReachabilityProvider
import app.listeners.PageClickListener
import app.publications.hub.PublicationsHubViewModel
import app.publications2.BannersListenerAdapter
import app.publications2.BookSelectionListener
import app.publications2.CategoriesFilterListener
import app.ui.widgets.ItemsAdapter
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.featuredContentToHubItemView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import com.evsanor.pressreader.android.publications.view.BannersView
import com.evsanor.pressreader.android.publications.view.BooksRowView
import com.evsanor.pressreader.android.publications.view.CategoriesView
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.FilterButtonsView
import com.evsanor.pressreader.android.publications.view.PublicationsFeaturedView
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.PublicationsRowView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.view.AdWrapper
import filterbuttons.FilterItem
import ads.AdProvider

/**
 * The view model is read during binding for the current search query and the categories banner
 * root.
 */
class HubAdapter(val repository: PublicationsHubViewModel) :
    ItemsAdapter<HubItemView<*>, HubAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * Declared lateinit but assigned in init, so it is set once construction finishes.
     */
    lateinit var advertisementViewBuilder: AdProvider

    init {
        // The cast throws ClassCastException if the app graph holds any other component
        // implementation.
        val component = AppGraph.holder.appGraph as AppComponentImpl
        advertisementViewBuilder = component.provideAdvertisementViewBuilder()
    }

    companion object {
        /**
         * Identity comes from equalsByIds and content from full equality, so an item with the same
         * ids but changed fields is rebound in place instead of being removed and inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(
                oldItem: HubItemView<*>,
                newItem: HubItemView<*>
            ) = oldItem.equalsByIds(newItem)

            override fun areContentsTheSame(
                oldItem: HubItemView<*>,
                newItem: HubItemView<*>
            ) = oldItem == newItem
        }
    }

    /**
     * columnWidth is passed unchanged to PublicationsRowView.setupThumbnails, so rows bound before
     * it is assigned get a width of 0.
     */
    @JvmField var listener: Listener? = null
    @JvmField var columnWidth = 0

    /** The item at position; public so the layout listener can find the publication rows. */
    public override fun getItem(position: Int): HubItemView<*> = super.getItem(position)

    /**
     * Keys are filter objects, so a saved state is found again only when a later item's filter is
     * equal by equals and hashCode to the one stored.
     */
    val recyclerStates = LinkedHashMap<Any, Parcelable?>()

    // Publication grids are split into rows of the configured column count
    fun buildRows(items: List<HubItemView<*>>?, context: Context) {
        val rawItems = items?.fold(mutableListOf<HubItemView<*>>()) { acc, item ->
            if (item is HubItemView.PublicationsGrid) {
                val columnCount = context.resources.getInteger(R.integer.publications_column_count)
                val range = 0 until item.items.size step columnCount
                for (i in range) {
                    acc.add(
                        HubItemView.PublicationsRow(
                            item.items.subList(i, i.plus(columnCount).coerceAtMost(item.items.size)),
                            item.filter.linkedService != null || item.haveIssues,
                            item.filter.id.startsWith("linked_service.")
                        )
                    )
                }
            } else {
                acc.add(item)
            }
            acc
        }

        submitList(rawItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // These type codes must match HubItemView.type for each subtype. Codes 1 and 20 share the
        // featured view. Any unlisted code falls to PublicationsHeaderView, which also serves
        // TextHeader items.
        val view = when (viewType) {
            1, 20 -> PublicationsFeaturedView(parent.context).apply {
                itemsRecycler.isNestedScrollingEnabled = false
            }
            2 -> PublicationsSectionView(parent.context).apply {
                itemsRecycler.isNestedScrollingEnabled = false
            }
            3 -> PublicationsRowView(parent.context).apply {
                // Row views get full width and wrap height, because they are created here without
                // layout params of their own.
                layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            18 -> BannersView(parent.context).apply {
                // The banners listener is attached once at creation, while the banner adapter is
                // replaced on every bind.
                listener = BannersListener(this@HubAdapter)
            }
            6 -> FilterButtonsView(parent.context).apply {
                isNestedScrollingEnabled = false
            }
            7 -> CategoriesView(parent.context).apply {
                isNestedScrollingEnabled = false
            }
            24 -> FeaturedPublicationsHeaderView(
                parent.context
            ).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            13 -> BooksRowView(parent.context).apply {
                isNestedScrollingEnabled = false
                layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // The wrapper starts empty; the ad view is added during binding.
            25 -> AdWrapper(parent.context)
            else -> PublicationsHeaderView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Each branch casts holder.view to the class that onCreateViewHolder made for that item's
        // type code; if a subtype and its code disagree, the cast throws. Subtypes with no branch
        // are left unbound.
        val item = getItem(position)

        if (item is HubItemView.FeaturedPublications) {
            val view = (holder.view as PublicationsFeaturedView)
            val filter = item.filter
            view.idObject = filter
            view.haveIssues = item.haveIssues
            // Passes any scroll state saved for this filter, and an empty string when there is no
            // search query.
            view.bindPublications(
                item.items.toHubItemViewPublications(),
                repository.searchQuery ?: "",
                recyclerStates[filter],
                item.filter.mode
            )
        } else if (item is HubItemView.PublicationsSection) {
            val view = holder.view as PublicationsSectionView
            val filter = item.filter
            view.idObject = filter
            // Unlike the featured branch, a linked service alone turns on issues here. The linked
            // flag is also set for Favorites mode.
            view.haveIssues = item.filter.linkedService != null || item.haveIssues
            view.linkedService = item.filter.id.startsWith("linked_service.")
                    || item.filter.mode == NewspaperFilter.FilterMode.Favorites
            view.bindPublications(
                item.items.toHubItemViewPublications(),
                repository.searchQuery ?: "",
                recyclerStates[filter],
                item.filter.mode
            )
        } else if (item is HubItemView.Filters) {
            val view = holder.view as FilterButtonsView
            view.setFilters(item.items)
            // A new listener wrapper is attached on every bind.
            view.listener = FilterButtonsListener(this)
        } else if (item is HubItemView.Categories) {
            val view = holder.view as CategoriesView
            view.listener = CategoriesListener(this)
            // A new menu adapter is built on each bind, with cell sizes of 250 by 90 dp in pixels;
            // at density 2 that is 500 by 180.
            view.adapter =
                CategoryMenuAdapter(
                    item.items, repository.categoriesState.bannersRoot, null,
                    (250 * DeviceUtils.density).toInt(),
                    (90 * DeviceUtils.density).toInt(), 0
                )
                    .apply { listener = CategoriesFilterListener(view) }
        } else if (item is HubItemView.PublicationsHeader) {
            (holder.view as PublicationsHeaderView).apply {
                setHeader(item.title, item.needShowSeeAll, item.new, item.standout)
                listener = PublicationsHeaderListener(this@HubAdapter, item)
            }
        } else if (item is HubItemView.FeaturedPublicationsHeader) {
            (holder.view as FeaturedPublicationsHeaderView).apply {
                val featuredTitle = item.featuredTitle
                val title = item.title
                val needShowSeeAll = item.needShowSeeAll
                val featured_title = findViewById<TextView>(R.id.featured_section_name)
                val section_title = findViewById<TextView>(R.id.section_name)
                // With an empty title, the featured title moves to the section name line and the
                // featured line is blanked; otherwise both are shown.
                if (title.isEmpty()) {
                    featured_title.text = ""
                    section_title.text = featuredTitle
                } else {
                    featured_title.text = featuredTitle
                    section_title.text = title
                }
                val see_all = findViewById<View>(R.id.see_all)
                see_all.visibility = if (!needShowSeeAll) View.GONE else View.VISIBLE
                see_all.setOnClickListener(PageClickListener(this, 3))
                listener = FeaturedPublicationsHeaderListener(this@HubAdapter, item)
            }
        } else if (item is HubItemView.TextHeader) {
            (holder.view as PublicationsHeaderView).setHeader(item.firstItem().text)
        } else if (item is HubItemView.PublicationsRow) {
            (holder.view as PublicationsRowView).apply {
                // Reads the same resource buildRows used, so the column count matches the number
                // of items each row was built with.
                val columnsCount = resources.getInteger(R.integer.publications_column_count)
                linkedService = item.isLinkedService
                haveIssues = item.haveIssues
                setupThumbnails(columnWidth, item.items, repository.searchQuery ?: "", columnsCount)
            }
        } else if (item is HubItemView.Books) {
            (holder.view as BooksRowView).apply {
                val itemHeight = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                val itemWidth = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
                // Every book cell uses the fixed publication cell width and height from resources.
                val itemDimentions = Point(itemWidth, itemHeight)

                idObject = item.filter
                val adapter = HubItemsAdapter(
                    itemDimentions,
                    BookSelectionListener(BookSelectedHandler(this@HubAdapter)),
                    itemTracker,
                    openBookHelper,
                    booksRepository
                ).apply {
                    submitList(item.items)
                }
                this.adapter = adapter
                // Restores the scroll position that onViewRecycled saved under the same filter,
                // after the new adapter is attached.
                layoutManager?.onRestoreInstanceState(recyclerStates[item.filter])
                reportPending = true
                // Colour 0 is fully transparent, so non-standout rows clear any standout
                // background left from an earlier bind.
                setBackgroundColor(
                    if (item.standout) {
                        ContextCompat.getColor(
                            context,
                            R.color.publications_section_standout
                        )
                    } else 0
                )
                booksRowListener = BooksRowListener(item, this@HubAdapter)
            }
        } else if (item is HubItemView.BannerSection) {
            (holder.view as BannersView).apply banners@{
                isNestedScrollingEnabled = false
                adapter = HubBannerAdapter(item.items).apply {
                    this.listener = BannersListenerAdapter(this@banners)
                }
            }
        } else if (item is HubItemView.AdBanner) {
            val view = holder.view as ViewGroup
            // The ad view is added to the wrapper on each bind. Views already in a reused wrapper
            // are removed first.
            view.removeAllViews()
            // A new ad view is created from the item on every bind, so a rebind does not reuse the
            // previous ad view.
            view.addView(advertisementViewBuilder.createView(view.context, item.adItem))
        } else if (item is HubItemView.FeaturedContentRow) {
            (holder.view as PublicationsFeaturedView).apply {
                val filter = item.filter
                idObject = filter
                haveIssues = item.haveIssues
                bindPublications(
                    item.items.featuredContentToHubItemView(),
                    repository.searchQuery ?: "",
                    recyclerStates[filter],
                    item.filter.mode
                )
            }
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // Section and book rows store their scroll state under idObject before reuse; the next
        // bind with an equal filter restores it. Publication rows only release their thumbnail
        // views.
        super.onViewRecycled(holder)

        when (val view = holder.view) {
            is PublicationsSectionView -> {
                view.idObject?.let { recyclerStates[it] = view.recyclerState }
                view.clearSubscriptions()
            }
            is PublicationsRowView -> {
                view.recycleViews()
            }
            is BooksRowView -> {
                view.idObject?.let { recyclerStates[it] = view.recyclerState }
                // Clears the item tracker so the next bind starts with an empty tracker.
                view.itemTracker.clear()
            }
        }
    }

    /**
     * The item's own type code drives onCreateViewHolder's choice of view.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    /**
     * Callbacks for clicks that the hub rows pass up to whoever sets listener.
     */
    interface Listener {

        fun onPublicationClick(category: Category, filter: NewspaperFilter)
        fun onSectionLinkClick(title: String, url: String)
        fun onBookClick(book: Book)
        fun onFilterClick(filter: FilterItem, view: View)
        fun onCategoryClick(id: String)
        fun onSeeAllClick(filter: HubItem.NewspaperFilter)
    }

    /**
     * Keeps the row view so onBindViewHolder and onViewRecycled can cast it to the concrete class.
     */
    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
