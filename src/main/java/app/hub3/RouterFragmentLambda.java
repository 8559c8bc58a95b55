/*
 * No-argument callback that pops the top fragment from the list fragment's router, when the
 * fragment has a router.
 */
package app.hub3;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class RouterFragmentLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final PublicationsListFragment fragment;

    public RouterFragmentLambda(PublicationsListFragment publicationsListFragment) {
        super(0);
        this.fragment = publicationsListFragment;
    }

    @Override
    public final Object invoke() {
        RouterFragment routerFragment = this.fragment.getRouterFragment();
        // Without a router fragment the call does nothing and still returns Unit.
        if (routerFragment != null) {
            routerFragment.popFragment();
        }
        return kotlin.Unit.INSTANCE;
    }
}
