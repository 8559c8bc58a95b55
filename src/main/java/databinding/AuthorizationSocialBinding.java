/*
 * View binding for the social sign-in dialog. inflate or bind hands the root FrameLayout to the
 * constructor, which resolves each view. The nested DialogToolbar, Onboarding and Recovery classes
 * resolve their children under their own root views. Most lookups use required, which throws
 * NullPointerException naming the resource; only the sign-in label and divider may be absent, and
 * they stay null then. The other bindings in this package also use required.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout authorization_social: the dialog toolbar and a flipper over the sign-in
 * choices, the login form and password recovery.
 */
public final class AuthorizationSocialBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final DialogToolbar registrationDialogToolbar;
    /**
     * This field is null when the layout has no view with this id, so callers must check it before
     * use; the same holds for signInDivider.
     */
    @Nullable
    public final TextView signInLabel;
    @Nullable
    public final View signInDivider;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final Onboarding authorizationOnboarding;
    @NonNull
    public final Recovery authorizationRecovery;

    private AuthorizationSocialBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.content = required(rootLayout, R.id.content);
        this.registrationDialogToolbar = new DialogToolbar(required(rootLayout, R.id.registration_dialog_toolbar));
        // Plain findViewById is used here, so absence is allowed, unlike the required lookups
        // around it.
        this.signInLabel = rootLayout.findViewById(R.id.sign_in_label);
        this.signInDivider = rootLayout.findViewById(R.id.sign_in_divider);
        this.viewFlipper = required(rootLayout, R.id.view_flipper);
        this.authorizationOnboarding = new Onboarding(required(rootLayout, R.id.authorization_onboarding));
        this.authorizationRecovery = new Recovery(required(rootLayout, R.id.authorization_recovery));
    }

    @NonNull
    public static AuthorizationSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false, so the inflated view itself is returned
        // rather than the parent, and the parent only supplies layout params. The view is then
        // attached by hand below.
        View root = inflater.inflate(R.layout.authorization_social, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthorizationSocialBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout; any other view type fails with ClassCastException.
        return new AuthorizationSocialBinding((FrameLayout) rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * The result type is inferred from the assignment target, so a view of the wrong type surfaces
     * as a ClassCastException at the caller. The search covers root and all its descendants. The
     * method is package-private so the sibling bindings share the same lookup and error message.
     */
    static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /** The toolbar of the dialog: back, title, an action and close. */
    public static final class DialogToolbar {
        @NonNull
        public final Toolbar root;
        @NonNull
        public final ImageButton dialogBack;
        @NonNull
        public final TextView dialogTitle;
        @NonNull
        public final TextView dialogAction;
        @NonNull
        public final ImageButton dialogClose;

        /**
         * The toolbar's buttons and texts are looked up only under the toolbar, not across the
         * whole dialog.
         */
        DialogToolbar(@NonNull Toolbar root) {
            this.root = root;
            this.dialogBack = required(root, R.id.dialog_back);
            this.dialogTitle = required(root, R.id.dialog_title);
            this.dialogAction = required(root, R.id.dialog_action);
            this.dialogClose = required(root, R.id.dialog_close);
        }
    }

    /** The first page: the sign-in choices. */
    public static final class Onboarding {
        @NonNull
        public final View root;
        @NonNull
        public final TextView title;
        @NonNull
        public final TextView caption;
        @NonNull
        public final LinearLayout socialButtons;
        @NonNull
        public final ProgressBar onboardingAuthorizationProgress;
        @NonNull
        public final ProgressBar progress;
        @NonNull
        public final Button skipButton;

        /**
         * root is typed as View, so the page can be any layout; its children are searched only
         * under it.
         */
        Onboarding(@NonNull View root) {
            this.root = root;
            this.title = required(root, R.id.title);
            this.caption = required(root, R.id.caption);
            this.socialButtons = required(root, R.id.social_buttons);
            this.onboardingAuthorizationProgress = required(root, R.id.onboarding_authorization_progress);
            this.progress = required(root, R.id.progress);
            this.skipButton = required(root, R.id.skip_button);
        }
    }

    /** The password recovery page. */
    public static final class Recovery {
        @NonNull
        public final View root;
        @NonNull
        public final TextInputLayout recoveryUserName;
        @NonNull
        public final MaterialButton recoveryBtnRecovery;

        Recovery(@NonNull View root) {
            this.root = root;
            this.recoveryUserName = required(root, R.id.recovery_user_name);
            this.recoveryBtnRecovery = required(root, R.id.recovery_btn_recovery);
        }
    }
}
