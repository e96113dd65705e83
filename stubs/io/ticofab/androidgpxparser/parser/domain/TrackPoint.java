// Stand-in for android-gpx-parser's TrackPoint (io.ticofab.androidgpxparser, JitPack only): a GPX trkpt.
package io.ticofab.androidgpxparser.parser.domain;

public class TrackPoint extends Point {
    TrackPoint(Builder builder) { super(builder); }

    public static class Builder extends Point.Builder {
        @Override public TrackPoint build() { return new TrackPoint(this); }
    }
}
