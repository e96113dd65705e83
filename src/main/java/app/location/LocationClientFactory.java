/*
 * Supplies the builder override that creates a LocationServiceClient from a context, a looper, a
 * client config and two listener objects. The options object is cast to LocationOptions before the
 * client is built.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import gmsclient.ClientConfig;

import locationclient.LocationServiceClient;

final class LocationClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(
            Context context,
            Looper looper,
            ClientConfig apiOptions,
            Object options,
            com.google.android.gms.common.api.e_2.a_2 connectedListener,
            com.google.android.gms.common.api.e_2.b_2 connectionFailedListener) {
        // Any non-null options of another type make this cast throw ClassCastException, so the
        // client is never built for them.
        LocationOptions dreamOptions = (LocationOptions) options;
        // The same config is passed twice: once directly, and once through createExtras, which
        // derives the extras from it.
        return new LocationServiceClient(
                context,
                looper,
                true,
                apiOptions,
                LocationServiceClient.createExtras(apiOptions),
                connectedListener,
                connectionFailedListener);
    }
}
