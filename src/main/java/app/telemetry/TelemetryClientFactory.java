/*
 * Builder override whose a method turns the generic options object into a TelemetryServiceClient.
 * The client keeps the given TelemetryOptions for building its request extras later.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import gmsclient.ClientConfig;
import gmsclient.TelemetryOptions;

import gmsinternal.ConnectionFailureListener;
import gmsinternal.ConnectionListener;

final class TelemetryClientFactory extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(
            Context context,
            Looper looper,
            ClientConfig apiOptions,
            Object options,
            ConnectionListener connectedListener,
            ConnectionFailureListener connectionFailedListener) {
        // Options must be TelemetryOptions or null; another type throws ClassCastException. A null
        // here is stored, and later makes getRequestExtras throw when it calls toBundle.
        TelemetryOptions telemetryOptions = (TelemetryOptions) options;
        return new TelemetryServiceClient(context, looper,
                apiOptions, telemetryOptions, connectedListener, connectionFailedListener);
    }
}
