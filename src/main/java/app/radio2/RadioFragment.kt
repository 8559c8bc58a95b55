/*
 * Hosts the listen screen as a binding fragment. On bind it wires the controls to player actions
 * and launches three collectors on the view lifecycle: playback events, commands, and a pair of
 * position and duration in seconds built from the service connection's LiveData. It then starts
 * initialisation by observing the connection state. handleAction turns each PlayerAction into a
 * MediaControllerCompat transport call or a custom session command, and handleCommand maps
 * RadioCommands onto those actions or commands. The view model factory comes from the application
 * component in onCreate, which must run before the view model is first read.
 */
package app.radio2

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.databinding.RadioFragmentBinding
import app.di2.AppConstants
import app.di2.ApplicationComponent
import app.webviewer.BaseBindingFragment
import app.core.OrderHelper
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.ActionClickListener
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The "listen" screen: plays an issue or a list of articles aloud through the media service and
 * shows the article being read, its section and the playback controls.
 */
class RadioFragment : BaseBindingFragment<RadioFragmentBinding>() {

    companion object {
        /**
         * Exposes the companion object itself as a static field, so Java callers can reach it as
         * RadioFragment.companion.
         */
        @JvmField
        val companion: Companion = this

        /**
         * Request code under which the result of the text-to-speech activity comes back.
         */
        const val REQUEST_TTS_CHECK = 10002
    }

    /**
     * Set in onCreate from the application component. Reading viewModel before that, or when the
     * component is of another type, throws because this lateinit is still unset.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily on first access through the factory and scoped to this fragment, so it
     * survives configuration changes.
     */
    val viewModel: PlayerViewModel by viewModels { viewModelProvider }

    // The preview image of the article shown in the switcher.
    var articlePreviewImage: ImageView? = null

    var pagePreview: AnimatedPagePreview? = null

