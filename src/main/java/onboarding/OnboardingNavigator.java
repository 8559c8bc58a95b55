/*
 * Builds an OemOnboardingFragment whose arguments carry the destination and adds it through the
 * given router. The navigator keeps only the context it was made with.
 */
package onboarding;

import android.content.Context;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.onboarding.OemOnboardingFragment;
import kotlin.Unit;

/**
 * Opens the onboarding screen over a router; when onboarding ends it goes on to the destination
 * screen it was given.
 */
public final class OnboardingNavigator {
    public final Context context;

    public OnboardingNavigator(Context context) {
        this.context = context;
    }

    /** Does nothing without a router; the caller decides whether onboarding is due. */
    public final void showOnboardingIfNeeded(RouterFragment router, String destination) {
        if (router == null) {
            return;
        }
        Bundle args = new Bundle();
        // A null destination is stored as it is under this key.
        args.putString("DESTINATION_SCREEN_KEY", destination);
        OemOnboardingFragment fragment = new OemOnboardingFragment();
        fragment.setArguments(args);
        // Adds with no tag, and the transaction callback changes nothing; returning Unit.INSTANCE
        // satisfies the Kotlin function type.
        router.addFragmentSimple(fragment, null, transaction -> Unit.INSTANCE);
    }
}
