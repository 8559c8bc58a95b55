/*
 * Turns the SearchEffectNone effect into a back press on the fragment's activity; other effects,
 * or no activity, do nothing.
 */
package app.welsavan

import kotlinx.coroutines.flow.FlowCollector

class BackPressHandler(private val fragment: PublicationsSearchFragment) : FlowCollector<SearchEffect> {
    override suspend fun emit(state: SearchEffect) {
        when (state) {
            SearchEffect.SearchEffectNone.INSTANCE -> {
                fragment.activity?.onBackPressed()
            }
        }
    }

}
