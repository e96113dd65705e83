// Stand-in for the Places SDK's entry point (com.google.android.libraries.places; the served versions lack
// LAT_LNG/getLatLng). Clients answer from the stand-in place list, see StandInPlacesClient.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() { return apiKey != null; }

    public static void deinitialize() { apiKey = null; }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new StandInPlacesClient();
    }
}
