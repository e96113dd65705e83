// Stand-in for the Places SDK's RectangularBounds (com.google.android.libraries.places): a latitude/longitude box.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class RectangularBounds implements LocationBias {
    private final LatLng southwest, northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) { this.southwest = southwest; this.northeast = northeast; }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) { return new RectangularBounds(southwest, northeast); }

    public LatLng getSouthwest() { return southwest; }
    public LatLng getNortheast() { return northeast; }

    @Override public String toString() { return "RectangularBounds{southwest=" + southwest + ", northeast=" + northeast + "}"; }
}
