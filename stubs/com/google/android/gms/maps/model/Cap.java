// Stands in for the Google Maps SDK class Cap: the shape at a polyline's end; a plain Cap is a butt cap.
package com.google.android.gms.maps.model;

public class Cap {
    Cap() {}
}
