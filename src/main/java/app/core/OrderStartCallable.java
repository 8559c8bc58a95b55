/*
 * Runs first in the order chain. It returns the helper's own selection object, after filling in
 * the service when none is set yet.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.catalog3.Publication;

/**
 * First step of an order: when no service is chosen yet, picks the one to order the publication
 * from; gives the selection to the request step.
 */
public final class OrderStartCallable implements Callable {
    public final OrderHelper helper;
    public final int kind;

    public OrderStartCallable(OrderHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        OrderHelper.IssueSelection selection = helper.selection;
        // A service that is already set is kept. Otherwise the cid is looked up across all
        // services, and when no publication is found the selection goes on with service still
        // null.
        if (selection.service == null) {
            Publication publication = helper.catalog.findPublication(null, selection.cid);
            if (publication != null) {
                // findServiceForOrder receives the selection to update; a null and a fresh empty
                // list are passed on every call.
                OrderHelper.findServiceForOrder(publication, null, new ArrayList<>(), selection);
            }
        }
        return selection;
    }
}
