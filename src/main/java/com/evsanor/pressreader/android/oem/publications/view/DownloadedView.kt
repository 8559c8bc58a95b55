/*
 * Shows downloaded library issues in a horizontal list and serves as the base for the grid
 * variant. The constructor calls setupLayout, which builds the list and sizes it from a cached
 * height. loadPublications then attaches a DownloadsAdapter and subscribes to the model's library
 * items on the io scheduler, delivering them on the main thread to DownloadedViewConsumer. All
 * subscriptions share one CompositeDisposable that is cleared on detach, and the adapter shows
 * four empty cells until its items are set.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import decoration.HorizontalSpacingDecoration
import app.util.DeviceUtils
import app.di3.AppComponent
import io.reactivex.disposables.CompositeDisposable
import app.downloads.DownloadedViewConsumer
import app.library3.IssueItem
import app.library4.MyLibraryViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

open class DownloadedView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * Declared before the init block so it exists when setupLayout runs; shared with the adapter.
     */
    val subscription = CompositeDisposable()

    @JvmField var thumbnailHeight = 0

    /**
     * setupLayout is open and runs inside the base constructor, so overrides see subclass
     * properties before their initializers run.
     */
    init {
        setupLayout(context)
    }

    open fun setupLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view, this)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        val isTablet = DeviceUtils.isTablet()
        val topMarginConstant = if (isTablet) 8 else 0
        val horizontalMarginConstant = if (isTablet) 20 else 16

        val marginHorizontal = (horizontalMarginConstant * DeviceUtils.DP).toInt()
        val topMargin = (topMarginConstant * DeviceUtils.DP).toInt()

        val sidePadding = resources.getDimension(R.dimen.main_side_padding).toInt()

        val recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            setLayoutManager(layoutManager)
            setPadding(sidePadding, topMargin, sidePadding, NO_OFFSET)
            setClipToPadding(false)
            addItemDecoration(HorizontalSpacingDecoration(marginHorizontal))
        }

        // Height of one non-expanded thumbnail plus the top padding; on a tablet with DP 2 that
        // padding adds 16 px.
        thumbnailHeight = ThumbnailView.calculateHeight(getContext(), false) + topMargin

        val cachedListHeight = AppComponent.getInstance().user.preferences
        val listHeight =
            cachedListHeight.getInt("publications_last_calculated_height", 0)
        // Zero means no height was stored, so the layout's own height stays; otherwise a cached
        // 300 with thumbnailHeight 250 gives a 550 px list.
        if (listHeight != 0) {
            recyclerView.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight + thumbnailHeight)
        }
    }

    open fun loadPublications(model: MyLibraryViewModel) {
        val size = DeviceUtils.screenSize(context)
        val outValue = TypedValue()

        resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, outValue, true)
        // Maximum thumbnail width as a fraction of screen width; a coefficient of 0.3 on a 1080 px
        // screen gives 324.
        val maxWidth = (outValue.float * size.x).toInt()
        val recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        val adapter = DownloadsAdapter(model, subscription).apply { setHasStableIds(true) }
        recyclerView.setAdapter(adapter)

        subscription.add(
            model.loadLibraryItems(maxWidth, size.x, size.y)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadedViewConsumer(this, recyclerView, adapter, model))
        )
    }

    /**
     * Final so subclasses cannot skip clearing; clear disposes the current subscriptions but
     * leaves the container usable for a later loadPublications.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    class DownloadsAdapter constructor(
        val model: MyLibraryViewModel?,
        val subscription: CompositeDisposable
    ) : RecyclerView.Adapter<DownloadsAdapter.PublicationViewHolder>() {

        @JvmField var items: List<IssueItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationViewHolder {
            val thumbnailView = MyLibraryThumbnailView(parent.context, null)
            val holder = PublicationViewHolder(thumbnailView)
            holder.setThumbnailSize(model?.let { Point(it.thumbnailWidth, it.thumbnailHeight) })
            return holder
        }

        override fun onBindViewHolder(holder: PublicationViewHolder, position: Int) {
            // Reapplied on every bind so holders created earlier take the model's current
            // thumbnail size.
            holder.setThumbnailSize(model?.let { Point(it.thumbnailWidth, it.thumbnailHeight) })

            val items = items

            // Without a model or items the cell stays empty; when the click action returns null,
            // the thumbnail's pending load is cancelled too.
            if (model != null && items != null) {
                NewspaperItemClickAction(holder, position, this).invoke(model, items)
                    ?: holder.thumbnailView.cancelLoading()
                return
            }

            holder.thumbnailView.cancelLoading()
        }

        override fun getItemId(position: Int): Long {
            // Stable ids come from the hash of the issue id; the id is 0 while items are not
            // loaded.
            return items?.get(position)?.issueId?.hashCode()?.toLong() ?: 0L
        }

        override fun getItemCount(): Int {
            // Four cells are shown before items arrive, and each is bound empty.
            return items?.size ?: 4
        }

        override fun onViewRecycled(holder: PublicationViewHolder) {
            super.onViewRecycled(holder)
            // Resets the thumbnail before the holder is reused.
            holder.thumbnailView.reset()
        }

        class PublicationViewHolder constructor(val thumbnailView: ThumbnailView) :
            RecyclerView.ViewHolder(thumbnailView) {

            val thumbnailImage: View? = thumbnailView.findViewById<View>(R.id.thumbnail)

            fun setThumbnailSize(size: Point?) {
                // A null or zero-sized request is ignored and the current size is kept; a layout
                // is requested only when the width or height actually differs.
                if (size == null || size.x == 0 || size.y == 0) {
                    return
                }

                val thumbnailLayoutParams = thumbnailImage?.layoutParams
                if (thumbnailLayoutParams != null && (thumbnailLayoutParams.width != size.x || thumbnailLayoutParams.height != size.y)) {
                    thumbnailLayoutParams.width = size.x
                    thumbnailLayoutParams.height = size.y
                    itemView.requestLayout()
                }
            }
        }
    }

    companion object {
        private const val NO_OFFSET = 0
        /** The first position, the one a new list starts at. */
        const val DEFAULT_INDEX = 0
    }
}
