/*
 * Builder override for unsupported options: it casts the options to UnsupportedOptions and then
 * ends with a NullPointerException instead of returning a client.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import gmsclient.ClientConfig;

import locationclient.LocationServiceClient;

final class UnsupportedClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(
            Context context,
            Looper looper,
            ClientConfig clientSettings,
            Object options,
            com.google.android.gms.common.api.e_2.a_2 connectedListener,
            com.google.android.gms.common.api.e_2.b_2 connectionFailedListener) {
        // Non-null options of another type throw ClassCastException here, before the
        // NullPointerException below.
        UnsupportedOptions unsupportedOptions = (UnsupportedOptions) options;
        int code = LocationServiceClient.DEFAULT_CODE;
        // Building this client always fails.
        throw new NullPointerException();
    }
}
