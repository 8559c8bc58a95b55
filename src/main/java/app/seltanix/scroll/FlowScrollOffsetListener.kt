package app.seltanix.scroll

import app.collections.ui.BaseFlowAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.CardViewHolder
import kotlin.math.max

/**
 * Scroll listener qui transmet aux cartes visibles leur décalage
 * par rapport aux 3/4 de la hauteur de la liste, lors du défilement vers le bas
 */
class FlowScrollOffsetListener : RecyclerView.OnScrollListener() {

    /**
     * Only downward scrolls update cards, so scrolling back up leaves each card at the last offset
     * it was given.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Ne calculer que lors du défilement vers le bas
        if (dy <= 0) return

        // Both casts throw if the list uses another layout manager or adapter type.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter as BaseFlowAdapter

        var start = layoutManager.findFirstVisibleItemPosition()
        if (start == RecyclerView.NO_POSITION) return

        val end = layoutManager.findLastVisibleItemPosition()
        if (end == RecyclerView.NO_POSITION) return

        // Seuil à 3/4 de la hauteur de la liste
        val threshold = recyclerView.height * 3 / 4

        // The bound on itemCount keeps the loop inside the adapter when visible positions run past
        // it.
        while (start < (end + 1) && start < adapter.itemCount) {
            val vh = recyclerView.findViewHolderForLayoutPosition(start)

            if (vh is CardViewHolder<*>) {
                layoutManager.findViewByPosition(start)?.let { view ->
                    // offset = max(0, top - threshold)
                    val offset = max(0, view.top - threshold)
                    vh.updateParallax(offset)
                }
            }
            start++
        }
    }
}
