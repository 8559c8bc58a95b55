/*
 * Shows a dismissible dialog listing channels. onCreateView builds a ChannelListViewModel from the
 * app component's remote config and gives it the string list from the "CHANNEL_CIDS" argument. It
 * starts loading when the view model has no names yet. It then inflates the layout and wires the
 * vertical list, a toolbar scroll listener, the close button and the loading view's retry button.
 * onDestroyView drops the view references but keeps the view model.
 */
package app.hub4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.webviewer.BaseDialogFragment
import app.channels.ChannelListViewModel
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di3.AppComponent
import app.di6.AppComponentImpl
import app.di6.AppGraph

class OemChannelsFragment : BaseDialogFragment() {
    var viewModel: ChannelListViewModel? = null
    var recyclerView: RecyclerView? = null
    var loadingStatusView: LoadingStatusView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.run {
            // A screen view is reported only when a hosting activity is present.
            AppComponent.getInstance().tracker.trackScreenView(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no component, viewModel keeps any earlier value; if that is still null,
        // requireViewModel below throws.
        val component: AppComponentImpl? = AppGraph.holder.component()
        if (component != null) {
            viewModel = ChannelListViewModel(
                (component as AppComponentImpl).remoteConfig.get()
            )
        }
        // Missing arguments or a missing key give an empty list, not null.
        val channelNames = arguments?.getStringArrayList("CHANNEL_CIDS")?.toList() ?: emptyList()
        requireViewModel().run {
            // Names are set before loadChannels and only when unset, so a view model that already
            // has names is not reloaded here.
            if (this.channelNames == null) {
                this.channelNames = channelNames
                loadChannels()
            }
        }

        val view = inflater.inflate(R.layout.oem_channels, container, false)

        recyclerView = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)
        recyclerView?.run {
            val toolbar = view.findViewById<androidx.appcompat.widget.Toolbar>(
                R.id.oem_channels_toolbar
            )
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(ToolbarScrollListener(toolbar))
        }

        view.findViewById<View>(R.id.oem_channels_close).setOnClickListener {
            dismiss()
        }

        loadingStatusView?.run {
            // Retry reloads channels through the same view model.
            button?.setOnClickListener {
                requireViewModel().loadChannels()
            }
        }

        requireViewModel().channelsLiveData.observe(viewLifecycleOwner) { }

        return view
    }

    /**
     * The views are released here, while viewModel stays in its field for the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        loadingStatusView = null
    }

    companion object

    /**
     * Turns a null viewModel into UninitializedPropertyAccessException, so callers get a non-null
     * model or fail at once.
     */
    fun requireViewModel(): ChannelListViewModel {
        return viewModel
            ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
    }
}
