// Stands in for the Google Maps SDK class BitmapDescriptor: holds the bitmap, resource or hue a marker icon was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The source of the icon: a bitmap, a drawable resource id (0 if none) or a default-marker hue. */
    public final Bitmap bitmap;
    public final int resourceId;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
