/*
 * Applies each emission of a sections flow to a PublicationsFragment's sections list. The first
 * emission that finds a list but no adapter defers setup to the next pre-draw; later emissions
 * rebuild rows on the existing adapter. Each emission also updates the loading status and clears
 * saved recycler states when empty. It is a suspend function type, so it can be launched directly
 * as a coroutine block.
 */
package app.hub3

import app.core.Result
import widgets.LoadingStatusHelper
import androidx.core.view.doOnPreDraw
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.hub2.HubAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView

class SectionsCollector(private val flow: Flow<Result<List<Any>?>>,
                        private val fragment: PublicationsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect {
            if (fragment.fromOnboarding) {
                fragment.sectionsAdapter?.run {
                    val itemCount = itemCount
                    val coldInitSections = 4
                    // Example: an itemCount of 5 redraws rows 0–3, while 3 or 7 redraw nothing.
                    if (coldInitSections <= itemCount && itemCount < coldInitSections + 3) {
                        notifyItemRangeChanged(0, coldInitSections)
                    }
                }
            }
            // Null data from a loading or failed result becomes an empty list, so the rows are
            // cleared.
            val sections = it.data ?: emptyList()
            val sectionsList = fragment.sectionsList
            if (sectionsList != null && fragment.sectionsAdapter == null) {
                // the adapter is created once the list has been laid out
                sectionsList.doOnPreDraw {
                    SetupSectionsRunnable(sectionsList, fragment, sectionsList, sections).run()
                }
            } else if (sectionsList != null) {
                // Only HubItemView entries become rows; any other element type is dropped.
                fragment.sectionsAdapter?.buildRows(sections.filterIsInstance<HubItemView<*>>(), sectionsList.context)
            }

            fragment.view?.let { view ->
                LoadingStatusHelper.update(it,
                        view.findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
                        fragment.activity?.getString(R.string.loading_publications))
            }

            // Runs for null as well as empty data.
            if (it.data.isNullOrEmpty()) {
                ((fragment.sectionsList?.adapter as? HubAdapter)?.recyclerStates)?.clear()
            }
        }
    }
}
