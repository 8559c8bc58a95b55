/*
 * Configures a publications section for the bundle payment options screen with a fixed item width,
 * cell height and spacing, and a full-height, horizontally padded list. The base
 * PublicationsSectionView calls the size overrides and createAdapter, passing in the URL, page
 * size and filter mode. The adapter shares the section's subscription container, hides the control
 * panel on its thumbnails and gives publication cells a NoOpClickListener.
 */
package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.FilterMode
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import app.util.DeviceUtils
import io.reactivex.disposables.CompositeDisposable
import app.hub2.HubItemAdapter.ThumbnailHolder as ItemViewHolder
import app.hub2.HubItemAdapter
import app.ui.listener.NoOpClickListener

class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?) :
    PublicationsSectionView(context, attrs) {

    override fun getItemWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)
    }

    override fun getCellHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)
    }

    override fun getCellSpacing(): Int {
        // Twelve density-independent pixels converted to pixels and truncated; at DP 2.625 that is
        // 31.5, giving 31.
        return (DeviceUtils.DP * 12).toInt()
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: FilterMode): HubItemAdapter {
        return BundlePublicationsAdapter(baseUrl, pageSize, mode, subscription)
    }

    /**
     * Runs after the superclass constructor, so itemsRecycler and its layout params must already
     * exist; only the horizontal padding is replaced, and top and bottom keep their values.
     */
    init {
        itemsRecycler.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val horizontalPadding =
                context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        }
    }

    class BundlePublicationsAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: FilterMode,
        subscription: CompositeDisposable
    ) : HubItemAdapter(baseUrl, pageSize, true, subscription, mode) {

        override fun createThumbnailView(viewGroup: ViewGroup): ThumbnailView {
            return super.createThumbnailView(viewGroup).apply {
                showControlPanel = false
            }
        }

        /**
         * The base bind runs first so that, for publication items, the NoOpClickListener replaces
         * any listener it set; other item kinds keep the base listener.
         */
        override fun onBindViewHolder(itemViewHolder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(itemViewHolder, position)
            when (getItem(position)) {
                is HubItemView.Publication -> itemViewHolder.itemView.setOnClickListener(
                    NoOpClickListener.INSTANCE
                )
                else -> {}
            }
        }
    }

}
