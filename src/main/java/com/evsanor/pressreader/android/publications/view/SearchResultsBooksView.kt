/*
 * Shows book search results as a vertical grid and keeps it in step with a search view model that
 * is held only weakly. Book results arrive through onChanged, which wraps each Book as a hub item
 * for the adapter and tracks whether another page may be fetched. onRangeChanged requests the next
 * page when the visible range nears the end, and onBookClicked sends the chosen book back to the
 * view model. On detach the grid's layout state is stored in the view model's selectedFilters
 * under tabKey, and the onClear hook runs once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository as BooksRepository
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import app.hub2.HubItemsAdapter as BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.GridSpacingDecoration
import app.di3.AppComponent
import errors.BooksPageErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import paging.BooksPageConsumer
import app.library2.OpenBookHelper
import app.publications2.SearchBooksLoadingObserver
import app.publications2.SearchResultsSpanSizeLookup
import app.core.Result
import app.publications.hub.SearchViewModel

class SearchResultsBooksView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), Observer<Result<List<Book>>?>, BooksAdapter.ItemActionListener {
    private val verticalCellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    @JvmField var cellSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    /**
     * This is still -1 when init runs, so init always takes the edge padding from the dimension
     * resource.
     */
    private var preferredEdgePadding = -1
    var onClear: (() -> Unit)? = null
    /**
     * Paging gate: onRangeChanged fetches only while this is true. It follows the last Success
     * result's isFromCache and is cleared on Loading and on any unhandled result.
     */
    private var hasMorePages = true

    @JvmField var viewModelRef = WeakReference<SearchViewModel>(null)

    @JvmField val tabKey = "booksTab"

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    /**
     * The helper and repository are held weakly so that this view does not keep them alive.
     */
    @JvmField var openBookHelperRef: WeakReference<OpenBookHelper>? = null
    @JvmField var booksRepositoryRef: WeakReference<BooksRepository>? = null

    @JvmField val disposables = CompositeDisposable()

    @JvmField val presenter = SearchBooksLoadingObserver(this, context)

    init {
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.apply {
            loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)
            // Removes any decorations that came with the inflated layout, so the grid ends up with
            // only the spacing decoration added below.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            val spanCount = resources.getInteger(R.integer.publications_column_count)

            itemsRecycler.layoutManager = GridLayoutManager(context, spanCount).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = SearchResultsSpanSizeLookup(this@SearchResultsBooksView, spanCount)
            }

            itemsRecycler.addItemDecoration(GridSpacingDecoration(verticalCellSpacing).apply {
                // The decoration adds no spacing around ServiceSelectionFrameLayout cells.
                excludedViewClasses = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
            })

            val edgePadding = when {
                preferredEdgePadding > 0 -> preferredEdgePadding
                else -> resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            }

            // The right padding is reduced by cellSpacing. For example, an edge padding of 16 px
            // and a cellSpacing of 8 px give 16 px on the left and 8 px on the right.
            itemsRecycler.setPadding(edgePadding, itemsRecycler.paddingTop, edgePadding - cellSpacing, itemsRecycler.paddingBottom)
        }
    }

    constructor(context: Context, openBookHelper: OpenBookHelper, booksRepository: BooksRepository) : this(context, null) {
        openBookHelperRef = WeakReference(openBookHelper)
        booksRepositoryRef = WeakReference(booksRepository)
    }

    override fun onChanged(t: Result<List<Book>>?) {
        val result = t ?: return
        // The recycler must already hold a BooksAdapter before the first non-null result arrives,
        // or this cast throws.
        val adapter = itemsRecycler.adapter as BooksAdapter
        when (result) {
            is Result.Success<*> -> {
                val items = (result.data as Iterable<Book>).map { HubItem.SingleBook(it) }
                adapter.submitList(items)
                hasMorePages = result.isFromCache
            }

            is Result.Data<*> -> {
                // While a page loads, the view model holds a Data result that carries the previous
                // books. The list is therefore kept unless there are no books at all.
                val books = result.data as Collection<Book>?

                if (books.isNullOrEmpty()) {
                    adapter.submitList(null)
                }
            }
            is Result.Loading -> {
                // A fresh load stops paging, empties the list and forces every row to rebind.
                hasMorePages = false
                adapter.submitList(null)
                adapter.notifyDataSetChanged()
            }
            else -> {
                hasMorePages = false
            }
        }
    }

    override fun onRangeChanged(firstListElement: Int, visibleItemsCount: Int) {
        val viewModel = viewModelRef.get() ?: return
        // A fetch starts once firstListElement passes visibleItemsCount minus half a page. With a
        // page size of 20 and visibleItemsCount 50, that means an index of 41 or more.
        if (firstListElement > visibleItemsCount - viewModel.bookPageSize / 2 &&
            hasMorePages &&
            viewModel.bookResults.value !is Result.Data<*>
        ) {
            val oldValue = viewModel.bookResults.value?.data
            // Setting a Data value before subscribing makes the check above fail on later range
            // changes, so no second request starts while this one runs.
            viewModel.bookResults.value = Result.Data(oldValue, true)
            // The request belongs to the view model's disposables, not this view's, so detaching
            // this view does not cancel it.
            viewModel.booksDisposables.add(
                viewModel.booksRepository.searchBooks(viewModel.bookQuery, viewModel.bookPageSize, viewModel.booksCursor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(BooksPageConsumer(oldValue, viewModel, 1), BooksPageErrorConsumer(viewModel, 4))
            )
        }
    }

    override fun onBookClicked(book: Book) {
        viewModelRef.get()?.let {
            it.selectedBook.value = book
            AppComponent.getInstance().tracker.trackSearchBookClick(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The state is saved under tabKey so the scroll position can be restored when the tab is
        // shown again.
        viewModelRef.get()?.selectedFilters?.set(tabKey, itemsRecycler.layoutManager?.onSaveInstanceState())

        disposables.clear()
        onClear?.invoke()
        // The hook is nulled so it runs at most once, even if the view is detached again.
        onClear = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Only the top padding changes; the side paddings set in init stay as they are.
     */
    fun setTopOffset(@Px topPx: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            topPx,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    fun setBottomOffset(@Px bottomPx: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            bottomPx
        )
    }
}
