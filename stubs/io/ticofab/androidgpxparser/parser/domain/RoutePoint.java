// Stand-in for android-gpx-parser's RoutePoint (io.ticofab.androidgpxparser, JitPack only): a GPX rtept.
package io.ticofab.androidgpxparser.parser.domain;

public class RoutePoint extends Point {
    RoutePoint(Builder builder) { super(builder); }

    public static class Builder extends Point.Builder {
        @Override public RoutePoint build() { return new RoutePoint(this); }
    }
}
