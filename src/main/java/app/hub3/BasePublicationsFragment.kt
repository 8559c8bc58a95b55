/*
 * Shared base for the publications pages that wires a toolbar and a filter panel to a
 * FilterDataSource. Every filter choice ends in showFilter, which posts a FilterAnchorPopup to the
 * data source's results for the observer that initCommon registers. A toolbar change goes to a
 * ParentFilterListener parent first, if there is one. New filterData redraws the toolbar buttons
 * through updateItemsView. The view references are nullable fields that setupToolbar and
 * setupFilterView set and onDestroyView drops, and initCommon needs an existing view because it
 * observes with the view lifecycle.
 */
package app.hub3

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import app.catalog3.Category
import app.catalog3.Country
import app.catalog3.FilterFactory
import app.catalog3.Language
import app.publications.hub.FilterDataSource
import app.ui.filters.FilterAnchorPopup
import app.ui.widgets.PageIdentifier
import app.webviewer.BaseControllerFragment
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import filterbuttons.FilterItem
import images.ImageBaseUrl

/**
 * Common part of the publications pages: the toolbar with its filter buttons, and the filter panel
 * that shows the popups the filter data source posts.
 */
abstract class BasePublicationsFragment : BaseControllerFragment() {

    /**
     * A parent that takes the filter changes of a child publications page instead of opening a new
     * page for them.
     */
    interface ParentFilterListener : PublicationsToolbar.OnFilterChangedListener

    /**
     * Null before setupToolbar and after onDestroyView, which is why every use goes through a safe
     * call or an early return.
     */
    @JvmField var toolbar: PublicationsToolbar? = null
    @JvmField var filterView: PublicationsFilterView? = null
    @JvmField var rootView: View? = null

    /** Each page overrides one of these two: the hub its view model, a list its search model. */
    open fun getFilterDataSource(): FilterDataSource = getPublicationsViewModel()

    /**
     * Each of the two defaults calls the other, so a subclass that overrides neither recurses
     * until the stack overflows.
     */
    open fun getPublicationsViewModel(): FilterDataSource = getFilterDataSource()

    open fun getSelectedTitle(): String? = title

    /** The image base URL the category cells of the filter panel load from. */
    open fun getFilterKey(): String? = ImageBaseUrl.updates.value?.baseUrl

    open fun collapseSearch() {}

