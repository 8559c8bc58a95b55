/*
 * Starts an e-mail sign-in when its dialog action fires. It creates a device authorizer through
 * the navigation controller and stores it on the fragment, then wires the fragment-bound result,
 * error and progress listeners. Finally it calls signIn with the captured user name, password and
 * client name, which are fixed when the task is built and not read again from the form.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;

import app.auth.DeviceAuthorizer;

public final class CheckAccountTask implements app.core.DialogBase.ActionCallback {
    public final AuthorizationFragment fragment;
    public final String userNameText;
    public final String passwordText;
    public final String clientNameText;

    public CheckAccountTask(final AuthorizationFragment fragment, final String userNameText, final String passwordText, final String clientNameText) {
        super();
        this.fragment = fragment;
        this.userNameText = userNameText;
        this.passwordText = passwordText;
        this.clientNameText = clientNameText;
    }

    @Override
    public final void onAction() {
        final AuthorizationFragment fragment = this.fragment;
        final String userNameText = this.userNameText;
        final String passwordText = this.passwordText;
        final String clientNameText = this.clientNameText;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userNameText, "$userNameText");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordText, "$passwordText");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clientNameText, "$clientNameText");
        // Nothing starts once the activity is finishing, so no authorizer is created for a screen
        // that is going away.
        if (fragment.requireActivity().isFinishing()) {
            return;
        }
        final app.navigation.PageNavigator navigationController = app.core.ServiceLocator.getInstance().getNavigationController();
        final FragmentActivity activity = fragment.requireActivity();
        final DeviceAuthorizer checker = navigationController.createHelper(activity);
        // Stored on the fragment before the null check, so the fragment holds the helper that is
        // later read back for signIn.
        fragment.setSignInTask(checker);
        if (checker == null) {
            // A null helper from createHelper ends here with an uninitialized-property exception.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checker");
            throw null;
        }
        checker.resultListener = new ServiceSelectionListener(fragment);
        checker.errorListener = new ErrorHandler(fragment);
        checker.progressListener = new ProgressCallback(fragment);
        // The url receives the presenter's userName field, not the userNameText that signIn gets.
        checker.url = fragment.getViewModel().userName;
        // Read back from the fragment rather than taken from the local, so signIn runs on whatever
        // helper the fragment holds at this point.
        DeviceAuthorizer checker2 = fragment.getSignInTask();
        if (checker2 != null) {
            checker2.signIn(userNameText, passwordText, clientNameText);
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checker");
        throw null;
    }
}
