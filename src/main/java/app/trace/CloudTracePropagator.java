/*
 * Writes a span context into a carrier as the single header X-Cloud-Trace-Context. The value is
 * built from the trace id as hex, a slash, the span id read as a long and passed to LongFormatter,
 * then ";o=1" when the span is sampled or ";o=0" when not. inject checks every argument for null
 * before writing.
 */
package app.trace;

import checks.Require;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import numbers.LongFormatter;

import propagation.HeaderFormat;

import tracing.SpanIdentifier;
import tracing.SpanInfo;
import tracing.TraceFlags;
import tracing.TraceState;

final class CloudTracePropagator extends HeaderFormat {

    static final List<String> TRACE_HEADER_NAMES =
            Collections.singletonList("X-Cloud-Trace-Context");
    static final TraceFlags SAMPLED_OPTIONS = TraceFlags.builder().setSampled(true).build();
    static final TraceFlags NOT_SAMPLED_OPTIONS = TraceFlags.DEFAULT;
    static final int TRACE_VERSION = 3;
    private static final TraceState DEFAULT_SPAN_CONTEXT = TraceState.builder().build();

    private static long bytesToLong(SpanIdentifier spanId) {
        // Reads the span id bytes as one big-endian long, ByteBuffer's default order. For example,
        // bytes 00 00 00 00 00 00 00 2A give 42; a first byte of 0x80 or higher gives a negative
        // long. More than eight bytes throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(spanId.toBytes());
        return buffer.getLong(0);
    }

    @Override
    public <C> void inject(final SpanInfo spanContext, final C carrier, final Setter<C> setter) {
        Require.notNull(spanContext, "spanContext");
        Require.notNull(setter, "setter");
        Require.notNull(carrier, "carrier");
        // For a sampled span whose id reads as 42, the value is the trace id hex, then "/", then
        // LongFormatter's output for 42, then ";o=1".
        setter.put(
                carrier,
                "X-Cloud-Trace-Context",
                spanContext.traceId().toHex()
                        + '/'
                        + LongFormatter.format(bytesToLong(spanContext.spanId()))
                        + ";o="
                        + (spanContext.traceFlags().isSampled() ? '1' : '0'));
    }
}