    open fun updateContent() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared again in onDestroyView, because the fragment outlives its view on the back
        // stack.
        rootView = view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All three references are dropped after super, so a fragment kept without a view holds no
        // destroyed views.
        toolbar = null
        filterView = null
        rootView = null
    }

    /** Observes the data source once the page's view model is ready. */
    fun initCommon() {
        // Both observers are bound to viewLifecycleOwner, so this must run after the view exists,
        // and the observers stop with that view. A second call on the same view adds a second pair
        // of observers.
        val source = getFilterDataSource()
        // Receives every value that showFilter sets, including the null that follows each popup.
        source.results.observe(viewLifecycleOwner, FilterPanelObserver(this))
        // New filter data rebuilds the toolbar buttons from the data's own top-level filters,
        // because items is null here.
        source.filterData.observe(viewLifecycleOwner) { updateItemsView(null, false) }
    }

    open fun setupViews() {
        initCommon()
    }

    fun setupToolbar(toolbar: PublicationsToolbar?) {
        // Assigned before updateTopOffset reads it. The panel only gets its offset here if
        // setupFilterView ran first.
        this.toolbar = toolbar
        toolbar?.listener = toolbarFilterListener
        updateTopOffset()
    }

    /**
     * The filter changes of the toolbar (its search field and buttons): a parent that takes them
     * gets them; otherwise a query opens the catalogue search, as a searched hub does, and any
     * other filter its page.
     */
    private val toolbarFilterListener = object : PublicationsToolbar.OnFilterChangedListener {
        override fun onFilterChanged(newspaperFilter: NewspaperFilter?) {
            // A null filter from the toolbar is ignored.
            val filter = newspaperFilter ?: return
            // The parent check comes first, so a page nested in a ParentFilterListener never opens
            // pages itself, not even for a query.
            val parent = parentFragment as? ParentFilterListener
            when {
                parent != null -> parent.onFilterChanged(filter)
                // isNullOrEmpty treats a null query and an empty query alike, so both fall through
                // to showFilter.
                !filter.query.isNullOrEmpty() -> pageController.openCatalogFilter(mainRouter, filter)
                else -> showFilter(filter, null)
            }
        }
    }

    /**
     * The same as setupToolbar, under a second name.
     */
    fun updateFilters(toolbar: PublicationsToolbar?) = setupToolbar(toolbar)

    fun setupFilterView(filterView: PublicationsFilterView?) {
        this.filterView = filterView
        // The panel starts hidden, and every panel callback below hides it again before posting a
        // filter.
        filterView?.visibility = View.GONE
        filterView?.listener = filterPanelListener
    }

    /** Closes the filter panel. */
    fun hideFilterView() {
        filterView?.visibility = View.GONE
    }

    /**
     * The choices of the filter panel: the panel closes and the page of the panel's filter,
     * narrowed to the picked country, language, category or region, opens.
     */
    private val filterPanelListener = object : PublicationsFilterView.PublicationsFilterListener {
        override fun onCategorySelected(category: Category, filter: NewspaperFilter) {
            hideFilterView()
            openCategory(category, filter)
        }

        override fun onRegionSelected(region: Region) {
            hideFilterView()
            // A region carries its own complete filter, so the panel's filter is not copied.
            showFilter(region.filter, null)
        }

        override fun onLanguageSelected(language: Language, filter: NewspaperFilter) {
            hideFilterView()
            // The clone leaves the panel's filter unchanged. The key joins the kind and the code,
            // e.g. language code fr gives language.fr.
            showFilter(filter.clone().apply {
                this.language = language
                setDisplayName(language.name)
                setKey("language." + language.code)
            }, null)
        }

        override fun onCountrySelected(country: Country, filter: NewspaperFilter) {
            hideFilterView()
            showFilter(filter.clone().apply {
                // Same pattern as languages, e.g. country code ca gives the key country.ca.
                this.country = country
                setDisplayName(country.name)
                setKey("country." + country.code)
            }, null)
        }

        override fun onDismiss() = hideFilterView()

        override fun onBookCategorySelected(category: BookCategory, filter: NewspaperFilter) {
            hideFilterView()
            // The old option is read before cloning, and its type, id and limit carry over (ALL
            // and 0 when there is none). Only categoryId is new.
            val option = filter.option
            showFilter(filter.clone().apply {
                // E.g. with no option and a category id of 12, the result is type ALL, no id,
                // limit 0 and categoryId "12". A null category id gives a null categoryId.
                this.option = NewspaperFilter.Option(option?.type ?: NewspaperFilter.Options.Type.ALL, option?.id, option?.limit ?: 0)
                    .also { it.categoryId = category.id?.toString() }
            }, null)
        }
    }

    /**
     * The same as setupFilterView, under a second name.
     */
    fun showFilterItems(filterView: PublicationsFilterView?) = setupFilterView(filterView)

    /** Fills the toolbar's filter buttons from the data source's filter data. */
    open fun updateItemsView(items: List<FilterItem>?, update: Boolean) {
        // Does nothing until the data source has filter data. The filterData observer from
        // initCommon calls this again once the data arrives.
        val source = getFilterDataSource()
        val data = source.filterData.value ?: return
        // HOME applies when the parent's arguments hold the key at all, whatever its value, or
        // when this page's own flag is true.
        val isHome = parentFragment?.arguments?.containsKey("IS_HOME") == true || args.getBoolean("IS_HOME")
        // The given items replace the data's top-level filters only when update is true and items
        // is not null. A null category list becomes an empty one.
        toolbar?.updateFilters(source, FilterFactory.createAllFilter(), data.countries,
                data.categories ?: emptyList(), data.languages, data.regions,
                if (update && items != null) items else data.topLevelFilters,
                if (isHome) PageIdentifier.HOME else PageIdentifier.EXPLORE, null, emptyList())
    }

    /** Posts the filter as an anchor popup: the filter panel observer opens its page. */
    fun showFilter(filter: NewspaperFilter, anchor: View?) {
        // The popup is set and then at once replaced by null, so only observers active at this
        // moment see the popup. A later or reactivated observer gets null instead of the same
        // popup again. LiveData's setValue must run on the main thread.
        val results = getFilterDataSource().results
        results.value = FilterAnchorPopup(filter, anchor)
        results.value = null
    }

    /** Opens the filter's page (the name the hub callbacks use): the same as showFilter. */
    fun openFilter(filter: NewspaperFilter, anchor: View?) = showFilter(filter, anchor)

    /** Opens the filter narrowed to one category: a copy of the filter with that category set. */
    fun openCategory(category: app.catalog3.Category, filter: NewspaperFilter) {
        // Cloned, so the caller's filter keeps its own category. The key is category. plus the id,
        // e.g. category.5.
        val categoryFilter = filter.clone()
        categoryFilter.category = category
        categoryFilter.setDisplayName(category.title)
        categoryFilter.setKey("category." + category.id)
        showFilter(categoryFilter, null)
    }

    open fun applyFilters(filters: List<FilterItem>?, animate: Boolean) {
        // animate is passed as update, so with animate false the given filters are ignored and the
        // data's own top-level filters are shown.
        updateItemsView(filters, animate)
    }

    /** Moves the filter panel below the toolbar once the toolbar has its height. */
    fun updateTopOffset() {
        // Without a toolbar nothing moves. Before layout the toolbar's bottom is 0, so an early
        // call leaves the panel unpadded.
        val toolbar = toolbar ?: return
        filterView?.updatePadding(top = toolbar.bottom)
    }

    /** Keeps the filter panel as tall as the page below the toolbar. */
    fun updateViewYSize() {
        // Skipped while the fragment has no view or the panel has no container. E.g. an 1800 px
        // view under a toolbar ending at 200 px gives a minimum height of 1600.
        val height = view?.height ?: return
        filterView?.container?.let { container ->
            container.minimumHeight = height - (toolbar?.bottom ?: 0)
        }
        // The top padding is refreshed too, since the toolbar's bottom may have changed since the
        // last call.
        updateTopOffset()
    }

}
