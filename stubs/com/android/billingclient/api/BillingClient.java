// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, the billing 5 API). It answers "unpaid":
// setup succeeds, the purchase query lists nothing (unless a test called StandInStore.addPurchase, which the purchases
// listener also hears of), the product query lists the store's catalogue and launchBillingFlow buys nothing. Listeners
// are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    /**
     * The context is ignored here; Play Billing uses it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult disconnected() { return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"); }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        StandInStore.connect(this);
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
        StandInStore.disconnect(this);
    }

    /** A purchase made in the store reaches the purchases listener. */
    void purchased(Purchase purchase) {
        if (listener != null) mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), List.of(purchase)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) { mainHandler.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>())); return; }
        // In-app purchases are never listed here, while Play Billing returns the owned ones for
        // INAPP.
        List<Purchase> purchases = ProductType.SUBS.equals(params.getProductType()) ? StandInStore.subscriptions() : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        List<ProductDetails> products = ready ? StandInStore.products(params.getProductList()) : new ArrayList<>();
        mainHandler.post(() -> listener.onProductDetailsResponse(r, products));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return ready ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Nothing can be bought from the billing stand-in") : disconnected();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult r = !ready ? disconnected() : StandInStore.acknowledge(params.getPurchaseToken())
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(r));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }
        /**
         * Builds with no checks, while Play Billing throws IllegalArgumentException when no
         * listener was set or enablePendingPurchases was not called.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }
}
