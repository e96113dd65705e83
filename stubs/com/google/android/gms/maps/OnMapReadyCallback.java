// Stands in for the Google Maps SDK interface OnMapReadyCallback: receives the GoogleMap once the view has made it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
