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
import app.util.ScopeUtils
import app.webviewer.BaseDialogFragment
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.magnoliabn2.android.R
import java.util.Locale
import com.auth0.android.provider.PKCE
import com.auth0.android.provider.WebAuthProvider

class LoginFragment : BaseDialogFragment() {

    companion object

    var appConfig: AppConfiguration = AppComponent.getInstance().config
    /**
     * The account is built from config read at construction, so config changes later do not affect
     * this fragment.
     */
    val account: com.auth0.android.Auth0 = com.auth0.android.Auth0(appConfig.auth.clientId, appConfig.auth.domain)

    var settings: DeviceIdProvider = AppComponent.getInstance().appState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val n = appConfig.auth
        val audience = n.audience
        val scope = n.scope
        val a0_account = account
        val authPair = WebAuthProvider.a_2(a0_account)
        val defaultScope = "openid profile email"
        // An empty configured scope falls back to "openid profile email"; audience is sent only
        // when non-empty.
        authPair.b["scope"] = if (scope.length == 0) defaultScope else scope
        if (audience.length > 0) {
            authPair.b["audience"] = audience
        }

        val scheme = requireActivity().getString(R.string.scheme)
        val lowerCaseScheme = scheme.lowercase(Locale.ROOT)
        // Android matches intent-filter schemes in lowercase, so a mixed-case scheme would not
        // route the redirect back.
        if (scheme != lowerCaseScheme) {
            Log.w(WebAuthProvider.b,
                    "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }
        authPair.d = scheme
        val context: Context = requireActivity()
        val callback = LoginCallback(this)
        // Clears any earlier pending manager so a failed start leaves no stale callback.
        WebAuthProvider.c = null
        // With no browser to handle the request, the callback gets an error and no request is
        // built.
        if (authPair.f.a(context.packageManager) == null) {
            callback.f(AuthenticationException("a0.browser_not_available",
                    "No compatible Browser application is installed."))
        } else {
            // Builds the PKCE authorize request and opens it in the browser
            val manager = com.auth0.android.provider.OAuthManager(a0_account, callback, authPair.b, authPair.f)
            manager.e.putAll(authPair.c)
            manager.h = null
            manager.i = null
            // TextUtils.isEmpty(null) is true, so j always takes the generated value.
            manager.j = if (TextUtils.isEmpty(null)) manager.g.a.b() else null
            WebAuthProvider.c = manager
            if (authPair.e == null) {
                authPair.e = z3.d_2.a(authPair.d, context.applicationContext.packageName, a0_account.b())
            }
            val redirectUri = authPair.e!!
            val parameters = manager.d
            // A caller-supplied scope is normalized; with none, the default scope is used.
            parameters["scope"] = if (parameters.containsKey("scope")) ScopeUtils.normalize(parameters.getValue("scope")) else defaultScope
            // The PKCE verifier is created once per manager; its challenge goes in the request
            // with method S256.
            if (manager.h == null) {
                manager.h = PKCE(manager.g, redirectUri, manager.e)
            }
            val codeChallenge = manager.h!!.d
            manager.d["code_challenge"] = codeChallenge
            manager.d["code_challenge_method"] = "S256"
            Log.v("k", "Using PKCE authentication flow")
            manager.d["auth0Client"] = manager.a.c.b
            manager.d["client_id"] = manager.a.a
            manager.d["redirect_uri"] = redirectUri
            // Existing state and nonce values are passed through b before use; absent ones are
            // handed as null.
            val state = com.auth0.android.provider.OAuthManager.k.b(manager.d["state"])
            val nonce = com.auth0.android.provider.OAuthManager.k.b(manager.d["nonce"])
            manager.d["state"] = state
            manager.d["nonce"] = nonce
            val urlBuilder = manager.a.b!!.f()
            urlBuilder.a("authorize")
            val builder = Uri.parse(urlBuilder.e().i).buildUpon()
            // Every accumulated parameter, including client_id and redirect_uri, becomes a query
            // parameter on the authorize URL.
            for ((key, value) in manager.d) {
                builder.appendQueryParameter(key, value)
            }
            val uri = builder.build()
            Log.d("k", "Using the following Authorize URI: $uri")
            AuthenticationActivity.c.a(context, uri, manager.c, manager.f)
        }
    }
}
