/*
 * Shows a personal-info form as a dialog. onAttach takes the profile repository and view-model
 * factory from the app component. onCreateView then builds an EditPersonalInfoView from the
 * user_info argument and gives it the service id and repository. Confirming or closing hides the
 * keyboard and dismisses the dialog, and confirming also reports the update to the activity-scoped
 * StateViewModel.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.di5.AppComponentImpl
import app.di5.ComponentProvider
import app.profile.StateViewModel
import app.subscription.UserProfileRepository
import app.util.hideKeyboard
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView
import com.evsanor.pressreader.android.view.model.UserInfo

/**
 * Handles personal info update form
 */
class EditPersonalInfoFragment : DialogFragment() {
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Set in onAttach and read in onCreateView; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfileRepository: UserProfileRepository

    private val viewModel: StateViewModel by activityViewModels { viewModelProvider }

    /**
     * Injects the [UserProfileRepository] and the [ViewModelProvider.Factory] instances.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = ComponentProvider.Holder.component() as AppComponentImpl
        userProfileRepository = component.userProfileRepositoryProvider.get()
        viewModelProvider = component.viewModelFactoryProvider.get()
        // Runs on every attach, before the view is built.
        AppComponent.getInstance().user.setRequestUserInfo(false)
    }

   /**
    * @see Fragment.onCreateView
    */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null when there are no arguments or no user_info entry, and the view is still built with
        // it.
        val userInfo: UserInfo? = arguments?.getParcelable("user_info")
        val view = EditPersonalInfoView(requireActivity(), userInfo).apply {
            id = R.id.root_view
            setListener(object : BaseUserInfoView.ViewListener {
                override fun onConfirm() {
                    // Hidden before dismiss() so the keyboard goes away while the view still
                    // exists.
                    this@EditPersonalInfoFragment.view.hideKeyboard()
                    viewModel.onProfileUpdated()
                    dismiss()
                }

                override fun close() {
                    this@EditPersonalInfoFragment.view.hideKeyboard()
                    dismiss()
                }
            })
        }
        // Yields -1 both when the key is missing, through getLong's default, and when there are no
        // arguments at all, through the elvis.
        view.setService(arguments?.getLong("preferred_service", -1) ?: -1)
        view.setupViews(userProfileRepository)
        return view
    }

    companion object
}
