/*
 * Shows a dialog confirming a premium purchase, an issue subscription or a single issue. The
 * choice comes from an integer fragment argument. onCreate takes the view-model factory from the
 * application component. onBindingCreated then copies the newspaper, period and skip-download
 * arguments into PremiumConfirmationViewModel. It fills the title, subtitle, image and buttons
 * according to the confirmation type. When an issue is shown, showIssue loads its cover into the
 * image card. proceed marks the view model as confirmed and opens or downloads the newspaper.
 */
package app.payment3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.core.Period
import app.dispatch2.BaseActivity
import app.di3.ApplicationComponentImpl
import app.di3.ComponentHolder
import app.ui.ActionClickListener
import app.ui.SwitchClickListener
import app.library2.OpenNewspaperHelper
import app.util.DeviceUtils
import app.util.ExpiryHelper
import app.util2.AppUtils
import app.webviewer.BaseDialogBindingFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import image.loader.IssueThumbnailParams

class PremiumConfirmationFragment : BaseDialogBindingFragment<PremiumConfirmationBinding>() {
    
    /**
     * Must be assigned before viewModel is first read, because the lazy viewModels delegate reads
     * it when the view model is created.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    
    val viewModel: PremiumConfirmationViewModel by viewModels { viewModelProvider }
    
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding =
        PremiumConfirmationBindingInflater
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no component is held, the factory stays unset, and the first use of viewModel throws
        // UninitializedPropertyAccessException.
        ComponentHolder.component?.let {
            viewModelProvider = (it as ApplicationComponentImpl).viewModelProviderFactory.get()
        }
    }
    
    override fun onBindingCreated(binding: PremiumConfirmationBinding) {
        val newspaperInfo = arguments?.getParcelable<NewspaperInfo>(KEY_NEWSPAPER_INFO)
        val issueSchedule = arguments?.let { AppUtils.getEnumFromBundle<Period>(it, "ISSUE_SCHEDULE_KEY") }
        // Defaults to true both when the key is absent and when the fragment has no arguments.
        val skipDownload = arguments?.getBoolean("SKIP_DOWNLOAD", true) ?: true
        viewModel.newspaperInfo = newspaperInfo
        viewModel.period = issueSchedule
        viewModel.skipDownload = skipDownload
        
        // A missing type key falls back to TYPE_PREMIUM. With no arguments at all, getInt is never
        // called, the value is null and no branch runs.
        when (arguments?.getInt(KEY_PAYMENT_CONFIRMATION_FRAGMENT_TYPE, TYPE_PREMIUM)) {
            TYPE_PREMIUM -> {
                binding.ivOrder.setImageResource(R.drawable.premium_confirmation_logo)
                binding.ivOrder.setColorFilter(ContextCompat.getColor(requireContext(), R.color.premium_confirmation_logo_color_filter))
                // Scales the logo by the device factor, with truncation: for example, VALUE_X =
                // 1.5 gives 189 by 223 px, since 149 × 1.5 = 223.5.
                binding.ivOrder.layoutParams.width = (126f * DeviceUtils.VALUE_X).toInt()
                binding.ivOrder.layoutParams.height = (149f * DeviceUtils.VALUE_X).toInt()
                
                binding.tvTitle.setText(R.string.premium_confirmation_premium)
                binding.tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
            }
            TYPE_ISSUE_SUBSCRIPTION -> {
                showIssue()

                binding.tvTitle.setText(R.string.premium_confirmation_issue_subscription)
                // When no period was passed, the subtitle keeps whatever text the layout defines.
                viewModel.period?.let {
                    binding.tvSubtitle.text = getString(R.string.premium_confirmation_subscribing_subtitle_format, it.toString(requireContext()))
                }
            }
            TYPE_ISSUE_SINGLE -> {
                showIssue()
                
                // The subtitle is not set here, so it keeps the layout's text.
                binding.tvTitle.setText(R.string.premium_confirmation_single_issue)
            }
        }
        
        // The local flag is the negation of the view model's value. When viewModel.isPremiumIssue
        // is false, the button says continue and "not now" is hidden but still takes up its space.
        // When it is true, the button opens the issue and "not now" is shown.
        val isPremiumIssue = !viewModel.isPremiumIssue
        binding.btnAction.setText(if (isPremiumIssue) R.string.premium_confirmation_continue else R.string.menu_issue_open)
        binding.tvNotNowButton.visibility = if (isPremiumIssue) View.INVISIBLE else View.VISIBLE

        binding.btnAction.setOnClickListener(SwitchClickListener(this, 4))
        binding.tvNotNowButton.setOnClickListener(ActionClickListener(this, 2))
    }
    
    private fun showIssue() {
        // Nothing is loaded unless the view model reports a premium issue. The card then keeps its
        // layout contents.
        if (viewModel.isPremiumIssue) {
            // Builds a fresh NewspaperInfo from only the cid and issue date. Either value may be
            // null when the view model has no newspaper.
            val newspaperInfo = NewspaperInfo.create(viewModel.newspaperInfo?.cid, viewModel.newspaperInfo?.issueDate)
            // The preview is capped at 164 units times the device factor, for example 328 px when
            // VALUE_X is 2. That width is passed to ExpiryHelper.nearestSize to choose the sample
            // size.
            val previewMaxWidth = (164f * DeviceUtils.VALUE_X).toInt()
            val preview = IssueThumbnailParams(newspaperInfo)
            preview.sampleSize = ExpiryHelper.nearestSize(previewMaxWidth)
            preview.showPlaceholder = false
            preview.load(binding.cvImageContainer).into(PremiumConfirmationCoverTarget(binding))
        }
    }
    
    fun proceed(activity: BaseActivity, hasActiveSubscription: Boolean) {
        // Does nothing when no newspaper was passed in. Otherwise confirmed is set before the
        // open-or-download call starts.
        val newspaperInfo = viewModel.newspaperInfo ?: return
        viewModel.confirmed = true
        // Supplements are excluded unless the INCLUDE_SUPPLEMENTS argument is present and true.
        OpenNewspaperHelper.openOrDownload(activity, newspaperInfo, arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false, hasActiveSubscription)
    }
    
    companion object {
        const val KEY_PAYMENT_CONFIRMATION_FRAGMENT_TYPE = "PremiumConfirmationFragmentType"
        const val KEY_NEWSPAPER_INFO = "NEWSPAPER_INFO"
        
        // Values passed under KEY_PAYMENT_CONFIRMATION_FRAGMENT_TYPE
        private const val TYPE_PREMIUM = 0
        private const val TYPE_ISSUE_SUBSCRIPTION = 1
        private const val TYPE_ISSUE_SINGLE = 2
    }
}
