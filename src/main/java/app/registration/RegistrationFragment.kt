/*
 * Runs the create-account dialog: it inflates the layout into a CreateAccountBinding, sets up the
 * toolbar, and loads field configs from a raw XML resource into layoutConfigs. It then collects
 * the view model's action flow, where an Error state with no throwable starts device registration
 * through a navigator helper. Registration results come back through onRegistrationResult, which
 * picks between finishing, opening the email consent screen, or running AccountCreatedRunnable.
 * viewModelProvider must be assigned in onAttach before viewModel is first read. Flags from the
 * arguments (skip, return to payment, trial dialog) are copied into the view model and steer how
 * the dialog finishes.
 */
package app.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.navigation.PageNavigator
import app.ui.binding.DialogToolbarBinding
import fields.RegistrationField as LayoutConfig
import app.ui.callbacks.FieldErrorHelper
import app.webviewer.BaseDialogBindingFragment
import logging.Logger
import app.core.ServiceLocator
import app.registration.view.CreateAccountBinding
import app.di5.ComponentProvider
import app.di5.AppComponentImpl
import dates.DateFormats
import app.util.RequestUserInfoFragmentConfig
import app.listeners.EmailConsentFragment.ConsentListener as EmailConsentListener
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView
import com.evsanor.pressreader.android.core.GetIssuesResponse
import org.w3c.dom.Element

class RegistrationFragment : BaseDialogBindingFragment<CreateAccountBinding>(), EmailConsentListener {
    /**
     * Assigned in onAttach. The lazy viewModels delegate reads it on first access, so touching
     * viewModel before attach throws because the lateinit property is still unset.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModelLazy: Lazy<RegistrationViewModel> = viewModels { viewModelProvider }
    /**
     * Maps a view resource id to the config built from the matching XML element. It is replaced
     * with a new empty map on each onBindingCreated, and the registration step reads the email and
     * password values from it.
     */
    @JvmField var layoutConfigs: SparseArray<LayoutConfig>? = null

    @JvmField var fieldErrorHelper = FieldErrorHelper()

    val viewModel: RegistrationViewModel
        get() = viewModelLazy.value

    /**
     * Looked up from ServiceLocator on every access rather than cached.
     */
    private val navigator: PageNavigator
        get() = ServiceLocator.getInstance().getNavigator()

