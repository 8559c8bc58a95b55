/*
 * Wires a caller's callbacks onto an OrderHelper. The calls go init, start and then, if needed,
 * release. The result lambda reads onSuccess, onCancel and onComplete only when the result
 * arrives, so fields assigned after start still take effect.
 */
package app.core;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

/**
 * One purchase of an issue started from a screen (an article's paywall): it orders the issue
 * through an OrderHelper of its own and reports the outcome to onSuccess or onCancel, then to
 * onComplete.
 */
public final class PurchaseFlow {
    /** What the purchase was started from. */
    public static final class Request {
        public boolean fromArticle;
    }

    public final Activity activity;
    public final OrderHelper orderHelper;
    public final Request request = new Request();
    public OrderHelper.ResultCallback onSuccess;
    public OrderHelper.ResultCallback onComplete;
    public Runnable onCancel;
    /** Asked for by the caller; the order shows its opening dialog while it runs either way. */
    public boolean showProgress;

    public PurchaseFlow(Activity activity, OrderHelper orderHelper) {
        this.activity = activity;
        this.orderHelper = orderHelper;
    }

    /** The issue to buy, by its key (cid and yyyyMMdd date first), on this service. */
    public PurchaseFlow init(String purchaseKey, Service service) {
        orderHelper.setIssue(purchaseKey, service);
        return this;
    }

    public void start() {
        orderHelper.setCallback(success -> {
            // On success only onSuccess runs, and it always gets true; on failure only onCancel
            // runs. Either one is skipped when it is null.
            if (success) {
                if (onSuccess != null) {
                    onSuccess.onResult(true);
                }
            } else if (onCancel != null) {
                onCancel.run();
            }
            // onComplete runs last in both cases and gets the outcome as it came.
            if (onComplete != null) {
                onComplete.onResult(success);
            }
        });
        orderHelper.startOrder();
    }

    /** Stops an order still running; no result is reported after this. */
    public void release() {
        orderHelper.dispose();
    }
}
