/*
 * The sign-in screen's lasting state, as opposed to one-off effects. Stateless cases are Kotlin
 * objects and are matched by identity. Loaded, ClientSelected and Failed are classes that carry
 * their data.
 */
package app.listeners

import app.auth2.LoginProvider
import app.auth2.LoginProvider as ClientConfiguration

/**
 * What the sign-in screen shows: nothing yet, a load in progress, the login providers to choose
 * from, a chosen client, a failure (of one provider, or general when provider is null), or that
 * adding an account is not allowed.
 */
sealed class AuthorizationState : app.marker.Marker {
    object Idle : AuthorizationState()

    object Loading : AuthorizationState()

    object NotAllowed : AuthorizationState()

    class Loaded(val providers: Map<String, LoginProvider>) : AuthorizationState()

    class ClientSelected(val configuration: ClientConfiguration) : AuthorizationState()

    class Failed(val provider: LoginProvider?) : AuthorizationState()
}
