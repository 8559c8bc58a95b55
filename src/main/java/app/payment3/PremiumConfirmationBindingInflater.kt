/*
 * Builds the view binding for the premium confirmation layout by hand. It inflates the layout,
 * optionally attaches it to the container, and then looks up each required child view. If any
 * lookup fails, it throws an error naming that view's resource ID. It then wraps the root and the
 * found views in a PremiumConfirmationBinding.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding
import com.evsanor.pressreader.android.view.OrderImageView

/**
 * Implements the same function type that PremiumConfirmationFragment returns from
 * getBindingInflater, so the object can be passed directly as the inflater.
 */
object PremiumConfirmationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): PremiumConfirmationBinding {
        // Inflates without attaching so the same view object is returned in both modes. When
        // attachToRoot is true, container must be non-null, or the !! throws.
        val view = inflater.inflate(R.layout.premium_confirmation, container, false)
        if (attachToRoot) container!!.addView(view)
        
        val btnAction: MaterialButton? = view.findViewById(R.id.btn_action)
        val cvImageContainer: CardView? = view.findViewById(R.id.cv_image_container)
        val flTopContainer: FrameLayout? = view.findViewById(R.id.fl_top_container)
        val ivOrder: OrderImageView? = view.findViewById(R.id.iv_order)
        val rlBottomContainer: RelativeLayout? = view.findViewById(R.id.rl_bottom_container)
        val tvNotNowButton: TextView? = view.findViewById(R.id.tv_not_now_button)
        val tvSubtitle: TextView? = view.findViewById(R.id.tv_subtitle)
        val tvTitle: TextView? = view.findViewById(R.id.tv_title)
        
        // All eight views must exist, including rlBottomContainer, even though that one is not
        // passed to the binding.
        if (btnAction == null || cvImageContainer == null || flTopContainer == null || ivOrder == null || rlBottomContainer == null || tvNotNowButton == null || tvSubtitle == null || tvTitle == null) {
            // Picks the first null view in this fixed order, so when several are missing only the
            // earliest is reported.
            val missingId = when {
                btnAction == null -> R.id.btn_action
                cvImageContainer == null -> R.id.cv_image_container
                flTopContainer == null -> R.id.fl_top_container
                ivOrder == null -> R.id.iv_order
                rlBottomContainer == null -> R.id.rl_bottom_container
                tvNotNowButton == null -> R.id.tv_not_now_button
                tvSubtitle == null -> R.id.tv_subtitle
                else -> R.id.tv_title
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        
        // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException.
        val root: LinearLayout = view as LinearLayout
        return PremiumConfirmationBinding(root, btnAction, cvImageContainer, flTopContainer, ivOrder, tvNotNowButton, tvSubtitle, tvTitle)
    }
}
