/*
 * After a successful cancel, removes the given product from the fragment's product list and then
 * redraws the subscription info. The list is replaced with a fresh copy instead of being changed
 * in place.
 */
package app.ui;

import app.purchase2.UserBundleProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs once a bundle product has been cancelled on the server: drops it from the account screen's
 * product list and rebuilds the subscription section.
 */
public final class RenderItem implements io.reactivex.functions.Action {
    public final AccountDetailsFragment fragment;
    public final UserBundleProduct product;
    public final int kind;

    public RenderItem(AccountDetailsFragment fragment, UserBundleProduct product, int kind) {
        this.fragment = fragment;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<UserBundleProduct> products = fragment.products;
        if (products != null) {
            // Working on a copy leaves any other holder of the old list untouched. remove uses
            // equals and drops only the first match. A product that is not in the list leaves the
            // copy unchanged, and a null list stays null.
            List<UserBundleProduct> remaining = new ArrayList<>(products);
            remaining.remove(product);
            fragment.products = remaining;
        }
        // The section is rebuilt only while the screen still has its view.
        if (fragment.rootView != null) {
            fragment.showSubscriptionInfo();
        }
    }
}
