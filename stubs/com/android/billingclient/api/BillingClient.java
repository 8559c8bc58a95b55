// Stand-in for com.android.billingclient.api.BillingClient (Play Billing 5+, not served). It answers
// unpaid: it connects, the store knows no products, finds no purchases, and a purchase flow ends
// cancelled with no purchase. Only a test's own call (setTestProducts / setTestPurchases) makes it
// answer otherwise.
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
    /** The response codes the stand-in answers with (BillingClient.BillingResponseCode). */
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int SERVICE_UNAVAILABLE = 2;
    static final int ITEM_NOT_OWNED = 8;

    private static final List<ProductDetails> testProducts = new ArrayList<>();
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
    public static synchronized void setTestProducts(List<ProductDetails> products) {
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
        // Setup always succeeds here, and the OK result is posted to the main thread. The library
        // binds to the Play Store service, whose setup can fail or disconnect.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** The known products among those asked for (none unless a test set some). */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // When not connected, this call and the others answer SERVICE_UNAVAILABLE (2), where the
        // library answers SERVICE_DISCONNECTED (-1).
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(new BillingResult(SERVICE_UNAVAILABLE, "Service not connected"), new ArrayList<>()));
            return;
        }
        ArrayList found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (ProductDetails details : testProducts) {
                    if (details.getProductId().equals(product.getProductId())
                            && (details.getProductType() == null || details.getProductType().equals(product.getProductType()))) {
                        found.add(details);
                    }
                }
            }
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(OK, ""), found));
    }

    /** The owned purchases of the type (none unless a test set some). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(new BillingResult(SERVICE_UNAVAILABLE, "Service not connected"), new ArrayList<>()));
            return;
        }
        ArrayList<Purchase> owned;
        synchronized (BillingClient.class) {
            List<Purchase> purchases = testPurchases.get(params.getProductType());
            owned = purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(OK, ""), owned));
    }

    /** Acknowledges an owned purchase; the store owns only the purchases a test set. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = ownedResult(params.getPurchaseToken(), false);
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** Consumes an owned purchase, which is then no longer owned. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = ownedResult(params.getPurchaseToken(), true);
        post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    private BillingResult ownedResult(String token, boolean remove) {
        if (!ready) {
            return new BillingResult(SERVICE_UNAVAILABLE, "Service not connected");
        }
        synchronized (BillingClient.class) {
            for (List<Purchase> purchases : testPurchases.values()) {
                for (Purchase purchase : purchases) {
                    if (purchase.a().equals(token)) {
                        if (remove) {
                            purchases.remove(purchase);
                        }
                        return new BillingResult(OK, "");
                    }
                }
            }
        }
        return new BillingResult(ITEM_NOT_OWNED, "Item not owned");
    }

    /** Starts a purchase flow: with no store behind it, the flow ends cancelled and nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_UNAVAILABLE, "Service not connected");
        }
        // The library opens the Play purchase screen. Here the listener only ever gets
        // USER_CANCELED with a null list, while the returned result is OK.
        if (purchasesListener != null) {
            post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "No store"), null));
        }
        return new BillingResult(OK, "");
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

        /**
         * The library's build() throws when no listener is set or pending purchases were not
         * enabled, but this one accepts a null listener.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
