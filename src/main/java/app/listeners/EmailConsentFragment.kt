/*
 * Shows an onboarding dialog that asks for consent to a news digest and to offers and promotions.
 * onCreateView builds the card with two switches and a continue button, then keeps references to
 * the switches. onViewCreated collects the view model's state while the view is resumed and sets
 * the matching switch without triggering its listener. The view model factory is assigned in
 * onAttach, which must come before the lazy viewModel is first read in onViewCreated. The continue
 * button reports completion to the host activity through ConsentListener.
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di5.AppComponentImpl
import app.di3.AppComponent
import app.di5.ComponentProvider
import app.webviewer.BaseDialogFragment
import app.ui.widgets.CardBuilder
import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.flow.collect
import app.util.DeviceUtils

/** Onboarding stage to get user consent for digests, promos, etc. */
internal class EmailConsentFragment : BaseDialogFragment() {

    companion object

    /**
     * Each listener is created once with this fragment. The same instances are reattached after
     * every programmatic switch update.
     */
    private val promoListener = PromoToggleListener(this)
    private val newsListener = NewsToggleListener(this)

    interface ConsentListener {
        fun onFinished()
    }

    /** The callback fragment told that the consent dialog was closed. */
    interface Listener {
        fun onClosed()
    }

    /**
     * Set in onAttach. Reading viewModel before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    val viewModel by viewModels<DigestViewModel> { viewModelProvider }

    /**
     * Filled in onCreateView by id lookup. If a lookup returns null, state updates for that option
     * are skipped.
     */
    private var newsSwitch: CompoundButton? = null
    private var promoSwitch: CompoundButton? = null

    /** The fragment that opened this dialog and is told when it closes. */
    fun getCallbackFragment(): androidx.fragment.app.Fragment? = findTargetFragment()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the held component is not an AppComponentImpl.
        viewModelProvider = (ComponentProvider.Holder.component() as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val cardBuilder = CardBuilder(ctx, 14)
        val textNews = ctx.resources.getString(R.string.news_digest)
        val descNews = ctx.resources.getString(R.string.news_digest_description)

        val textPromo = ctx.resources.getString(R.string.offers_and_promotions)
        // The description string is formatted with the app name as its argument.
        val descPromo = ctx.resources.getString(R.string.offers_and_promotions_description).format(ctx.resources.getString(R.string.app_name))

        // Each spacing value is density units times screen density, truncated to whole pixels. For
        // example, 35 at density 2.5 gives 87 px.
        cardBuilder
            .addIcon(R.drawable.email_optin, (DeviceUtils.density * 20).toInt())
            .addTitle(R.string.stay_up_to_date, 0, (DeviceUtils.density * 10).toInt())
            .addText(
                R.string.get_latest_news_updates_and_new_issue_alerts,
                (DeviceUtils.density * 30).toInt(),
                0,
                leftMargin = (DeviceUtils.density * 35).toInt(),
                rightMargin = (DeviceUtils.density * 35).toInt()
            )
            .addSwitchRow(textNews, descNews, (DeviceUtils.density * 12).toInt(), newsListener, id = R.id.email_consent_news_switch)
            .addSwitchRow(textPromo, descPromo, (DeviceUtils.density * 30).toInt(), promoListener, id = R.id.email_consent_offers_and_promo_switch)
            .addButton(R.string.onboarding_continue, (DeviceUtils.density * 2).toInt(), { (activity as? ConsentListener)?.onFinished() }, id = R.id.btn_yes)
        return cardBuilder.layout
            .apply {
                // These ids are the same ones passed to addSwitchRow above.
                newsSwitch = findViewById(R.id.email_consent_news_switch)
                promoSwitch = findViewById(R.id.email_consent_offers_and_promo_switch)
                gravity = Gravity.CENTER_VERTICAL
                background = ContextCompat.getDrawable(ctx, R.drawable.banner_bg)
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewLifecycleOwner) {
            val flow = viewModel.state
            // The collection pauses whenever the view is not resumed and continues when it resumes
            // again.
            lifecycleScope.launchWhenResumed {
                // Each emission pairs a digest option with its checked value.
                flow.collect {
                    when (it.first) {
                        DigestViewModel.DigestOption.NEWS -> newsSwitch?.apply {
                            // Removing the listener before setting isChecked keeps this
                            // programmatic change from being handled as a user toggle and sent
                            // back to the view model.
                            setOnCheckedChangeListener(null)
                            isChecked = it.second
                            setOnCheckedChangeListener(newsListener)
                        }
                        DigestViewModel.DigestOption.PROMO -> promoSwitch?.apply {
                            setOnCheckedChangeListener(null)
                            isChecked = it.second
                            setOnCheckedChangeListener(promoListener)
                        }
                        else -> {
                            // No-op
                        }
                    }

                    Toast.makeText(
                        activity,
                        AppComponent.getInstance().appContext.getString(R.string.error_network_error),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }
}
