/*
 * Turns each publication list result into hub items for the details grid and passes them to the
 * grid's adapter together with the result's cache flag. Optional header items are put ahead of the
 * publications, depending on the view model's flags.
 */
package app.publications2

import androidx.lifecycle.Observer
import app.catalog3.Publication
import app.core.Result
import app.hub2.PublicationDetailsGridAdapter as PublicationDetailsGridPagedAdapter
import app.publications.hub.PublicationViewModel
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView

class PublicationDetailsObserver(
    private val view: PublicationDetailsView,
    private val viewModel: PublicationViewModel
) : Observer<Result<List<Publication>>> {

    override fun onChanged(result: Result<List<Publication>>) {
        if (result != null) {
            // The cast assumes the recycler already holds this adapter type.
            val adapter = view.itemsRecycler.adapter as PublicationDetailsGridPagedAdapter
            // Null data yields null items, which are still passed to `setItems`.
            val items: MutableList<HubItemView<*>>? = result.data?.map { publication ->
                HubItemView.Publication(HubItem.Newspaper(publication, false))
            }?.toMutableList<HubItemView<*>>()?.also { list ->
                if (viewModel.regionalFeatureEnabled) {
                    list.add(0, HubItemView.ServiceSelectionHeader())
                }
                if (viewModel.subscribeVisible.value == true) {
                    // Both headers are inserted at index 0, so when both apply the auto-download
                    // header comes first, then the service-selection header, then the
                    // publications.
                    list.add(0, HubItemView.AutoDownloadHeader())
                }
            }
            adapter.setItems(items)
            adapter.setFromCache(result.isFromCache)
        }
    }
}
