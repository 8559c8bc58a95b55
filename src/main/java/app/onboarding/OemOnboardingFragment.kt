/*
 * Runs an onboarding screen that lists publications in two grids, one for browsing and one for
 * search results, with a toolbar, a search field, a continue button and a loading status view, all
 * driven by a PublicationsViewModel. onCreateView finds the views, lines the toolbar and search
 * field up with the grid padding, sets up both grids the same way, attaches the listeners, then
 * creates the view model from the fragment arguments and observes its LiveData. updateResults and
 * showPublications choose a grid by whether the list is a search result, then create or refill its
 * OemOnboardingAdapter. uiState drives updateContinueButton, which sets the button's label and
 * background tint. View references live in nullable fields that onDestroyView clears, so view
 * methods use safe calls or return early when there is no view.
 */
package app.onboarding

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.newspapers.PublicationsViewModel
import app.catalog3.Publication
import app.collections2.DispatchingObserver
import app.collections2.FragmentObserver
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.editing.EditState
import app.editing.ListMode
import app.editing.OnboardingItem
import app.core.Result
import app.listeners.ViewClickHandler2
import app.ui.asLoadingStatus
import app.ui.callbacks.ActionClickDispatcher
import app.ui.onboarding.OemOnboardingAdapter
import app.ui.onboarding.OnboardingCellBinder
import app.ui.ValueObserver
import app.ui.widgets.ItemsAdapter
import helpers.ContextUtils
import app.util.DeviceUtils
import app.util.ThemeColors
import app.webviewer.BaseControllerFragment
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.pressreader.android.onboarding.PublicationCell
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.SearchView

class OemOnboardingFragment : BaseControllerFragment() {

    /**
     * Taken from the app component in onCreateView, and needed when the view model is created at
     * the end of that method.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Set in onCreateView; handleBack, updateResults, updateViewVisibility and isSearchMode all
     * read it, so they may only run after onCreateView.
     */
    lateinit var viewModel: PublicationsViewModel

    /**
     * The view fields below are set in onCreateView and set back to null in onDestroyView, so they
     * are null whenever the fragment has no view.
     */
    var appBar: AppBarLayout? = null
    var toolbar: Toolbar? = null

    var searchButton: View? = null
    @JvmField var searchView: SearchView? = null
    var continueButtonContainer: View? = null
    var continueButton: Button? = null
    var loadingStatusView: LoadingStatusView? = null

    var gridView: RecyclerView? = null
    var searchGridView: RecyclerView? = null

    // region Overrides
    override fun handleBack(): Boolean {
        // Back is always reported as handled; the press is passed to the view model.
        viewModel.navigateBack()
        return true
    }
    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When no component is returned, the factory stays unset.
        AppGraph.getOrOpenAppComponent()?.let {
            viewModelProvider = (it as AppComponentImpl).viewModelFactoryProvider.get()
        }
        val view = inflater.inflate(R.layout.oem_onboarding, container, false)

