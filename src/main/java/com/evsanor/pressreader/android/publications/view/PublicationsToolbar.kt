/*
 * Hosts the publications app bar: it inflates its layout once, binds the filter buttons, title
 * views, search controls and web banner container, and shows or hides them from resource flags and
 * the publications config. The owner calls updateFilters with the results source, current filter
 * and option lists. That call either builds a row of top-level filter chips or falls back to the
 * separate buttons, and it wires every control to a click handler that pushes into the results
 * source. hasVisibleFilters reads the visibilities that updateFilters leaves behind.
 * showFixedTitle runs at the start of updateFilters, so it sees the state from the previous call.
 * Subclasses extend onInitialized and updateFilters and may override the open flags for the
 * navigation icon, search mode and banner.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import appcore.CORE
import app.catalog3.Category
import app.catalog3.Country
import app.catalog3.Language
import app.publications2.CustomCategoriesClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.WebViewerLayout
import filterbuttons.FilterItem
import app.ui.filters.CountryFilterPopup
import app.ui.filters.FilterAnchorPopup
import app.ui.filters.LanguageFilterPopup
import app.catalog.adapters.ClickHandler
import listeners.ResultsDispatchingClick
import app.ui.widgets.PageIdentifier
import app.publications2.ClickActionHandler2
import app.publications2.FilterCategoriesClickListener
import app.publications2.LanguageClickHandler
import app.publications2.RegionClickHandler
import app.publications2.ToolbarSearchListener
import app.publications2.ToolbarTitleOffsetListener
import app.publications.hub.ResultsSource
import app.util.DeviceUtils

open class PublicationsToolbar : AppBarLayout {
    lateinit var toolbarTools: Toolbar
    lateinit var webViewBanner: WebViewerLayout

    /**
     * A row of filter chips; when it is visible, it takes the place of the separate filter
     * buttons.
     */
    private lateinit var topLevelFilters: FilterButtonsView
    lateinit var categoriesButton: View
    lateinit var countriesButton: View
    lateinit var regionsButtonText: TextView
    lateinit var regionsButton: View
    lateinit var languagesButton: View
    var listener: OnFilterChangedListener? = null
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var toolbarTitle: TextView
    lateinit var bookCategoriesButton: View
    lateinit var customCategoriesButton: View

    private lateinit var expandedToolbar: View
    private lateinit var publicationFiltersPaddingView: View

    private val navigationIconHidden = true
    /**
     * The resource says whether search is minimized to an icon, so its inverse is stored;
     * isSearchExpanded returns it and setSearchIconVisible branches on it.
     */
    private val searchExpanded = !context.resources.getBoolean(R.bool.publications_search_minimized_to_icon)

    /**
     * When true, every updateFilters call switches to the fixed title through showFixedTitle.
     */
    @JvmField val alwaysCollapsed = context.resources.getBoolean(R.bool.publications_toolbar_always_collapsed)

    /**
     * Registered as the offset listener in init; it receives this toolbar.
     */
    private val offsetListener = ToolbarTitleOffsetListener(this)

    @JvmField var titleOffsetX = 0f
    @JvmField var titleOffsetY = context.resources.getDimension(R.dimen.publications_title_offset_y)
    private var titleSmallFont = context.resources.getDimension(R.dimen.publications_title_small_font)
    private var titleLargeFont = context.resources.getDimension(R.dimen.publications_title_large_font)
    private val titlePaddingRight = context.resources.getDimension(R.dimen.publications_title_padding_right)

    private lateinit var viewBackgroundToHideFilters: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the resource
     * values and offsetListener above already exist when this block runs.
     */
    init {
        // Inflating with this as the root attaches the layout to the toolbar, so the findViewById
        // calls below search its children.
        val toolbar = LayoutInflater.from(context).inflate(R.layout.publication_toolbar, this)
        toolbar?.run {
            addOnOffsetChangedListener(offsetListener)

            topLevelFilters = findViewById(R.id.top_level_filters)

            categoriesButton = findViewById(R.id.categories)
            countriesButton = findViewById(R.id.countries)
            regionsButton = findViewById(R.id.regions)
            // The label is the title child inside the regions button; updateFilters writes the
            // region title into it.
            regionsButtonText = findViewById<View>(R.id.regions).findViewById(R.id.title)
            languagesButton = findViewById(R.id.languages)
            bookCategoriesButton = findViewById(R.id.genres)
            customCategoriesButton = findViewById(R.id.custom_categories)

            val editButton = findViewById<TextView>(R.id.b_edit)

            collapsingToolbar = findViewById(R.id.publications_collapsing_toolbar_layout)
            toolbarTitle = findViewById(R.id.publication_toolbar_title)
            toolbarTools = findViewById(R.id.tools)

            webViewBanner = findViewById(R.id.webview)

            expandedToolbar = findViewById(R.id.expanded_toolbar)
            publicationFiltersPaddingView = findViewById(R.id.publication_filters_padding)
            viewBackgroundToHideFilters = findViewById(R.id.toolbar_background_to_hide_filters_below)

            // The default is always true, so the navigation icon is cleared unless a subclass
            // overrides this.
            if (isNavigationIconHidden()) {
                toolbarTools.navigationIcon = null
            }

            // This sets the starting visibility only; updateFilters can later force the container
            // visible for a non-default filter.
            findViewById<FrameLayout>(R.id.filters_container)?.visibility = if (resources.getBoolean(R.bool.publications_show_filters)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<View>(R.id.web_view_container).visibility = if (displayBanner()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (CORE.component.config.publications.enabled) {
                // Extend the background under the status bar
                (viewBackgroundToHideFilters.layoutParams as CollapsingToolbarLayout.LayoutParams).let {
                    // The negative top margin lifts the background by the status bar height, and
                    // growing the height by the same amount keeps its bottom edge in place; for
                    // example, a 24 px status bar and a height of 100 give a margin of -24 and a
                    // height of 124.
                    val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
                    it.topMargin = -statusBarHeight
                    it.height += statusBarHeight
                }

                // Publications mode drops the spacer between the title area and the filters.
                publicationFiltersPaddingView.visibility = View.GONE
            }

            // This is called only after every lateinit view above is bound, so overrides can use
            // them.
            onInitialized()
        }

        setBackgroundColor(context.resources.getColor(R.color.fragment_bg))
    }

    @CallSuper
    open fun onInitialized() {
    }

    @CallSuper
    open fun updateFilters(model: ResultsSource,
                           filter: NewspaperFilter,
                           countries: List<Country>,
                           categories: List<Category>,
                           languages: List<Language>,
                           info: RegionsInfo?,
                           topLevelCategories: List<FilterItem>?,
                           webViewBannerInfo: PageIdentifier?,
                           customCategories: List<Category>?,
                           bookCategories: List<BookCategory>) {
        // The fixed title decides its padding from the filter visibilities as they stand before
        // this call changes them.
        if (alwaysCollapsed) {
            showFixedTitle()
        }

        // A non-default filter shows the container even when the resource flag hid it in init.
        if (CORE.component.config.publications.enabled && !filter.isDefault) {
            findViewById<View>(R.id.filters_container)?.visibility = View.VISIBLE
        }

        if (filter.hasFilters) {
            var hasTopLevelFilters = false
            var filtersPadding = 0

            // Without top-level categories, the filter row gets edge padding and the separate
            // buttons become the only controls.
            if (topLevelCategories.isNullOrEmpty()) {
                filtersPadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                topLevelFilters.visibility = View.GONE
            } else {
                topLevelFilters.visibility = View.VISIBLE
                // Item type 6 is the countries filter, 7 the languages filter
                val items = mutableListOf<FilterItem>().apply {
                    // Country and language chips are added only when there are at least two
                    // options, and they come before the top-level categories.
                    if (countries.size >= 2) {
                        add(FilterItem(6, resources.getString(R.string.countries)))
                    }
                    if (languages.size >= 2) {
                        add(FilterItem(7, resources.getString(R.string.languages)))
                    }

                    addAll(topLevelCategories)

                }
                topLevelFilters.setFilters(items.map { HubItem.Filter(it) })
                // This replaces the listener on each call, so chips always act on the latest
                // model, filter and lists.
                topLevelFilters.listener = FilterButtonsClickListener(model, filter, countries, languages)
                hasTopLevelFilters = true
            }

            // The padding stays 0 when the chip row is shown, because the chips supply their own
            // layout.
            findViewById<View>(R.id.filters).setPadding(filtersPadding, 0, 0, 0)

            // Each button appears only when there is no chip row and at least two options, so a
            // single option is never offered as a choice.
            categoriesButton.visibility = if ((!hasTopLevelFilters) &&
                    (categories.size >= 2)) View.VISIBLE else View.GONE
            countriesButton.visibility = if ((!hasTopLevelFilters) &&
                    (countries.size >= 2)) View.VISIBLE else View.GONE
            languagesButton.visibility = if ((!hasTopLevelFilters) &&
                    (languages.size >= 2)) View.VISIBLE else View.GONE
            // Regions take the place of countries: with one country whose info lists three
            // regions, countries is gone and regions is visible.
            regionsButton.visibility = if ((!hasTopLevelFilters) &&
                    (countries.size < 2) &&
                    (!info?.regions.isNullOrEmpty())) View.VISIBLE else View.GONE
            bookCategoriesButton.visibility = if ((!hasTopLevelFilters) &&
                    (bookCategories.size >= 2)) View.VISIBLE else View.GONE
            // The null check lets customCategories be used as non-null, and the size check of two
            // or more already rules out an empty list.
            customCategoriesButton.visibility =
                if ((!hasTopLevelFilters) &&
                    (customCategories?.isNotEmpty() == true) &&
                    (customCategories.size >= 2)) View.VISIBLE else View.GONE

            // The text becomes null when no region info is given.
            regionsButtonText.text = info?.title

            // Listeners are set whether or not a button is visible, and each captures this call's
            // model and filter.
            categoriesButton.setOnClickListener(FilterCategoriesClickListener(model, filter, categories))
            countriesButton.setOnClickListener(ResultsDispatchingClick(model, filter, countries, 1))
            languagesButton.setOnClickListener(LanguageClickHandler(model, filter, languages))
            regionsButton.setOnClickListener(RegionClickHandler(info, model, filter))
            customCategoriesButton.setOnClickListener(
                CustomCategoriesClickListener(
                    customCategories,
                    model,
                    filter,
                    1
                )
            )
            bookCategoriesButton.setOnClickListener(
                ClickActionHandler2(
                    model,
                    filter,
                    bookCategories,
                    0
                )
            )
        } else {
            // With no filters every control is hidden; the click listeners and region text from an
            // earlier call stay in place.
            topLevelFilters.visibility = View.GONE
            categoriesButton.visibility = View.GONE
            countriesButton.visibility = View.GONE
            languagesButton.visibility = View.GONE
            regionsButton.visibility = View.GONE
            bookCategoriesButton.visibility = View.GONE
            customCategoriesButton.visibility = View.GONE
        }

        // Search is wired in both branches, so it works even when there are no filters.
        findViewById<View>(R.id.icon_search).setOnClickListener(ClickHandler(this, filter, 2))
        findViewById<SearchView>(R.id.search).listener = ToolbarSearchListener(filter, this)

        // A transparent scrim is used when the collapsing toolbar has no filters to cover.
        if (!hasVisibleFilters()) {
            collapsingToolbar.setContentScrimColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }

    open fun isNavigationIconHidden() = navigationIconHidden

    open fun isSearchExpanded() = searchExpanded

    /** Whether the web banner under the filters is shown; it needs publications enabled. */
    open fun displayBanner(): Boolean = CORE.component.config.publications.enabled

    /**
     * Padding is 16 dp when filters are visible, otherwise 0; at density 2.0 that is 32 px. The
     * fixed title replaces the scrolling title.
     */
    fun showFixedTitle() {
        val hasVisibleFilters = hasVisibleFilters()

        val paddingHeight = if (hasVisibleFilters) {
            16
        } else {
            0
        }
        publicationFiltersPaddingView.layoutParams.height = (paddingHeight * DeviceUtils.density).toInt()

        val fixedTitleView = findViewById<View>(R.id.publication_toolbar_fixed_title)
        fixedTitleView.visibility = View.VISIBLE
        toolbarTitle.visibility = View.GONE
    }

    /**
     * The container must be VISIBLE, and then any listed button or the chip row counts unless it
     * is GONE, so an INVISIBLE button still counts.
     */
    fun hasVisibleFilters(): Boolean {
        with(findViewById<View>(R.id.filters_container)) {
            return visibility == View.VISIBLE && (
                    (categoriesButton.visibility != View.GONE ||
                            countriesButton.visibility != View.GONE ||
                            languagesButton.visibility != View.GONE ||
                            regionsButton.visibility != View.GONE ||
                            bookCategoriesButton.visibility != View.GONE) || topLevelFilters.visibility != View.GONE)
        }
    }

    fun setSearchIconVisible(value: Boolean) {
        // In expanded mode, value toggles the whole search field while the icon and title are
        // always hidden and the padding is fixed at 16 dp; otherwise only the icon is toggled.
        if (isSearchExpanded()) {
            findViewById<View>(R.id.search_container).visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<View>(R.id.icon_search).visibility = View.GONE
            toolbarTitle.visibility = View.GONE

            val paddingHeight = 16
            publicationFiltersPaddingView.layoutParams.height = (paddingHeight * DeviceUtils.density).toInt()
        } else {
            findViewById<View>(R.id.icon_search).visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * A callback for filter changes; the filter passed to it may be null.
     */
    interface OnFilterChangedListener {
        fun onFilterChanged(newspaperFilter: NewspaperFilter?)
    }

    /**
     * Maps a chip to a popup: the country and language types get popups built from the stored
     * lists, and any other type gets an anchor popup for the item's own filter.
     */
    class FilterButtonsClickListener(private val model: ResultsSource,
                                     private val filter: NewspaperFilter,
                                     private val countries: List<Country>,
                                     private val languages: List<Language>): FilterButtonsView.FilterListener {
        override fun onFilterSelected(item: FilterItem, itemView: View) {
            model.results.setValue(when(item.type) {
                6 -> CountryFilterPopup(filter, countries, itemView)
                7 -> LanguageFilterPopup(filter, languages, itemView)
                else -> FilterAnchorPopup(item.filter, itemView)
            })
            // Setting null right after the popup means results does not keep holding the popup
            // once the selection has been handled.
            model.results.setValue(null)
        }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
