/*
 * A holder for FilterListener, the callback through which a hosting screen learns which filter was
 * picked: as a whole, or by tapping one item with its view.
 */
package app.hub3

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * The filter choices of the hub; the screen that hosts them hears which filter was picked.
 */
class FilterFragment {

    interface FilterListener {
        /** A filter was chosen as a whole, e.g. from the filter list. */
        fun onFilterSelected(filter: NewspaperFilter)

        /** One item of the filters was tapped; view is the tapped item. */
        fun onFilterItemClicked(filter: NewspaperFilter, view: View)
    }
}
