/*
 * Backs an expandable list of collection groups in which a group whose collections have a '/' in
 * their name expands and collapses in place, while any other group acts as a single collection and
 * is reported to the listener on click. Groups are bound to title rows, and their collections to
 * child rows whose clicks go through CollectionClickListener. profileId and listener are set from
 * outside after construction. profileId must be non-null before a plain group is clicked, and
 * child rows get no click handler while it is null.
 */
package app.collections2

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.view.expandablerecyclerview.ExpandableRecyclerAdapter
import com.evsanor.pressreader.android.view.expandablerecyclerview.models.ExpandableGroup

class CollectionsAdapter(groups: List<ExpandableGroup<out Parcelable>>) :
    ExpandableRecyclerAdapter<CollectionExpandViewHolder?, CollectionHeaderViewHolder?>(groups) {
    @JvmField var profileId: String? = null
    @JvmField var listener: CollectionListener? = null

    /**
     * For a nested group, returns the group's expanded state from before the click; after
     * reporting a plain group, returns false. Items are cast to Collection, so any other item type
     * throws.
     */
    override fun onGroupClick(flatPos: Int): Boolean {
        val expandedStatuses = expandableList
        val elm = expandedStatuses.getUnflattenedPosition(flatPos)
        val group = expandedStatuses.groups[elm.groupPos]
        val hasParent = group.items.any { (it as Collection).name.contains('/') }
        if (hasParent) {
            val helper = helper
            val position = helper.expandableList.getUnflattenedPosition(flatPos)
            val list = helper.expandableList
            val expanded = list.expanded
            val startPosition = position.groupPos
            val previousState = expanded[startPosition]
            if (previousState) {
                expanded[startPosition] = false
                helper.rangeListener?.let {
                    // The reported range starts after the child counts of all earlier groups, plus
                    // one. For example, with earlier counts 3 and 2, clicking the third group
                    // reports a range starting at 6, sized to that group's item count.
                    var currentItemCount = 0
                    for (i in 0 until startPosition)
                        currentItemCount += list.getChildCount(i)
                    it.onRangeRemoved(currentItemCount + 1, helper.expandableList.groups[position.groupPos].itemCount)
                }
            } else {
                expanded[startPosition] = true
                helper.rangeListener?.let {
                    var currentItemCount = 0
                    for (i in 0 until startPosition)
                        currentItemCount += list.getChildCount(i)
                    it.onRangeInserted(currentItemCount + 1, helper.expandableList.groups[position.groupPos].itemCount)
                }
            }
            return previousState
        }

        // Only the first item stands for a plain group, so an empty group makes first() throw, and
        // a null profileId makes the !! throw.
        listener?.onCollectionClick(group.items.first() as Collection, profileId!!)
        return false
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): CollectionExpandViewHolder =
        CollectionExpandViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.collections_group_item, parent, false))

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CollectionHeaderViewHolder =
        CollectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.collections_child_item, parent, false))

    override fun onBindGroupViewHolder(holder: CollectionExpandViewHolder?, flatPosition: Int, group: ExpandableGroup<*>) {
        holder?.titleView?.text = group.title
    }

    override fun onBindChildViewHolder(holder: CollectionHeaderViewHolder?, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int) {
        val collection = group.items[childIndex] as Collection
        holder?.titleView?.text = collection.name
        profileId?.let { holder?.itemView?.setOnClickListener(CollectionClickListener(listener, collection, it)) }
    }

    interface CollectionListener {
        fun onCollectionClick(collection: Collection, profileId: String)
        fun onCollectionLongClick(collection: Collection, profileId: String)
    }
}
