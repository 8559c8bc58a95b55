/*
 * A horizontal row of books that looks up its helpers from the shared component, lays out cells
 * with fixed spacing and registers a scroll listener built around itself. The companion's
 * onRowScrolled is a one-shot check that tells the VisibilityListener when the row is near its
 * start. reportPending is the flag that stops that check from firing twice. recyclerState returns
 * the layout manager's saved scroll state so it can be restored later.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import com.evsanor.magnoliabn2.android.R
import decoration.HorizontalSpacingDecoration
import app.di3.CoreComponent
import io.reactivex.disposables.CompositeDisposable
import app.library2.OpenBookHelper
import app.publications2.BooksRowScrollListener
import util.lastVisibleItemPosition

class BooksRowView : RecyclerView {

    var booksRowListener: VisibilityListener? = null
    val itemTracker = CompositeDisposable()
    var idObject: Any? = null
    /**
     * This becomes false after the first notification and stays false until outside code sets it
     * back to true.
     */
    var reportPending = true
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BookRepository

    /**
     * This is null when no layout manager is set.
     */
    val recyclerState: Parcelable? get() = layoutManager?.onSaveInstanceState()

    interface VisibilityListener {
        fun onNearStart()
    }

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        initialize()
    }

    /**
     * Every constructor calls this, so the lookup, layout and scroll listener are set up however
     * the view is created.
     */
    fun initialize() {
        injectMembers()
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.books_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)

        setPadding(edgePadding, 0, edgePadding, 0)
        clipToPadding = false

        val itemDecoration = HorizontalSpacingDecoration(cellSpacing)
        addItemDecoration(itemDecoration)

        addOnScrollListener(BooksRowScrollListener(this))
    }

    /**
     * The cast throws if the holder's component is not a CoreComponent.
     */
    private fun injectMembers() {
        (app.di3.ProviderGraph.Holder.component as CoreComponent).apply {
            openBookHelper = provideChannelConfig()
            booksRepository = accountProvider.get()
        }
    }

    companion object {
        // Notifies the listener once, when the row is scrolled close to its start
        @JvmStatic
        fun onRowScrolled(view: BooksRowView, recyclerView: RecyclerView) {
            // Example: a last visible position of 3 with reportPending true notifies once; -1,
            // meaning nothing is laid out, or any position of 5 or more does nothing.
            val lastVisible = recyclerView.lastVisibleItemPosition()
            if (lastVisible >= 0 && lastVisible < 5 && view.reportPending) {
                view.reportPending = false
                view.booksRowListener?.onNearStart()
            }
        }
    }


}
