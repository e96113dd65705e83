// Stand-in for android-gpx-parser's Gpx (io.ticofab.androidgpxparser, JitPack only): a parsed GPX document.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.List;

public class Gpx {
    private final String version, creator;
    private final Metadata metadata;
    private final List<WayPoint> wayPoints;
    private final List<Route> routes;
    private final List<Track> tracks;

    public Gpx(String version, String creator, Metadata metadata, List<WayPoint> wayPoints, List<Route> routes, List<Track> tracks) {
        this.version = version;
        this.creator = creator;
        this.metadata = metadata;
        this.wayPoints = wayPoints;
        this.routes = routes;
        this.tracks = tracks;
    }

    public String getVersion() { return version; }
    public String getCreator() { return creator; }
    /** Null when the file has no metadata element. */
    public Metadata getMetadata() { return metadata; }
    public List<WayPoint> getWayPoints() { return wayPoints; }
    public List<Route> getRoutes() { return routes; }
    public List<Track> getTracks() { return tracks; }
}
