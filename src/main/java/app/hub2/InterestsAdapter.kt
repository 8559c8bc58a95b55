/*
 * Shows interests as fixed-width SearchResultsInterestCell cells in a RecyclerView, leaving the
 * binding of each cell to the InterestImageLoader presenter. Callers fill it through the static
 * submitItems, which wraps each Interest in an InterestListItem.InterestItem, submits the list,
 * and stores a callback that resubmits the same list. DiffUtil matches cells by interestId and
 * treats a cell as unchanged while its name stays the same.
 */
package app.hub2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.publication.Interest
import app.publications2.InterestImageLoader
import app.ui.widgets.ItemsAdapter
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell

/**
 * Adapter that shows a list of interests.
 */
class InterestsAdapter @JvmOverloads constructor(
    private val presenter: InterestImageLoader, private var hasSpacing: Boolean) :
    ItemsAdapter<InterestsAdapter.InterestListItem, RecyclerView.ViewHolder>(ITEM_DIFF_CALLBACK) {

    /**
     * Set by submitItems to a closure that resubmits the most recent interests list.
     */
    private var tryAgainCallback: (() -> Unit)? = null
    /**
     * Every cell gets the same width, 150dp in pixels unless the owner sets a larger one. For example,
     * density 2 gives 300 px.
     */
    var itemSize = (150 * DeviceUtils.density).toInt()

    /**
     * itemSize is read when each cell is created, so a new value affects only cells built
     * afterwards, not recycled ones. With hasSpacing, the publication cell spacing dimension goes
     * on the right margin only.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val res = parent.context.resources

        return InterestViewHolder(
            SearchResultsInterestCell(parent.context).apply {

                layoutParams =
                    RecyclerView.LayoutParams(itemSize, RecyclerView.LayoutParams.WRAP_CONTENT)
                        .also {
                            if(hasSpacing) {
                                it.setMargins(
                                    0,
                                    0,
                                    res.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing),
                                    0
                                )
                            }
                        }
                // Elevation is 32dp converted to whole pixels; for example, density 2.75 gives 88.
                elevation = (32 * DeviceUtils.density).toInt().toFloat()
            }
        )
    }

    /**
     * Only InterestItem entries are bound. The cast to InterestViewHolder holds because
     * onCreateViewHolder creates only that holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InterestViewHolder
        val item: InterestListItem = getItem(position)
        if (item is InterestListItem.InterestItem) {
            item.let {
                val interest = it.interest
                presenter.bindInterest(
                    viewHolder.itemView as SearchResultsInterestCell, interest)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * Resets the cell's tag to 0 and calls resetImage before the cell is reused for another
     * interest.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as InterestViewHolder
        super.onViewRecycled(holder)
        val itemView = viewHolder.itemView
        if (itemView is SearchResultsInterestCell) {
            itemView.tag = 0
            itemView.resetImage()
        }
    }

    class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sealed with InterestItem as its only subclass. itemType is 1 for every entry, so
     * getItemViewType returns a single type and one holder kind serves all rows.
     */
    sealed class InterestListItem {
        class InterestItem(val interest: Interest):InterestListItem()
        val itemType = ITEM_INTEREST

        companion object {
            private const val ITEM_INTEREST = 1
        }
    }

    companion object {
        /**
         * Builds a new list on each call, one InterestItem per interest in input order; an empty
         * input submits an empty list. It also replaces tryAgainCallback with one that captures
         * this exact list.
         */
        @JvmStatic fun submitItems(interestsAdapter: InterestsAdapter, interests: List<Interest>) {
            interestsAdapter.tryAgainCallback = { submitItems(interestsAdapter, interests) }
            interestsAdapter.submitList(interests.fold(mutableListOf<InterestListItem>(),
                { list, item -> list.add(InterestListItem.InterestItem(item)); list}))
        }

        val ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<InterestListItem>() {
            override fun areItemsTheSame(
                oldItem: InterestListItem,
                newItem: InterestListItem): Boolean {
                // Two items are the same when their types match and, if both are InterestItems,
                // their interestIds are equal. For example, ids 5 and 5 match even when the names
                // differ, and that pair then goes on to areContentsTheSame.
                val differentTypes = oldItem.itemType != newItem.itemType
                val differentIds = !differentTypes &&
                    (oldItem is InterestListItem.InterestItem &&
                            newItem is InterestListItem.InterestItem &&
                            oldItem.interest.interestId !=
                            newItem.interest.interestId)
                return !differentTypes && !differentIds
            }
            override fun areContentsTheSame(
                oldItem: InterestListItem,
                newItem: InterestListItem): Boolean {
                // Only the name is compared, so changes to other Interest fields do not rebind a
                // cell. Pairs that are not both InterestItems count as unchanged.
                return if(oldItem is InterestListItem.InterestItem && newItem is InterestListItem.InterestItem) {
                    oldItem.interest.interestName == newItem.interest.interestName
                } else true
            }
        }
    }
}
