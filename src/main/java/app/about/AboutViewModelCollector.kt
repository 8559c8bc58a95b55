/*
 * Maps each effect of a flow onto the about fragment: a hidden-menu effect navigates from the
 * fragment's router to the debug controller with a debug flag set, and a URL effect opens the
 * address externally.
 */
package app.about

import android.os.Bundle
import app.di3.AppComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class AboutViewModelCollector(
    private val flow: Flow<Effect>,
    private val fragment: AboutFragment
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished handler when a newer effect arrives, and collect
        // suspends until the flow ends.
        flow.collectLatest { effect ->
            when (effect) {
                is Effect.ShowHiddenMenu -> {
                    val navigator = AppComponent.getInstance().getPageNavigator()
                    navigator.navigateToController(fragment.routerFragment,
                            navigator.fragmentFactory.getDebugControllerClass(), Bundle().apply {
                        putBoolean("debug_enabled", true)
                    })
                }
                is Effect.OpenUrl -> fragment.pageController.openExternalUrl(fragment.activity, effect.url)
            }
        }
    }
}
