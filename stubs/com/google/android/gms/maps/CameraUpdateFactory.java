// Stands in for the Google Maps SDK class CameraUpdateFactory: makes the CameraUpdates that GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition camera) { return new CameraUpdate(map -> camera); }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).zoom(zoom).build());
    }

    /** Fits the bounds into the map view less its padding and {@code padding} px on each side; waits for layout. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> map.fit(bounds, padding));
    }

    public static CameraUpdate zoomTo(float zoom) { return zoomBy(zoom, true); }

    public static CameraUpdate zoomIn() { return zoomBy(1f, false); }

    public static CameraUpdate zoomOut() { return zoomBy(-1f, false); }

    private static CameraUpdate zoomBy(float amount, boolean absolute) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return CameraPosition.builder(camera).zoom(absolute ? amount : camera.zoom + amount).build();
        });
    }
}
