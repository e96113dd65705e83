// Stand-in for the Play Store's purchase records behind the Play Billing stand-in. FOR TESTS ONLY: a test's own call to
// addPurchase makes the stand-in report an unacknowledged, purchased subscription of that product; clear() forgets all.
// No app code calls this, so the app always sees an unpaid user.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();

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
        return token;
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
