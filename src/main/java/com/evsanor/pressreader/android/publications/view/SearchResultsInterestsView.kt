/*
 * Hosts the interests search results in a dark-themed grid. The bind companion function connects a
 * view to a SearchViewModel and a lifecycle owner. It builds the adapter with an item size derived
 * from the view's current width and installs a grid layout manager restored from earlier saved
 * state. It also adds a spacing decoration, a scroll listener and observers on the view model's
 * status and section results. On detach the view saves the grid state under "interestsTab" and
 * runs the onClear hook that bind sets.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import app.hub2.InterestsAdapter
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.GridSpacingDecoration
import java.lang.ref.WeakReference
import kotlin.math.max
import app.navigation.NavigationHost
import subscriptions2.ViewModelObserver
import app.publications2.InterestImageLoader
import app.publications2.InterestsImageCallbackFactory
import app.publications2.SearchInterestsScrollListener
import app.publications2.SearchInterestsStatusObserver
import app.publications2.SingleSpanSizeLookup
import collections.ObserverHandler
import app.publications.hub.SearchViewModel

class SearchResultsInterestsView(activity: NavigationHost) :
    FrameLayout(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_DarkHomefeed)) {

    private val viewStateKey: String
        get() = "interestsTab"

    lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView

    @JvmField var adapter: InterestsAdapter? = null
    var onClear: (() -> Unit)? = null

    @JvmField var viewModelRef = WeakReference<SearchViewModel>(null)

    init {
        WeakReference<LifecycleOwner>(null)
        LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_DarkHomefeed))
            .inflate(R.layout.search_results_interests_view, this)?.apply {
                loadingStatusView = findViewById(R.id.search_results_interests_loading_status_view)
                itemsRecycler = findViewById(R.id.search_results_interests_items_view)
            }
        // Children may draw into the padding area instead of being clipped at it.
        clipToPadding = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewModelRef.get()?.selectedFilters?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun bind(view: SearchResultsInterestsView, owner: LifecycleOwner, viewModel: SearchViewModel) {
            view.viewModelRef = WeakReference(viewModel)

            WeakReference(owner)

            val imageCallback = InterestsImageCallbackFactory(view)

            val imageLoader = InterestImageLoader().apply {
                callback = imageCallback
            }

            val numberOfColumns = view.context.resources.getInteger(R.integer.interest_grid_column_count)
            val marginSize = view.context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()
            view.adapter = InterestsAdapter(imageLoader, false).apply {
                // The item size is the width left after numberOfColumns + 1 margins, split evenly
                // with integer division. A width of 1080 px with 3 columns and 16 px margins gives
                // (1080 - 64) / 3 = 338. Taking the max keeps the adapter's existing size while
                // the view is unmeasured and its width is 0.
                itemSize = max(
                    itemSize,
                    (view.width - (numberOfColumns + 1) * marginSize) / numberOfColumns
                )
            }

            val gridLayoutManager = GridLayoutManager(
                view.context,
                numberOfColumns
            ).apply {
                spanSizeLookup = SingleSpanSizeLookup()
            }

            val decoration = GridSpacingDecoration(
                marginSize
            )

            view.itemsRecycler.layoutManager = gridLayoutManager
            // Reads the state that onDetachedFromWindow stored under the same key; the value is
            // null when nothing has been saved.
            gridLayoutManager.onRestoreInstanceState(view.viewModelRef.get()?.selectedFilters?.get(view.viewStateKey))

            // Removes the decoration at index 0 before adding the new one, so binding again does
            // not stack spacing.
            if (view.itemsRecycler.itemDecorationCount > 0) {
                view.itemsRecycler.removeItemDecorationAt(0)
            }
            view.itemsRecycler.addItemDecoration(decoration)

            // The left and top padding supply the outer margin; the right and bottom padding stay
            // at 0.
            view.itemsRecycler.setPadding(marginSize, marginSize, 0, 0)
            view.itemsRecycler.adapter = view.adapter

            view.itemsRecycler.addOnScrollListener(
                SearchInterestsScrollListener(
                    view
                )
            )

            val statusObserver = ObserverHandler(
                view, 3
            )
            val resultsObserver = ViewModelObserver(
                view, 3
            )

            // Both observers stay tied to the owner's lifecycle.
            viewModel.interestsSearchStatus.observe(owner, statusObserver)
            viewModel.sectionResults.observe(owner, resultsObserver)

            // The hook receives both observers created above. onDetachedFromWindow invokes it once
            // and then drops it.
            view.onClear = SearchInterestsStatusObserver(
                view, statusObserver, resultsObserver
            )
        }
    }
}
