/*
 * Call object that carries one telemetry record and, when run with a TelemetryServiceClient, sends
 * it through that client's service interface. It then completes the result holder with null.
 */
package app.telemetry;

import gmsclient.TelemetryRecord;

import gmsinternal.ClientCall;

import tasks.ElevationPanelBinding;

public final class TelemetryFeatureRequest implements ClientCall {

    public final TelemetryRecord features;

    public TelemetryFeatureRequest(TelemetryRecord telemetryFeatures) {
        features = telemetryFeatures;
    }

    @Override
    public final void run(Object clientArg, Object resultArg) {
        TelemetryServiceClient client = (TelemetryServiceClient) clientArg;
        ElevationPanelBinding taskSource = (ElevationPanelBinding) resultArg;
        int code = TelemetryClient.defaultCode;
        ((ITelemetryService) client.getService()).sendData(features);
        // Runs only after sendData returns, so if sending throws, the result is never set.
        taskSource.setResult(null);
    }
}
