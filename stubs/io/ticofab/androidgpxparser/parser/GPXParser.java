// Stand-in for android-gpx-parser's GPXParser (io.ticofab.androidgpxparser, JitPack only): reads GPX 1.1 (metadata
// name/desc/keywords/time, wpt, rte/rtept, trk/trkseg/trkpt with ele/time/name/desc/type) with Android's XmlPullParser;
// unknown elements such as extensions are skipped.
package io.ticofab.androidgpxparser.parser;

import android.util.Xml;
import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Metadata;
import io.ticofab.androidgpxparser.parser.domain.Point;
import io.ticofab.androidgpxparser.parser.domain.Route;
import io.ticofab.androidgpxparser.parser.domain.RoutePoint;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;
import io.ticofab.androidgpxparser.parser.domain.WayPoint;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GPXParser {

    public Gpx parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "gpx");
        String version = p.getAttributeValue(null, "version"), creator = p.getAttributeValue(null, "creator");
        Metadata metadata = null;
        List<WayPoint> wayPoints = new ArrayList<>();
        List<Route> routes = new ArrayList<>();
        List<Track> tracks = new ArrayList<>();
        while (nextChild(p)) {
            switch (p.getName()) {
                case "metadata": metadata = readMetadata(p); break;
                case "wpt": wayPoints.add((WayPoint) readPoint(p, new WayPoint.Builder())); break;
                case "rte": routes.add(readRoute(p)); break;
                case "trk": tracks.add(readTrack(p)); break;
                default: skip(p);
            }
        }
        return new Gpx(version, creator, metadata, wayPoints, routes, tracks);
    }

    /** Moves to the next child start tag of the current element; false at its end tag. */
    private static boolean nextChild(XmlPullParser p) throws XmlPullParserException, IOException {
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) return true;
            if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Unexpected end of document");
        }
        return false;
    }

    private static Metadata readMetadata(XmlPullParser p) throws XmlPullParserException, IOException {
        String name = null, desc = null, keywords = null;
        DateTime time = null;
        while (nextChild(p)) {
            switch (p.getName()) {
                case "name": name = readText(p); break;
                case "desc": desc = readText(p); break;
                case "keywords": keywords = readText(p); break;
                case "time": time = DateTime.parse(readText(p)); break;
                default: skip(p);
            }
        }
        return new Metadata(name, desc, keywords, time);
    }

    private static Route readRoute(XmlPullParser p) throws XmlPullParserException, IOException {
        String name = null, desc = null, type = null;
        List<RoutePoint> points = new ArrayList<>();
        while (nextChild(p)) {
            switch (p.getName()) {
                case "name": name = readText(p); break;
                case "desc": desc = readText(p); break;
                case "type": type = readText(p); break;
                case "rtept": points.add((RoutePoint) readPoint(p, new RoutePoint.Builder())); break;
                default: skip(p);
            }
        }
        return new Route(name, desc, type, points);
    }

    private static Track readTrack(XmlPullParser p) throws XmlPullParserException, IOException {
        String name = null, desc = null, type = null;
        List<TrackSegment> segments = new ArrayList<>();
        while (nextChild(p)) {
            switch (p.getName()) {
                case "name": name = readText(p); break;
                case "desc": desc = readText(p); break;
                case "type": type = readText(p); break;
                case "trkseg":
                    List<TrackPoint> points = new ArrayList<>();
                    while (nextChild(p)) {
                        if (p.getName().equals("trkpt")) points.add((TrackPoint) readPoint(p, new TrackPoint.Builder()));
                        else skip(p);
                    }
                    segments.add(new TrackSegment(points));
                    break;
                default: skip(p);
            }
        }
        return new Track(name, desc, type, segments);
    }

    private static Point readPoint(XmlPullParser p, Point.Builder builder) throws XmlPullParserException, IOException {
        String lat = p.getAttributeValue(null, "lat"), lon = p.getAttributeValue(null, "lon");
        if (lat == null || lon == null) throw new XmlPullParserException("Point without lat/lon", p, null);
        builder.setLatitude(Double.valueOf(lat)).setLongitude(Double.valueOf(lon));
        while (nextChild(p)) {
            switch (p.getName()) {
                case "ele": builder.setElevation(Double.valueOf(readText(p))); break;
                case "time": builder.setTime(DateTime.parse(readText(p))); break;
                case "name": builder.setName(readText(p)); break;
                case "desc": builder.setDesc(readText(p)); break;
                case "type": builder.setType(readText(p)); break;
                default: skip(p);
            }
        }
        return builder.build();
    }

    private static String readText(XmlPullParser p) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) text.append(p.getText());
            else if (event == XmlPullParser.START_TAG) skip(p);
            else if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Unexpected end of document");
        }
        return text.toString().trim();
    }

    private static void skip(XmlPullParser p) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (p.next()) {
                case XmlPullParser.START_TAG: depth++; break;
                case XmlPullParser.END_TAG: depth--; break;
                case XmlPullParser.END_DOCUMENT: throw new XmlPullParserException("Unexpected end of document");
                default: break;
            }
        }
    }
}
