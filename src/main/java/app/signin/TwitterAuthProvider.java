/*
 * Configures AbstractAuthProvider for the "twitter" sign-in: the constructor hands over the id and
 * two localized strings, while the overrides answer with fixed drawable, color and summary
 * resources.
 */
package app.signin;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

/**
 * Twitter sign-in through the service's authorization page (the Twitter kit is not in the build).
 */
public final class TwitterAuthProvider extends AbstractAuthProvider {

    public TwitterAuthProvider(Context context) {
        // Title and subtitle are resolved once at construction, so a later locale change does not
        // alter what is passed on.
        super("twitter", context.getString(R.string.auth_twitter), context.getString(R.string.onboarding_authorization_twitter));
    }

    @Override
    public final int getButtonRes() {
        return R.drawable.ic_twitter_icon;
    }

    @Override
    public final int getDescriptionRes() {
        return R.color.twitter_color;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_twitter;
    }

    @Override
    public final int getOrder() {
        return R.color.twitter_color;
    }

    @Override
    public final int getRequestCode() {
        return R.color.white;
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.onboarding_authorization_twitter_content_description);
    }

    @Override
    public final int getTitleRes() {
        return R.color.twitter_color;
    }
}
