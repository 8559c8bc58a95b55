/*
 * Wraps one BillingClient for the payment screens. Every store call goes through whenConnected,
 * which runs it at once on a ready client or queues it and starts a single connection; the queue
 * is drained when setup finishes, whatever its result. Product details from queries are cached in
 * knownProducts, which launchPurchase and isSubscription read, so details must be queried before
 * buying. Store updates arrive in onPurchasesUpdated and are handed on. Once the server has taken
 * a purchase, handlePurchase or consumePurchase finishes it with the store, with loadingState
 * raised around the call.
 */
package app.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import logging.Logger;

/**
 * The Play billing client of the payment screens: product details by SKU, owned purchases,
 * the purchase flow, and acknowledging or consuming a purchase once the server took it.
 * New purchases go to purchaseListener with whether they are subscriptions.
 */
public final class BillingService implements PurchasesUpdatedListener {
    public final Context context;
    public final BillingClient client;
    /** The same client; the subscription query reads it under this name. */
    public final BillingClient billingClient;
    /** True while a purchase is being acknowledged or consumed. */
    public final BehaviorSubject<Boolean> loadingState = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Set to null by release.
     */
    public Function2<Purchase, Boolean, Unit> purchaseListener;
    /**
     * Details from every product query, keyed by product id and kept across queries; every access
     * synchronizes on the map itself.
     */
    public final Map<String, ProductDetails> knownProducts = new LinkedHashMap<>();
    /**
     * Posts consume callbacks onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Requests waiting for the connection. */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Guarded by pending; true from startConnection until setup finishes, so requests made
     * meanwhile queue instead of opening a second connection.
     */
    private boolean connecting;

    public BillingService(Context context) {
        this.context = context;
        // This object is registered as the purchases listener, so every launched flow reports back
        // to onPurchasesUpdated.
        this.client = BillingClient.newBuilder(context).setListener(this).build();
        this.billingClient = this.client;
    }

    public final void connect() {
        // A null request only starts the connection when the client is not ready yet; nothing is
        // queued.
        whenConnected(null);
    }

