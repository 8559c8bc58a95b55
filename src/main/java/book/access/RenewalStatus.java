package book.access;

import sn.q_2;

public enum RenewalStatus {
    /**
     * Each constant is bound to a serialized name; renaming the constant is fine, changing the
     * name string breaks parsing.
     */
    @q_2(name = "Unchanged")
    UNCHANGED,

    @q_2(name = "Renewed")
    RENEWED,

    @q_2(name = "GracePeriodAdded")
    GRACE_PERIOD_ADDED,

    @q_2(name = "PurchaseRequired")
    PURCHASE_REQUIRED
}
