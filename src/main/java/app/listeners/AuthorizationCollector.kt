/*
 * Turns a stream of authorization states into the sign-in dialog's UI. A loaded state rebuilds the
 * social provider buttons and resets the onboarding title, caption and form message. A failed
 * state clears the progress dialog and shows either a provider-specific error or a generic alert.
 * The not-allowed state shows a toast and closes the dialog. Every handler reads and writes the
 * fragment's binding, so collection should run only while the fragment's view exists.
 */
package app.listeners

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.auth2.LoginProvider
import app.util.DeviceUtils
import app.util.ViewExtensions
import app.view.hide
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton
import kotlinx.coroutines.flow.Flow
import sorting.LoginProviderComparator

internal class AuthorizationCollector(private val flow: Flow<AuthorizationState>, private val fragment: AuthorizationFragment
) {
     /**
      * Suspends for as long as the flow keeps emitting, and handles each state on the collecting
      * coroutine in the order it arrives.
      */
     suspend fun run() {
        flow.collect { state ->
            when (state) {
                is AuthorizationState.Loaded -> handleLoadedState(state)
                is AuthorizationState.Failed -> handleFailedState(state)
                else -> if (state == AuthorizationState.NotAllowed) {
                    Toast.makeText(fragment.activity, "SDK does not permit to add account", Toast.LENGTH_LONG).show()
                    fragment.dismiss()
                }
            }
        }
    }

    private fun handleLoadedState(state: AuthorizationState.Loaded) {
        // Clearing the container first means a repeated Loaded emission replaces the buttons
        // instead of adding a second set.
        fragment.binding.authorizationOnboarding.socialButtons.removeAllViews()
        val providers = state.providers.values
        // With no providers the onboarding block is hidden, but the title and caption code after
        // this branch still runs.
        if (providers.isEmpty()) {
            fragment.hideOnboarding()
        } else {
            val container = fragment.binding.authorizationOnboarding.socialButtons
            val sorted = providers.toList().sortedWith(LoginProviderComparator(fragment.requireContext()))
            // Up to four providers each get a full-size button. With five, the first three get
            // full buttons, then a text view is added, then one row holds the remaining two round
            // buttons.
            if (sorted.size <= 4) {
                for (provider in sorted) {
                    fragment.addSocialButton(provider, fragment.requireContext(), container)
                }
            } else {
                val row = LinearLayout(fragment.requireContext())
                row.clipChildren = false
                row.clipToPadding = false
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Converts 64 density units to pixels, truncating the result. For example, density
                // 2.0 gives 128 px and density 1.5 gives 96 px.
                val buttonSize = (64 * DeviceUtils.density).toInt()
                var count = 0
                // The first three providers get regular buttons, the others share one row of round buttons
                for (provider in sorted) {
                    count++
                    if (count < 4) {
                        fragment.addSocialButton(provider, fragment.requireContext(), container)
                        continue
                    }
                    // The text view is added to the container only once, before the row is
                    // attached, so it sits between the regular buttons and the round ones.
                    if (count == 4) {
                        container.addView(LayoutInflater.from(container.context).inflate(R.layout.authorization_text, container, false))
                    }
                    val view = fragment.layoutInflater.inflate(R.layout.authorization_social_round_button, row, false)
                    // Inflation fails loudly here if the round-button layout lacks either child
                    // view.
                    val button = ViewBindings.findChildViewById<OvalButton>(view, R.id.authorization_social_round_button_oval_button)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.authorization_social_round_button_oval_button))
                    val label = ViewBindings.findChildViewById<TextView>(view, R.id.authorization_social_round_button_text)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.authorization_social_round_button_text))
                    val root = view as LinearLayout
                    label.text = provider.title
                    // Zero width with weight 1 shares the row equally. Three round buttons would
                    // each take one third of its width.
                    root.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply { weight = 1.0f }
                    // A non-positive size, such as from a zero density, keeps the button's size
                    // from the layout.
                    if (buttonSize > 0) {
                        button.layoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize).apply { gravity = Gravity.CENTER }
                    }
                    button.contentDescription = provider.getContentDescription(fragment.requireContext())
                    button.setImageResource(provider.iconRes)
                    button.setColor(ContextCompat.getColor(fragment.requireContext(), provider.colorRes))
                    button.setBorderColor(ContextCompat.getColor(fragment.requireContext(), provider.colorRes))
                    button.setOnClickListener { fragment.handleSocialSelection(provider) }
                    row.addView(root)
                }
                // The row is attached only after the loop, so every round button is already inside
                // it.
                container.addView(row)
            }
        }

        // This part runs whether or not any providers were shown.
        val binding = fragment.binding
        val title = binding.authorizationOnboarding.title
        title.text = title.resources.getString(R.string.sign_in)
        title.gravity = Gravity.NO_GRAVITY
        ViewExtensions.applyStyle(title)
        var caption = fragment.resources.getString(R.string.sign_in_caption)
        // The longer sign-in-or-create caption replaces the default only when onboarding text is
        // enabled and the onboarding mode equals 1.
        if (fragment.viewModel.showOnboardingText && fragment.viewModel.appConfiguration.onboarding.mode == 1) {
            caption = fragment.resources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised)
        }
        val captionView = binding.authorizationOnboarding.caption
        // An empty caption string collapses the view, so it takes no space.
        captionView.visibility = if (caption.isEmpty()) View.GONE else View.VISIBLE
        captionView.text = caption
        ViewExtensions.applyStyle(captionView)
        val formMessage = fragment.authorizationForm.message
        // The form message is shown only when it already holds text.
        formMessage.visibility = if (formMessage.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        fragment.binding.authorizationOnboarding.progress.hide()
        // Posting defers the relayout to the view's message queue, after the buttons and texts
        // above have been changed.
        fragment.binding.content.post { fragment.binding.content.requestLayout() }
    }

    private fun handleFailedState(state: AuthorizationState.Failed) {
        val provider: LoginProvider? = state.provider
        // The progress dialog is hidden on every failure, before either error path runs.
        fragment.hideProgressDialog()
        if (provider != null) {
            fragment.handleProviderError(provider)
        } else {
            // The generic alert is shown only if the fragment is attached to an activity that is
            // not finishing. Otherwise the error is not shown.
            fragment.activity?.takeIf { !it.isFinishing }?.let {
                fragment.userNotification.createDefaultAlertDialog(
                    it,
                    it.getString(R.string.error_dialog_title),
                    it.getString(R.string.error_user_authorization)
                ).show()
            }
        }
    }

}