    // The pending order of an issue the radio needs bought.
    var disposable: OrderHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // PlayerViewModel is registered in the view model map of the player component.
        (AppConstants.Holder.component as? ApplicationComponent)?.let {
            viewModelProvider = it.viewModelProvider.get()
        }
        // The factory is assigned before super.onCreate, so it is already in place while the base
        // class runs its own creation steps.
        super.onCreate(savedInstanceState)
    }

    /**
     * Hands the generated inflate function over as a function reference; it takes the inflater,
     * the optional parent and the attach flag.
     */
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> RadioFragmentBinding =
        RadioFragmentBinding::inflate

    override fun shouldBind(): Boolean = false

    override fun bindView(binding: RadioFragmentBinding) {
        binding.radioToolbarBack.setOnClickListener(BackNavigationListener(this))
        binding.radioToolbarToc.setOnClickListener(ActionClickListener(this, 3))
        binding.playPauseButton.setOnClickListener {
            // Toggles on the last known session state. Only STATE_PLAYING sends Pause; any other
            // state, or no state yet, sends Play.
            handleAction(if (viewModel.serviceConnection.playbackState.value?.state == android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING) PlayerAction.Pause.INSTANCE else PlayerAction.Play.INSTANCE)
        }
        binding.skipBackButton.setOnClickListener { handleAction(PlayerAction.SkipBack.INSTANCE) }
        binding.skipForwardButton.setOnClickListener(ShowSectionAction(this))
        binding.playbackRateButton.setOnClickListener { showRateDialog() }
        binding.progressBar.setOnSeekBarChangeListener(PlaybackSeekBarListener(this))
        binding.radioLoading.setOnTouchListener(NoOpTouchListener.INSTANCE)
        // Looked up on the fragment's current view; if that view is null here, pagePreview stays
        // null.
        pagePreview = view?.findViewById(R.id.page_preview)

        // Each collector runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and launched again on the next bind.
        viewLifecycleOwner.lifecycleScope.launch {
            RadioViewStateCollector(viewModel.playbackFlow as Flow<PlaybackEvent>, this@RadioFragment).collectViewStates()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            RadioViewStateCollector2(viewModel.commandFlow as Flow<RadioState>, this@RadioFragment).collect()
        }
        val connection = viewModel.serviceConnection
        // combine emits only after both LiveData have a value, then on every change of either.
        // Milliseconds are integer-divided, so 61999 ms and 3600500 ms become the pair (61, 3600).
        val progress = combine(connection.progressMs.asFlow(), connection.durationMs.asFlow()) { position: Int, duration: Int ->
            Pair(position / 1000, duration / 1000)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            RadioProgressCollector(progress, this@RadioFragment).collectProgress()
        }
        // A missing arguments bundle is replaced by an empty one, so the connection observer
        // always receives a Bundle.
        handleCommand(RadioCommand.InitializeCommand(viewLifecycleOwner, arguments ?: Bundle()))
    }

    /** Sends a player action to the media session. */
    fun handleAction(action: PlayerAction) {
        // Null while no controller is available; every transport call below then does nothing
        // because of the safe call.
        val controls = viewModel.getMediaController()
        when (action) {
            is PlayerAction.Play -> controls?.play()
            is PlayerAction.Pause -> controls?.pause()
            is PlayerAction.Stop -> controls?.stop()
            is PlayerAction.Rewind -> controls?.rewind()
            is PlayerAction.SkipForward -> controls?.skipToNext()
            is PlayerAction.SkipBack -> controls?.skipToPrevious()
            is PlayerAction.Seek -> controls?.seekTo(action.position.toLong())
            is PlayerAction.SetRate -> {
                // The rate travels as an int percentage under the "rate" key. The rate event is
                // posted right after, whether or not the service applied it.
                viewModel.serviceConnection.sendCommand("COMMAND_SET_RATE", Bundle().apply { putInt("rate", action.rate) })
                viewModel.postPlaybackEvent(PlaybackEvent.PlaybackRateChanged(action.rate))
            }
            is PlayerAction.Mute -> viewModel.serviceConnection.sendCommand("COMMAND_MUTE", Bundle())
            is PlayerAction.Unmute -> viewModel.serviceConnection.sendCommand("COMMAND_UNMUTE", Bundle())
            is PlayerAction.Share -> viewModel.currentArticle?.let { article ->
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, article.title), null))
            }
            is PlayerAction.Close -> {
                // Playback is stopped before the screen finishes, but only when a controller
                // exists.
                controls?.stop()
                finish()
            }
        }
    }

    /** Runs a command of the radio screen. */
    fun handleCommand(command: RadioCommand) {
        // InitializeCommand observes isConnected with the command's lifecycle owner, so the
        // observer goes away when that owner is destroyed. TextCommand uses its key both as the
        // command name and as the key of its single string extra.
        when (command) {
            is RadioCommand.InitializeCommand ->
                viewModel.serviceConnection.isConnected.observe(command.lifecycleOwner, ConnectedObserver(viewModel, command.args))
            is RadioCommand.PauseCommand -> handleAction(PlayerAction.Pause.INSTANCE)
            is RadioCommand.ResumeCommand -> handleAction(PlayerAction.Play.INSTANCE)
            is RadioCommand.TtsForceEnglishCommand ->
                viewModel.serviceConnection.sendCommand(command.command, Bundle())
            is RadioCommand.TextCommand ->
                viewModel.serviceConnection.sendCommand(command.key, Bundle().apply { putString(command.key, command.value) })
        }
    }

    /** Formats seconds as m:ss, or h:mm:ss from one hour on. */
    fun formatTime(seconds: Int): String {
        // Example: 3725 s gives hours 1, minutes 2, secs 5, formatted as 1:02:05; 125 s has no
        // hours and gives 2:05.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%d:%02d", minutes, secs)
    }

    /** Asks the text-to-speech engine to install its voice data. */
    fun installTtsData(requestCode: Int) {
        try {
            // The installer's result comes back in onActivityResult under the given requestCode.
            startActivityForResult(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA), requestCode)
        } catch (e: Exception) {
            // Any launch failure, such as no activity handling the intent, is shown as an alert. A
            // fixed string is used when the exception has no message.
            showErrorAlertDialog(e.localizedMessage ?: getString(R.string.no_radio))
        }
    }

    /**
     * Does nothing when the fragment is detached. Each button runs its Runnable through
     * DismissThenRunListener, and cancelling with back or an outside tap runs onCancel instead.
     * All three callbacks may be null.
     */
    fun showConfirmDialog(message: String, positive: String, negative: String, onPositive: Runnable?, onNegative: Runnable?, onCancel: Runnable?) {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(positive, DismissThenRunListener(onPositive))
            .setNegativeButton(negative, DismissThenRunListener(onNegative))
            .setOnCancelListener { onCancel?.run() }
            .show()
    }

    private fun showRateDialog() {
        val activity = activity ?: return
        // Rates are percentages. The labels divide by 100.0, so 50 shows as 0.5x and 150 as 1.5x,
        // and the tapped index picks the same entry from this array.
        val rates = intArrayOf(50, 100, 150, 200)
        AlertDialog.Builder(activity)
            .setItems(rates.map { "${it / 100.0}x" }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                handleAction(PlayerAction.SetRate(rates[which]))
            }
            .show()
    }

    // The swipe gestures of the gesture area.
    fun ShowSectionsAction() {
        // The call with an argument resolves to the constructor of the action class of the same
        // name, not to this parameterless function, so there is no recursion; the same holds for
        // the three functions below.
        ShowSectionsAction(this).invoke()
    }

    fun ShowSectionsAltAction() {
        ShowSectionsAltAction(this).invoke()
    }

    fun ShowArticleAction() {
        ShowArticleAction(this).invoke()
    }

    fun ShowTypeAction() {
        ShowTypeAction(this).invoke()
    }
}
