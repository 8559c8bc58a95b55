/*
 * Shows the account's devices in a full-screen dialog with a list, a toolbar and a retry button.
 * The devices arrive through the fragment arguments under "devices". onBindingCreated wires the
 * toolbar, the item click handler and the retry button, starts collecting the view model's event
 * and device flows, and then calls loadDevices. loadDevices wraps the argument list in a
 * DevicesLoaded event for render. render logs each event and hands it to a view model coroutine on
 * the IO dispatcher.
 */
package app.devicemanagement

import app.ixnotor.ActionClickListener
import app.di3.ApplicationComponent
import app.di3.ApplicationComponentImpl
import app.ui.binding.FragmentDeviceManagementBinding
import app.webviewer.BaseDialogBindingFragment
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di3.ApplicationComponentHolder

class DeviceManagementFragment : BaseDialogBindingFragment<FragmentDeviceManagementBinding>() {
    /**
     * Set in onCreateView only when a component exists. If viewModel is read while this is unset,
     * the lazy delegate throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The view model is created on first access through viewModelProvider, so that factory must
     * already be assigned.
     */
    val viewModel: DeviceManagementViewModel by viewModels { viewModelProvider }
    val adapter = DeviceListAdapter()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceManagementBinding =
        FragmentDeviceManagementBinding::inflate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val component: ApplicationComponent? = ApplicationComponentHolder.component
        if (component != null) {
            viewModelProvider = (component as ApplicationComponentImpl).viewModelFactoryProvider.get()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 is MATCH_PARENT in both directions, so the dialog window fills the screen.
        dialog?.window?.setLayout(-1, -1)

        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        toolbar?.setNavigationOnClickListener(app.devicemanagement.ActionClickListener(this, 0))
    }

    override fun onBindingCreated(viewBinding: FragmentDeviceManagementBinding) {
        binding.apply {
            // Missing arguments or a missing key count as false, so the toolbar is shown.
            val hideToolbar: Boolean = arguments?.getBoolean("hideToolbar", false) ?: false
            toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
            if (!hideToolbar) {
                toolbar.setNavigationOnClickListener(ActionClickListener(this@DeviceManagementFragment, 1))
            }
        }

        binding.apply {
            adapter.onItemClickListener = DeactivationHandler(this@DeviceManagementFragment) as (account.UiAccountDevice) -> Unit
            recyclerView.setAdapter(adapter)
        }

        viewBinding.dataStatusView.button.setOnClickListener(ButtonClickListener(this))

        val deviceViewModel: DeviceManagementViewModel = viewModel

        // launchWhenStarted runs each collector only while the view lifecycle is at least STARTED,
        // and cancels it when that lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(ObserveEvents(deviceViewModel.eventsFlow, null, this))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(ObserveDevices(deviceViewModel.devicesFlow, null, adapter))

        loadDevices()
    }

    fun loadDevices() {
        // API 33 and later use the typed overload; older versions use the deprecated untyped one.
        // Both return null when the arguments or the key are absent, and that null is passed on in
        // DevicesLoaded.
        val devices: ArrayList<AccountDevice>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("devices", AccountDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList("devices")
        }

        render(DeviceManagementEvent.DevicesLoaded(devices))
    }

    fun render(intent: DeviceManagementEvent) {
        val deviceViewModel = viewModel
        timber.log.Timber.i(intent.toString())

        when (intent) {
            is DeviceManagementEvent.DevicesLoaded -> {
                // The work runs in viewModelScope, so it is tied to the view model's lifetime
                // rather than the fragment view's.
                deviceViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { LoadDeviceListCoroutine(deviceViewModel, intent.devices, null).invokeSuspend(Unit) }
                )
            }
            is DeviceManagementEvent.ActivationDetails -> {
                // Deactivation uses the activation number, client number and bundle carried by the
                // event, also on the IO dispatcher.
                deviceViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { DeactivateDeviceCoroutine(deviceViewModel, intent.activationNumber, intent.clientNumber, intent.bundle, null).invokeSuspend(Unit) }
                )
            }
        }
    }

    companion object
}
