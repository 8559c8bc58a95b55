// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 5+, not served). It answers
// unpaid: it connects, the store knows no products, finds no purchases, and a purchase flow ends
// cancelled with no purchase. Only a test's own call (setTestProducts / setTestPurchases) makes it
// answer otherwise. e(...) and f(...) are the names the callers use for queryProductDetailsAsync and
// queryPurchasesAsync.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private static final List<r3.h_2> testProducts = new ArrayList<>();
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the products the store then offers. */
    public static synchronized void setTestProducts(List<r3.h_2> products) {
        testProducts.clear();
        if (products != null) {
            testProducts.addAll(products);
        }
    }

    /** For tests only: the purchases of one product type the store then reports as owned. */
    public static synchronized void setTestPurchases(String productType, List<Purchase> purchases) {
        if (purchases == null) {
            testPurchases.remove(productType);
        } else {
            testPurchases.put(productType, new ArrayList<>(purchases));
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new r3.f_2(r3.f_2.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** queryProductDetailsAsync: the known products among those asked for (none unless a test set some). */
    public void e(r3.k_2 params, r3.i_2 listener) {
        if (!ready) {
            post(() -> listener.a(new r3.f_2(r3.f_2.SERVICE_UNAVAILABLE, "Service not connected"), new ArrayList<>()));
            return;
        }
        ArrayList<r3.h_2> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (r3.k_2.b_2 product : params.a) {
                for (r3.h_2 details : testProducts) {
                    if (details.c.equals(product.a) && (details.d == null || details.d.equals(product.b))) {
                        found.add(details);
                    }
                }
            }
        }
        post(() -> listener.a(new r3.f_2(r3.f_2.OK, ""), found));
    }

    /** queryPurchasesAsync: the owned purchases of the type (none unless a test set some). */
    public void f(r3.l_2 params, r3.j_2 listener) {
        if (!ready) {
            post(() -> listener.a(new r3.f_2(r3.f_2.SERVICE_UNAVAILABLE, "Service not connected"), new ArrayList<>()));
            return;
        }
        ArrayList<Purchase> owned;
        synchronized (BillingClient.class) {
            List<Purchase> purchases = testPurchases.get(params.a);
            owned = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
        }
        post(() -> listener.a(new r3.f_2(r3.f_2.OK, ""), owned));
    }

    /** Starts a purchase flow: with no store behind it, the flow ends cancelled and nothing is bought. */
    public r3.f_2 launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new r3.f_2(r3.f_2.SERVICE_UNAVAILABLE, "Service not connected");
        }
        if (purchasesListener != null) {
            post(() -> purchasesListener.onPurchasesUpdated(new r3.f_2(r3.f_2.USER_CANCELED, "No store"), null));
        }
        return new r3.f_2(r3.f_2.OK, "");
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
