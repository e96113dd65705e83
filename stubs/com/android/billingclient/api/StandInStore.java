// Stand-in for the Play Store behind the Play Billing stand-in: the app's subscription catalogue and the purchase records.
// FOR TESTS ONLY: a test's own call to addPurchase makes the stand-in report an unacknowledged, purchased subscription of
// that product (to the connected clients' purchases listeners too); clear() forgets all. No app code calls these, so
// the app always sees an unpaid user.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static final List<BillingClient> clients = new ArrayList<>();
    /** The catalogue: product id, name, price in EUR micros, billing period. */
    private static final Object[][] CATALOGUE = {
            {"zalsafen_premium_monthly", "Premium monthly", 2_990_000L, "P1M"},
            {"zalsafen_premium_yearly", "Premium yearly", 19_990_000L, "P1Y"},
            {"zalsafen_free_trial", "Premium free trial", 0L, "P2W"}};

    private StandInStore() {}

    /** Returns the purchase token. */
    public static synchronized String addPurchase(String productId) {
        String token = UUID.randomUUID().toString();
        try {
            purchases.put(token, new JSONObject().put("orderId", "GPA.STANDIN-" + (purchases.size() + 1))
                    .put("productIds", new JSONArray().put(productId)).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", token).put("acknowledged", false).put("autoRenewing", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = subscriptions().get(purchases.size() - 1);
        for (BillingClient client : clients) client.purchased(purchase);
        return token;
    }

    static synchronized void connect(BillingClient client) { if (!clients.contains(client)) clients.add(client); }

    static synchronized void disconnect(BillingClient client) { clients.remove(client); }

    static List<ProductDetails> products(List<QueryProductDetailsParams.Product> wanted) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance("EUR"));
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : wanted)
            for (Object[] c : CATALOGUE)
                if (c[0].equals(p.getProductId()) && BillingClient.ProductType.SUBS.equals(p.getProductType())) {
                    long micros = (Long) c[2];
                    ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(micros == 0 ? "Free" : format.format(micros / 1e6), micros, "EUR", (String) c[3]);
                    list.add(new ProductDetails((String) c[0], p.getProductType(), (String) c[1], c[1] + " (Zalsafen)", "", List.of(
                            new ProductDetails.SubscriptionOfferDetails((String) c[0], c[0] + "-offer", new ProductDetails.PricingPhases(List.of(phase))))));
                }
        return list;
    }

    public static synchronized void clear() { purchases.clear(); }

    static synchronized List<Purchase> subscriptions() {
        List<Purchase> list = new ArrayList<>();
        try {
            for (JSONObject json : purchases.values()) list.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        JSONObject json = purchases.get(token);
        if (json == null) return false;
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
