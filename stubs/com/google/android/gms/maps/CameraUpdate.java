// Stands in for the Google Maps SDK class CameraUpdate: a camera change that GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.Function;

public final class CameraUpdate {
    /** Gives the new camera for a map, or null while the map has no size and the update needs one. */
    final Function<GoogleMap, CameraPosition> target;

    CameraUpdate(Function<GoogleMap, CameraPosition> target) { this.target = target; }
}
