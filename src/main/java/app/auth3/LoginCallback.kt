package app.auth3

import app.auth.DispatchCallbacks
import app.di3.AppComponent
import app.service2.ExternalAuthApi
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Ends the OAuth login of [LoginFragment]: the access token is exchanged for an auth key of the
 * active service, which starts the authorization; a failed or cancelled login closes the fragment.
 */
class LoginCallback(private val fragment: LoginFragment) : Callback<Credentials, AuthenticationException> {

    override fun onSuccess(result: Credentials) {
        val service = AppComponent.getInstance().search.getActiveService()
        ExternalAuthApi.authorizeToken(service, "Auth0", result.accessToken, "signup", false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ DispatchCallbacks(fragment, 2).apply(it) }, { error ->
                Timber.e(error)
                fragment.finish()
            })
    }

    override fun onFailure(error: AuthenticationException) {
        Timber.e(error)
        fragment.finish()
    }
}
