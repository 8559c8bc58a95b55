/*
 * Starts a browser-based login with the Auth0 library as soon as its view exists. Client id and
 * domain are read from the app configuration when the fragment is constructed. Scope, audience and
 * URL scheme are applied to the login builder in onViewCreated. The outcome goes to a
 * LoginCallback that holds this fragment.
 */
package app.auth3

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.remoteconfig.AppConfiguration
import app.remoteconfig.DeviceIdProvider
import app.di3.AppComponent
import app.webviewer.BaseDialogFragment
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.magnoliabn2.android.R
import java.util.Locale
import com.auth0.android.provider.WebAuthProvider

class LoginFragment : BaseDialogFragment() {

    companion object

    var appConfig: AppConfiguration = AppComponent.getInstance().config
    /**
     * Built from appConfig's value at construction, so assigning appConfig later does not change
     * this account.
     */
    val account: com.auth0.android.Auth0 = com.auth0.android.Auth0(appConfig.auth.clientId, appConfig.auth.domain)

    var settings: DeviceIdProvider = AppComponent.getInstance().appState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The login UI runs outside this fragment, so an empty FrameLayout is enough as its view.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val n = appConfig.auth
        val audience = n.audience
        val scope = n.scope
        val a0_account = account
        val authPair = WebAuthProvider.login(a0_account)
        val defaultScope = "openid profile email"
        // An empty configured scope falls back to the default, so "" becomes "openid profile
        // email". An audience is sent only when it is non-empty.
        authPair.withScope(if (scope.length == 0) defaultScope else scope)
        if (audience.length > 0) {
            authPair.withAudience(audience)
        }

        val scheme = requireActivity().getString(R.string.scheme)
        val lowerCaseScheme = scheme.lowercase(Locale.ROOT)
        // A mixed-case scheme only triggers this warning. The scheme is still passed unchanged
        // below.
        if (scheme != lowerCaseScheme) {
            Log.w("LoginFragment",
                    "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }
        authPair.withScheme(scheme)
        val context: Context = requireActivity()
        val callback = LoginCallback(this)
        // The library builds the PKCE authorize request and opens it in the browser; with no
        // browser the callback gets an error.
        authPair.start(context, callback)
    }
}
