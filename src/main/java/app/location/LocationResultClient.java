/*
 * Location client type that adds setting a LocationResultListener and a release call.
 */
package app.location;

import locationclient.LocationResultListener;

public interface LocationResultClient extends com.google.android.gms.common.api.a_2.f_2 {
    void setResultListener(final LocationResultListener resultListener);

    void release();
}
