/*
 * View binding for the login form. bind first locates the form, which is either the given view
 * itself or a descendant carrying the form id. The constructor then resolves every child through
 * AuthorizationSocialBinding.required, so a missing child throws NullPointerException naming its
 * resource. Once bind returns, every field is non-null, and the binding keeps no other state.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for layout authorization_form: the user name, password and client name login form. */
public final class AuthorizationFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextInputLayout authorizationClientName;
    @NonNull
    public final TextInputLayout authorizationUserName;
    @NonNull
    public final TextInputEditText authorizationUserNameEdit;
    @NonNull
    public final TextInputLayout authorizationPassword;
    @NonNull
    public final TextInputEditText authorizationPasswordEdit;
    @NonNull
    public final MaterialButton authorizationBtnAuthorize;
    @NonNull
    public final ProgressBar authorizationProgressbar;
    @NonNull
    public final MaterialButton authorizationBtnSignup;
    @NonNull
    public final TextView authorizationBtnRecovery;

    /**
     * Children are searched only under the form, so views with the same ids elsewhere in the
     * dialog are never picked up.
     */
    private AuthorizationFormBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.message = AuthorizationSocialBinding.required(root, R.id.message);
        this.authorizationClientName = AuthorizationSocialBinding.required(root, R.id.authorization_client_name);
        this.authorizationUserName = AuthorizationSocialBinding.required(root, R.id.authorization_user_name);
        this.authorizationUserNameEdit = AuthorizationSocialBinding.required(root, R.id.authorization_user_name_edit);
        this.authorizationPassword = AuthorizationSocialBinding.required(root, R.id.authorization_password);
        this.authorizationPasswordEdit = AuthorizationSocialBinding.required(root, R.id.authorization_password_edit);
        this.authorizationBtnAuthorize = AuthorizationSocialBinding.required(root, R.id.authorization_btn_authorize);
        this.authorizationProgressbar = AuthorizationSocialBinding.required(root, R.id.authorization_progressbar);
        this.authorizationBtnSignup = AuthorizationSocialBinding.required(root, R.id.authorization_btn_signup);
        this.authorizationBtnRecovery = AuthorizationSocialBinding.required(root, R.id.authorization_btn_recovery);
    }

    /** Binds the form found anywhere under the given view (the dialog's root layout). */
    @NonNull
    public static AuthorizationFormBinding bind(@NonNull View rootView) {
        // Checking the id first lets the form view itself be passed in. Otherwise findViewById
        // searches the descendants and returns null when the form is absent.
        View form = rootView.getId() == R.id.authorization_form ? rootView : rootView.findViewById(R.id.authorization_form);
        if (form == null) {
            // The error takes the same form as in required, and it is raised before any child is
            // looked up.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.authorization_form));
        }
        // The form view must be a LinearLayout; any other type throws ClassCastException.
        return new AuthorizationFormBinding((LinearLayout) form);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // getRoot returns the form, which may be a descendant of the view passed to bind rather
        // than that view itself.
        return root;
    }
}
