/*
 * An Rx function that attaches a linked account, when one arrives, to the order helper's selection
 * and returns that selection.
 */
package app.dispatch2;

import app.core.OrderHelper;
import app.service2.SubscriptionRepository;

/**
 * Maps the library profile of an order's service onto the order selection: a linked account is
 * stored on it; the fallback of a failed request leaves the selection as it was. Either way the
 * shared selection is returned.
 */
public final class OrderProfileMapper implements io.reactivex.functions.Function {
    public final OrderHelper helper;
    public final int kind;

    public OrderProfileMapper(OrderHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object profile) {
        // The selection is changed in place, so the returned object is the one the helper keeps
        // and later readers see the link.
        OrderHelper.IssueSelection selection = helper.selection;
        // Null or any other type fails this test and leaves any earlier link untouched.
        if (profile instanceof SubscriptionRepository.LinkedAccount) {
            selection.linkedAccount = (SubscriptionRepository.LinkedAccount) profile;
        }
        return selection;
    }
}
