/*
 * Gives callers outside this package a new CloudTracePropagator on each call.
 */
package app.trace;

import propagation.HeaderFormat;

public class CloudTracePropagators {

    public static HeaderFormat create() {
        return new CloudTracePropagator();
    }
}
