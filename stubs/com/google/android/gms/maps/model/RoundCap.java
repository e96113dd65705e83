// Stands in for the Google Maps SDK class RoundCap: a semicircular polyline end.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {}
}
