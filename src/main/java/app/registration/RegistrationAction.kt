package app.registration

import app.marker.ViewEvent

/** Actions the registration screen sends to its view model. */
sealed interface RegistrationAction : ViewEvent {
    /** Registration is over and the screen closes. */
    object Finished : RegistrationAction
}
