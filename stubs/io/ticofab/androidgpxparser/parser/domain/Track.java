// Stand-in for android-gpx-parser's Track (io.ticofab.androidgpxparser, JitPack only): a GPX trk.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.List;

public class Track {
    private final String trackName, trackDesc, trackType;
    private final List<TrackSegment> trackSegments;

    public Track(String name, String desc, String type, List<TrackSegment> trackSegments) {
        trackName = name;
        trackDesc = desc;
        trackType = type;
        this.trackSegments = trackSegments;
    }

    public String getTrackName() { return trackName; }
    public String getTrackDesc() { return trackDesc; }
    public String getTrackType() { return trackType; }
    public List<TrackSegment> getTrackSegments() { return trackSegments; }
}
