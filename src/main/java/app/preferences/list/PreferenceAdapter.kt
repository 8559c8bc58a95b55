package app.preferences.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ixnotor.model.IxnoTorSubscription
import app.listeners.RegistrationClickListener
import app.ui.widgets.ItemsAdapter
import com.evsanor.magnoliabn2.android.R

/**
 * Displays a list of user's subscriptions.
 */
class PreferenceAdapter : ItemsAdapter<IxnoTorSubscription, RecyclerView.ViewHolder>(diffCallback) {

    @JvmField var listener: OnItemClickListener? = null

    /**
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreferenceViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.pr_preference, viewGroup, false)
        )
    }

    /**
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val preferenceViewHolder = viewHolder as PreferenceViewHolder
        // Both casts assume every item is an IxnoTorSubscription; any other type throws
        // ClassCastException.
        val preference = getItem(position) as IxnoTorSubscription
        with(preferenceViewHolder) {
            titleView.text = preference.title
            // Builds the summary as language, dot operator, country, for example "English ⋅
            // Canada". A null field prints as "null".
            summaryView.text = "${preference.language} \u22c5 ${preference.country}"
            // A new listener is set on each bind, so a recycled holder only reacts for the item it
            // shows now.
            itemView.setOnClickListener(RegistrationClickListener(this@PreferenceAdapter, preference, 2))
        }
    }

    /**
     * Interface definition for a callback to be invoked when an item in this list has
     * been clicked.
     */
    interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this list has been clicked.
         *
         * @param subscription the subscription clicked.
         */
        fun onItemClick(subscription: IxnoTorSubscription)
    }

    class PreferenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<View>(R.id.pref_title) as TextView
        val summaryView: TextView = view.findViewById<View>(R.id.pref_summary) as TextView
    }

    /**
     * Identity uses full equality, while content sameness compares only subscriptionId.
     */
    class PreferenceDiffCallback : DiffUtil.ItemCallback<IxnoTorSubscription>() {
        override fun areItemsTheSame(oldItem: IxnoTorSubscription, newItem: IxnoTorSubscription): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: IxnoTorSubscription, newItem: IxnoTorSubscription): Boolean {
            return oldItem.subscriptionId == newItem.subscriptionId
        }
    }

    /**
     * One shared instance is passed to the superclass constructor. It holds no state, so sharing
     * it across adapters is fine.
     */
    companion object {
        /**
         * Default instance of [PreferenceDiffCallback]
         */
        val diffCallback: PreferenceDiffCallback = PreferenceDiffCallback()
    }

}
