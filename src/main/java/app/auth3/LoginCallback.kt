/*
 * An Auth0 callback. On success it sends the access token to ExternalAuthApi.authorizeToken for
 * the active service, passes the answer through DispatchCallbacks with the fragment, and finishes
 * the fragment. On failure it logs the error and finishes the fragment.
 */
package app.auth3

import app.auth.DispatchCallbacks
import app.di3.AppComponent
import app.service2.ExternalAuthApi
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Ends the OAuth login of [LoginFragment]: the access token is exchanged for an auth key of the
 * active service, with which the service is refreshed; the fragment closes when that is done, or
 * when the login fails or is cancelled.
 */
class LoginCallback(private val fragment: LoginFragment) : Callback<Credentials, AuthenticationException> {

    override fun onSuccess(result: Credentials) {
        val service = AppComponent.getInstance().search.getActiveService()
        // The request runs on the io scheduler and its answer is observed on the main thread, so
        // DispatchCallbacks and finish touch the fragment only from the UI thread.
        ExternalAuthApi.authorizeToken(service, "Auth0", result.accessToken, "signup", false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { DispatchCallbacks(fragment, 2).apply(it) as Single<Any> }
            .subscribe({ fragment.finish() }, { error ->
                Timber.e(error)
                // The fragment finishes on error too, so a failed exchange never leaves the login
                // screen open.
                fragment.finish()
            })
    }

    override fun onFailure(error: AuthenticationException) {
        Timber.e(error)
        fragment.finish()
    }
}
