/*
 * Service client for the telemetry service. It supplies the descriptor, start action, request
 * extras, minimum version and feature list, and turns the returned binder into an
 * ITelemetryService. TelemetryFeatureRequest later casts the value of getService to
 * ITelemetryService and calls sendData on it. The stored TelemetryOptions are read only when
 * extras are requested.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apifeatures.FeatureSets;

import featureinfo.ApiFeature;

import gmsclient.ClientConfig;
import gmsclient.ServiceClient;
import gmsclient.TelemetryOptions;

import gmsinternal.ConnectionFailureListener;
import gmsinternal.ConnectionListener;

public final class TelemetryServiceClient extends ServiceClient {

    private final TelemetryOptions telemetryOptions;

    public TelemetryServiceClient(
            Context context,
            Looper looper,
            ClientConfig apiOptions,
            TelemetryOptions options,
            ConnectionListener connectedListener,
            ConnectionFailureListener connectionFailedListener) {
        // The constant passed with the config and listeners is fixed for this client and not
        // derived from the options.
        super(context, looper, 270, apiOptions, connectedListener, connectionFailedListener);
        telemetryOptions = options;
    }

    @Override
    protected final Bundle getRequestExtras() {
        // Builds a fresh Bundle on each call; a null options object makes this throw
        // NullPointerException.
        return telemetryOptions.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean isServiceEnabled() {
        return true;
    }

    @Override
    public final int getMinimumVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        ITelemetryService telemetryService;
        // A null binder gives a null interface instead of an exception.
        if (iBinder == null) {
            telemetryService = null;
        } else {
            // queryLocalInterface returns an object only when the binder comes from the same
            // process. If that object is already an ITelemetryService it is used directly;
            // otherwise, or for a remote binder, the binder is wrapped in a new ITelemetryService.
            // The descriptor must stay identical to the one from getServiceDescriptor.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (iInterface instanceof ITelemetryService) {
                telemetryService = (ITelemetryService) iInterface;
            } else {
                telemetryService = new ITelemetryService(iBinder);
            }
        }
        return telemetryService;
    }

    @Override
    public final ApiFeature[] getSupportedFeatures() {
        return FeatureSets.ALL;
    }
}
