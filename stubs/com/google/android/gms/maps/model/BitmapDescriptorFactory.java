// Stands in for the Google Maps SDK class BitmapDescriptorFactory: makes marker icons from bitmaps, resources or hues.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_ORANGE = 30f;
    public static final float HUE_YELLOW = 60f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_CYAN = 180f;
    public static final float HUE_AZURE = 210f;
    public static final float HUE_BLUE = 240f;
    public static final float HUE_VIOLET = 270f;
    public static final float HUE_MAGENTA = 300f;
    public static final float HUE_ROSE = 330f;

    private BitmapDescriptorFactory() {}

    /**
     * Works before any map exists, whereas the SDK's factory methods throw until the maps library
     * has been initialized.
     */
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(null, resourceId, HUE_RED); }

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(image, 0, HUE_RED); }

    public static BitmapDescriptor defaultMarker() { return new BitmapDescriptor(null, 0, HUE_RED); }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0f || hue >= 360f) throw new IllegalArgumentException("hue must be in [0, 360)");
        return new BitmapDescriptor(null, 0, hue);
    }
}
