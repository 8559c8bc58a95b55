/*
 * Shows a customer service screen with the configured support phone number and email. Tapping
 * either one hands off to a dialer or email app through an implicit intent. newInstance stores
 * whether to hide the toolbar in the arguments bundle, and bindView reads it back when the base
 * class binds the inflated layout.
 */
package subscriptions2

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.di3.AppComponent
import app.webviewer.BaseBindingFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.accounts.databinding.PrCustomerServiceBinding

class CustomerServiceFragment : BaseBindingFragment<PrCustomerServiceBinding>() {

    /**
     * Read once when the fragment is constructed, from the app-wide component; bindView then uses
     * its phone and email to fill or hide the two rows.
     */
    private val contactInfo = AppComponent.instance.config.contactSettings

    override fun shouldBind() = true

    companion object {
        private const val ARG_HIDE_TOOLBAR = "hideToolbar"

        fun newInstance(hideToolbar: Boolean): CustomerServiceFragment = CustomerServiceFragment().apply {
            arguments = bundleOf(ARG_HIDE_TOOLBAR to hideToolbar)
        }
    }

    override fun bindView(binding: PrCustomerServiceBinding) = with(binding) {
        val toolbar = binding.toolbar
        // If the fragment was created without arguments, this defaults to false, so the toolbar is
        // shown.
        val hideToolbar = arguments?.getBoolean(ARG_HIDE_TOOLBAR, false) ?: false
        toolbar.isVisible = !hideToolbar
        this.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // A null or empty value hides the row rather than showing a blank label.
        if (contactInfo.phone.isNullOrEmpty()) {
            customerServicePhone.isGone = true
        } else {
            customerServicePhone.text = contactInfo.phone
        }
        if (contactInfo.email.isNullOrEmpty()) {
            customerServiceEmail.isGone = true
        } else {
            customerServiceEmail.text = contactInfo.email
        }

        customerServiceEmail.setOnClickListener {
            // The address comes from the label text, so it matches whatever was set above;
            // ACTION_SENDTO with a mailto URI is answered by email apps.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${customerServiceEmail.text}")))
        }
        with(customerServicePhone) {
            // This runs after the contact-settings check above, so this resource string, not
            // contactInfo.phone, decides the row's final visibility.
            isVisible = getString(R.string.pref_feedback_phone_number).isNotEmpty()
            setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                // Builds a tel URI from the displayed number; ACTION_DIAL opens the dialer with
                // the number filled in rather than placing the call.
                intent.data = Uri.parse("tel:$text")
                startActivity(intent)
            }
        }
    }

    override val title: String
        get() = getString(R.string.customer_service)

    override fun bindingInflater(): (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> PrCustomerServiceBinding = PrCustomerServiceBinding::inflate
}
