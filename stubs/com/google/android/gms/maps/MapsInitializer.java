// Stands in for the Google Maps SDK class MapsInitializer: initialisation always succeeds; the renderer asked for is the one reported.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {}

    /** Returns 0 (success). */
    public static synchronized int initialize(Context context) { return 0; }

    /** Reports LATEST unless LEGACY is asked for, on the main looper. Returns 0 (success). */
    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        Renderer renderer = preferredRenderer == Renderer.LEGACY ? Renderer.LEGACY : Renderer.LATEST;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
        return 0;
    }
}
