// Stand-in for the Places SDK's FindAutocompletePredictionsRequest (com.google.android.libraries.places).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.LocationBias;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final LocationBias locationBias;
    private final CancellationToken cancellationToken;

    private FindAutocompletePredictionsRequest(Builder b) { query = b.query; locationBias = b.locationBias; cancellationToken = b.cancellationToken; }

    public static Builder builder() { return new Builder(); }

    public String getQuery() { return query; }
    public LocationBias getLocationBias() { return locationBias; }
    public CancellationToken getCancellationToken() { return cancellationToken; }

    /**
     * Only the query, location bias and cancellation token are kept here, while the SDK's builder
     * also takes a session token, a location restriction and country and type filters.
     */
    public static final class Builder {
        private String query;
        private LocationBias locationBias;
        private CancellationToken cancellationToken;

        public Builder setQuery(String query) { this.query = query; return this; }
        public String getQuery() { return query; }
        public Builder setLocationBias(LocationBias locationBias) { this.locationBias = locationBias; return this; }
        public LocationBias getLocationBias() { return locationBias; }
        public Builder setCancellationToken(CancellationToken token) { cancellationToken = token; return this; }
        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
