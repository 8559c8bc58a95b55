/*
 * Handles clicks for six unrelated screens: kind picks the branch and target is cast to that
 * branch's type. Kind 0 defers to a static handler of the in-app message wrapper. Kind 1 opens the
 * store from account details, and kind 2 validates the change-password form before submitting it.
 * Kind 3 posts a page-slider viewer event, kind 4 presses back on the panel's activity, and kind 5
 * asks the payment view model to open the authorize-account screen. Every other kind dismisses a
 * translation dialog, and each branch returns at once, with none falling through.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;

import app.account.AccountFragment;
import app.callbacks.TranslateCallbacks;
import app.navigation.PageNavigator;
import app.payment3.PaymentAction;
import app.payment3.PaymentViewModel;
import app.translation.TranslationDialog;
import app.ui.AccountDetailsFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import viewer.ViewerEvent;

/*
 * Click listener that dispatches on its kind to the handler of one of several targets.
 */
public final class ScreenClickDispatcher implements View.OnClickListener {
    /**
     * The object the chosen branch acts on; the constructor stores it without checking its type.
     */
    public final Object target;
    /**
     * Chooses the case in onClick. Each kind expects a different target type; a mismatched pair
     * fails with ClassCastException on click.
     */
    public final int kind;

    public ScreenClickDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                // Both the wrapper and the clicked view go to the wrapper's own static handler.
                DefaultInAppMessageViewWrapper.a((DefaultInAppMessageViewWrapper) target, v);
                return;
            }
            case 1: {
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) target;
                // Clicks arriving while the fragment is finishing are ignored.
                if (!accountDetailsFragment.isFinishing()) {
                    Service service = accountDetailsFragment.service;
                    final Bundle data = new Bundle();
                    // Every store opening from this branch carries toLocalStore set to true.
                    data.putBoolean("toLocalStore", true);
                    // SERVER_URL is added only for an offline service. A null service is handled
                    // like an online one.
                    if (service != null && service.offline) {
                        // The offline service's country value is what is stored under SERVER_URL.
                        data.putString("SERVER_URL", service.country);
                    }
                    // The store opens through the fragment's dialog router with the bundle built
                    // above.
                    accountDetailsFragment.getPageController().openStore(accountDetailsFragment.getDialogRouter(), data, -1);
                }
                return;
            }
            case 2: {
                ChangePasswordView changePasswordView = (ChangePasswordView) target;
                boolean valid = true;
                // The repeat and extra fields are read once up front for the checks. newPassword
                // is read from its own layout, and the current password is read only when it is
                // checked.
                String repeatPassword = changePasswordView.repeatPasswordLayout.getEditText().getText().toString();
                String extraText = changePasswordView.extraLayout.getEditText().getText().toString();
                String newPassword = changePasswordView.newPasswordLayout.getEditText().getText().toString();
                // Errors are cleared first so only the current failure shows. The checks below
                // stop at the first one that fails.
                changePasswordView.currentPasswordLayout.setError(null);
                changePasswordView.repeatPasswordLayout.setError(null);
                changePasswordView.extraLayout.setError(null);
                // The current-password field is required only while inProgress is set.
                if (changePasswordView.inProgress && changePasswordView.currentPasswordLayout.getEditText().getText().toString().isEmpty()) {
                    // This error appears on the current-password field whenever that field is
                    // empty while inProgress is true, before any length or match check runs.
                    changePasswordView.currentPasswordLayout.setError(changePasswordView.getStringRes(R.string.error_empty_email));
                    valid = false;
                } else if (repeatPassword.length() < 6) {
                    changePasswordView.repeatPasswordLayout.setError(changePasswordView.getStringRes(R.string.error_password_short));
                    valid = false;
                } else if (!repeatPassword.equals(extraText)) {
                    changePasswordView.extraLayout.setError(changePasswordView.getStringRes(R.string.error_passwords_not_match));
                    valid = false;
                } else if (TextUtils.isEmpty(newPassword)) {
                    changePasswordView.newPasswordLayout.setError(changePasswordView.getStringRes(R.string.error_password_required));
                    valid = false;
                }
                // valid is still true only when no branch of the chain above matched; a failed
                // check only sets an error and submits nothing.
                if (valid) {
                    // Arguments go in the order new, repeat, current, and the texts are read again
                    // from the fields.
                    changePasswordView.presenter.loadSubscriptions(changePasswordView.newPasswordLayout.getEditText().getText().toString(),
                            changePasswordView.repeatPasswordLayout.getEditText().getText().toString(),
                            changePasswordView.currentPasswordLayout.getEditText().getText().toString());
                    return;
                }
                return;
            }
            case 3: {
                FlowFragment flowFragment = (FlowFragment) target;
                // Fails at once if the target is null, before any event is posted.
                Intrinsics.checkNotNullParameter(flowFragment, "this$0");
                // The PageSlider action is posted with no payload.
                flowFragment.postEvent(ViewerEvent.ViewerAction.PageSlider, null);
                return;
            }
            case 4: {
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) target;
                // Goes back through the activity hosting the panel.
                PageNavigator.findActivity(newspaperViewNavigationPanel.getContext()).onBackPressed();
                return;
            }
            case 5: {
                AccountFragment accountFragment = (AccountFragment) target;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                // The view model is fetched from the fragment on every click.
                PaymentViewModel viewModel = accountFragment.getViewModel();
                // A null view model fails here with NullPointerException rather than later inside
                // sendNavigation.
                Objects.requireNonNull(viewModel);
                Bundle bundle = new Bundle();
                // return_to_payment is the only entry in the bundle.
                bundle.putBoolean("return_to_payment", true);
                // The OpenScreen action carries the AuthorizeAccount screen, the bundle and the
                // request number as given here.
                viewModel.sendNavigation(new PaymentAction.OpenScreen(PaymentAction.Screen.AuthorizeAccount, bundle, 2002));
                return;
            }
            // Any kind not matched above lands here. callbacks must be a TranslateCallbacks whose
            // target is a TranslationDialog.
            default: {
                CopyArticleView.CopyCallbacks callbacks = (CopyArticleView.CopyCallbacks) target;
                Dialog dialog = (TranslationDialog) ((TranslateCallbacks) callbacks).target;
                // This null check guards the dialog read from the callbacks, not the listener's
                // own target.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
        }
    }
}
