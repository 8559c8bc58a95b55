/*
 * Builds a password-change dialog in code. onAttach takes the view-model factory from the app
 * component. onCreateView then inflates the change_password layout into a ChangePasswordView and
 * wires its presenter, toolbar, input layouts, focus listeners and submit button. It also adjusts
 * the form to the user passed in the arguments. Submitting or closing goes through one listener
 * that hides the keyboard and dismisses the dialog, and a submit also tells the activity-scoped
 * StateViewModel that the profile changed.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ixnotor.ui.AccountPresenter
import app.di5.AppComponentImpl
import app.di5.ComponentProvider
import app.profile.StateViewModel
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import ui.listeners.ConfirmPasswordFocusListener
import ui.listeners.EmailFocusListener
import ui.listeners.PasswordFocusListener
import ui.listeners.ViewClickListener

/**
 * Handles password change.
 */
class ChangePasswordFragment : DialogFragment() {

    /**
     * Assigned in onAttach. The viewModel delegate reads it only on first access, which happens in
     * onSubmit, long after attach.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so other fragments of that activity that ask for StateViewModel
     * receive the same instance.
     */
    private val viewModel: StateViewModel by activityViewModels { viewModelProvider }

    /**
     * Returns quietly if the fragment has no view or activity, or if no InputMethodManager is
     * available. The keyboard is hidden through the root view's window token.
     */
    fun hideKeyboard() {
        val rootView = this.view ?: return
        val activity = this.activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    /**
     * Injects the [ViewModelProvider.Factory] instance.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the held component is not an AppComponentImpl.
        viewModelProvider = (ComponentProvider.Holder.component() as AppComponentImpl).viewModelFactoryProvider.get()
    }

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val passwordView = ChangePasswordView(activity)
        // Both values are null when the fragment has no arguments, and the service then comes from
        // Services.getDefaultService().
        val preferredService: Service? = arguments?.getParcelable("preferred_service")
        val user: UserInfo? = arguments?.getParcelable("user_info")
        (passwordView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.change_password, passwordView)
        // Falls back to the default service when none was passed in the arguments
        val service = preferredService ?: app.core.Services.getDefaultService()
        passwordView.presenter = AccountPresenter(passwordView, service, user)
        passwordView.toolbar = passwordView.findViewById<Toolbar>(R.id.toolbar)
        val closeButton = passwordView.toolbar.findViewById<ImageView>(R.id.dialog_close)
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close)
            closeButton.setOnClickListener(ViewClickListener(passwordView, 0))
        }
        passwordView.contentContainer = passwordView.findViewById<ViewGroup>(R.id.form)
        passwordView.currentPasswordLayout = passwordView.findViewById<TextInputLayout>(R.id.new_email)
        passwordView.newPasswordLayout = passwordView.findViewById<TextInputLayout>(R.id.current_password)
        passwordView.repeatPasswordLayout = passwordView.findViewById<TextInputLayout>(R.id.new_password)
        passwordView.extraLayout = passwordView.findViewById<TextInputLayout>(R.id.confirm_password)
        passwordView.submitButton = passwordView.findViewById<Button>(R.id.confirm_button)
        // With no user, neither adjustment runs and the form keeps its inflated visibility.
        if (user != null) {
            // An empty or null lastPasswordChangeDate hides the layout held in newPasswordLayout.
            if (TextUtils.isEmpty(user.lastPasswordChangeDate)) {
                passwordView.newPasswordLayout.visibility = View.GONE
            }
            // A user without an e-mail has to enter one
            if (TextUtils.isEmpty(user.email)) {
                // Setting inProgress here is what causes the e-mail focus listener to be attached
                // below.
                passwordView.inProgress = true
                passwordView.currentPasswordLayout.visibility = View.VISIBLE
            }
        }
        if (passwordView.inProgress) {
            // The !! throws NullPointerException if the layout holds no EditText; the same holds
            // for the two listeners that follow.
            passwordView.currentPasswordLayout.editText!!.onFocusChangeListener = EmailFocusListener(passwordView)
        }
        passwordView.repeatPasswordLayout.editText!!.onFocusChangeListener = PasswordFocusListener(passwordView)
        passwordView.extraLayout.editText!!.onFocusChangeListener = ConfirmPasswordFocusListener(passwordView)
        passwordView.findViewById<TextView>(R.id.dialog_title).text = service.name
        passwordView.submitButton.setOnClickListener(ScreenClickDispatcher(passwordView, 2))
        passwordView.setListener(object : ChangePasswordView.ChangePasswordListener {
            // The keyboard is hidden before dismiss() because hideKeyboard returns early once the
            // fragment's view is gone.
            override fun onSubmit() {
                this@ChangePasswordFragment.hideKeyboard()
                viewModel.onProfileUpdated()
                dismiss()
            }

            override fun close() {
                this@ChangePasswordFragment.hideKeyboard()
                dismiss()
            }
        })
        return passwordView
    }

    companion object
}
