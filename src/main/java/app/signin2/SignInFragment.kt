/*
 * Runs a sign-in flow inside a dialog fragment. On attach it takes a view-model factory and
 * navigator from the app graph and asks the navigator for a device authorizer. Once the view
 * exists, it starts the first configured login provider for the current service. A returned key
 * goes to the authorizer, whose progress, result and confirm listeners report back to this
 * fragment. An error or refresh callback hides progress and closes the dialog.
 */
package app.signin2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.auth.DeviceAuthorizer
import app.auth2.LoginProvider
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.navigation.PageNavigator
import app.registration.MultiCallbackHandler
import app.remoteconfig.DelegatingCallbacks
import app.webviewer.BaseDialogFragment

class SignInFragment : BaseDialogFragment() {
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var navigationController: PageNavigator

    lateinit var checker: DeviceAuthorizer

    /**
     * Created lazily, so the factory assigned in onAttach is in place before onViewCreated first
     * reads this.
     */
    val viewModel: StartupViewModel by viewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AppGraph.component()
        if (component != null) {
            val impl = component as AppComponentImpl
            viewModelProvider = impl.viewModelFactoryProvider.get()
            navigationController = impl.coreComponent.navigationController()
        }
        // The authorizer is built once per attach and is bound to the hosting activity.
        checker = navigationController.createHelper(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current service or no sign-in item, login never starts and the empty view stays
        // shown.
        val service = viewModel.serviceManager.currentService() ?: return

        // Only one provider is used: the first value in the map's iteration order.
        val loginProvider =
            viewModel.clientConfigRepository.signInItems.values.firstOrNull()
                ?: return

        val handler = object: LoginProvider.RefreshableProviderCallback, LoginProvider.ProviderCallback {
            override fun onError(message: String) {
                hideProgressDialog()
                finish()
            }

            override fun onResult(authKey: String, success: Boolean) {
                // Listeners are set before refreshService so that its progress and outcome reach
                // this fragment.
                checker.progressListener =
                    object : DeviceAuthorizer.ProgressListener {
                        override fun show() {
                            showProgressDialog(null)
                        }
                        override fun hide() {
                            hideProgressDialog()
                        }
                    }
                checker.resultListener = DelegatingCallbacks(this@SignInFragment)
                checker.confirmListener = MultiCallbackHandler(this@SignInFragment)

                checker.refreshService(authKey, viewModel.generalInfo.deviceId)
            }

            override fun onRefresh() {
                hideProgressDialog()
                finish()
            }
        }

        // The third argument is true only for non-device accounts; a non-null return is kept in
        // callbackRegistry.
        loginProvider.startLogin(
            requireActivity(),
            service,
            !service.isDeviceAccount,
            null,
            handler
        )?.let {
            callbackRegistry.add(it)
        }
    }

    /**
     * The fragment has no layout of its own, only an empty FrameLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    companion object
}
