/*
 * Configures AbstractAuthProvider for email sign-in: the constructor passes the id "email" and two
 * localized strings, and the overrides return fixed resource ids for icons, colors and the summary
 * text.
 */
package app.signin;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

/**
 * Email and password sign-in on the service's own authorization page, opened in the auth dialog.
 */
public final class EmailAuthProvider extends AbstractAuthProvider {

    public EmailAuthProvider(Context context) {
        // Both strings are read from the context once, here, so a later locale change does not
        // alter what is passed on.
        super("email", context.getString(R.string.auth_email), context.getString(R.string.onboarding_authorization_email));
    }

    @Override
    public final int getButtonRes() {
        return R.drawable.ic_email_icon;
    }

    @Override
    public final int getDescriptionRes() {
        return R.color.email_color;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_email;
    }

    @Override
    public final int getOrder() {
        return R.color.email_color;
    }

    @Override
    public final int getRequestCode() {
        return R.color.white;
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.onboarding_authorization_email_content_description);
    }

    @Override
    public final int getTitleRes() {
        return R.color.email_color;
    }
}