    /**
     * The layout is always inflated unattached and only added to the parent by hand when
     * attachToRoot is true. Either required view being absent throws a NullPointerException that
     * names the missing resource.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CreateAccountBinding {
        return { inflater, viewGroup, attachToRoot ->
            val inflate = inflater.inflate(R.layout.create_account, viewGroup, false)
            if (attachToRoot) viewGroup!!.addView(inflate)

            val createAccountViewId = R.id.create_account_view
            val createAccountView = inflate.findViewById<CreateAccountView?>(createAccountViewId)
            if (createAccountView != null) {
                val registrationDialogToolbar = R.id.registration_dialog_toolbar
                val inflateRoot = inflate.findViewById<View?>(registrationDialogToolbar)
                if (inflateRoot != null) {
                    val toolbarBinding = DialogToolbarBinding.bind(inflateRoot)
                    CreateAccountBinding(inflate as LinearLayout, createAccountView, inflate)
                } else {
                    val resourceName = inflate.getResources().getResourceName(registrationDialogToolbar)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                val resourceName = inflate.getResources().getResourceName(createAccountViewId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The factory comes from the default component cast to AppComponentImpl; a different
        // component type would fail the cast here.
        viewModelProvider = (ComponentProvider.DEFAULT.get() as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onBindingCreated(binding: CreateAccountBinding) {
        layoutConfigs = SparseArray()

        // When registration is disabled the dialog finishes at once, yet the analytics call and
        // the argument reading below this branch still run.
        if (!viewModel.config.registration.enabled) {
            finish()
        } else {
            viewModel.analytics.onRegistrationShown()

            val view = binding.getRoot()

            val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
            dialogTitle.visibility = View.GONE

            getArguments()?.let { viewModel.skipped = it.getBoolean("show_skip_button", false) }
            if (viewModel.skipped) {
                val dialogConfirm = view.findViewById<TextView>(R.id.dialog_confirm)
                dialogConfirm.text = view.getResources().getText(R.string.onboarding_authorization_skip)

                // In skip mode the confirm button is stretched to full width and its text pushed
                // to the end, but only when its params are LinearLayout params.
                val layoutParams = dialogConfirm.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    dialogConfirm.setLayoutParams(layoutParams)

                    dialogConfirm.setGravity(Gravity.END)
                }

                // Skip finishes directly with an empty Intent, bypassing the Int/Boolean overload,
                // so no created-service extra is added.
                dialogConfirm.setOnClickListener(
                    { v: View? ->
                        finishWithResult(Activity.RESULT_CANCELED, Intent())
                    }
                )
            }

            val dialogClose = view.findViewById<ImageButton?>(R.id.dialog_close)
            dialogClose?.visibility = View.GONE

            // Back replaces close and routes to onFinished, which finishes as RESULT_OK.
            val dialogBack = view.findViewById<ImageView?>(R.id.dialog_back)
            if (dialogBack != null) {
                dialogBack.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                dialogBack.visibility = View.VISIBLE

                dialogBack.setOnClickListener(
                    { v: View? ->
                        onFinished()
                    }
                )
            }

            binding.createAccountView.setListener(CreateAccountActions(this))

            val layoutConfigs = this.layoutConfigs
            // Any failure, such as a missing resource or a node that is not an Element, is logged
            // and ends the loop. Configs stored before the failure are kept.
            try {
                val loadNode = RequestUserInfoFragmentConfig.load(R.raw.registration_config_base)
                val length = loadNode.length
                // Each element's layout_id attribute is turned into an "id" resource identifier
                // through DateFormats.getIdentifier, and that identifier becomes the map key. An
                // empty node list adds nothing.
                for (i in 0..<length) {
                    val element = loadNode.item(i) as Element
                    //noinspection ResourceType
                    layoutConfigs?.put(
                        DateFormats.getIdentifier(
                            ServiceLocator.getInstance().context,
                            "id",
                            element.getAttribute("layout_id")
                        ), LayoutConfig(element)
                    )
                }
            } catch (e: Exception) {
                Logger.tag("RegistrationActivity")
                Logger.info("no extra registration config")
                Logger.log(e)
            }

            val arguments = getArguments()
            if (arguments != null && arguments.getBoolean("authorized_on_other_host", false)) {
                // Shows an untitled alert naming the preferred_service argument.
                // AuthorizationAlertRunnable is passed as the alert's action.
                showAlertDialog(
                    "",
                    getString(R.string.authorized_at, getArguments()?.getString("preferred_service")),
                    AuthorizationAlertRunnable(this)
                )
            }

            // Puts focus on the email field if the view holds one.
            binding.createAccountView.findViewById<View?>(R.id.user_email)?.requestFocus()
        }

        viewModel.analytics.onRegistrationViewCreated()

        // These flags are read after the setup above; the skip flag is also read before the skip
        // button check.
        val arguments2 = getArguments()
        if (arguments2 != null) {
            viewModel.returnToPayment =
                arguments2.getBoolean("return_to_payment", false)

            viewModel.navigateToTrialDialog =
                arguments2.getBoolean("navigate_to_trial_dialog", false)

            viewModel.skipped = arguments2.getBoolean("show_skip_button", false)
        }

        val stateFlow = viewModel.actionFlow
        // disposing on destroy view lifecycle event
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Only Error states are acted on. An Error with a null throwable starts registration,
            // and one with a throwable hides progress and shows its localized message.
            stateFlow.collect {
                if (it is RegistrationState.Error) {
                    val error = it.error
                    if (error == null) {
                        navigator.createHelper(requireActivity()).apply {
                            this.resultListener = MultiCallbackHandler(this@RegistrationFragment)
                            this.progressListener = DispatchingListener(this@RegistrationFragment, 0)

                            // The values are read by the R.id.user_email and R.id.user_pwd keys,
                            // so both fields must have configs loaded from the XML.
                            layoutConfigs?.let { config ->
                                registerDevice(
                                    config[R.id.user_email].value,
                                    config[R.id.user_pwd].value,
                                    viewModel.registrationExtras.primary,
                                    viewModel.registrationExtras.secondary
                                )
                            }
                        }
                    } else {
                        hideProgressDialog()
                        showAlertDialog(
                            getString(R.string.error_dialog_title),
                            error.localizedMessage,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * An OK result with openTab true opens the email consent screen instead of finishing.
     * Otherwise the intent carries the current service only on OK. For example, RESULT_CANCELED
     * with openTab true finishes with an empty intent.
     */
    fun finishWithResult(result: Int, openTab: Boolean) {
        val resultOk = result == Activity.RESULT_OK

        if (openTab && resultOk) {
            navigator.showEmailConsent(routerFragment, this)
        } else {
            val intent = Intent()

            if (resultOk) intent.putExtra(
                "extra_created_service",
                viewModel.serviceManager.currentService
            )

            finishWithResult(result, intent)
        }
    }

