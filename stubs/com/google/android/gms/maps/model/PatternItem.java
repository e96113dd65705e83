// Stands in for the Google Maps SDK class PatternItem: one element of a polyline's stroke pattern (kept, not drawn).
package com.google.android.gms.maps.model;

public class PatternItem {
    PatternItem() {}
}