    /**
     * Runs the request once the client is connected, connecting first if needed; once set up, the
     * purchases the store reports as owned go to the purchase listener (MultiCallbackHandler).
     */
    private void whenConnected(Runnable request) {
        // Fast path outside the lock: on a ready client the request runs on the caller's thread.
        if (client.isReady()) {
            if (request != null) {
                request.run();
            }
            return;
        }
        // Queueing and the connecting check share one lock, so only the first waiting caller
        // starts a connection.
        synchronized (pending) {
            if (request != null) {
                pending.add(request);
            }
            if (connecting) {
                return;
            }
            connecting = true;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                log("billing setup: " + result.getResponseCode());
                new MultiCallbackHandler(BillingService.this).onBillingSetup(result);
                // The queue is copied and cleared under the lock, then run outside it, so a
                // request that calls whenConnected again does not block on the lock and, with the
                // client still not ready, queues for a fresh connection.
                List<Runnable> queued;
                synchronized (pending) {
                    connecting = false;
                    queued = new ArrayList<>(pending);
                    pending.clear();
                }
                for (Runnable next : queued) {
                    next.run();
                }
            }
        });
    }

    public final void disconnect() {
        client.endConnection();
    }

    public final void release() {
        purchaseListener = null;
        disconnect();
    }

    /**
     * One Product entry per SKU, all of the same type, in the SKUs' order.
     */
    public final List<QueryProductDetailsParams.Product> buildProductList(List<String> skuList, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(productType).build());
        }
        return products;
    }

    public final List<QueryProductDetailsParams.Product> buildProducts(List<String> skuList, String productType) {
        return buildProductList(skuList, productType);
    }

    /** The store's details of the SKUs as one product type, keyed by SKU; unknown SKUs are left out. */
    public final Single<Map<String, ProductDetails>> queryProducts(final List<String> skuList, final String productType) {
        return Single.create(emitter -> {
            final Map<String, ProductDetails> found = new LinkedHashMap<>();
            // A null or empty SKU list succeeds at once with an empty map and never touches the
            // connection.
            if (skuList == null || skuList.isEmpty()) {
                emitter.onSuccess(found);
                return;
            }
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(buildProductList(skuList, productType)).build();
            // The query runs once connected; the map is filled and emitted in the store's
            // callback.
            whenConnected(() -> client.queryProductDetailsAsync(params, (result, details) -> {
                // A null details list leaves the map empty, so the Single succeeds with no entries
                // rather than failing.
                if (details != null) {
                    for (Object item : details) {
                        ProductDetails product = (ProductDetails) item;
                        found.put(product.getProductId(), product);
                    }
                }
                synchronized (knownProducts) {
                    // Merged into the cache so launchPurchase and isSubscription can find these
                    // details later.
                    knownProducts.putAll(found);
                }
                emitter.onSuccess(found);
            }));
        });
    }

    /** Subscription details of the SKUs. */
    public final Single<Map<String, ProductDetails>> queryDetails(List<String> skuList) {
        return queryProducts(skuList, "subs");
    }

    /** In-app product details of the SKUs. */
    public final Single<Map<String, ProductDetails>> querySkuInfo(List<String> skuList) {
        return queryProducts(skuList, "inapp");
    }

    /** Details of the SKUs as in-app products and as subscriptions. */
    public final Single<Map<String, ProductDetails>> loadProducts(List<String> skuList) {
        // Both queries run and their maps are merged; a product id found in both keeps the
        // subscription details, since those are put last.
        return Single.zip(querySkuInfo(skuList), queryDetails(skuList), (inApp, subs) -> {
            Map<String, ProductDetails> all = new LinkedHashMap<>(inApp);
            all.putAll(subs);
            return all;
        });
    }

    /** The purchases the store reports as owned, in-app products and subscriptions. */
    public final Single<List<Purchase>> queryPurchases() {
        // In-app purchases come first in the list, then subscriptions.
        return Single.zip(queryPurchases("inapp"), queryPurchases("subs"), (inApp, subs) -> {
            List<Purchase> all = new ArrayList<>(inApp);
            all.addAll(subs);
            return all;
        });
    }

    public final Single<List<Purchase>> queryPurchases(final String productType) {
        return Single.create(emitter -> {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
            // A null list becomes empty, so the Single always succeeds with a fresh list.
            whenConnected(() -> client.queryPurchasesAsync(params, (result, purchases) ->
                    emitter.onSuccess(purchases != null ? new ArrayList<Purchase>(purchases) : new ArrayList<>())));
        });
    }

    /** Starts the store's purchase flow for the product; its details must have been queried. */
    public final void launchPurchase(Activity activity, IapProduct product) {
        ProductDetails details;
        synchronized (knownProducts) {
            details = knownProducts.get(product.productId);
        }
        // Without cached details no flow starts; an update built here with no purchases goes to
        // onPurchasesUpdated, which only logs it.
        if (details == null) {
            log("no store details for " + product.productId);
            onPurchasesUpdated(new BillingResult(6, "unknown product"), null);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().addProduct((ProductDetails) details).build();
        BillingResult result = client.launchBillingFlow(activity, params);
        // A nonzero code means the flow was not shown; it is reported the same way, with no
        // purchases.
        if (result.getResponseCode() != 0) {
            onPurchasesUpdated(result, null);
        }
    }

    /**
     * New purchases go to the purchase listener on the main thread (DispatchConsumer2 kind 3) with
     * whether they are subscriptions; a flow that ends with no purchase (cancelled, failed) is
     * only logged, as PurchasesUpdateHandler drops an empty update.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            log("purchase flow ended: " + result.getResponseCode() + " " + result.getDebugMessage());
            return;
        }
        // Whether the batch counts as subscriptions is judged from the first purchase alone.
        new app.analytics.DispatchConsumer2(this, 3).accept(new kotlin.Pair<>(purchases, isSubscription(purchases.get(0))));
    }

    private boolean isSubscription(Purchase purchase) {
        ProductDetails details;
        synchronized (knownProducts) {
            // Keyed by the first entry of purchase.c(); when that list is empty or its entry was
            // never queried, the purchase counts as not a subscription.
            details = purchase.c().isEmpty() ? null : knownProducts.get(purchase.c().get(0));
        }
        return details != null && "subs".equals(details.getProductType());
    }

    /** After the server took the purchase: acknowledges it if the store still needs that. */
    public final void handlePurchase(Purchase purchase, Function0<Unit> callback) {
        // An already acknowledged purchase skips the store and calls back at once on the caller's
        // thread, leaving loadingState untouched.
        if (purchase.isAcknowledged()) {
            callback.invoke();
        } else {
            acknowledgePurchase(purchase, callback);
        }
    }

    public final void acknowledgePurchase(Purchase purchase, Function0<Unit> callback) {
        // Raised before the store call; the reply goes to the PurchaseAcknowledger built below.
        loadingState.onNext(Boolean.TRUE);
        acknowledge(purchase, callback);
    }

    public final void acknowledge(Purchase purchase, Function0<Unit> callback) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.a()).build();
        // The acknowledger keeps the purchase, this service and the callback for when the store
        // replies.
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(purchase, this, callback);
        client.acknowledgePurchase(params, acknowledger::onAcknowledged);
    }

    /** Consumes a one-time purchase so it can be bought again. */
    public final void consumePurchase(final Purchase purchase, final Function0<Unit> callback) {
        loadingState.onNext(Boolean.TRUE);
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.a()).build();
        client.consumeAsync(params, (result, token) -> {
            // Lowered on every reply, success or failure, so the loading indicator always ends.
            loadingState.onNext(Boolean.FALSE);
            if (result.getResponseCode() == 0) {
                log("item consumed: " + purchase);
                // The callback runs on the main thread and only on success; after a failed consume
                // it never runs.
                mainHandler.post(callback::invoke);
            } else {
                log("error: " + result.getResponseCode() + " consuming item: " + purchase);
            }
        });
    }

    private static void log(String message) {
        Logger.Delegate logger = Logger.instance;
        // The tag is set on the shared logger before each line, so every message goes out under
        // Payment.
        logger.setTag("Payment");
        logger.log(message);
    }
}
