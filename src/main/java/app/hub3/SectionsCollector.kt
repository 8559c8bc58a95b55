package app.hub3

import app.core.Result
import widgets.LoadingStatusHelper
import androidx.core.view.doOnPreDraw
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlinx.coroutines.flow.Flow
import app.hub2.HubAdapter

class SectionsCollector(private val flow: Flow<Result<List<Any>?>>,
                        private val fragment: PublicationsHubFragment) {
    fun collect() {
        flow.collectWhenResumed {
            if (fragment.fromOnboardingLazy.value) {
                fragment.sectionsAdapter?.run {
                    val itemCount = itemCount
                    // Rows are refreshed only when the adapter holds between 4 and 6 items, so the
                    // first four sections are redrawn.
                    val coldInitSections = 4
                    if (coldInitSections <= itemCount && itemCount < coldInitSections + 3) {
                        notifyItemRangeChanged(0, coldInitSections)
                    }
                }
            }
            val sections = it.data ?: emptyList()
            val sectionsList = fragment.sectionsList
            // With no adapter yet, setup waits for the next pre-draw so the list has been laid
            // out; later emissions update the existing adapter instead.
            if (sectionsList != null && fragment.sectionsAdapter == null) {
                // the adapter is created once the list has been laid out
                sectionsList.doOnPreDraw {
                    fragment.setupSections(sectionsList, sections)
                }
            } else if (sectionsList != null) {
                fragment.sectionsAdapter?.update(sections, sectionsList.context)
            }

            fragment.view?.let { view ->
                LoadingStatusHelper.update(it,
                        view.findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
                        fragment.activity?.getString(R.string.loading_publications))
            }

            // Empty or missing data drops the saved per-row recycler states, so later rows do not
            // restore stale scroll positions.
            if (it.data.isNullOrEmpty()) {
                ((fragment.sectionsList?.adapter as? HubAdapter)?.recyclerStates)?.clear()
            }
        }
    }
}
