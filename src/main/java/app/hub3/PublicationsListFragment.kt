/*
 * Shows the publications that match one catalog filter, using a SearchViewModel2 as both the
 * result source and the toolbar's filter data source. The view-model factory is fetched in
 * onAttach and the view model is built in onViewCreated, so that order must hold. Each
 * searchResult emission redraws the list through setViewMode. Toolbar filter choices are refreshed
 * through updateItemsView. The list widget is held only between onViewCreated and onDestroyView.
 */
package app.hub3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.publications.hub.SearchViewModel2
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import app.ui.widgets.PageIdentifier
import widgets.LoadingStatusHelper
import app.ui.path.PathNavigation
import app.di3.AppComponent
import app.di3.ComponentLocator
import filterbuttons.FilterItem
import filterbuttons.FilterViewMode
import app.hub2.HubItemAdapter
import views.applyTopOffset
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView

class PublicationsListFragment : BasePublicationsFragment() {
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated; title, getFilterDataSource, updateItemsView and setViewMode throw
     * UninitializedPropertyAccessException if reached before that.
     */
    lateinit var viewModel: SearchViewModel2
    /**
     * Nulled in onDestroyView, so every use goes through a safe call.
     */
    @JvmField var listView: PublicationsListView? = null
    /**
     * Re-applied on each searchResult emission; only Grid reacts to viewState size changes.
     */
    @JvmField var viewMode = FilterViewMode.Grid
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_publications_list, container, false)

    /**
     * A finished result with null data does nothing. The items are forwarded to the toolbar only
     * when update is true. The page is HOME whenever the parent's arguments contain the "IS_HOME"
     * key, whatever its value.
     */
    override fun updateItemsView(items: List<FilterItem>?, update: Boolean) {
        val result = (viewModel.searchResult).value
        if (result is Result.Loading || result == null) {
            super.updateItemsView(items, update)
        } else {
            val data = result.data ?: return
            toolbar?.run {
                updateFilters(getFilterDataSource(), data.filter,
                        data.countries, data.categories, data.languages,
                        data.regions, if (update) items else null,
                        if (parentFragment?.arguments?.containsKey("IS_HOME") == true) PageIdentifier.HOME else PageIdentifier.EXPLORE, data.customCategories, data.bookCategories
                        ?: emptyList())
            }
        }
    }

    override val title get() = viewModel.lastQuery

    override fun getFilterDataSource() = viewModel

    /**
     * Left empty because the LiveData observers registered in onViewCreated drive every refresh.
     */
    override fun updateContent() {}

    /**
     * The mode is stored even without a view. Redrawing happens only when the view exists and the
     * result is not Loading.
     */
    fun setViewMode(mode: FilterViewMode) {
        viewMode = mode
        view?.run {
            (viewModel.searchResult).value?.let { result ->
                if (result !is Result.Loading) {
                    if (result is Result.Success) {
                        // keep everything the adapter shows except publication items (type 16)
                        val currentList = listView?.itemsRecycler?.adapter?.let {
                            (it as? HubItemAdapter)?.currentList
                        }?.filter { it.type != 16 } ?: ArrayList()
                        // Old publications are replaced, not appended. Example: an adapter showing
                        // 2 other items and 5 type-16 items, plus a result with 8 newspapers,
                        // gives 2 + 8 = 10 items, with the kept items first.
                        val list = currentList + (result.data?.newspapers
                                ?: emptyList())
                        listView?.setPublications(list, viewModel.queryText,
                                viewModel.filter.mode)
                        PathNavigation.helper.openCatalogPath(requireActivity(), viewModel.
                                filter, null)
                    }

                    // Every finished result updates the status view: an error shows with its retry
                    // button, a result with data hides it.
                    LoadingStatusHelper.update(result, findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view), null)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the app graph is any other implementation.
        viewModelProvider = (app.di6.AppGraph.holder.appGraph as app.di6.AppComponentImpl).viewModelsFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's own viewModelStore, so it outlives configuration changes but
        // is not shared with the parent.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
                .get(SearchViewModel2::class.java)

        // Initialises only when a "filter" argument exists; missing boolean arguments read as
        // false.
        args.getParcelable<NewspaperFilter>("filter")?.let { filter ->
            viewModel.initWithFilter(
                    filter,
                    args.getBoolean("haveIssues"),
                    args.getBoolean("onlyTitles"))
        }
        super.initCommon()

        // listView is still null here (it is assigned further down), so this call only updates the
        // status view and catalog path. The list itself fills when the searchResult observer first
        // delivers, once the lifecycle starts.
        setViewMode(viewMode)

        viewModel.viewState.observe(viewLifecycleOwner) {
            if (viewMode == FilterViewMode.Grid) {
                updateViewYSize()
                listView?.updateSize()
            }
        }

        viewModel.searchResult.observe(viewLifecycleOwner) { result ->
            setViewMode(viewMode)
            // Filters are refreshed with update=true only when a finished result carries custom
            // categories.
            if (result !is Result.Loading && result?.data?.customCategories?.isNotEmpty() == true) {
                updateItemsView(null, true)
            }
        }

        // Initial toolbar fill uses update=false, so no items are passed.
        val canUpdateFilters = AppComponent.getInstance().config.filters.enabled
        if (canUpdateFilters)
            updateItemsView(null, false)

        val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        setupToolbar(toolbar)
        setupFilterView(view.findViewById<PublicationsFilterView>(R.id.filter_view))

        listView = view.findViewById(R.id.publications_list_view)
        // A null hasRegionFilter counts as false.
        listView?.haveIssues = viewModel.hasRegionFilter == true
        listView?.listener = PublicationsListListener(this)

        // Search stays hidden unless details search is enabled. Example: with id "country.fr" and
        // the categories flag false, the icon is hidden.
        toolbar.setSearchIconVisible((view.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories) ||
                !with(viewModel.filter) { id.startsWith("category.")
                        || id.startsWith("language.")
                        || id.startsWith("country.")
                        || id.startsWith("books.") }) &&
                view.resources.getBoolean(R.bool.publications_details_search_enabled))
        toolbar.applyTopOffset {
            updateTopOffset()
        }
        toolbar.setOnBackClickListener {
            routerFragment?.popFragment()
        }
        // Retry only reloads; the new result comes back through the searchResult observer.
        view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)?.button?.setOnClickListener { viewModel.reload() }
        toolbar.detailsListener = FilterToolbarListener(this, toolbar.listener)
    }

    companion object
}
