/*
 * Builds the auto-translate settings screen from the presenter's current state and forwards the
 * user's later changes back to it. Injection in onAttach has to happen before bindView, because
 * the view model is built from the injected factory. bindView sets both checkboxes from stored
 * state and adds one row per saved language pair, titled with the two languages' display names.
 * The toolbar is shown only when the "translation_open" argument is true. The internal callbacks
 * pass each change to the presenter and keep the prompt views enabled only while auto-translate is
 * on.
 */
package app.translate.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewActionHandler
import app.di.ComponentHolder
import app.library2.ClickDispatcher
import autotranslate.LanguagePair
import app.ui.listener.NavigationClickListener
import app.util2.AppUtils
import app.webviewer.BaseBindingFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.settings.databinding.FragmentAutoTranslateSettingsBinding
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView
import java.util.Locale
import javax.inject.Inject

@Suppress("TooManyFunctions")
class AutoTranslateSettingsFragment : BaseBindingFragment<FragmentAutoTranslateSettingsBinding>() {

    /**
     * This is false when there are no arguments or the key is absent. It is read once and then
     * cached.
     */
    private val translationOpen: Boolean by lazy { arguments?.getBoolean("translation_open") ?: false }

    /**
     * This is set in onAttach. Reading the view model before then throws, because the property is
     * still uninitialized.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    // The view model is scoped to this fragment and built with the injected factory
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The view model is created on first access, and the factory lambda reads viewModelProvider
     * only at that moment.
     */
    private val viewModel: AutoTranslateSettingsPresenter by createViewModelLazy(
        AutoTranslateSettingsPresenter::class,
        { owner.viewModelStore },
        { viewModelProvider }
    )

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAutoTranslateSettingsBinding =
        FragmentAutoTranslateSettingsBinding::inflate

    override fun shouldBind(): Boolean = false

    override fun bindView(viewBinding: FragmentAutoTranslateSettingsBinding) {
        // When the screen is opened with the toolbar, the root no longer fits system windows.
        binding.root.fitsSystemWindows = !translationOpen

        val isEnabled = viewModel.autoTranslate.isAutoTranslationEnabled()

        binding.autoTranslateCheckBox.isChecked = isEnabled
        binding.autoTranslateCheckBox.setOnCheckedChangeListener(
            BaseAction(this)
        )

        // This defaults to true when the preference has never been written.
        binding.autoTranslatePromptCheckBox.isChecked =
            viewModel.autoTranslate.userSettings.statePrefs.getBoolean("can_offer_auto_translation", true)
        binding.autoTranslatePromptCheckBox.setOnCheckedChangeListener(BaseEffect(this))

        // Only the off case is set here, and onAutoTranslateChecked keeps both views in step after
        // that.
        if (!isEnabled) {
            binding.autoTranslatePromptTextView.isEnabled = false
            binding.autoTranslatePromptCheckBox.isEnabled = false
        }

        binding.disclaimerTextView.setOnClickListener(
            ViewActionHandler(this, 9)
        )

        // One row is added per saved pair, in the order returned, and an empty list adds none. A
        // new LayoutParams is made for each row.
        for (languagePair in viewModel.autoTranslate.userSettings.getAutoTranslationPairs()) {
            addTranslationPairView(
                binding.optionsContainer,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ),
                languagePair
            )
        }

        // The toolbar is only made visible here and is never hidden.
        if (translationOpen) {
            binding.toolbar.isVisible = true
            binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 6))
        }
    }

    private fun addTranslationPairView(
        container: LinearLayoutCompat,
        layoutParams: ConstraintLayout.LayoutParams,
        languagePair: LanguagePair
    ) {
        val autoTranslationPair = AutoTranslationPairSettingsView(requireContext()).apply {
            this.layoutParams = layoutParams
        }
        val listener = AutoTranslationPairClickListener(this, container, autoTranslationPair)
        // Display names use the default locale, so on an English device "fr" to "en" reads
        // "French" and "English".
        val fromDisplayName = Locale(languagePair.source).displayName
        val toDisplayName = Locale(languagePair.target).displayName
        autoTranslationPair.titleTextView.text =
            AppUtils.applyArrowIcon(
                autoTranslationPair.context,
                autoTranslationPair.context.getString(
                    R.string.pref_auto_translate_from_to_option,
                    fromDisplayName,
                    toDisplayName,
                ),
                R.color.white
            )
        // The listener holds the container and this row, and the dispatcher holds the pair, so
        // each click is tied to this row's pair.
        autoTranslationPair.actionView.setOnClickListener(ClickDispatcher(listener, languagePair, 3))
        container.addView(autoTranslationPair)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on attach, before bindView, so viewModelProvider is set before the view model
        // is first touched.
        ComponentHolder.Holder.get().inject(this)
    }

    internal fun onAutoTranslateChecked(enabled: Boolean) {
        viewModel.setAutoTranslationEnabled(enabled)
        // The offer follows the switch: it can be changed only while auto-translate is on.
        binding.autoTranslatePromptTextView.isEnabled = enabled
        binding.autoTranslatePromptCheckBox.isEnabled = enabled
    }

    internal fun onOfferChecked(enabled: Boolean) {
        viewModel.setCanOfferAutoTranslation(enabled)
    }

    /**
     * This updates only the presenter and does not remove any row view.
     */
    internal fun removePair(pair: LanguagePair) {
        viewModel.removePair(pair)
    }

}
