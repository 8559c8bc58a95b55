/*
 * Invoked as a suspend lambda in a coroutine scope, it collects an untyped effect flow until the
 * flow ends or the coroutine is cancelled, dispatching on the AuthorizationEffect subtype. Values
 * of any other type are ignored.
 */
package app.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Started while the sign-in screen is visible: acts on the presenter's one-off effects. With sign-in
 * switched off the screen closes; a list of providers replaces the sign-in buttons.
 */
internal class ViewEffectCollector(
    private val flow: Flow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val fragment: AuthorizationFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { effect ->
            when (effect) {
                is AuthorizationEffect.AuthorizationDisabled -> fragment.dismiss()
                is AuthorizationEffect.ShowClients -> {
                    // The group is cleared first, so each ShowClients replaces the buttons rather
                    // than adding to them; an empty map leaves no buttons.
                    val group = fragment.binding.authorizationOnboarding.socialButtons
                    group.removeAllViews()
                    for (provider in effect.clients.values) {
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the effect arrives.
                        fragment.addSocialButton(provider, fragment.requireContext(), group)
                    }
                }
                // The device service is ready now, so the provider's login can start.
                is AuthorizationEffect.ProviderSelected -> fragment.handleSocialSelection(effect.provider)
            }
        }
    }
}
