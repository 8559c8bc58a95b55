/*
 * Shows a RequestUserInfoView in a dialog. The profile repository is fetched in onAttach, and
 * onCreateView then builds the view with it. Confirm and close both hide the keyboard and dismiss
 * the dialog. Activity results reach the view's presenter2 only while the view reference is held.
 */
package app.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.animation.ViewUtils
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView
import app.di5.ComponentProvider
import app.di5.AppComponentImpl
import com.evsanor.magnoliabn2.android.R
import app.subscription.UserProfileRepository

class RequestUserInfoFragment : DialogFragment() {
    private var requestUserInfoView: RequestUserInfoView? = null
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView reads it in
     * setupViews.
     */
    lateinit var userProfileRepository: UserProfileRepository

    /**
     * The request code and result are passed to the view's avatar picker; the result code i2 is not
     * forwarded.
     */
    override fun onActivityResult(i1: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i1, i2, intent)

        // After onDestroyView clears the reference, the safe call drops the result.
        requestUserInfoView?.presenter2?.onActivityResult(i1, intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        userProfileRepository =
            (ComponentProvider.DEFAULT.get() as AppComponentImpl).userProfileRepositoryProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val createAccountUserInfoView = RequestUserInfoView(requireActivity(), null)
        // Gives the programmatically built view the root_view id.
        createAccountUserInfoView.setId(R.id.root_view)
        createAccountUserInfoView.setListener(
            object : BaseUserInfoView.ViewListener {
                override fun onConfirm() {
                    ViewUtils.hideKeyboard(getView())
                    this@RequestUserInfoFragment.dismiss()
                }

                override fun close() {
                    ViewUtils.hideKeyboard(getView())
                    this@RequestUserInfoFragment.dismiss()
                }
            }
        )
        createAccountUserInfoView.setupViews(userProfileRepository)
        requestUserInfoView = createAccountUserInfoView
        return createAccountUserInfoView
    }

    override fun onDestroyView() {
        // The reference is cleared before super so the fragment no longer holds the destroyed
        // view.
        requestUserInfoView = null

        super.onDestroyView()
    }

    companion object
}
