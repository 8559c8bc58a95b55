/*
 * Shows a section of publications either as a horizontal carousel or as a grid, chosen once during
 * inflation through overridable hooks. bindPublications builds a fresh adapter on every call,
 * using a cell size from getItemWidth, getCellHeight and fitPublicationSize. It then sets the
 * items and restores the layout manager's saved scroll state, which recyclerState can capture
 * beforehand. Scrolling near the end notifies scrollListener. The init block calls the open
 * layout, spacing and grid getters during construction, so a subclass override runs before the
 * subclass's own properties are initialized and must not depend on them.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import decoration.HorizontalItemPaddingDecoration
import decoration.ItemPaddingDecoration
import io.reactivex.disposables.CompositeDisposable
import app.hub2.NewspaperItem
import app.util.DeviceUtils
import app.util.RecyclerPositions
import kotlin.math.min

open class PublicationsSectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Handed to each adapter from createAdapter; clearSubscriptions clears it.
     */
    val subscription = CompositeDisposable()
    var scrollListener: ScrollListener? = null
    lateinit var itemsRecycler: RecyclerView
    var haveIssues = false
    var linkedService = false
    var idObject: Any? = null

    open fun getCellHeight(): Int = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    open fun getCellSpacing(): Int = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    open fun getLayoutId(): Int = R.layout.publications_carousel_view

    open val isCarousel: Boolean
        get() = true

    open val gridSpanCount: Int
        get() = 2

    open val gridEdgePadding: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

    open fun getItemWidth(): Int {
            val shouldAutoAdjustWidth = context.resources.getBoolean(R.bool.publication_auto_adjust_item_width)
            val width = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

            // Phones, and tablets with auto adjustment turned off, get the fixed dimension
            // unchanged.
            if (!shouldAutoAdjustWidth || !DeviceUtils.isTablet()) {
                return width
            }

            val screenWidth = DeviceUtils.getScreenWidth(context)
            val leftSpace = context.resources.getDimensionPixelOffset(R.dimen.nav_bar_bottom_fixed_size)
            val realWidth = width + getCellSpacing()
            // This is the width left over after whole cells fit. For example, with screen 1195,
            // leftSpace 80, width 200 and spacing 20: realWidth is 220, and 1115 % 220 = 15, which
            // is below 44, so the width becomes 180. A remainder above 209 would give 210.
            val spaceForItems = (screenWidth - leftSpace) % realWidth

            return when {
                spaceForItems > .95 * realWidth ->
                    (width * 1.05).toInt()
                spaceForItems < .2 * realWidth ->
                    (width * .9).toInt()
                else -> {
                    width
                }
            }
        }

    val recyclerState: Parcelable?
        get() = itemsRecycler.layoutManager?.onSaveInstanceState()

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)?.let {
            itemsRecycler = it.findViewById(R.id.publications_carousel_items_view)
            // Read only here, so the carousel or grid choice is fixed for the view's lifetime.
            if (isCarousel) {
                itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemsRecycler.addItemDecoration(HorizontalItemPaddingDecoration(getCellSpacing()))

            } else {
                itemsRecycler.layoutManager = GridLayoutManager(context, gridSpanCount)
                itemsRecycler.addItemDecoration(ItemPaddingDecoration(getCellSpacing()))

                (gridEdgePadding).apply {
                    // The right padding subtracts the spacing dimension directly, not
                    // getCellSpacing(), so an override of getCellSpacing does not change it. For
                    // example, an edge of 32 and spacing of 8 give 32 on the left and 24 on the
                    // right.
                    itemsRecycler.setPadding(this, itemsRecycler.paddingTop, this - it.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing), itemsRecycler.paddingBottom)
                }
            }
            // Scrolling this list does not pass nested scroll events to an enclosing scrolling
            // parent.
            itemsRecycler.isNestedScrollingEnabled = false
            itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    checkLoadMore(recyclerView)
                }
            })
        }
    }

    // Notifies the scroll listener once fewer than five items are left before the end of the list.
    companion object {
        /** The form the Java scroll listeners call. */
        @JvmStatic
        fun checkLoadMore(view: PublicationsSectionView, recyclerView: RecyclerView) = view.checkLoadMore(recyclerView)
    }

    private fun checkLoadMore(recyclerView: RecyclerView) {
        val position = RecyclerPositions.itemsLeftToEnd(recyclerView)
        // As in the list view, only 0 to 4 remaining items trigger the listener, and it can fire
        // on every scroll event.
        if (position >= 0 && position < 5) {
            scrollListener?.onNearEnd()
        }
    }

    open fun fitPublicationSize(width: Int, height: Int): Point {
        return if (DeviceUtils.isTablet()) {
            Point(width, height)
        } else {
            val size = DeviceUtils.getScreenSize(context)
            val shortestDimension = min(size.x, size.y)

            // On phones, two cells plus four spacings must fit the shorter screen side. For
            // example, with 1080x1920 and spacing 16, the limit is (1080 - 64) / 2 = 508, so width
            // 600 becomes 508 and height 800 becomes 800 * 508 / 600 = 677. Widths below the limit
            // stay unchanged.
            val newWidth = min(width, (shortestDimension - 2 * 2 * getCellSpacing()) / 2)
            val newHeight = height * newWidth / width

            Point(newWidth, newHeight)
        }
    }

    open fun bindPublications(
            items: List<HubItemView<*>>,
            baseUrl: String,
            itemsRecyclerState: Parcelable?,
            mode: NewspaperFilter.FilterMode
    ) {
        // A new adapter is built on every call, replacing the previous one.
        val adapter = createAdapter(baseUrl, fitPublicationSize(getItemWidth(), getCellHeight()), mode)

        adapter.setItems(items)
        itemsRecycler.adapter = adapter
        // The state is restored after the adapter is set, so the saved scroll position applies to
        // the new items.
        itemsRecycler.layoutManager?.onRestoreInstanceState(itemsRecyclerState)
    }

    open fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.FilterMode): app.hub2.HubItemAdapter =
            NewspaperItem(baseUrl, pageSize, isCarousel, subscription, mode).apply {
                // Copied only when the adapter is built, so later changes need another
                // bindPublications call.
                haveIssues = this@PublicationsSectionView.haveIssues
                linkedService = this@PublicationsSectionView.linkedService
            }

    fun setPublications(items: List<HubItemView<*>>, baseUrl: String, parcelable: Parcelable?) {
        // Always binds with FilterMode.All.
        bindPublications(items, baseUrl, parcelable, NewspaperFilter.FilterMode.All)
    }


    fun clearSubscriptions() {
        // Clearing, rather than disposing, lets the same subscription take the next adapter's
        // work.
        subscription.clear()
    }

    interface ScrollListener {
        fun onNearEnd()
    }
}
