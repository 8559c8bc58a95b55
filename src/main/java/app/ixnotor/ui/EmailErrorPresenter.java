/*
 * Replaces ServicePresenter's toast with an alert dialog showing the generic error title and the
 * throwable's message, with an OK button that dismisses. A JsonException whose code exactly
 * matches the unique-e-mail validator text swaps in the e-mail-in-use title and message and adds a
 * forgot-password button wired to DialogClickListener kind 0.
 */
package app.ixnotor.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import ui.UserInfoView;

public final class EmailErrorPresenter extends ServicePresenter {
    public EmailErrorPresenter(Service service, UserInfoView infoView) {
        // Passes a null userInfo, so load fetches from the service until userInfo is assigned.
        super(service, infoView, null);
        Intrinsics.checkNotNullParameter(infoView, "infoView");
    }

    @Override
    public final void showError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        String title = AppComponent.getInstance().appContext.getString(R.string.error_dialog_title);
        String message = throwable.getMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setPositiveButton(R.string.btn_ok, DismissListener.DISMISS);
        // An e-mail already in use offers the password recovery instead
        if (throwable instanceof JsonException && Intrinsics.areEqual(((JsonException) throwable).code, "Accounting.Validators.LogonEmailUniqueValidator.ErrorMessage")) {
            message = AppComponent.getInstance().appContext.getString(R.string.error_email_exists_restore_password);
            title = AppComponent.getInstance().appContext.getString(R.string.error_email_in_use);
            builder.setNegativeButton(R.string.forgot_password, new DialogClickListener(this, 0));
        }

        // Title and message are set after the branch, so the e-mail-in-use texts replace the
        // defaults when that case matched.
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setMessage(message);
        builder.show();
    }

}
