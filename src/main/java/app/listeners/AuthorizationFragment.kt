/*
 * Runs the sign-in dialog: an onboarding page with social provider buttons, an email and password
 * form, and a password recovery page, all shown as pages of one ViewFlipper. onBindingCreated
 * copies the launch arguments into the AuthPresenter view model, starts collectors for its action
 * and effect flows, and wires the form. User actions go back to the view model as SocialAction
 * values, or to a provider login, a DeviceAuthorizer or a CheckAccountTask. finishWithResult
 * decides how a flow ends: it shows email consent, opens another page, or reports a result to the
 * target fragment or host activity and then dismisses. The view model fields are filled from the
 * arguments before any later step in onBindingCreated reads them.
 */
package app.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.magnoliabn2.android.R

import android.text.method.LinkMovementMethod
import app.auth.DeviceAuthorizer
import app.auth2.LoginProvider
import app.callbacks.ListenerBridge
import app.core.ErrorDialogPresenter
import app.core.NotificationDialogs
import app.di3.AppComponent
import app.di5.AppComponentImpl
import app.di5.ComponentProvider
import app.signin.EmailAuthProvider as EmailLoginProvider
import app.forms.FormUtils
import app.navigation.Callback
import app.navigation.NavigationHost
import app.navigation.PageNavigator
import app.util.Closeables
import app.util.DeviceUtils
import app.util.Utils
import app.view.hide as gone
import app.view.show
import app.webviewer.BaseDialogBindingFragment
import databinding.AuthorizationFormBinding
import databinding.AuthorizationSocialBinding

/**
 * Also listens for the email consent screen; its onFinished comes back into finishWithResult.
 */
class AuthorizationFragment : BaseDialogBindingFragment<AuthorizationSocialBinding>(), EmailConsentFragment.ConsentListener {

    /**
     * Set in onAttach. It must be set before viewModel is first read, because the viewModels
     * delegate builds the view model with this factory on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Set in onAttach; used to build the error dialogs shown for provider and authorization
     * failures.
     */
    lateinit var userNotification: NotificationDialogs
    var signInTask: DeviceAuthorizer? = null
    /**
     * Bound in onBindingCreated over the same root layout as binding. The form methods below fail
     * if they are called before that.
     */
    lateinit var authorizationForm: AuthorizationFormBinding
    /**
     * Becomes true once hideOnboarding has removed the flipper's first page.
     * hideOnboardingProgress checks it so that the page is removed only once, and the toolbar skip
     * action checks it to decide whether to show.
     */
    var onboardingSkipped: Boolean = false

    /**
     * Created lazily on first access, so every access must come after onAttach.
     */
    val viewModel: AuthPresenter by viewModels { viewModelProvider }
    /**
     * Key under which onSaveInstanceState stores the id of the flipper's current page.
     */
    private val restoreViewStateKey: String = "Restore_View_State_Key"
    /**
     * Request code passed with showRegistration when sign-up leaves this dialog.
     */
    private val dialogRequestCode = 2099

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AuthorizationSocialBinding {
        return AuthorizationSocialBinding::inflate
    }

    /**
     * Sets up the whole screen. The order matters: the view model is filled from the arguments
     * first, because the branches that follow read those fields.
     */
    override fun onBindingCreated(viewBinding: AuthorizationSocialBinding) {
        // On API 30 and higher the window stops fitting system windows, and onStop turns this back
        // on. Below API 30, onStart and onStop switch the soft input mode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)

            // The listener hands the insets back unchanged and applies no padding itself.
            ViewCompat.setOnApplyWindowInsetsListener(viewBinding.rootLayout) { _, insets ->
                insets
            }
        }

        viewModel.analytics.trackOpened()

