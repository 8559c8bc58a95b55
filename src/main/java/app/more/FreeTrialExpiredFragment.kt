/*
 * Builds a full-screen card that either says the free trial has expired or shows how many days of
 * complimentary access remain. A boolean in the fragment arguments picks the variant. onAttach
 * reports the variant shown to the tracker. onCreateView puts together image, title, caption and
 * buttons through CardBuilder, always starting from the expired texts. For a running trial it then
 * overwrites the title and caption with day-count strings. A back press finishes the fragment
 * toward its target controller.
 */
package app.more

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import app.ui.widgets.CardBuilder
import app.util.DeviceUtils
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.DeclineClickListener
import com.evsanor.pressreader.android.newspaperview.ToolbarClickListener

class FreeTrialExpiredFragment(bundle: Bundle?) : BaseControllerFragment(bundle) {

    @JvmField var listener: FreeTrialListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // isFreeTrialExpired defaults to true, so a bundle without the flag is tracked as the
        // expired screen. Tracking is skipped when there is no activity.
        if (isFreeTrialExpired) {
            (activity as FragmentActivity?)?.let {
                AppComponent.getInstance().tracker.showFreeTrialExpired(it)
            }
        } else {
            (activity as FragmentActivity?)?.let {
                AppComponent.getInstance().tracker.showFreeTrial(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()

        val builder = CardBuilder(context, 14)
        // The expired variant's main button offers subscribing, and the running-trial variant's
        // offers continuing.
        val buttonResId = if (isFreeTrialExpired) {
            R.string.pressreader_7day_trial_2018_list_subscribe
        } else {
            R.string.onboarding_continue
        }

        // Spacings are given in dp and turned into pixels with the screen density, truncated by
        // toInt. For example, 20 dp at density 2.0 gives 40 px, and at density 1.5 gives 30 px.
        builder.addImage(R.drawable.free_trial_present, (20 * DeviceUtils.density).toInt())
        // Title and caption get the ids free_trial_title and free_trial_caption so the
        // running-trial branch below can find them and replace their text.
        builder.addTitle(
            R.string.free_trial_expired_title,
            0,
            (12 * DeviceUtils.density).toInt(),
            0f,
            null,
            0,
            0,
            R.id.free_trial_title
        )
        builder.addCaption(
            R.string.free_trial_expired_caption,
            (24 * DeviceUtils.density).toInt(),
            0,
            0,
            (50 * DeviceUtils.density).toInt(),
            (50 * DeviceUtils.density).toInt(),
            0,
            0f,
            R.id.free_trial_caption
        )
        // The primary button is added in both variants and carries the id btn_yes.
        builder.addButton(buttonResId, (2 * DeviceUtils.density).toInt(), ToolbarClickListener(this, 1), R.id.btn_yes)
        // Only the expired variant gets the secondary decline button with id btn_no.
        if (isFreeTrialExpired) {
            builder.addSecondaryButton(DeclineClickListener(this, 1), R.id.btn_no)
        }

        val layout = builder.layout

        layout.gravity = Gravity.CENTER_VERTICAL

        layout.background = ColorDrawable(ContextCompat.getColor(context, R.color.fragment_bg))

        // The day count from the arguments is formatted into both strings, and a missing count
        // shows as 0. The TextView casts rely on the ids set when building the card.
        if (!isFreeTrialExpired) {
            (layout.findViewById<View>(R.id.free_trial_title) as TextView).text = context.resources.getString(
                R.string.free_trial_complimentary_access_title,
                args.getLong(DAYS_LEFT_ON_FREE_TRIAL_EXTRA, 0)
            )

            (layout.findViewById<View>(R.id.free_trial_caption) as TextView).text = context.resources.getString(
                R.string.free_trial_complimentary_access_caption,
                args.getLong(DAYS_LEFT_ON_FREE_TRIAL_EXTRA, 0)
            )
        }

        // MATCH_PARENT on both axes lets the card fill its container, so CENTER_VERTICAL gravity
        // centres the content vertically.
        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return layout
    }

    /**
     * Read from args on every access rather than stored, and true when the flag is absent.
     */
    val isFreeTrialExpired: Boolean
        get() = args.getBoolean(IS_FREE_TRIAL_EXPIRED_EXTRA, true)

    /**
     * Always finishes with the target controller using defaultFlag (0) and returns true.
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(defaultFlag)
        return true
    }

    /**
     * Host callbacks for this screen. onStartTrial has a default that delegates to onContinue, so
     * an implementer only has to provide the three abstract methods.
     */
    interface FreeTrialListener {

        fun onContinue()

        fun onSubscribe()

        fun onDismiss()

        /** Continue with the trial that is still running. */
        fun onStartTrial() = onContinue()
    }

    companion object {

        /**
         * Argument keys read through args; a bundle passed to the constructor must use these same
         * strings.
         */
        private const val DAYS_LEFT_ON_FREE_TRIAL_EXTRA = "DAYS_LEFT_ON_FREE_TRIAL"

        private const val IS_FREE_TRIAL_EXPIRED_EXTRA = "IS_FREE_TRIAL_EXPIRED"

        private const val defaultFlag = 0
    }
}
