/*
 * A no-argument callback that asks the hub fragment's hosting activity to handle a back press, and
 * does nothing while the fragment has no activity.
 */
package app.hub3;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackPressAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsHubFragment fragment;

    public BackPressAction(PublicationsHubFragment publicationsHubFragment) {
        super(0);
        this.fragment = publicationsHubFragment;
    }

    @Override
    public final Unit invoke() {
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        // Returns Unit because the callback type needs a value; callers get nothing from it.
        return Unit.INSTANCE;
    }
}
