/*
 * Four-argument menu action that opens the subscriptions screen. It calls popToRootFragment on the
 * router, creates a MySubscriptionsFragment whose toolbar is hidden exactly when the call is a row
 * action, and attaches it to the same router. The service and URL arguments are unused.
 */
package app.fragments;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import subscriptions2.MySubscriptionsFragment;

public final class SubscriptionsAction extends Lambda implements Function4 {

    /**
     * Shared stateless singleton, referenced by the subscriptions entry in NavigationMenu.
     */
    public static final SubscriptionsAction INSTANCE = new SubscriptionsAction();

    public SubscriptionsAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object routerFragment, Object service, Object o2, Object o3) {
        RouterFragment routerFragment1 = (RouterFragment) routerFragment;
        // Unboxing fails with an exception if the third argument is null or not a Boolean.
        boolean isRowAction = (boolean) o2;

        if (routerFragment1 != null) {
            routerFragment1.popToRootFragment();
        }
        MySubscriptionsFragment subscriptionsFragment = new MySubscriptionsFragment();
        // A row action (true) hides the toolbar, and false shows it. This must be set before the
        // fragment is attached below.
        subscriptionsFragment.setToolbarHidden(isRowAction);
        if (routerFragment1 != null) {
            routerFragment1.attachFragment(subscriptionsFragment);
        }

        return Unit.INSTANCE;
    }
}
