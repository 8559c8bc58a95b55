/*
 * Collects an untyped flow that mixes AuthorizationState and RecoveryState values and reacts only
 * to the four cases matched below. Any other value passes through the when with no effect, which
 * lets this collector read the same flow that ViewStateCollector filters for
 * AuthorizationCollector.
 */
package app.listeners

import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.flow.Flow

/**
 * Drives the password recovery page from the presenter's states: progress while the request runs,
 * then the sign-in form again with the address filled in and a note that the mail is on its way;
 * a failed request leaves the page for another try (the generic error comes from Failed).
 */
internal class RecoveryStateCollector(private val flow: Flow<*>, private val fragment: AuthorizationFragment) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect { state ->
            when (state) {
                AuthorizationState.Loading -> fragment.setRecoveryLoading(true)
                is AuthorizationState.Failed -> fragment.setRecoveryLoading(false)
                is RecoveryState.ErrorState -> fragment.setRecoveryLoading(false)
                is RecoveryState.SuccessState -> {
                    fragment.setRecoveryLoading(false)
                    // editText may be null, in which case the user name is not filled in and the
                    // other steps still run.
                    fragment.authorizationForm.authorizationUserName.editText?.setText(state.userName)
                    // The recovery page comes after the sign-in form in the view flipper, so
                    // stepping back shows the form again.
                    fragment.binding.viewFlipper.showPrevious()
                    // A dialog needs a live activity. With a detached fragment or a finishing
                    // activity no message appears, but the form changes above have already been
                    // made.
                    fragment.activity?.takeIf { !it.isFinishing }?.let {
                        fragment.userNotification.createMessageDialog(
                            it,
                            it.getString(R.string.forgot_password),
                            it.getString(R.string.password_recovery_sent, state.userName)
                        ).show()
                    }
                }
            }
        }
    }
}