        // Binds the form views that live inside the same rootLayout hierarchy as binding.
        authorizationForm = AuthorizationFormBinding.bind(binding.rootLayout)
        (arguments ?: Closeables.emptyBundle()).let { arguments ->
            with(viewModel) {
                isUserSigningUp = arguments.getBoolean(IS_USER_SIGNING_UP, false)
                showSkipButton = arguments.getBoolean(SHOW_SKIP_BUTTON, false)
                serverUrl = arguments.getString("SERVER_URL")
                // Email login is forced when a user name is already held, when the caller asks to
                // skip to it, or when a user name is passed in, even if that name is null.
                navigateToEmailLogin = hasUserName() || arguments.getBoolean(IS_SKIPPING_TO_EMAIL_LOGIN, false) || arguments.containsKey(OPT_USER_NAME)
                recoveryPassword = arguments.getBoolean(RECOVERY_PASSWORD, false)
                showOnboardingText = arguments.getBoolean(SHOW_ONBOARDING_TEXT, false)
                provider = arguments.getString("provider")
                navigateToTrialDialog = arguments.getBoolean(NAVIGATE_TO_TRIAL_DIALOG, false)
                returnToPayment = arguments.getBoolean("return_to_payment", false)
                userName = arguments.getString(OPT_USER_NAME)
                password = arguments.getString("password")
                toLocalStore = arguments.getBoolean("toLocalStore", false)
                openBookmarks = arguments.getBoolean("open_bookmarks", false)
                // Reads the fragment's own arguments, because the local arguments is never null.
                hasArguments = this@AuthorizationFragment.arguments != null
            }

            val baseViewModel = viewModel
            val actionFlow = baseViewModel.actionFlow
            // Both collectors are tied to the view lifecycle and run only while it is at least
            // started.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted(ViewStateCollector(actionFlow, null, this))
            val effectFlow = baseViewModel.effectFlow
            viewLifecycleOwner.lifecycleScope.launchWhenStarted(ViewEffectCollector(effectFlow, null, this))

            // Any editor action on the password field submits the form; returning true consumes
            // the event.
            authorizationForm.authorizationPassword.editText?.setOnEditorActionListener { _, _, _ ->
                validateInputs()
                true
            }

            binding.registrationDialogToolbar.dialogTitle.visibility = View.GONE

            // With device authorization available and email login not forced, the onboarding page
            // stays and gets its buttons. Otherwise the dialog goes straight to the form with a
            // close button.
            if (viewModel.canUseDeviceAuthorization() && !viewModel.navigateToEmailLogin) {
                setupOnboardingButtons()
                // The onboarding panel is shown only while the flipper's measured height is
                // smaller than its bottom, that is while its top is inside the screen. It is re-evaluated on every layout pass.
                binding.viewFlipper.addOnLayoutChangeListener { view, _, top, _, _, _, _, _, _ ->
                    binding.authorizationOnboarding.root.isVisible = view.measuredHeight < view.bottom
                }
            } else {
                // The close button dismisses without reporting any result through
                // finishWithResult.
                binding.registrationDialogToolbar.dialogClose.apply {
                    setImageResource(R.drawable.ic_close)
                    setOnClickListener { dismiss() }
                    isVisible = true
                }
                binding.registrationDialogToolbar.dialogBack.isVisible = false
                // Removes the onboarding page if it is still there, so the form becomes the
                // visible page; updateImeAction then places focus.
                hideOnboardingProgress()
                updateImeAction()
            }

            if (DeviceUtils.isTablet()) {
                binding.signInLabel?.visibility = View.GONE
                binding.signInDivider?.visibility = View.GONE
            }

            val signupButton = authorizationForm.authorizationBtnSignup
            // Sign-up is offered only when no user name is held, when the active service is not a
            // signed-in non-guest account, and when accounts are not managed externally. For
            // example, with no active service the inner test is false, so sign-up shows unless
            // external management is on.
            val showSignup = if (!viewModel.hasUserName()) {
                val service = viewModel.serviceManager.getActiveService()
                !(service != null && service.isSignedIn() && !service.isGuest) && !viewModel.appConfiguration.authSettings.externalAccountManagement
            } else {
                false
            }
            if (showSignup) {
                signupButton.visibility = View.VISIBLE
                signupButton.setOnClickListener {
                    // Sign-up hands over to the registration screen and closes this dialog.
                    AppComponent.getInstance().navigator().showRegistration(dialogRouter, null, dialogRequestCode)
                    dismiss()
                }
            } else {
                signupButton.visibility = View.GONE
            }

            val isTabletDevice = DeviceUtils.isTablet()
            val logo: View? = binding.rootLayout.findViewById(R.id.logo1)
            // Runs only when both a visible gradient background and a logo exist; return@let skips
            // the setup when the logo is missing.
            binding.rootLayout.findViewById<View?>(R.id.gradient_background)?.takeIf { it.isVisible }?.let { gradientView ->
                val logoTopPosition = AlignViewAction(logo ?: return@let, isTabletDevice, gradientView)

                // The logo is re-aligned before each draw and on each scroll. Returning true lets
                // the draw go ahead.
                binding.rootLayout.viewTreeObserver.addOnPreDrawListener {
                    logoTopPosition()
                    true
                }
                binding.rootLayout.viewTreeObserver.addOnScrollChangedListener { logoTopPosition() }
            }

            binding.rootLayout.findViewById<TextView?>(R.id.user_agree_text)?.apply {
                this.movementMethod = LinkMovementMethod.getInstance()
                // The HTML result is cast to Spannable so that its spans can be replaced in place.
                // LinkMovementMethod above makes the links clickable.
                val fixed = HtmlCompat.fromHtml(getString(R.string.onboarding_authorization_agree_text), HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable
                // Each link span is replaced, at the same range, by one with the same URL.
                // Flags of 0 are used for the new span.
                fixed.getSpans(0, fixed.length, URLSpan::class.java).forEach {
                    fixed.setSpan(URLSpan(it.url), fixed.getSpanStart(it), fixed.getSpanEnd(it), 0)
                }
                text = fixed
            }

            with(viewModel) {
                // When social sign-in is on and email login is not forced, device authorization
                // starts the login action; otherwise the onboarding progress is hidden.
                if (!navigateToEmailLogin && appConfiguration.authSettings.socialEnabled) {
                    if (canUseDeviceAuthorization()) {
                        setAction(SocialAction.LoginAction.INSTANCE)
                    } else {
                        hideOnboardingProgress()
                    }
                }
            }

            // When a provider name came in the arguments, progress is shown and a signup action is
            // sent at once.
            if (Utils.isNotNullOrBlank(viewModel.provider)) {
                showProgress(null)
                viewModel.setAction(SocialAction.SignupAction.INSTANCE)
            }

            // The known client name is filled in and selected, so typing replaces it.
            authorizationForm.authorizationClientName.editText?.apply {
                setText(viewModel.generalInfo.clientName)
                selectAll()
            }

            // Prefills the credentials passed in the arguments; a missing value leaves the field
            // as it is.
            viewModel.userName?.let { authorizationForm.authorizationUserName.editText?.setText(it) }
            viewModel.password?.let { authorizationForm.authorizationPassword.editText?.setText(it) }

            authorizationForm.authorizationBtnAuthorize.setOnClickListener { _ ->
                validateInputs()
            }

            // Sends a recovery request with the entered user name, trimmed.
            binding.authorizationRecovery.recoveryBtnRecovery.setOnClickListener { _ ->
                viewModel.setAction(SocialAction.RecoveryAction(binding.authorizationRecovery.recoveryUserName.editText?.text.toString().trim()))
            }

            // The recovery link flips to the next page. Its paint flags are ORed with an integer
            // resource.
            authorizationForm.authorizationBtnRecovery.apply {
                this.setOnClickListener { _ ->
                    binding.viewFlipper.showNext()
                }
                paintFlags = paintFlags or resources.getInteger(R.integer.authorization_recovery_paing_flag)
            }

            // A held user name switches the user field to plain text with a login id hint, strips
            // the password field's drawables and hides recovery.
            if (viewModel.hasUserName()) {
                authorizationForm.authorizationUserNameEdit.inputType = InputType.TYPE_CLASS_TEXT
                authorizationForm.authorizationUserName.hint = getString(R.string.login_id)
                authorizationForm.authorizationPasswordEdit.setCompoundDrawables(null, null, null, null)
                authorizationForm.authorizationBtnRecovery.visibility = View.GONE
            }
            if (viewModel.appConfiguration.authSettings.externalAccountManagement) authorizationForm.authorizationBtnRecovery.visibility = View.GONE
            if (viewModel.recoveryPassword) hideOnboarding()

            // Focusing the user name field clears its error.
            authorizationForm.authorizationUserNameEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) authorizationForm.authorizationUserName.error = null
            }
        }
    }

    /**
     * Locks the form while a sign-in runs. The authorize button's text is cleared so the progress
     * bar shows in its place, and the text is restored when loading ends.
     */
    fun setAuthorizationLoading(loading: Boolean) {
        val enabled = !loading
        with(authorizationForm) {
            authorizationUserName.isEnabled = enabled
            authorizationPassword.isEnabled = enabled
            authorizationClientName.isEnabled = enabled
        }
        with(authorizationForm) {
            if (loading) {
                authorizationBtnAuthorize.text = ""
                authorizationBtnAuthorize.isEnabled = false
                authorizationBtnSignup.isEnabled = false
                authorizationProgressbar.show()
            } else {
                authorizationBtnAuthorize.setText(R.string.sing_in)
                authorizationBtnAuthorize.isEnabled = true
                authorizationBtnSignup.isEnabled = true
                authorizationProgressbar.gone()
            }
        }
    }

    /**
     * Inflates one provider button without attaching it, then adds it to group. Styling applies
     * only if the inflated view is a MaterialButton, but the click listener is set in every case.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun addSocialButton(provider: LoginProvider, context: Context, group: ViewGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.authorization_social_rect_button, group, false)
        if (view is MaterialButton) {
            val resources = resources
            // Gives button text such as "<continue_with> <title>", joined by one space.
            view.text = resources.getString(R.string.continue_with) + " " + provider.title
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), provider.backgroundColor()))
            view.setTextColor(ContextCompat.getColor(requireContext(), provider.textColor()))
            view.icon = resources.getDrawable(provider.iconRes, null)
            view.contentDescription = provider.getContentDescription(context)
        }
        view.setOnClickListener {
            handleSocialSelection(provider)
        }

        group.addView(view)
    }

    /**
     * Ends a flow. A successful RESULT_OK first shows email consent and returns without
     * dismissing; consent later calls back with success false, so the second pass goes on to
     * report the result.
     */
    fun finishWithResult(resultCode: Int, success: Boolean) {
        if (success && resultCode == Activity.RESULT_OK) {
            AppComponent.getInstance().navigator().showEmailConsent(routerFragment, this)
            return
        }

        val intent = Intent()

        // In the trial dialog case a cancel action is sent and the result is still reported below.
        // Otherwise the local store and bookmarks options open their page and return without
        // reporting.
        if (viewModel.navigateToTrialDialog) {
            viewModel.setAction(SocialAction.CancelAction.INSTANCE)
        } else {
            if (arguments?.getInt("requestForResult") != 0) {
                intent.putExtra("back_command", arguments?.getInt("back_command"))
            }
            if (viewModel.toLocalStore) {
                dismiss()
                PageNavigator.routerFragmentOf(activity)?.let {
                    with(AppComponent.getInstance().navigator()) {
                        openLocalStore(it)
                    }
                }
                return
            }
            if (viewModel.openBookmarks) {
                dismiss()
                PageNavigator.routerFragmentOf(activity)?.let {
                    with(AppComponent.getInstance().navigator()) {
                        openBookmarks(it)
                    }
                }
                return
            }
        }

        // Only RESULT_OK attaches the latest service to the result intent.
        if (resultCode == Activity.RESULT_OK) {
            intent.putExtra("extra_created_service", viewModel.serviceManager.getLatestService())
        }

        val requestCode = requestCode
        val hostActivity = activity

        // Request code 2002 notifies the target fragment's Callback. Any other code except -1 goes
        // to the host activity when it is a NavigationHost.
        if (requestCode == 2002) {
            (findTargetFragment() as? Callback)?.execute()
        } else if (requestCode != -1 && hostActivity is NavigationHost) {
            hostActivity.handleActivityResult(requestCode, resultCode, intent)
        }

        // Dismisses at once rather than waiting for the next frame.
        dismissNow()
    }

    /**
     * Email provider: during sign-up it opens registration; otherwise it slides to the form page.
     * For other providers, with no active service a ServiceChangeAction is sent under progress,
     * and with one the provider login starts.
     */
    fun handleSocialSelection(provider: LoginProvider) {
        if (provider is EmailLoginProvider) {
            if (viewModel.isUserSigningUp) {
                AppComponent.getInstance().navigator().showRegistration(dialogRouter, null, dialogRequestCode)
                dismiss()
                return
            }
            binding.viewFlipper.apply {
                setInAnimation(activity, R.anim.slide_left_in)
                setOutAnimation(activity, R.anim.slide_left_out)
                showNext()
            }
            updateImeAction()
            return
        }

        val service = viewModel.serviceManager.getActiveService()
        if (service == null) {
            showProgress()
            viewModel.setAction(SocialAction.ServiceChangeAction(provider))
            return
        }

        val hostActivity = requireActivity()
        // onError shows a default authorization message when the provider's message is empty.
        // onResult builds a DeviceAuthorizer from the navigator, wires its listeners and refreshes
        // the service with the auth key and client name. onRefresh records the sign-in and
        // finishes cancelled.
        val listener = object : LoginProvider.RefreshableProviderCallback, LoginProvider.ProviderCallback {
            override fun onError(message: String) {
                // The callback may arrive after the fragment has detached or while the activity is
                // finishing; in both cases no dialog is shown.
                val activity = this@AuthorizationFragment.activity ?: return
                if (!activity.isFinishing) {
                    with(this@AuthorizationFragment) {
                        userNotification.createDefaultAlertDialog(activity, activity.getString(R.string.error_dialog_title), if (TextUtils.isEmpty(message)) activity.getString(R.string.error_user_authorization) else message).show()
                    }
                }
            }

            override fun onResult(authKey: String, isNewAccount: Boolean) {
                val navigator = AppComponent.getInstance().navigator()
                val authorizer = navigator.createHelper(requireActivity()).also {
                    it.progressListener = object : DeviceAuthorizer.ProgressListener {
                        override fun show() {
                            showProgress(null)
                        }

                        override fun hide() {
                            hideProgressDialog()
                        }
                    }
                    it.resultListener = ServiceCallback(isNewAccount, this@AuthorizationFragment, provider, service)
                    it.errorListener = ErrorHandler(this@AuthorizationFragment)
                }

                authorizer.refreshService(authKey, viewModel.generalInfo.clientName)
            }

            override fun onRefresh() {
                viewModel.trackSignIn(provider.id, service)
                hideProgressDialog()
                finishWithResult(Activity.RESULT_CANCELED, false)
            }
        }

        // The third argument is true when the service is not a device account. Any task returned
        // is kept in callbackRegistry.
        val loginTask = provider.startLogin(hostActivity, service, !service.isDeviceAccount, null, listener)
        loginTask?.let { callbackRegistry.add(it) }
    }

    /** A failed provider sign-in: the provider's session is dropped and the error is shown under its title. */
    fun handleProviderError(provider: LoginProvider) {
        // Logout runs before the activity check, so the session is dropped even when no dialog can
        // be shown.
        provider.logout()
        val activity = activity ?: return
        if (!activity.isFinishing) {
            userNotification.createDefaultAlertDialog(activity, provider.title, activity.getString(R.string.error_user_authorization)).show()
        }
    }

    /** Submits the sign-in form, as the authorize button does. */
    fun submit() {
        validateInputs()
    }

    /**
     * Field texts are read before checking. Checks run in the order client name, password, user
     * name, and each empty field requests focus, so focus ends on the last empty one. For example,
     * with both password and user name empty, the user name field has focus. Error display stays
     * enabled in both branches, and a filled field just has its error cleared.
     */
    fun validateInputs() {
        val userNameText = FormUtils.textOf(authorizationForm.authorizationUserName)
        val passwordText = FormUtils.textOf(authorizationForm.authorizationPassword)
        val clientNameText = FormUtils.textOf(authorizationForm.authorizationClientName)

        var result = true
        with(authorizationForm.authorizationClientName) {
            if (FormUtils.textOf(this).isEmpty()) {
                val errorString = this@AuthorizationFragment.getString(R.string.error_empty_clientname)
                this.isErrorEnabled = true
                this.error = errorString
                this.requestFocus()
                result = false
            } else {
                this.isErrorEnabled = true
                this.error = null
            }
        }

        with(authorizationForm.authorizationPassword) {
            if (FormUtils.textOf(this).isEmpty()) {
                val errorString = this@AuthorizationFragment.getString(R.string.error_empty_password)
                this.isErrorEnabled = true
                this.error = errorString
                this.requestFocus()
                result = false
            } else {
                this.isErrorEnabled = true
                this.error = null
            }
        }

        with(authorizationForm.authorizationUserName) {
            if (FormUtils.textOf(this).isEmpty()) {
                val errorString = this@AuthorizationFragment.getString(R.string.error_empty_username)
                this.isErrorEnabled = true
                this.error = errorString
                this.requestFocus()
                result = false
            } else {
                this.isErrorEnabled = true
                this.error = null
            }
        }

        // Only when all three fields are filled is a presenter built with CheckAccountTask on
        // success and ListenerBridge on failure, and retry() is called on it.
        if (result) {
            ErrorDialogPresenter(requireContext()).apply {
                this.onSuccess = CheckAccountTask(this@AuthorizationFragment, userNameText, passwordText, clientNameText)
                this.onFailure = ListenerBridge(this@AuthorizationFragment)
                retry()
            }
        }
    }

    /**
     * Removes the flipper's first page on each call. hideOnboardingProgress guards this with
     * onboardingSkipped, but recoveryPassword calls it directly. The toolbar buttons are set up
     * again because their visibility depends on onboardingSkipped.
     */
    fun hideOnboarding() {
        onboardingSkipped = true
        binding.viewFlipper.run { removeViewAt(0) }
        setupOnboardingButtons()
    }

    /**
     * Example: user name "a" and an empty password give the password field the Done action and
     * focus. Any other case gives the user name field Next and focus. The trim also removes
     * control characters, since it drops every char up to the space.
     */
    fun updateImeAction() {
        with(authorizationForm) {
            // Move to the password field only when a user name is already filled in
            if (authorizationUserName.editText?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (authorizationPassword.editText?.text.toString().trim { it <= ' ' }.isEmpty()) {
                    authorizationPassword.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                    authorizationPassword.requestFocus()
                    return
                }
            }
            authorizationUserName.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            authorizationUserName.requestFocus()
        }
    }

    /**
     * Disables the recovery input and send button while a recovery request runs
     * @param value if needs to lock the UI
     */
    fun setRecoveryLoading(value: Boolean) {
        view?.findViewById<TextInputLayout?>(R.id.recovery_user_name)?.isEnabled = !value
        val button = view?.findViewById<MaterialButton?>(R.id.recovery_btn_recovery)
        if (value) {
            button?.text = ""
            button?.isEnabled = false
            view?.findViewById<ProgressBar?>(R.id.recovery_progressbar)?.show()
        } else {
            button?.setText(R.string.btn_send)
            button?.isEnabled = true
            view?.findViewById<ProgressBar?>(R.id.recovery_progressbar)?.gone()
        }
    }

    /**
     * Also hides the onboarding spinner, whether or not the page was removed just now.
     */
    fun hideOnboardingProgress() {
        // The onboarding page is removed when it has not been removed yet.
        if (!onboardingSkipped) hideOnboarding()
        binding.authorizationOnboarding.onboardingAuthorizationProgress.gone()
    }

    /**
     * The close button is hidden. Skip shows when the arguments allow it, and back shows only when
     * skip is off and configuration does not hide it. The toolbar skip action shows only when skip
     * is allowed and onboarding is already removed. Both skip controls finish cancelled.
     */
    fun setupOnboardingButtons() {
        with(binding) {
            registrationDialogToolbar.dialogClose.gone()
            authorizationOnboarding.skipButton.apply {
                isVisible = viewModel.showSkipButton
                setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
            }
            registrationDialogToolbar.dialogBack.apply {
                setOnClickListener { dismiss() }
                isVisible = viewModel.showSkipButton == false && viewModel.appConfiguration.navigationSettings.hideBackButton == false
            }
            registrationDialogToolbar.dialogAction.apply {
                this.text = getString(R.string.onboarding_authorization_skip)
                isVisible = viewModel.showSkipButton == true && onboardingSkipped == true
                setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, false) }
            }
        }
    }

    /**
     * Activity results go to the view model only when device authorization and social sign-in are
     * both available.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewModel.canUseDeviceAuthorization()) {
            if (viewModel.appConfiguration.authSettings.socialEnabled) {
                viewModel.setAction(SocialAction.ActivityResultAction(requestCode, resultCode, data))
            }
        }
    }

    /**
     * Fills the factory and notification fields before the view model or any dialog is used; the
     * component is cast to AppComponentImpl to reach its providers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = ComponentProvider.Holder.component() as AppComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        userNotification = component.userNotificationProvider.get()
    }

    /**
     * Under the same conditions, any permission result sends a retry action; the grant results are
     * not looked at.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (viewModel.canUseDeviceAuthorization()) {
            if (viewModel.appConfiguration.authSettings.socialEnabled) {
                viewModel.setAction(SocialAction.RetryAction.INSTANCE)
            }
        }
    }

    /**
     * Stores the id of the flipper's current page, when the view exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        view?.findViewById<ViewFlipper?>(R.id.view_flipper)?.run {
            currentView?.run {
                outState.putInt(restoreViewStateKey, id)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            activity?.window?.setDecorFitsSystemWindows(true)
        }
    }

    /**
     * success is false here, so finishWithResult does not show consent again.
     */
    override fun onFinished() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    /**
     * Argument keys that callers use when building this dialog's bundle.
     */
    companion object {

        private const val IS_USER_SIGNING_UP = "is_user_signing_up"
        private const val SHOW_SKIP_BUTTON = "show_skip_button"
        private const val IS_SKIPPING_TO_EMAIL_LOGIN = "is_skipping_to_email_login"
        private const val SHOW_ONBOARDING_TEXT = "show_onboarding_text"
        private const val NAVIGATE_TO_TRIAL_DIALOG = "navigate_to_trial_dialog"
        private const val RECOVERY_PASSWORD = "recovery_password"
        private const val OPT_USER_NAME = "username"
    }
}
