/*
 * Toolbar for a publication list that adds a back action, a tools icon and a menu of sorting and
 * display-mode entries to PublicationsToolbar. After the base class updates, updateFilters copies
 * the filter title into both titles and rebuilds menuItems. When the web banner is enabled in
 * config and a page identifier is given, it also loads that page into the banner. Because the menu
 * is rebuilt on every filter update, the marked sort entry follows filter.sortOrder, while the
 * view-mode marks reflect displayMode at that moment. Search expansion is reported from a flag set
 * by callers.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import app.catalog3.Category
import app.catalog3.Country
import app.catalog3.Language
import app.di3.AppComponent
import filterbuttons.FilterItem
import filterbuttons.FilterViewMode
import app.handler.SkuQueryHandler
import app.handler.ToolbarActionHandler
import app.hub2.RegionClickListener
import app.issues.IssueActionHandler
import app.menu.ToolbarMenuItem
import menu.DocumentLoader
import app.publications.hub.ResultsSource
import app.publications2.ClickActionHandler
import app.radio2.ArticleCallback
import androidx.appcompat.widget.ListPopupWindow as Dialog2
import app.ui.widgets.PageIdentifier

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.RegionsInfo

/**
 * PublicationsListToolbar is a toolbar for a list of publications
 *
 */
class PublicationsListToolbar(context: Context, attrs: AttributeSet?)
    : PublicationsToolbar(context, attrs) {
    /**
     * Read when the navigation button is tapped; while null, back taps do nothing.
     */
    var backClickListener: (() -> Unit)? = null
    /**
     * Filled only by buildMenuItems; JvmField exposes it to Java as a plain field.
     */
    @JvmField var menuItems = arrayListOf<DocumentLoader>()
    /**
     * Only isSearchExpanded reads this flag; setting it changes no view here.
     */
    private var searchViewVisible = false
    @JvmField var contentLoader: Dialog2? = null
    /**
     * Read only while buildMenuItems runs, so a change shows in the menu after the next rebuild.
     */
    var displayMode = FilterViewMode.Grid

    interface Listener : PublicationsToolbar.OnFilterChangedListener {
        fun onDisplayModeChanged(mode: FilterViewMode)
        fun onSortChanged(filter: NewspaperFilter)
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    fun setSearchViewVisible(searchViewVisible: Boolean) {
        this.searchViewVisible = searchViewVisible
    }

    /**
     * Listener for sorting and view mode changes, stored as the toolbar's listener
     * @see PublicationsToolbar.setListener
     */
    var detailsListener: Listener
        get() = listener as Listener
        set(value) {
            // Stored as the base listener, so it also receives OnFilterChangedListener calls.
            // Reading the property casts back and throws if the stored listener is null or does
            // not implement Listener.
            listener = value
        }



    /**
     * The navigation lambda reads backClickListener at tap time, so a listener set after
     * initialization still takes effect.
     */
    override fun onInitialized() {
        titleOffsetX = context.resources.getDimension(R.dimen.publications_title_offset_x)

        toolbarTools.setNavigationOnClickListener { backClickListener?.invoke() }
        findViewById<View>(R.id.icon_tools).apply {
            setOnClickListener(RegionClickListener(this@PublicationsListToolbar, this, 1))
        }



    }

    override fun updateFilters(
        model: ResultsSource,
        filter: NewspaperFilter,
        countries: List<Country>,
        categories: List<Category>,
        languages: List<Language>,
        regions: RegionsInfo?,
        filterItems: List<FilterItem>?,
        pageIdentifier: PageIdentifier?, subcategories: List<Category>?,
        bookCategories: List<BookCategory>) {
        super.updateFilters(
            model,
            filter,
            countries,
            categories,
            languages,
            regions,
            filterItems,
            pageIdentifier, subcategories, bookCategories)

        // With alwaysCollapsed, the fixed title is shown first, and both title views then receive
        // filter.title.
        if (alwaysCollapsed) {
            showFixedTitle()
        }
        toolbarTitle.text = filter.title
        findViewById<TextView>(R.id.publication_toolbar_fixed_title).text = filter.title
        buildMenuItems(filter)
        if (AppComponent.getInstance().config.webBanner.enabled && pageIdentifier != null) {
            webViewBanner.loadPageContent(pageIdentifier)
        }
    }



    /**
     * Clearing first keeps repeated calls from appending duplicates. Example: with both resource
     * flags on, the list holds seven entries: a sorting label entry, three sort options, a view
     * label entry and two view options. With both flags off it stays empty and the tools icon is
     * hidden. A sort option is marked only when filter.sortOrder is Title, Rate or Date.
     */
    fun buildMenuItems(filter: NewspaperFilter) {
        menuItems.clear()
        if (resources.getBoolean(R.bool.publications_details_show_sorting)) {
            menuItems.add(ToolbarMenuItem(1, 0, context.getString(R.string.sorting), null, null))
            menuItems.add(ToolbarMenuItem(
                R.drawable.am_sorting_alphabet,
                context.getString(R.string.sort_alphabet),
                null,
                accepted = filter.sortOrder == NewspaperFilter.SortOrder.Title,
                handler = ClickActionHandler(
                    this@PublicationsListToolbar,
                    filter,
                    0
                )
            ))
            menuItems.add(ToolbarMenuItem(
                R.drawable.am_sorting_popular,
                context.getString(R.string.most_popular),
                null,
                accepted = filter.sortOrder == NewspaperFilter.SortOrder.Rate,
                handler = SkuQueryHandler(
                    this@PublicationsListToolbar,
                    filter,
                    1
                )
            ))
            menuItems.add(ToolbarMenuItem(
                R.drawable.ic_sorting_recent_black_24dp,
                context.getString(R.string.most_current),
                null,
                accepted = filter.sortOrder == NewspaperFilter.SortOrder.Date,
                handler = ToolbarActionHandler(
                    this@PublicationsListToolbar,
                    filter,
                    1
                )
            ))
        }
        if (resources.getBoolean(R.bool.publications_details_show_view_modes)) {
            menuItems.add(ToolbarMenuItem(1, 0, context.getString(R.string.view), null, null))
            menuItems.add(ToolbarMenuItem(
                R.drawable.am_view_list,
                context.getString(R.string.list),
                null,
                accepted = displayMode == FilterViewMode.List,
                handler = IssueActionHandler(
                    this@PublicationsListToolbar,
                    filter,
                    1
                )
            ))
            menuItems.add(ToolbarMenuItem(
                R.drawable.am_view_grid,
                context.getString(R.string.grid),
                null,
                accepted = displayMode == FilterViewMode.Grid,
                handler = ArticleCallback(
                    this@PublicationsListToolbar,
                    filter,
                    0
                )
            ))
        }
        // The tools icon is shown only when entries were added.
        findViewById<View>(R.id.icon_tools).visibility = if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * This toolbar always reports false, overriding whatever the base class decides.
     */
    override fun displayBanner() : Boolean = false

    override fun isSearchExpanded(): Boolean {
        return searchViewVisible
    }
}
