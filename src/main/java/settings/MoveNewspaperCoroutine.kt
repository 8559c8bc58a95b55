package settings

import app.di3.AppComponent
import ce.DestinationMapper
import java.io.File

/**
 * Shows the progress indicator while the newspapers are moved to
 * [destination]; a failure is logged afterwards.
 */
internal class MoveNewspaperCoroutine(
    private val viewModel: SettingsViewModel,
    private val destination: File,
) {
    /** Initiates the action and logs the error, if any. */
    suspend operator fun invoke() {
        viewModel.downloadEvents.emit(true)
        val error = kp.n_2(
            yo.o_2.l(AppComponent.instance.library.subscriptions),
            DestinationMapper(destination)
        )
            .w(up.a_2.c)
            .f()
        // The indicator is hidden before logging. Unlike the other actions, a failure here comes
        // back as a value rather than as a thrown exception.
        viewModel.downloadEvents.emit(false)
        if (error != null) {
            cv.a_2.a.d(error)
        }
    }
}
