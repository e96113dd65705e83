// Stand-in for the Places SDK's PlacesClient implementation: answers from the stand-in place list, the JSON array
// <zalsafen.stubs.dir, default "stubs">/places.json (objects id, name, address, lat, lng) that the local stand-in web
// server shares. Autocomplete is a case-insensitive substring match on name or address, at most 5, places inside the
// location bias first, then by distance from its centre.
package com.google.android.libraries.places.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StandInPlacesClient implements PlacesClient {

    static List<Place> loadPlaces() throws IOException, JSONException {
        // The SDK asks the Places service over the network, but this rereads and parses the local
        // file on every call. A missing or malformed file fails the task with NETWORK_ERROR.
        File file = new File(System.getProperty("zalsafen.stubs.dir", "stubs"), "places.json");
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            places.add(Place.builder().setId(o.getString("id")).setName(o.getString("name")).setAddress(o.getString("address"))
                    .setLatLng(new LatLng(o.getDouble("lat"), o.getDouble("lng"))).build());
        }
        return places;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        if (request.getCancellationToken() != null && request.getCancellationToken().isCancellationRequested()) return Tasks.forCanceled();
        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        List<Place> matches = new ArrayList<>();
        try {
            for (Place p : loadPlaces()) {
                String text = (p.getName() + "\n" + p.getAddress()).toLowerCase(Locale.ROOT);
                if (!query.isEmpty() && text.contains(query.toLowerCase(Locale.ROOT))) matches.add(p);
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString())));
        }
        // Only the location bias is used, and only to rank matches, never to drop them. A location
        // restriction, country or type filter is not applied here, where the SDK narrows results
        // by them.
        if (request.getLocationBias() instanceof RectangularBounds) {
            RectangularBounds b = (RectangularBounds) request.getLocationBias();
            double lat = (b.getSouthwest().latitude + b.getNortheast().latitude) / 2, lng = (b.getSouthwest().longitude + b.getNortheast().longitude) / 2;
            matches.sort(Comparator.<Place>comparingInt(p -> inside(b, p.getLatLng()) ? 0 : 1)
                    .thenComparingDouble(p -> Math.hypot(p.getLatLng().latitude - lat, (p.getLatLng().longitude - lng) * Math.cos(Math.toRadians(lat)))));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place p : matches.subList(0, Math.min(5, matches.size()))) {
            predictions.add(new AutocompletePrediction(p.getId(), p.getName(), p.getAddress(), query));
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    private static boolean inside(RectangularBounds b, LatLng p) {
        double west = b.getSouthwest().longitude, east = b.getNortheast().longitude;
        boolean lngInside = west <= east ? p.longitude >= west && p.longitude <= east : p.longitude >= west || p.longitude <= east;
        return lngInside && p.latitude >= b.getSouthwest().latitude && p.latitude <= b.getNortheast().latitude;
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        try {
            for (Place p : loadPlaces()) {
                if (!p.getId().equals(request.getPlaceId())) continue;
                List<Place.Field> f = request.getPlaceFields();
                Place place = Place.builder().setId(f.contains(Place.Field.ID) ? p.getId() : null)
                        .setName(f.contains(Place.Field.NAME) ? p.getName() : null)
                        .setAddress(f.contains(Place.Field.ADDRESS) ? p.getAddress() : null)
                        .setLatLng(f.contains(Place.Field.LAT_LNG) ? p.getLatLng() : null).build();
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString())));
        }
        // The SDK reports an unknown place id with its own NOT_FOUND status code, while here it is
        // the generic ERROR code with that word in the message.
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
    }
}
