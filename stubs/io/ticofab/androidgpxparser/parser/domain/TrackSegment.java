// Stand-in for android-gpx-parser's TrackSegment (io.ticofab.androidgpxparser, JitPack only): a GPX trkseg.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.List;

public class TrackSegment {
    private final List<TrackPoint> trackPoints;

    public TrackSegment(List<TrackPoint> trackPoints) { this.trackPoints = trackPoints; }

    public List<TrackPoint> getTrackPoints() { return trackPoints; }
}
