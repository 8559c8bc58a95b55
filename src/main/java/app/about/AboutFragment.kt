/*
 * Drives the About screen: `bindView` gets the view model from the injected factory and starts two
 * collectors on the view lifecycle. It picks an optional logo drawable by resource name, sets up
 * the toolbar and places the gradient background once layout is done. `onAttach` must fill the
 * factory before `bindView` runs, or reading the lateinit field throws. Each
 * `SettingsState.ConfigurationState` from the action flow rewires the social, legal, privacy and
 * online-view buttons and the version text; any other state is ignored.
 */
package app.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ralraro.MultiClickListener
import app.di3.ApplicationComponentImpl
import app.di3.ComponentHolder
import app.hub2.RegionClickListener
import logging.Logger
import app.more.ViewClickListener
import app.remoteconfig.AppConfiguration
import app.ui.ContainerClickListener
import app.ui.binding.FragmentAboutBinding
import app.webviewer.BaseBindingFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.oem.fragment.kym.MultiActionClickListener
import kotlinx.coroutines.flow.collect

class AboutFragment : BaseBindingFragment<FragmentAboutBinding>() {

    /**
     * Set in `onAttach` from the held application component; it stays uninitialized if no
     * component is held.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var aboutViewModel: AboutViewModel

    override fun bindView(binding: FragmentAboutBinding) {
        // Scoped to the fragment's `viewModelStore`, so rebinding the view returns the same view
        // model instance.
        aboutViewModel = ViewModelProvider(viewModelStore, viewModelProvider)[AboutViewModel::class.java]

        // `launchWhenResumed` on the view lifecycle suspends collection while the view is not
        // resumed and cancels it when the view is destroyed, so `applyState` only writes to a live
        // binding.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getAboutViewModel().actionFlow.collect { value -> applyState(value as SettingsState) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Effects are handed to a collector that also receives the fragment, so it can act on
            // the screen.
            AboutViewModelCollector(getAboutViewModel().effectFlow as kotlinx.coroutines.flow.Flow<Effect>, this@AboutFragment).collect()
        }

        val ctx = requireContext()
        // `getIdentifier` returns 0 when no drawable named about_logo exists in this package.
        // `takeIf` turns that 0 into null, and both null and an exception fall back to -1.
        val logoId: Int = try {
            ctx.resources.getIdentifier("about_logo", "drawable", ctx.packageName)
                .takeIf { it != 0 }
        } catch (e: Exception) {
            Logger.d(e)
            -1
        } ?: -1

        // The logo is replaced only when the lookup found a real drawable id.
        logoId.takeIf { it != -1 }?.let {
            binding.root.findViewById<ImageView>(R.id.logo2)?.setImageResource(it)
        }

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener(ContainerClickListener(this@AboutFragment, 5))
        }

        // Positions the gradient so its centre lines up vertically with the centre of ivLogo1 in
        // window coordinates; a width of 400 and a logo centre at 120 puts its top at -80.
        // Posted so it runs after layout, when the location and sizes are known.
        binding.root.post {
            val location = IntArray(2)
            binding.ivLogo1.getLocationInWindow(location)
            val toolbarCenter = location[1].toFloat() + (binding.ivLogo1.height / 2)
            val imgWidth = binding.ivGradientBackground.width
            val logoTop = toolbarCenter - (imgWidth / 2)
            binding.ivGradientBackground.y = logoTop
        }

        binding.tvVersion.setOnClickListener(MultiActionClickListener(this, 2))
    }

    /**
     * A null view is ignored, so optional views found by id can be passed straight in. An empty or
     * null value hides the view, for example an empty twitter link hides `llButtonTwitter`.
     * Otherwise the view is shown and gets a listener carrying the value.
     */
    fun bindLink(view: View?, value: String?) {
        if (view != null) {
            if (value.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.setOnClickListener(MultiClickListener(this, value, 4))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentHolder.component?.also {
            // The factory is taken from the concrete component, so `ComponentHolder` must hold an
            // `ApplicationComponentImpl`.
            viewModelProvider = (it as ApplicationComponentImpl).dispatcherProvider.get()
        }
    }

    override fun shouldBind() = true
    /**
     * Gives the base class the generated inflate function, which it uses because `shouldBind` is
     * true.
     */
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding =
        FragmentAboutBinding::inflate

    fun getAboutViewModel() = aboutViewModel

    private fun applyState(value: SettingsState) {
        val binding = this.binding
        when (value) {
            is SettingsState.ConfigurationState -> {
                // link buttons
                bindLink(binding.llButtonFacebook, value.appConfiguration.socialLinks.facebook)
                bindLink(binding.llButtonTwitter, value.appConfiguration.socialLinks.twitter)
                bindLink(binding.llButtonInstagram, value.appConfiguration.socialLinks.instagram)
                bindLink(binding.llButtonYoutube, value.appConfiguration.socialLinks.youtube)

                // about buttons
                binding.llButtonLegal.setOnClickListener(RegionClickListener(this, value, 2))
                binding.llButtonPrivacyPolicy.setOnClickListener(
                    ViewClickListener(
                        this, value, 2
                    )
                )

                // online view button
                if (value.appConfiguration.features.onlineView.location == AppConfiguration.OnlineViewLocation.About) {
                    // The title and url come from configuration only when the online view is
                    // placed on About; a missing url hides the button through `bindLink`.
                    binding.root.findViewById<TextView>(R.id.button_online_view_text)
                        ?.apply { text = value.appConfiguration.features.onlineView.title }
                    bindLink(
                        binding.root.findViewById(R.id.button_online_view),
                        value.appConfiguration.features.onlineView.url
                    )
                } else {
                    // The safe call allows a layout where this view is absent.
                    binding.llButtonOnlineView?.visibility = View.GONE
                }

                // set version
                binding.tvVersion.text = getString(R.string.pref_version) + " " + value.version
            }
            else -> {}
        }
    }

    companion object
}
