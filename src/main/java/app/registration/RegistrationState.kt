/*
 * Registration states: idle, or an error whose null throwable RegistrationFragment reads as the
 * signal to register.
 */
package app.registration

import app.marker.Marker

sealed interface RegistrationState : Marker {
    object Idle : RegistrationState
    data class Error(val error: Throwable? = null) : RegistrationState {
        override fun toString(): String = "RegistrationState(error=$error)"
    }
}
