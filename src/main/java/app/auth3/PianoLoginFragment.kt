/*
 * Runs an external sign-in activity for a result and turns the token it returns into an app login.
 * onCreateView launches the activity only on a fresh creation, and onViewCreated builds the
 * progress dialog. onActivityResult calls finishWithResult, parses the returned data and, for a
 * token, chains a request-key fetch with a service call that uses the token. Success and error
 * then go to handlers bound to this fragment. The progressDialog property must already be set by
 * onViewCreated when a token result arrives.
 */
package app.auth3

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.auth.DeviceAuthorizer
import app.catalog3.CallbackDispatcher
import app.net.ResponseMapper
import app.remoteconfig.DeviceIdProvider
import app.di3.AppComponent
import app.dispatch2.ActionConsumer
import app.library2.ServiceCallTask
import app.util.DeviceUtils
import app.webviewer.BaseDialogFragment
import com.evsanor.pressreader.android.core.net.RestRequest
import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlin.NoWhenBranchMatchedException
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import xo.f_2
import timber.log.Timber

class PianoLoginFragment : BaseDialogFragment() {
    companion object {
        /**
         * Results with any other request code are ignored in onActivityResult.
         */
        private const val REQUEST_CODE = 1
    }

    var presenter: DeviceAuthorizer? = null
    val intentFactory = to.c_2()
    lateinit var progressDialog: AlertDialog

    var settings: DeviceIdProvider = AppComponent.getInstance().appState

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != REQUEST_CODE) {
            return
        }

        // An extra intent is built only when the arguments are missing or requestForResult is
        // nonzero, and back_command is not -1. For example, requestForResult=1 with back_command=3
        // gives an intent carrying 3. A missing back_command reads as -1 and gives null. When the
        // arguments themselves are null, backCommand is null and an intent is still built.
        finishWithResult(Activity.RESULT_OK, if (arguments == null || arguments?.getInt("requestForResult") != 0) {
            val backCommand = arguments?.getInt("back_command", -1)
            if (backCommand == null || backCommand != -1) {
                Intent().apply {
                    putExtra("back_command", backCommand)
                }
            } else {
                null
            }
        } else {
            null
        })

        // Parsing happens after finishWithResult, so the branches below run whatever result was
        // reported.
        val d = intentFactory.parseResult(resultCode, data)

        when (d) {
            is f_2 -> {
                val token = d.a
                // Throws UninitializedPropertyAccessException if onViewCreated has not assigned
                // the lateinit dialog yet.
                progressDialog.show()
                val service = AppComponent.getInstance().search.getActiveService()
                // A GET to the active service's ExternalAuth/GetRequestKey endpoint supplies the
                // key that the token call needs.
                val requestKey = RestRequest(service, "ExternalAuth/GetRequestKey").get()
                // Exchanges the request key and the Piano token for a login, then reports the result
                @Suppress("UNCHECKED_CAST")
                val loginRequest = SingleFlatMap<String, Any>(SingleMap(requestKey, ResponseMapper.INSTANCE), ServiceCallTask(service, token, 1) as io.reactivex.functions.Function<String, io.reactivex.SingleSource<Any>>)
                // ConsumerSingleObserver sends success to ActionConsumer and errors to
                // CallbackDispatcher. Both receive this fragment and code 4.
                loginRequest.subscribe(ConsumerSingleObserver(ActionConsumer(this, 4), CallbackDispatcher(this, 4)))
            }
            is xo.d_2 -> {
                val logger = Timber.Forest
                logger.tag("Piano")
                // This case only logs its value as an error under the tag set just before.
                logger.e(d.a)
            }
            // A null parse result does nothing.
            null -> {
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Piano activity is launched when the view is first created, before onViewCreated builds the
        // dialog.
        if (savedInstanceState == null) {
            startActivityForResult(intentFactory.createIntent(requireActivity(), to.d_2.b_2(to.b_2.b.a())), REQUEST_CODE)
        }
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AppComponent.getInstance().settingsStore.createHelper(requireActivity())
        val progressDialogBuilder = AlertDialog.Builder(requireActivity())
        val progressBar = ProgressBar(requireActivity()).apply {
            // Gives 16 dp of padding in pixels, e.g. density 2.0 gives 32 px on every side.
            val padding = (DeviceUtils.density * 16).toInt()
            setPadding(padding, padding, padding, padding)
        }
        progressDialog = progressDialogBuilder.setView(progressBar).create()
    }

}