        val gridView = view.findViewById<RecyclerView>(R.id.oem_onboarding_grid)
        val searchGridView = view.findViewById<RecyclerView>(R.id.oem_onboarding_grid_search)
        val toolbar = view.findViewById<Toolbar>(R.id.oem_onboarding_toolbar)
        this.gridView = gridView
        this.searchGridView = searchGridView
        appBar = view.findViewById(R.id.oem_onboarding_appbar)
        this.toolbar = view.findViewById(R.id.oem_onboarding_toolbar)
        searchButton = view.findViewById(R.id.oem_onboarding_search_button)
        searchView = view.findViewById(R.id.oem_onboarding_search_view)
        continueButtonContainer = view.findViewById(R.id.oem_onboarding_continue_button_container)
        continueButton = view.findViewById(R.id.oem_onboarding_continue_button)
        loadingStatusView = view.findViewById(R.id.oem_onboarding_loading_status_view)
        // The title inset is the grid's side padding plus a cell's side padding, so the title
        // starts where cell content starts; for example, 16px plus 8px puts it 24px in.
        val toolbarContentInset = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding) +
            view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
        toolbar.setContentInsetsAbsolute(toolbarContentInset, 0)
        // Side padding is cleared so the absolute inset set above is the only start offset.
        toolbar.setPadding(0, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom())
        (searchView?.setPadding(searchView!!.paddingLeft, searchView!!.paddingTop, toolbarContentInset, searchView!!.paddingBottom))

        configureGrid(gridView)
        configureGrid(searchGridView)

        // Only the search grid gets a top padding equal to the cell spacing; configureGrid keeps
        // the top padding from the layout, so this has to run after it.
        val verticalPadding = view.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing)
        searchGridView.setPadding(
            searchGridView.paddingLeft, verticalPadding,
            searchGridView.paddingRight, searchGridView.paddingBottom
        )

        this.gridView?.addOnScrollListener(ToolbarScrollListener(this, toolbar))
        this.searchGridView?.addOnScrollListener(SearchScrollListener(this))

        searchView?.setListener(SearchQueryListener(this))
        searchButton?.setOnClickListener(ActionClickDispatcher(this, 1))
        searchView?.setOnBackClickListener(NavigateBackAction(this))
        searchView?.setOnCloseClickListener(ClearSearchAction(this))
        continueButton?.setOnClickListener(ViewClickHandler2(this, 3))
        loadingStatusView?.button?.setOnClickListener(SwitchClickListener(this, 3))

        // Scoped to this fragment's ViewModelStore, so the same view model is reused when the view
        // is created again.
        viewModel = ViewModelProvider(this.viewModelStore, viewModelProvider)
            .get(PublicationsViewModel::class.java)
        // Without arguments the destination falls back to the home screen key and the mode to an
        // empty string.
        val nextScreenKey = args.getString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
        val mode = args.getString("MODE_KEY", "")
        viewModel.initViewModel(nextScreenKey, mode)
        viewModel.screenState.observe(viewLifecycleOwner, DispatchingObserver(this, 1))
        viewModel.dialogEvent.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        viewModel.selectedNewspaper.observe(viewLifecycleOwner, ValueObserver(this, 1))
        viewModel.sectionsResult.observe(viewLifecycleOwner, PublicationsObserver(this))
        viewModel.publicationsLiveData.observe(viewLifecycleOwner, ErrorMessageObserver(this, 0))
        // Applies the current state right away, while the view is still being built, because the
        // observer below is not called until the lifecycle is started.
        viewModel.uiState.value?.let { updateContinueButton(it) }
        viewModel.uiState.observe(viewLifecycleOwner) { updateContinueButton(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner, DialogObserver(this, 0))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops references to the destroyed view hierarchy so the fragment does not keep it alive.
        appBar = null
        toolbar = null
        gridView = null
        searchGridView = null
        searchButton = null
        searchView = null
        continueButtonContainer = null
        continueButton = null
        loadingStatusView = null
    }
    // endregion

    fun configureGrid(recyclerView: RecyclerView) {
        val horizontalPadding =
            recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)

        // The bottom padding is the footer height and clipToPadding is off, so the last rows can
        // scroll up into view above the footer area while items still draw inside the padding.
        recyclerView.setPadding(
            horizontalPadding, recyclerView.paddingTop,
            horizontalPadding, recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_footer_height)
        )
        recyclerView.clipToPadding = false

        val verticalPadding = recyclerView.resources.getDimensionPixelOffset(R.dimen.oem_onboarding_vertical_cell_spacing)
        recyclerView.addItemDecoration(
            SpacingItemDecoration(verticalPadding).apply { headerTypes = arrayListOf(PublicationsHeaderView::class.java) }
        )

        // The column count comes from resources; for example, with 3 columns, items of view type 2
        // take all 3 spans and every other item takes 1.
        val columnCount = recyclerView.resources.getInteger(R.integer.oem_onboarding_column_count)
        val layoutManager = GridLayoutManager(recyclerView.context, columnCount)
        layoutManager.spanSizeLookup = OemSpanSizeLookup(recyclerView, columnCount)
        recyclerView.layoutManager = layoutManager
    }

    // region Event receivers
    fun updateResults(result: Result<List<OnboardingItem<*>>>, listMode: ListMode) {
        val isSearchResult = listMode == ListMode.PublicationsSearch
        if (viewModel.screenState.value == listMode) {
            // Search shows a searching message and an error text that holds the current query, or
            // an empty query if no filter is set. Browsing shows an empty message and a null
            // status.
            val message = if (isSearchResult) activity?.getString(R.string.onboarding_searching_publications) else ""
            val status = if (isSearchResult) getString(R.string.onboarding_error_searching_publications).format(
                viewModel.pagingLoader.filter?.query ?: ""
            ) else null

            result.asLoadingStatus(loadingStatusView, message, status)
            showPublications(result.data ?: emptyList(), isSearchResult)

            if (isSearchResult)
                // The search field is cleared when a new search result starts loading with no
                // query set.
                if (result is Result.Loading && viewModel.pagingLoader.filter?.query.isNullOrEmpty()) {
                    searchView?.text = null
                }
        } else {
            showPublications(result.data ?: emptyList(), isSearchResult)
        }
    }
    // endregion

    // region View functions
    fun refreshPublicationCell(publication: Publication, isSearchResult: Boolean) {
        // Changes nothing when there is no view or when the grid's adapter is not an
        // OemOnboardingAdapter.
        val recyclerView = getRecyclerView(isSearchResult) ?: return
        val adapter = recyclerView.adapter as? ItemsAdapter<OnboardingItem<*>, *> ?: return

        if (adapter is OemOnboardingAdapter) {
            // The first newspaper item equal to the publication is used, and takeIf turns a
            // not-found -1 into null, so nothing is done for a publication that is not listed.
            val itemIndex = adapter.indexOfFirst { it is OnboardingItem.NewspaperItem && it.newspaper == publication }.takeIf { it != -1 }
            if (itemIndex != null) {
                // A cell on screen is rebound in place; if the position has no view holder,
                // notifyItemChanged makes the adapter rebind it later.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(itemIndex)
                if (viewHolder != null) {
                    if (viewHolder.itemView is PublicationCell) {
                        adapter.cellBinder.bindCell((viewHolder.itemView as PublicationCell), publication)
                    }
                } else {
                    adapter.notifyItemChanged(itemIndex)
                }
            }
        }
    }

    /**
     * scrollProgress is meant to run from 0 to 1. Both colors blend from 0, which is fully
     * transparent, so at 0 the bar and title are invisible and at 0.5 the scrolled background is
     * half opaque.
     */
    fun updateToolbarScroll(scrollProgress: Float) {
        val activity = activity ?: return

        val toolbarColor = ArgbEvaluatorCompat.getInstance().evaluate(
            scrollProgress, 0, ContextUtils.safeColor(activity, R.color.toolbar_bg_scrolled))
        val toolbarTitleColor = ArgbEvaluatorCompat.getInstance().evaluate(
            scrollProgress, 0, ThemeColors.themeColor(activity, android.R.attr.textColorPrimary))
        appBar?.setBackgroundColor(toolbarColor)
        // Elevation appears only at exactly 1; 4dp is cut to whole pixels, so at a density of
        // 2.625 it is 10px.
        appBar?.elevation = if (scrollProgress == 1f) (4 * DeviceUtils.density).toInt().toFloat() else 0f

        toolbar?.findViewById<TextView?>(R.id.oem_onboarding_toolbar_title)?.setTextColor(toolbarTitleColor)
    }

    fun updateContinueButton(state: EditState) {
        // Any state other than the three handled here leaves the button alone.
        when {
            state is EditState.IdleEdit -> {
                // Invisible rather than gone, so the container keeps its layout space.
                continueButtonContainer?.isInvisible = true
            }
            state is EditState.InactiveEdit || state is EditState.ActiveEdit -> {
                // True only when the container was already visible; in that case the tint change
                // is animated, while a container that has just been shown gets its tint at once.
                val shouldFadeIn: Boolean = continueButtonContainer?.isVisible ?: false
                if (!shouldFadeIn) {
                    continueButtonContainer?.isVisible = true
                }

                val hasEdits = state is EditState.ActiveEdit
                // Both casts in the label choice hold, because this branch only admits ActiveEdit
                // and InactiveEdit, and hasEdits tells which one it is.
                continueButton?.let { button ->
                    val continueButtonText = when {
                        // In edit mode (opened from the home) the label reads done; otherwise it
                        // reads continue if there are edits and skip if there are none.
                        hasEdits && (state as EditState.ActiveEdit).isEditMode ||
                            !hasEdits && (state as EditState.InactiveEdit).isEditMode -> R.string.onboarding_done
                        hasEdits -> R.string.continue_reading
                        else -> R.string.onboarding_authorization_skip
                    }

                    button.setText(continueButtonText)
                    // Null when no tint has been set yet, so the first call always applies one.
                    val prevColor = ViewCompat.getBackgroundTintList(button)?.defaultColor
                    val inactiveColor = ContextCompat.getColor(button.context, R.color.oem_onboarding_inactive_continue_button)
                    val activeColor = ContextCompat.getColor(button.context, R.color.pressreader_main_green)
                    val startColor = if (hasEdits) inactiveColor else activeColor
                    val endColor = if (hasEdits) activeColor else inactiveColor
                    // Nothing is done when the tint already matches the target. For example, a
                    // green button that moves to InactiveEdit animates from green to the inactive
                    // color. The animation starts from the opposite color, not from the tint that
                    // was read.
                    if (prevColor != endColor) {
                        if (shouldFadeIn) {
                            val tintAnimator: ValueAnimator = ValueAnimator.ofObject(
                                ArgbEvaluator(), startColor, endColor
                            )
                            // Each frame of the 200ms animation writes the current blended color
                            // as the tint.
                            tintAnimator.addUpdateListener(TintUpdateListener(button))
                            AnimatorSet()
                                .setDuration(200)
                                .apply {
                                    play(tintAnimator)
                                    start()
                                }
                        } else {
                            val newTint = ColorStateList.valueOf(endColor)
                            ViewCompat.setBackgroundTintList(button, newTint)
                        }
                    }
                }
            }
        }
    }

    /** Drops the sections shown so far, so a new list replaces them instead of being merged in. */
    fun resetListState() {
        (gridView?.adapter as? OemOnboardingAdapter)?.setData(null)
    }

    /**
     * The first call for a grid creates its adapter. The cell binder's selection listener, which
     * records isSearchResult, also becomes the image loader's listener.
     */
    fun showPublications(publications: List<OnboardingItem<*>>, isSearchResult: Boolean) {
        val recyclerView = getRecyclerView(isSearchResult) ?: return
        val adapter = recyclerView.adapter as? OemOnboardingAdapter
        if (adapter == null) {
            recyclerView.adapter = OemOnboardingAdapter(OnboardingCellBinder().apply {
                listener = PublicationSelectionListener(this@OemOnboardingFragment, isSearchResult).also { imageLoader.listener = it }
            }).apply {
                this.setData(publications)
            }
        } else {
            // Non-empty search results first clear the adapter, as resetListState does, so they
            // replace the previous results. Empty results go straight to setData.
            if (isSearchResult && publications.isNotEmpty()) {
                adapter.setData(null)
            }
            adapter.setData(publications)
        }
    }

    /**
     * Search mode shows the search field in place of the title and hides the search button.
     * Outside search mode, the button is also hidden while the sections have null or empty data.
     */
    fun updateViewVisibility() {
        val toolbarTitle = toolbar?.findViewById<TextView?>(R.id.oem_onboarding_toolbar_title)

        val isSearchMode = isSearchMode
        toolbarTitle?.isVisible = !isSearchMode
        searchView?.isVisible = isSearchMode
        searchButton?.isGone = isSearchMode || viewModel.sectionsResult.value?.data.isNullOrEmpty()
    }

    /**
     * Looks the grid up from the current root view instead of the cached fields, and returns null
     * when there is no view.
     */
    fun getRecyclerView(isSearchResult: Boolean): RecyclerView? {
        val rootView = view ?: return null
        return if (isSearchResult) rootView.findViewById(R.id.oem_onboarding_grid_search)
        else rootView.findViewById(R.id.oem_onboarding_grid)
    }

    /**
     * Reads the view model, so it is valid only after onCreateView.
     */
    val isSearchMode: Boolean
        get() = viewModel.screenState.value == ListMode.PublicationsSearch
    // endregion

    // region Helpers
    // Items of view type 2 span the whole row
    private class OemSpanSizeLookup(private val recyclerView: RecyclerView, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        /**
         * With no adapter attached, every position takes a single span.
         */
        override fun getSpanSize(position: Int): Int {
            return if (recyclerView.adapter?.getItemViewType(position) == 2) spanCount else 1
        }
    }
    // endregion

    companion object

    /** The host set by the main activity (also after a recreate). */
    @JvmField var listener: Listener? = null

    interface Listener {
        fun onOpenHome()
    }
}
