// Stand-in for android-gpx-parser's WayPoint (io.ticofab.androidgpxparser, JitPack only): a GPX wpt.
package io.ticofab.androidgpxparser.parser.domain;

public class WayPoint extends Point {
    WayPoint(Builder builder) { super(builder); }

    public static class Builder extends Point.Builder {
        @Override public WayPoint build() { return new WayPoint(this); }
    }
}
