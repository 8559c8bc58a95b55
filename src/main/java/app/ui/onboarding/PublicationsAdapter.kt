/*
 * Feeds a RecyclerView with onboarding rows of two kinds: header rows drawn by
 * PublicationsHeaderView and publication rows drawn by PublicationCell. onCreateViewHolder builds
 * the view from the view type alone, and onBindViewHolder then casts holder.itemView by the item's
 * class. Each item's viewType must therefore agree with its class, or the cast throws. Row diffs
 * go through one shared DiffCallback, setData passes lists on to ItemsAdapter, and onViewRecycled
 * clears a cell's leftover state before reuse.
 */
package app.ui.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.editing.OnboardingItem
import app.publication.ui.PublicationCellBinder
import app.ui.widgets.ItemsAdapter
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.pressreader.android.onboarding.PublicationCell

internal class OemOnboardingAdapter(val cellBinder: PublicationCellBinder) :
    ItemsAdapter<OnboardingItem<*>, OemOnboardingAdapter.ItemViewHolder>(
        diffCallback
    ) {

    /**
     * Identity comes from isSameItem and contents from equals. A row that keeps its identity but
     * changes fields is reported as changed rather than as removed and re-added.
     */
    class DiffCallback : DiffUtil.ItemCallback<OnboardingItem<*>>() {
        override fun areItemsTheSame(oldItem: OnboardingItem<*>, newItem: OnboardingItem<*>): Boolean {
            return oldItem.isSameItem(newItem)
        }

        override fun areContentsTheSame(oldItem: OnboardingItem<*>, newItem: OnboardingItem<*>): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The item decides its own view type, so a header item must report 2 to get a
     * PublicationsHeaderView from onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        if (item is OnboardingItem.HeaderItem) {

            val view = holder.itemView as PublicationsHeaderView
            val text = item.text
            val description = item.subtitle
            val isBig = item.headerType == OnboardingItem.HeaderType.Big
            val isTop = item.headerType == OnboardingItem.HeaderType.Top
            // Top headers get 4dp above and below the text, truncated to whole pixels, for example
            // 8 px at density 2.0. Other types get 0, which also clears padding left from an
            // earlier bind of a reused view.
            val topPadding = if (isTop) (4 * DeviceUtils.density).toInt() else 0
            val textView = view.findViewById<TextView>(R.id.oem_onboarding_header)
            // Every attribute is set on both branches because one header view can be rebound from
            // a Top item to a Big one.
            textView.maxLines = if (isTop) 2 else 1
            textView.textSize = if (isTop) 32F else 22F
            textView.text = text
            textView.setPadding(
                textView.paddingLeft,
                topPadding,
                textView.paddingRight,
                topPadding
            )

            val descriptionTextView =
                view.findViewById<TextView>(R.id.oem_onboarding_header_description)
            // The subtitle collapses when it is null or empty, so headers without one take no
            // extra height.
            descriptionTextView.visibility =
                if (!description.isNullOrEmpty()) View.VISIBLE else View.GONE
            descriptionTextView.text = description

            val divider = view.findViewById<View>(R.id.oem_onboarding_divider)
            divider.visibility = if (isBig) View.VISIBLE else View.GONE
        } else if (item is OnboardingItem.NewspaperItem) {
            // Publication rows are filled by cellBinder; item kinds other than these two are left
            // unbound.
            val cell = holder.itemView as PublicationCell
            cellBinder.bindCell(cell, item.newspaper)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        // Cells get padding from dimension resources. clipToPadding is false so their content may
        // draw into that padding.
        fun getCell(): ViewGroup {
            return PublicationCell(parent.context).apply {
                val cellPadding = parent.context.resources.getDimensionPixelOffset(
                    R.dimen.oem_onboarding_grid_cell_horizontal_padding
                )
                val cellVerticalPadding = parent.context.resources.getDimensionPixelOffset(
                    R.dimen.oem_onboarding_grid_cell_vertical_padding
                )
                setPadding(
                    cellPadding,
                    cellVerticalPadding,
                    cellPadding,
                    cellVerticalPadding
                )
                clipToPadding = false
                this.layoutParams = RecyclerView.LayoutParams(
                    /*width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /*height = */ ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        fun getHeader(): ViewGroup {
            return PublicationsHeaderView(parent.context, null).apply {
                val horizontalPadding = parent.context.resources.getDimensionPixelOffset(
                    R.dimen.oem_onboarding_grid_horizontal_padding
                )
                this.layoutParams = RecyclerView.LayoutParams(
                    /*width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /*height = */ ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The negative margins stretch the header past the grid's horizontal padding
                    // on both sides. setTextHorizontalMargin with the same value keeps the text
                    // inset by that amount.
                    this.rightMargin = -horizontalPadding
                    this.leftMargin = -horizontalPadding
                }
                setTextHorizontalMargin(horizontalPadding)
            }
        }
        // View type 2 is the header row
        val view = if (viewType == 2) getHeader() else getCell()
        return ItemViewHolder(view)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? PublicationCell)?.apply {
            // Only PublicationCell holders are reset here, since headers are fully rewritten on
            // each bind. Tags go back to 0, alpha to opaque and selection off, and then reset()
            // runs.
            tag = 0
            image.tag = 0
            alpha = 1f
            isSelected = false;
            reset()
        }
    }

    /**
     * Made public so callers can read a row by position.
     */
    public override fun getItem(position: Int): OnboardingItem<*> = super.getItem(position)

    /** Shows these rows; null shows none. */
    fun setData(items: List<OnboardingItem<*>>?) = setItems(items)

    /**
     * Searches the list the adapter currently shows and returns -1 when no row matches.
     */
    fun indexOfFirst(predicate: (OnboardingItem<*>) -> Boolean): Int = currentList.indexOfFirst(predicate)

    companion object {
        // A single stateless callback instance serves every adapter.
        private val diffCallback = DiffCallback()
    }

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
