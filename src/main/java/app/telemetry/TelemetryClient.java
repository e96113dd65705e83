/*
 * Client for sending telemetry records. All instances share one static key, builder and API object
 * named ClientTelemetry.API. The builder is a TelemetryClientFactory, whose a method creates a
 * TelemetryServiceClient. sendTelemetry wraps each record in a TelemetryFeatureRequest, which runs
 * against that service client.
 */
package app.telemetry;

import android.content.Context;

import apifeatures.FeatureSets;

import com.google.android.gms.common.api.internal.h_2;

import gmsclient.TelemetryOptions;
import gmsclient.TelemetryRecord;
import gmsclient.TelemetrySender;

import tasks.AsyncResult;

public final class TelemetryClient extends com.google.android.gms.common.api.d_2 implements TelemetrySender {

    private static final com.google.android.gms.common.api.a_2.g_2 clientKey =
            new com.google.android.gms.common.api.a_2.g_2<>();
    private static final com.google.android.gms.common.api.a_2.a_3 clientBuilder = new TelemetryClientFactory();
    /**
     * Built from the key and factory declared above, so those two must be initialised first;
     * static fields initialise in declaration order.
     */
    private static final com.google.android.gms.common.api.a_2 telemetryApi =
            new com.google.android.gms.common.api.a_2<>("ClientTelemetry.API", clientBuilder, clientKey);
    /**
     * Read as a local in TelemetryFeatureRequest.run.
     */
    public static final int defaultCode = 0;

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, telemetryApi, options, com.google.android.gms.common.api.d_2.a_2.c);
    }

    @Override
    public final AsyncResult<Void> sendTelemetry(final TelemetryRecord features) {
        // Builds the call with FeatureSets.PRIMARY, false and a TelemetryFeatureRequest wrapping
        // the record, then passes the built object to m and returns its AsyncResult. The record is
        // held by reference in the request until it runs.
        h_2.a_2 builder = h_2.a();
        builder.d(FeatureSets.PRIMARY);
        builder.c(false);
        builder.b(new TelemetryFeatureRequest(features));
        return m(builder.a());
    }
}
