/*
 * A grid of publications whose adapter depends on the mode. setNewspapers waits for layout, sizes
 * each cell from the measured width, then installs either a paged adapter fed by the view model's
 * loader state or a list adapter fed the given newspapers. onClear holds the paged teardown; it
 * runs before each rebuild and on detach. pendingAction holds one deferred call, a scroll to a
 * date, which runs right after an adapter is set.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.hub2.PublicationDetailsAdapter as DefaultPublicationAdapter
import app.hub2.PublicationDetailsGridAdapter as PagedPublicationAdapter
import com.evsanor.pressreader.android.publications.adapter.PublicationAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import decoration.GridSpacingDecoration
import androidx.core.view.doOnLayout
import app.publications.hub.PublicationViewModel
import io.reactivex.disposables.CompositeDisposable
import app.publications2.PublicationDetailsClearAction
import app.publications2.PublicationDetailsObserver
import app.publications2.PublicationDetailsSpanSizeLookup
import java.util.Date

class PublicationDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * setNewspapers compares this flag with the requested mode to decide whether to rebuild the
     * adapter.
     */
    var paged = false
    lateinit var itemsRecycler: RecyclerView
    var onClear: (() -> Unit)? = null
    private val scrollTracker = CompositeDisposable()
    /**
     * -1 means unset, so applyPadding falls back to the edge padding dimension.
     */
    private var edgePadding = -1
    /**
     * This is declared above init so it is already set when init builds the grid decoration,
     * because Kotlin runs initializers and init blocks in order.
     */
    private val verticalCellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    private var cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    private var pendingAction: (() -> Unit)? = null

    init {
        if (LayoutInflater.from(context).inflate(R.layout.publications_list_view, this) != null) {
            itemsRecycler = findViewById(R.id.publications_detailed_items_view)
            // Decorations declared on the recycler in the layout are removed, so only the grid
            // spacing added below applies.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }
            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val layoutManager = GridLayoutManager(context, columnCount).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = PublicationDetailsSpanSizeLookup(this@PublicationDetailsView, columnCount)
            }
            itemsRecycler.layoutManager = layoutManager

            val itemDecoration = GridSpacingDecoration(verticalCellSpacing).apply {
                excludedItemTypes = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
            }
            itemsRecycler.addItemDecoration(itemDecoration)
            applyPadding()
        }
    }

    fun setNewspapers(
        newspapers: List<HubItem.Newspaper>,
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationViewModel,
        paged: Boolean,
        downloadEnabled: Boolean = false,
        filterDisabled: Boolean = true,
        regionalEnabled: Boolean = false
    ) {
        // The adapter is rebuilt only when none is set yet or the paged mode changed; otherwise
        // in non-paged mode the new newspapers are submitted to the existing adapter.
        val needsUpdate =
            itemsRecycler.adapter !is PublicationAdapter || this.paged != paged
        // This is stored before the deferred block runs, and that block reads this.paged rather
        // than the parameter.
        this.paged = paged
        if (needsUpdate) {
            // This runs once the view has been laid out, right away if it already has been,
            // because the cell size needs measuredWidth.
            doOnLayout {
                // Runs the teardown left by the previous paged build, if there is one, and then
                // drops it.
                onClear?.invoke()
                onClear = null
                lateinit var adapter: PublicationAdapter
                val columnCount = resources.getInteger(R.integer.publications_column_count)
                // Example: a width of 1080, paddings of 16 and 8, a cellSpacing of 8 and 3 columns
                // give (1080 - 16 - 8 - 24) / 3 = 344 px wide and 443 px tall.
                val itemWidth =
                    (measuredWidth
                            - itemsRecycler.paddingLeft
                            - itemsRecycler.paddingRight
                            - cellSpacing * columnCount) / columnCount
                // item height keeps a fixed 1.29 ratio to the item width
                val itemHeight = (itemWidth * 1.29f).toInt()
                val bounds = Point(itemWidth, itemHeight)

                if (this.paged) {
                    adapter = PagedPublicationAdapter(
                        bounds,
                        scrollTracker,
                        lifecycleOwner,
                        viewModel,
                        downloadEnabled
                    ).apply {
                        pagingEnabled = true
                    }
                    itemsRecycler.setAdapter(adapter)
                    // In paged mode the items come from the view model's loader state, not from
                    // the newspapers argument.
                    viewModel.newspapersLoaderState.observe(
                        lifecycleOwner,
                        PublicationDetailsObserver(this, viewModel)
                    )
                    // Stored so that it runs on the next rebuild or on detach.
                    onClear = PublicationDetailsClearAction(
                        this,
                        lifecycleOwner,
                        viewModel
                    )
                } else {
                    adapter =
                        DefaultPublicationAdapter(
                            bounds,
                            scrollTracker,
                            lifecycleOwner,
                            viewModel,
                            downloadEnabled,
                            NewspaperFilter.FilterMode.All,
                            filterDisabled,
                            regionalEnabled
                        )
                    itemsRecycler.setAdapter(adapter)
                    adapter.submitList(newspapers.toHubItemViewPublications())
                }

                // Runs any scroll queued before this adapter existed. The action is cleared after
                // it runs, so an action that queues itself again is dropped.
                pendingAction?.invoke()
                pendingAction = null
            }
        } else if (!paged) {
            (itemsRecycler.adapter as? PublicationAdapter)?.submitList(newspapers.toHubItemViewPublications())
        }
    }

    /**
     * With a paged adapter, this scrolls to every publication whose issue date exactly equals the
     * given date, so the last match wins. Otherwise, including when the adapter is null, the
     * request replaces the single pending action for the next build.
     */
    fun scrollToDate(date: Date) {
        itemsRecycler.adapter.let { adapter ->
            if (adapter is PagedPublicationAdapter) {
                adapter.currentList.forEachIndexed { index, hiv ->
                    when (hiv) {
                        is HubItemView.Publication -> {
                            val n = (hiv.firstItem() as HubItem.Newspaper).newspaper
                            if (n.issueDate == date) {
                                itemsRecycler.scrollToPosition(index)
                            }
                        }
                        else -> {}
                    }
                }
            } else {
                pendingAction = {
                    scrollToDate(date)
                }
            }
        }
    }

    /**
     * Example: an edgePadding of 16 and a cellSpacing of 8 give a left padding of 16 and a right
     * padding of 8; top and bottom padding stay as they are.
     */
    fun applyPadding() {
        val padding = if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        itemsRecycler.setPadding(padding, itemsRecycler.paddingTop, padding - cellSpacing, itemsRecycler.paddingBottom)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the tracker shared with the adapters and runs any paged teardown.
        scrollTracker.dispose()
        onClear?.invoke()
        onClear = null
    }

    fun setBottomOffset(bottomOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            bottomOffset
        )
    }

    /**
     * The new cellSpacing changes cell width only at the next adapter build; current items keep
     * their size.
     */
    fun setRecyclerHorizontalPaddings(edgePadding: Int, cellSpacing: Int) {
        this.edgePadding = edgePadding
        this.cellSpacing = cellSpacing
        applyPadding()
    }

    fun setTopOffset(topOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            topOffset,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    companion object {
        const val defaultValue = 0
    }
}