    /**
     * The checks run in order: trial dialog, then return to payment, then no get_issues_result
     * with skip off, then the default. For example, a success with no flags, no response and no
     * skip runs AccountCreatedRunnable on the UI thread and does not finish here.
     */
    fun onRegistrationResult(success: Boolean, next: Boolean) {
        val response = arguments?.getParcelable<GetIssuesResponse?>("get_issues_result")
        hideProgressDialog()
        showKeyboard(false, null)

        val result = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED
        val viewModel = this.viewModel
        if (viewModel.navigateToTrialDialog) {
            // Only the trial-dialog path posts Finished to the view model before finishing.
            viewModel.setAction(RegistrationAction.Finished)
            finishWithResult(result, next)
        } else if (viewModel.returnToPayment) {
            finishWithResult(result, next)
        } else if (response == null && !viewModel.skipped) {
            requireActivity().runOnUiThread(AccountCreatedRunnable(this, success))
        } else {
            finishWithResult(result, next)
        }
    }

    fun openLandingTab() {
        // mainRouter is read before finishWithResult is called. Nothing is navigated when it is
        // null.
        val mainRouter = this.mainRouter

        finishWithResult(Activity.RESULT_OK, true)

        if (mainRouter != null) {
            val landers = viewModel.userSettings.userStartActivity
            var contains = ""
            val response: String?

            // a suffix after the last '|' is appended to the fragment name
            val landerPart: String
            if (landers.contains("|")) {
                // The suffix keeps the '|' itself. For "Newsfeed|x", landerPart is "|x", response
                // is "Newsfeed" and contains becomes "NewsfeedFragment|x".
                landerPart = landers.substring(landers.lastIndexOf("|"))
                response = landers.substring(0, landers.lastIndexOf("|"))
            } else {
                landerPart = ""
                response = landers
            }

            // Any other value selects no tab and leaves contains empty.
            when (response) {
                "MyLibrary" -> {
                    navigator.tabSettings.selectMyLibrary()
                    contains = "MyLibraryFragment$landerPart"
                }

                "LocalStore" -> {
                    navigator.tabSettings.selectLocalStore()
                    contains = "LocalStoreFragment$landerPart"
                }

                "Newsfeed" -> {
                    navigator.tabSettings.selectNewsfeed()
                    contains = "NewsfeedFragment" + landerPart
                }
            }

            // With the experiment key present, Newsfeed is always selected. openNewsfeed runs only
            // when contains is exactly "NewsfeedFragment", which means the stored value was
            // "Newsfeed" with no suffix. Every other case falls through to the default controller.
            if (viewModel.userSettings.statePrefs.contains("landing_tab_experiment_state")) {
                navigator.tabSettings.selectNewsfeed()
                if ("NewsfeedFragment" == contains) {
                    navigator.openNewsfeed(mainRouter, null)
                    return
                }
            }

            navigator.openDefaultController(mainRouter)
        }
    }

    /**
     * Back and finish count as success without opening a tab, so the result intent carries the
     * current service.
     */
    override fun onFinished() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    companion object
}
