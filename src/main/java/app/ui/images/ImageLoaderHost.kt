/*
 * Adapts a list of Bundle items to rows inflated from item_edition_bundle, diffed with DIFF. Each
 * bind fills title and description and passes the bundle with its period and price to one shared
 * BundlePriceButtons over the row's button container. It then clears the cover and asks for the
 * first publication's thumbnail. RowActions receives the events of BundlePriceButtons and forwards
 * them to params.actions or params.callbacks.listener, dropping them when that target is null.
 */
package app.ui.images

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.ItemsAdapter
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import image.loader.IssueThumbnailParams
import images.HostParams

/**
 * The edition list of the account screen: one row per bundle, with its cover, title, titles
 * covered and price button. Buttons run the host params' actions; covers and retries go to
 * the rows' callback listener.
 */
class ImageLoaderHost(private val params: HostParams) : ItemsAdapter<Bundle, ImageLoaderHost.Holder>(DIFF) {

    @JvmField val urlHolder = ImageUrlHolder()

    /**
     * One instance serves every row and is built with params.key. Its listener is set at
     * construction, so the image request in onBindViewHolder reaches RowActions.
     */
    private val priceButtons = BundlePriceButtons(params.key).also { it.listener = RowActions() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edition_bundle, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bundle = getItem(position)
        holder.bundle = bundle
        holder.title.text = bundle.title
        holder.description.text = bundle.description
        // A single bundle is its own one-month reference, so no savings text is shown.
        val term = Pair(bundle.periodLength, bundle.price)
        priceButtons.bindButtons(listOf(bundle), listOf(term), term, BundlePricesLayout.Holder(holder.buttons), holder.itemView.context)
        // Clearing first keeps a recycled row from showing the previous bundle's cover while the
        // new one loads, or at all when none comes.
        holder.cover.setImageDrawable(null)
        // A bundle with no publications makes no request and keeps a blank cover.
        val publication = bundle.publications.firstOrNull()
        if (publication != null) {
            priceButtons.listener?.requestImage(IssueThumbnailParams(publication)) { bitmap ->
                // A recycled row may show another bundle by the time the cover arrives.
                if (holder.bundle === bundle) {
                    holder.cover.setImageBitmap(bitmap)
                }
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val cover: ImageView = view.findViewById(R.id.edition_bundle_cover)
        @JvmField val title: TextView = view.findViewById(R.id.edition_bundle_title)
        @JvmField val description: TextView = view.findViewById(R.id.edition_bundle_description)
        @JvmField val buttons: LinearLayout = view.findViewById(R.id.edition_bundle_buttons)
        /**
         * Set on every bind and compared by identity in the cover callback.
         */
        @JvmField var bundle: Bundle? = null
    }

    private inner class RowActions : BundlePriceButtons.BundleActions {
        override fun onBundleSelected(bundle: Bundle) {
            params.actions?.openBundle(bundle)
        }

        override fun onBundleInfoSelected(info: NewspaperBundleInfo, bundle: Bundle) {
            params.actions?.openNewspaperBundle(info, bundle)
        }

        override fun onProductSelected(product: IapProduct) {
            params.actions?.purchaseProduct(product)
        }

        override fun onRetry() {
            params.callbacks.listener?.refreshCatalog()
        }

        override fun requestImage(options: IssueThumbnailParams, completion: (Bitmap) -> Unit) {
            params.callbacks.listener?.loadBundleCover(options, completion)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Bundle>() {
            // Rows match by bundleId, but contents match only for the same instance. So a new
            // Bundle object with an unchanged id, say 7, keeps its row and rebinds it in place.
            override fun areItemsTheSame(oldItem: Bundle, newItem: Bundle) = oldItem.bundleId == newItem.bundleId

            override fun areContentsTheSame(oldItem: Bundle, newItem: Bundle) = oldItem === newItem
        }
    }
}
