/*
 * Four-argument menu action that opens the customer service screen. It calls popToRootFragment on
 * the router, builds a CustomerServiceFragment from the row-action flag, and attaches that
 * fragment to the same router. It returns Unit; the service and URL arguments are ignored.
 */
package app.fragments;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import subscriptions2.CustomerServiceFragment;

public final class CustomerServiceAction extends Lambda implements Function4 {
    /**
     * Shared stateless singleton, referenced by the customer support entry in NavigationMenu.
     */
    public static final CustomerServiceAction INSTANCE = new CustomerServiceAction();

    public CustomerServiceAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object routerFragment, Object service, Object o2, Object o3) {
        RouterFragment routerFragment1 = (RouterFragment) routerFragment;
        // The third argument is unboxed, so a null or non-Boolean value throws before anything
        // else runs.
        boolean isRowAction = (boolean) o2;

        if (routerFragment1 != null) {
            routerFragment1.popToRootFragment();
        }
        // The fragment is created even when the router is null; it is then just never attached.
        CustomerServiceFragment fragment = CustomerServiceFragment.Companion.newInstance(isRowAction);
        if (routerFragment1 != null) {
            routerFragment1.attachFragment(fragment);
        }
        return Unit.INSTANCE;
    }
}
