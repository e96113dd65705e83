// Stand-in for GoogleApiAvailability (play-services-base, not in the build; play-services-basement only has the Light
// variant, which reports SERVICE_MISSING here): Play services are stood in for, so they count as available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
}
