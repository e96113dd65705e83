/*
 * Stand-in for the web APIs the app calls (openrouteservice directions and elevation, GraphHopper, ipapi.co,
 * Photon, postcodes.io, Visual Crossing, Google Directions, Google Maps short links and pages, Strava,
 * RideWithGPS, the app's backend and Google Drive's files API, with an in-memory Drive per signed-in account): one
 * local HTTP server that computes each answer from the request.
 * ApiClient keeps the real hosts and, when the system property zalsafen.api.local is set, sends
 * https://<host>/<path> to <local>/<host>/<path>; the first path segment picks the service here.
 */
package weldero.zalsafen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Runs a loopback HTTP server whose one handler reads the first path segment as the target host
 * and passes the rest of the request to a per-service method that builds a JSON, HTML or GPX
 * reply. Routes are computed, not looked up: stops come from coordinates or from the places list
 * loaded at start, become bowed legs or a circular loop, and each point gets a height from a fixed
 * terrain formula. The routing, Strava and RideWithGPS replies then measure, encode and describe
 * those points. start must run before any request, because it loads places and builds the account
 * tracks. Issued Strava tokens, backend user records and per-token Drive files live in static maps
 * that every request shares.
 */
public final class StandInServer {
    public static final String PROPERTY = "zalsafen.api.local";
    private static final Gson GSON = new Gson();
    /**
     * Matches a UK-style postcode as outward part (group 1) and inward part (group 2), with the
     * space optional, so "AB1 2CD" and "AB12CD" both match; only capital letters match.
     */
    private static final Pattern POSTCODE = Pattern.compile("\\b([A-Z]{1,2}[0-9][A-Z0-9]?) ?([0-9][A-Z]{2})\\b");
    /**
     * Ordered from sharpest left to sharpest right and indexed by turn(); index 3 means no real
     * turn.
     */
    private static final String[] TURNS = {"sharp left", "left", "slight left", "straight", "slight right", "right", "sharp right"};
    /**
     * Parallel to TURNS: ORS_TYPES[i] is the step type that orsDirections reports for the turn
     * TURNS[i].
     */
    private static final int[] ORS_TYPES = {2, 0, 4, 6, 5, 1, 3};
    private static final long DEMO_EPOCH = 1714550400L; // 2024-05-01T08:00:00Z, the demo accounts' newest entry
    /**
     * The only athlete id that the Strava routes listing accepts and the only user id that the
     * RideWithGPS routes listing accepts.
     */
    static final int STRAVA_ATHLETE = 1001, RWG_USER = 4001;
    /**
     * The RideWithGPS login compares the email ignoring case and the password exactly; the Strava
     * authorization-code grant must send exactly STRAVA_CODE.
     */
    static final String RWG_EMAIL = "demo@zalsafen.example", RWG_PASSWORD = "demo", STRAVA_CODE = "demo";

    /**
     * Null until start and again after stop; start creates a server only while this is null.
     */
    private static HttpServer server;
    /**
     * Loaded from JSON on each start that creates a server. It must hold at least one place:
     * ipLocation reads index 0, and buildAccounts takes indexes modulo its size.
     */
    private static List<Place> places;
    private static final Map<String, Long> stravaTokens = new ConcurrentHashMap<>(); // access token -> expires_at
    /**
     * Refresh tokens that are still valid. A token is removed when it is exchanged, so each one
     * works once.
     */
    private static final Map<String, Boolean> stravaRefresh = new ConcurrentHashMap<>();
    /**
     * Device id to that device's backend record. backend creates an empty record the first time it
     * sees an id.
     */
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /**
     * Track id to track, in insertion order, so listings and pages come out in the order
     * buildAccounts added them.
     */
    private static final Map<Long, Track> stravaRoutes = new LinkedHashMap<>(), stravaActivities = new LinkedHashMap<>(),
            rwgRoutes = new LinkedHashMap<>(), rwgTrips = new LinkedHashMap<>();
    private static final Map<String, Map<String, DriveFile>> drives = new HashMap<>(); // access token -> that account's files
    private static final Map<String, Object[]> uploads = new HashMap<>(); // upload id -> {file id or null, metadata}
    /**
     * One counter numbers both Drive file ids and upload ids, and clearDrive leaves it as it is,
     * so those numbers keep rising after the Drive is cleared.
     */
    private static int tokenCounter, driveCounter;

    /**
     * Gson fills these fields by name from places.json. address is comma-separated; parts() and
     * postcode() read it piece by piece.
     */
    static final class Place { String name, address; double lat, lng; }

    /**
     * Defaults let a file that was created without content or parents still be downloaded and
     * filtered in listings.
     */
    static final class DriveFile { String id, name, mimeType, content = ""; List<String> parents = List.of(); }

    /**
     * Each point is {lat, lng, elevation in metres}; time is in epoch seconds.
     */
    static final class Track {
        final long id, time; final String name; final List<double[]> points;
        Track(long id, String name, long time, List<double[]> points) { this.id = id; this.name = name; this.time = time; this.points = points; }
    }

    /**
     * A non-null location becomes a Location header, and an empty body is sent as no body at all.
     */
    record Reply(int code, String type, String body, String location) {
        static Reply json(int code, Object o) { return new Reply(code, "application/json", GSON.toJson(o), null); }
    }

    /** Starts the server on the loopback address and a free port, sets the property and returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            // Read relative to the process's working directory; a missing file makes start throw.
            places = GSON.fromJson(Files.readString(Paths.get("stubs/places.json")), new TypeToken<List<Place>>() {}.getType());
            buildAccounts();
            // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system
            // default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::handle);
            // Daemon worker threads, so handling a request does not keep the JVM alive.
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
            Thread starter = new Thread(server::start); // started from a daemon thread, the dispatcher is a daemon too
            starter.setDaemon(true);
            starter.start();
            // Waiting for the starter thread means the server is already listening when the URL is
            // returned.
            try { starter.join(); } catch (InterruptedException e) { throw new IOException(e); }
        }
        // Built on every call, so calling start again returns the same address and sets the
        // property again.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        // Stops without waiting for exchanges in progress. Tokens, users, tracks and Drive files
        // stay in memory, so a later start keeps them; it only reloads places and rebuilds the
        // same track ids.
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty(PROPERTY);
    }

    /** Test hook: replaces the backend's user record for a device id, e.g. {"premium":{...}}. */
    public static void setUser(String id, String json) { users.put(id, JsonParser.parseString(json).getAsJsonObject()); }

    /** Test hook: empties every account's Drive. */
    public static synchronized void clearDrive() { drives.clear(); }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            // For "/api.openrouteservice.org/v2/directions/cycling-road", seg[0] is the host and
            // path is "/v2/directions/cycling-road"; a bare "/host" gives path "/".
            String[] seg = ex.getRequestURI().getPath().substring(1).split("/", 2);
            String path = seg.length > 1 ? "/" + seg[1] : "/";
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            // The body is decompressed before it is decoded or parsed as form data, so gzip and
            // plain bodies are handled alike.
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            // The override header replaces the method only for drive; backend gets the request's
            // own method.
            String method = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("X-HTTP-Method-Override"), ex.getRequestMethod());
            // Form fields are merged over query parameters, so a body field wins when both have
            // the same key.
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) q.putAll(params(body));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r = switch (seg[0]) {
                // A missing or empty Authorization header gets 403 before the body is parsed.
                // Otherwise path.split("/")[3] takes the profile; in the example above that is
                // "cycling-road".
                case "api.openrouteservice.org" -> auth == null || auth.isEmpty() ? Reply.json(403, m("error", "Access to this API has been disallowed"))
                        : path.startsWith("/elevation/line") ? elevation(JsonParser.parseString(body).getAsJsonObject())
                        : orsDirections(path.split("/")[3], JsonParser.parseString(body).getAsJsonObject());
                case "graphhopper.com" -> graphhopper(q);
                case "ipapi.co" -> ipLocation();
                case "photon.komoot.io" -> photon(q);
                case "api.postcodes.io" -> postcode(path.substring(path.lastIndexOf('/') + 1));
                case "weather.visualcrossing.com" -> weather(path, q);
                case "maps.googleapis.com" -> googleDirections(q);
                // The short code is the last path segment.
                case "goo.gl", "maps.app.goo.gl" -> shortLink(path.substring(path.lastIndexOf('/') + 1));
                // Any page on this host gets a minimal HTML page, with a name meta tag only when
                // the path is a place page.
                case "www.google.com" -> new Reply(200, "text/html", "<html><head><title>Google Maps</title>" + placeMeta(ex.getRequestURI().getRawPath()) + "</head></html>", null);
                case "www.strava.com" -> strava(path, q, auth);
                case "ridewithgps.com" -> rideWithGps(path, q);
                case "backend.zalsafen.example" -> backend(ex.getRequestMethod(), path, body);
                case "www.googleapis.com" -> drive(method, path, q, body, auth);
                default -> Reply.json(404, m("error", "unknown host " + seg[0]));
            };
        } catch (RuntimeException e) {
            r = Reply.json(400, m("error", String.valueOf(e)));
        }
        byte[] bytes = r.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type() + "; charset=utf-8");
        if (r.location() != null) ex.getResponseHeaders().set("Location", r.location());
        // Length -1 tells HttpExchange that no body follows, which is how the 204 and 302 replies
        // go out.
        ex.sendResponseHeaders(r.code(), bytes.length == 0 ? -1 : bytes.length);
        // Closing the body stream completes the exchange.
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- geometry ----

    static double[] pt(double lat, double lng) { return new double[]{lat, lng, terrain(lat, lng)}; }

    /** Smooth deterministic terrain in metres. */
    static double terrain(double lat, double lng) {
        // Three waves added to a 140 m base, so heights stay between 15 and 265 m, and the same
        // lat/lng always gives the same height. For example, (0, 0) gives 140 + 0 + 0 + 10 = 150.
        return 140 + 80 * Math.sin(lat * 12) * Math.cos(lng * 9) + 35 * Math.sin(lat * 57 + lng * 41) + 10 * Math.cos(lat * 230);
    }

    /**
     * Haversine great-circle distance in metres on a sphere of the Earth's mean radius.
     */
    static double dist(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]), dp = p2 - p1, dl = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // The min keeps rounding from pushing the argument of asin above 1, which would give NaN.
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Sums consecutive distances; fewer than two points give 0.
     */
    static double length(List<double[]> pts) {
        double d = 0;
        for (int i = 1; i < pts.size(); i++) d += dist(pts.get(i - 1), pts.get(i));
        return d;
    }

    static double bearing(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0])) - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        // Initial bearing in degrees clockwise from north. Adding 360 before the modulo maps
        // atan2's range to 0..360, so due west comes out as 270, not -90.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The point at the given distance (m) and bearing from p. */
    static double[] offset(double[] p, double metres, double bearingDeg) {
        double b = Math.toRadians(bearingDeg);
        // A flat approximation that works for short offsets: metres become degrees of latitude,
        // and longitude degrees are widened by 1/cos(latitude). pt() recomputes the terrain height
        // at the new spot.
        return pt(p[0] + metres * Math.cos(b) / 111320, p[1] + metres * Math.sin(b) / (111320 * Math.cos(Math.toRadians(p[0]))));
    }

    /** One leg a->b, bowed sideways by `bow` of its length like a road (a straight line is the shortest), a point every ~150 m. */
    static List<double[]> leg(double[] a, double[] b, double bow) {
        double d = dist(a, b), br = bearing(a, b);
        // One interval per 150 m, clamped to 2..80, giving n+1 points. A 1000 m leg has ceil(6.67)
        // = 7 intervals and 8 points; a 20 km leg is capped at 80 intervals.
        int n = (int) Math.max(2, Math.min(80, Math.ceil(d / 150)));
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n;
            double[] base = pt(a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]));
            // Endpoints stay exact so that consecutive legs meet. Inner points are pushed to the
            // right of travel by bow·d·sin(πt), so the offset peaks mid-leg: 40 m for a 1000 m leg
            // with bow 0.04.
            out.add(i == 0 || i == n ? base : offset(base, bow * d * Math.sin(Math.PI * t), br + 90));
        }
        return out;
    }

    static List<List<double[]>> legs(List<double[]> stops) { return legs(stops, 0.04); }

    /**
     * One leg per consecutive pair of stops; fewer than two stops give an empty list.
     */
    static List<List<double[]>> legs(List<double[]> stops, double bow) {
        List<List<double[]>> out = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) out.add(leg(stops.get(i - 1), stops.get(i), bow));
        return out;
    }

    /** A circular loop of about the given length through start, cut into `points + 1` legs. */
    static List<List<double[]>> loop(double[] start, double len, int points, long seed) {
        // r = len/2π makes the circle's circumference equal len. The seed turns the direction of
        // the centre from start: seed 0 gives 45°, seed 1 gives 182°.
        double r = len / (2 * Math.PI), dir = (seed * 137 + 45) % 360;
        double[] c = offset(start, r, dir);
        // Ring steps are len/150 clamped to 12..240. parts is points+1, capped at n/2 so that each
        // part spans at least two steps. A 10 km loop with 3 points gives n = 66 and 4 parts.
        int n = (int) Math.max(12, Math.min(240, len / 150)), parts = Math.max(1, Math.min(points + 1, n / 2));
        List<double[]> ring = new ArrayList<>();
        // Point j sits on the circle at angle dir+180+360j/n from the centre. j = 0 is exactly
        // start, and start is reused at j = n, so the ring closes.
        for (int j = 0; j <= n; j++) ring.add(j == 0 || j == n ? pt(start[0], start[1]) : offset(c, r, dir + 180 + 360.0 * j / n));
        List<List<double[]>> out = new ArrayList<>();
        // Integer division sets the boundaries, and the +1 repeats each boundary point in the next
        // part. With n = 66 and 4 parts, the parts are 0..16, 16..33, 33..49 and 49..66. Each part
        // is copied, not a view of ring.
        for (int k = 0; k < parts; k++) out.add(new ArrayList<>(ring.subList(k * n / parts, (k + 1) * n / parts + 1)));
        return out;
    }

    static List<double[]> join(List<List<double[]>> legs) {
        List<double[]> all = new ArrayList<>();
        // Every later leg starts on the previous leg's last point, so its first point is dropped
        // to avoid duplicates.
        for (List<double[]> l : legs) all.addAll(all.isEmpty() ? l : l.subList(1, l.size()));
        return all;
    }

    /**
     * Returns {total climb, total descent}, both non-negative, from successive elevation
     * differences.
     */
    static double[] gain(List<double[]> pts) {
        double up = 0, down = 0;
        for (int i = 1; i < pts.size(); i++) {
            double d = pts.get(i)[2] - pts.get(i - 1)[2];
            if (d > 0) up += d; else down -= d;
        }
        return new double[]{up, down};
    }

    /** Google's encoded polyline: lat/lng at 1e5, and elevation at 1e2 as a third value when asked. */
    static String encode(List<double[]> pts, boolean ele) {
        StringBuilder sb = new StringBuilder();
        long[] last = new long[3];
        for (double[] p : pts)
            for (int i = 0; i < (ele ? 3 : 2); i++) {
                // Each dimension is scaled, rounded and sent as the change from the previous
                // point's value in the same dimension; the first point is measured from 0.
                long v = Math.round(p[i] * (i < 2 ? 1e5 : 1e2)), d = v - last[i];
                last[i] = v;
                // Zigzag sign folding: a delta of 1 becomes 2 and a delta of -1 becomes 1, so
                // small values of either sign stay small.
                d = d < 0 ? ~(d << 1) : d << 1;
                // Five bits at a time, lowest first. 0x20 marks that more chunks follow, and +63
                // keeps the characters printable. A delta of 1 encodes as 'A' (2 + 63 = 65).
                for (; d >= 0x20; d >>= 5) sb.append((char) ((0x20 | (d & 0x1f)) + 63));
                sb.append((char) (d + 63));
            }
        return sb.toString();
    }

    /** Index into TURNS for a change of heading. */
    static int turn(double from, double to) {
        // Folds the change in heading into -180..180, negative for left. From 350° to 10°: (-340 +
        // 540) % 360 - 180 = 20, which is index 3, straight.
        double d = ((to - from) % 360 + 540) % 360 - 180;
        return d < -135 ? 0 : d < -60 ? 1 : d < -20 ? 2 : d <= 20 ? 3 : d <= 60 ? 4 : d <= 135 ? 5 : 6;
    }

    static String compass(double b) {
        // Rounds to the nearest 45°; the % 8 wraps 338° and above back to north.
        return new String[]{"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"}[(int) Math.round(b / 45) % 8];
    }

    /**
     * Profile names from every routing service share this table; any unknown name, including
     * GraphHopper's default "bike", gets 18 km/h.
     */
    static double speed(String profile) { // m/s
        return switch (profile) {
            case "driving-car", "driving-hgv", "car", "driving" -> 60 / 3.6;
            case "cycling-road", "racingbike" -> 25 / 3.6;
            case "cycling-mountain", "mtb" -> 14 / 3.6;
            case "cycling-electric" -> 22 / 3.6;
            case "foot-walking", "foot", "walking" -> 5 / 3.6;
            case "foot-hiking", "hike" -> 4 / 3.6;
            case "transit" -> 30 / 3.6;
            default -> 18 / 3.6;
        };
    }

    // ---- routing ----

    static Reply orsDirections(String profile, JsonObject req) {
        List<double[]> stops = new ArrayList<>();
        // Coordinates arrive as [lng, lat] and are swapped into {lat, lng, ele}.
        for (JsonElement c : req.getAsJsonArray("coordinates")) stops.add(pt(c.getAsJsonArray().get(1).getAsDouble(), c.getAsJsonArray().get(0).getAsDouble()));
        JsonObject rt = req.has("options") && req.getAsJsonObject("options").has("round_trip") ? req.getAsJsonObject("options").getAsJsonObject("round_trip") : null;
        // Only a plain route needs two stops; a round trip uses the first coordinate alone.
        if (rt == null && stops.size() < 2) return Reply.json(400, m("error", m("code", 2003, "message", "Need at least 2 coordinates")));
        // A round trip becomes a loop from the first stop, with 3 points and seed 0 when not
        // given. A plain route gets straight legs when preference is "shortest" and bowed legs
        // otherwise.
        List<List<double[]>> legs = rt != null ? loop(stops.get(0), rt.get("length").getAsDouble(), rt.has("points") ? rt.get("points").getAsInt() : 3, rt.has("seed") ? rt.get("seed").getAsLong() : 0) : legs(stops, req.has("preference") && req.get("preference").getAsString().equals("shortest") ? 0 : 0.04);
        double v = speed(profile), total = 0;
        // wayPoints begins with index 0 and gains the end index of each leg in the joined
        // geometry.
        List<Object> segments = new ArrayList<>(), steps = new ArrayList<>(), wayPoints = new ArrayList<>(List.of(0));
        int end = 0;
        double prev = 0;
        for (int i = 0; i < legs.size(); i++) {
            List<double[]> l = legs.get(i);
            // Every leg, and every loop part, has at least three points, so the second and the
            // second-to-last points both exist.
            double d = length(l), br = bearing(l.get(0), l.get(1));
            // The turn is measured from the final heading of the previous leg. The first leg
            // compares against 0, but its instruction is a compass heading instead of a turn.
            int start = end, t = turn(prev, br);
            // Legs share their boundary points, so each adds its size minus one. Legs of 8 and 5
            // points give wayPoints [0, 7, 11] over 12 joined points.
            end += l.size() - 1;
            prev = bearing(l.get(l.size() - 2), l.get(l.size() - 1));
            total += d;
            wayPoints.add(end);
            // The first leg gets its own step type and a "Head <compass>" instruction; later legs
            // report the turn into them.
            steps.add(m("distance", d, "duration", d / v, "type", i == 0 ? 11 : ORS_TYPES[t],
                    "instruction", i == 0 ? "Head " + compass(br) : t == 3 ? "Continue straight" : "Turn " + TURNS[t], "way_points", List.of(start, end)));
            // A plain route closes a segment after every leg with an arrive step. A round trip
            // gathers all its steps into one segment, closed after the last leg and carrying the
            // whole distance.
            if (rt == null || i == legs.size() - 1) {
                steps.add(m("distance", 0, "duration", 0, "type", 10, "instruction", i == legs.size() - 1 ? "Arrive at your destination" : "Arrive at waypoint " + (i + 1), "way_points", List.of(end, end)));
                segments.add(m("distance", rt == null ? d : total, "duration", (rt == null ? d : total) / v, "steps", steps));
                steps = new ArrayList<>();
            }
        }
        // Elevation is added to the encoded geometry only when the request sets elevation to true.
        boolean ele = req.has("elevation") && req.get("elevation").getAsBoolean();
        List<double[]> all = join(legs);
        // A round trip reports only its start and end as way points.
        return Reply.json(200, m("routes", List.of(m("summary", m("distance", total, "duration", total / v),
                "segments", segments, "geometry", encode(all, ele), "way_points", rt == null ? wayPoints : List.of(0, end)))));
    }

    static Reply elevation(JsonObject req) {
        List<double[]> pts = new ArrayList<>();
        // Input points are [lng, lat]; heights come from the terrain formula, not from the
        // request.
        for (JsonElement c : req.getAsJsonArray("geometry")) pts.add(pt(c.getAsJsonArray().get(1).getAsDouble(), c.getAsJsonArray().get(0).getAsDouble()));
        Object geometry = encode(pts, true);
        // By default the reply is an encoded polyline with heights. format_out "polyline" returns
        // [lng, lat, height] triples instead, with heights rounded to two decimals.
        if ("polyline".equals(req.has("format_out") ? req.get("format_out").getAsString() : "")) {
            List<Object> out = new ArrayList<>();
            for (double[] p : pts) out.add(List.of(p[1], p[0], Math.round(p[2] * 100) / 100.0));
            geometry = out;
        }
        return Reply.json(200, m("geometry", geometry, "attribution", "stand-in terrain", "timestamp", System.currentTimeMillis()));
    }

    static Reply graphhopper(Map<String, String> q) {
        // Without a key the reply is 401 before any parameter is read.
        if (q.getOrDefault("key", "").isEmpty()) return Reply.json(401, m("message", "Missing API key"));
        // point is "lat,lng". A missing point fails to parse, and handle turns that into a 400.
        String[] p = q.getOrDefault("point", "").split(",");
        double[] start = pt(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
        // Always a round trip: a loop of round_trip.distance metres (10 km by default) cut into
        // three legs, with the seed choosing its direction.
        List<double[]> all = join(loop(start, Double.parseDouble(q.getOrDefault("round_trip.distance", "10000")), 2, Long.parseLong(q.getOrDefault("round_trip.seed", "0"))));
        // time is in milliseconds, as distance over the profile speed.
        double d = length(all), v = speed(q.getOrDefault("profile", "bike"));
        double[] g = gain(all);
        return Reply.json(200, m("paths", List.of(m("distance", d, "time", Math.round(d / v * 1000), "ascend", g[0], "descend", g[1],
                "points_encoded", true, "points", encode(all, "true".equals(q.get("elevation")))))));
    }

    static Reply googleDirections(Map<String, String> q) {
        // A missing key still gets HTTP 200, with the failure in the status field.
        if (q.getOrDefault("key", "").isEmpty()) return Reply.json(200, m("status", "REQUEST_DENIED", "routes", List.of()));
        List<String> names = new ArrayList<>(List.of(q.getOrDefault("origin", "")));
        // Waypoints are separated by '|', and a leading "via:" is dropped before the name is
        // resolved.
        if (q.containsKey("waypoints")) for (String w : q.get("waypoints").split("\\|")) names.add(w.replaceFirst("^via:", ""));
        names.add(q.getOrDefault("destination", ""));
        List<double[]> stops = new ArrayList<>();
        for (String n : names) {
            double[] s = resolve(n);
            // One stop that cannot be resolved makes the whole route NOT_FOUND.
            if (s == null) return Reply.json(200, m("status", "NOT_FOUND", "routes", List.of()));
            stops.add(s);
        }
        double v = speed(q.getOrDefault("mode", "driving"));
        List<Object> legsOut = new ArrayList<>();
        double prev = 0;
        boolean first = true;
        for (List<double[]> l : legs(stops)) {
            // Each leg is split into two steps at its middle point, which both halves share. An
            // 8-point leg gives steps 0..4 and 4..7.
            int mid = l.size() / 2;
            List<Object> steps = new ArrayList<>();
            for (List<double[]> h : List.of(l.subList(0, mid + 1), l.subList(mid, l.size()))) {
                double d = length(h), br = bearing(h.get(0), h.get(1));
                int t = turn(prev, br);
                Map<String, Object> s = m("distance", m("text", String.format(Locale.US, "%.1f km", d / 1000), "value", Math.round(d)),
                        "duration", m("value", Math.round(d / v)), "start_location", latLng(h.get(0)), "end_location", latLng(h.get(h.size() - 1)),
                        "polyline", m("points", encode(h, false)), "travel_mode", q.getOrDefault("mode", "driving").toUpperCase(Locale.US),
                        "html_instructions", first ? "Head <b>" + compass(br) + "</b>" : t == 3 ? "Continue <b>straight</b>" : "Turn <b>" + TURNS[t] + "</b>");
                // The very first step has no maneuver; later steps get "straight" or, for example,
                // "turn-slight-left".
                if (!first) s.put("maneuver", t == 3 ? "straight" : "turn-" + TURNS[t].replace(' ', '-'));
                steps.add(s);
                first = false;
                prev = bearing(h.get(h.size() - 2), h.get(h.size() - 1));
            }
            double d = length(l);
            legsOut.add(m("distance", m("value", Math.round(d)), "duration", m("value", Math.round(d / v)),
                    "start_location", latLng(l.get(0)), "end_location", latLng(l.get(l.size() - 1)), "steps", steps));
        }
        // The legs are rebuilt for the overview polyline; they are deterministic, so they match
        // the per-leg polylines.
        return Reply.json(200, m("status", "OK", "routes", List.of(m("legs", legsOut, "overview_polyline", m("points", encode(join(legs(stops)), false))))));
    }

    static Map<String, Object> latLng(double[] p) { return m("lat", p[0], "lng", p[1]); }

    // ---- places ----

    /** "lat,lng" or a place name from the list. */
    static double[] resolve(String s) {
        String[] c = s.split(",");
        try {
            // Exactly two comma-separated numbers count as coordinates. Anything else, such as
            // "High Street, Town", falls through to the place search.
            if (c.length == 2) return pt(Double.parseDouble(c[0].trim()), Double.parseDouble(c[1].trim()));
        } catch (NumberFormatException ignored) {
        }
        // Takes the first place in file order that matches, or null when none does.
        List<Place> found = search(s);
        return found.isEmpty() ? null : pt(found.get(0).lat, found.get(0).lng);
    }

    static List<Place> search(String text) {
        List<Place> out = new ArrayList<>();
        for (Place p : places) {
            String hay = (p.name + " " + p.address).toLowerCase(Locale.ROOT);
            // Every word of the text, split on spaces and commas, must occur as a substring of the
            // lower-cased name and address. Blank text matches nothing.
            if (!text.isBlank() && Arrays.stream(text.toLowerCase(Locale.ROOT).split("[\\s,]+")).allMatch(hay::contains)) out.add(p);
        }
        return out;
    }

    /** Address parts without postcodes or numbers: [.., city, country]. */
    static List<String> parts(Place p) {
        List<String> out = new ArrayList<>();
        // Removes postcodes, then tokens of up to three capitals followed by digits, such as house
        // numbers, so "12 High Street" becomes "High Street"; parts left empty are dropped.
        for (String s : p.address.split(",")) out.add(POSTCODE.matcher(s).replaceAll("").replaceAll("\\b[A-Z]{0,3} ?\\d+\\b", "").trim());
        out.removeIf(String::isEmpty);
        return out;
    }

    static Reply photon(Map<String, String> q) {
        List<Place> found = search(q.getOrDefault("q", ""));
        // With a lat and lon, matches are sorted nearest first; otherwise they keep file order.
        if (q.containsKey("lat") && q.containsKey("lon")) {
            double[] c = {Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))};
            found.sort(Comparator.comparingDouble(p -> dist(c, new double[]{p.lat, p.lng})));
        }
        List<Object> features = new ArrayList<>();
        for (Place p : found.subList(0, Math.min(found.size(), Integer.parseInt(q.getOrDefault("limit", "10"))))) {
            List<String> a = parts(p);
            int n = a.size();
            // Coordinates are [lng, lat]. city is the second-to-last address part and is null when
            // only one part is left; the last part is the country.
            features.add(m("type", "Feature", "geometry", m("type", "Point", "coordinates", List.of(p.lng, p.lat)),
                    "properties", m("name", p.name, "city", n >= 2 ? a.get(n - 2) : null, "country", a.get(n - 1))));
        }
        return Reply.json(200, m("type", "FeatureCollection", "features", features));
    }

    static Reply postcode(String raw) {
        // Spaces are stripped and letters upper-cased, so "ab1 2cd" looks for "AB12CD" against
        // group 1 plus group 2.
        String want = raw.replace(" ", "").toUpperCase(Locale.ROOT);
        for (Place p : places)
            for (String part : p.address.split(",")) {
                Matcher mt = POSTCODE.matcher(part);
                // Places are scanned in file order, and the first address part whose postcode
                // matches wins.
                if (mt.find() && (mt.group(1) + mt.group(2)).equals(want)) {
                    List<String> a = parts(p);
                    // The district is what remains of that same address part once the postcode is
                    // removed, so "Town AB1 2CD" gives "Town"; nothing left gives null.
                    String district = POSTCODE.matcher(part).replaceAll("").trim();
                    return Reply.json(200, m("status", 200, "result", m("postcode", mt.group(1) + " " + mt.group(2),
                            "admin_district", district.isEmpty() ? null : district, "country", a.get(a.size() - 1), "latitude", p.lat, "longitude", p.lng)));
                }
            }
        return Reply.json(404, m("status", 404, "error", "Postcode not found"));
    }

    static Reply ipLocation() {
        Place p = places.get(0);
        String country = parts(p).get(parts(p).size() - 1);
        // Always describes the first place. The code is "GB" for "UK" and otherwise the first two
        // letters of the country, so "France" gives "FR".
        return Reply.json(200, m("ip", InetAddress.getLoopbackAddress().getHostAddress(), "city", p.name, "country_name", country,
                "country_code", country.equals("UK") ? "GB" : country.substring(0, 2).toUpperCase(Locale.ROOT), "latitude", p.lat, "longitude", p.lng));
    }

    /** Short codes: p<N> is place N of the list, d<N>-<M> the cycling directions from place N to place M. */
    static Reply shortLink(String code) {
        String target;
        try {
            // "p3" maps to place 3 of the list. Anything else is read as "<letter>N-M": directions
            // from place N to place M, centred on their midpoint at zoom 10.
            if (code.startsWith("p")) {
                Place p = places.get(Integer.parseInt(code.substring(1)));
                target = String.format(Locale.US, "https://www.google.com/maps/place/%s/@%.6f,%.6f,15z/data=!3m1!4b1!4m2!3m1!8m2!3d%.6f!4d%.6f?entry=ttu",
                        URLEncoder.encode(p.name, StandardCharsets.UTF_8), p.lat, p.lng, p.lat, p.lng);
            } else {
                String[] ij = code.substring(1).split("-");
                Place a = places.get(Integer.parseInt(ij[0])), b = places.get(Integer.parseInt(ij[1]));
                target = String.format(Locale.US, "https://www.google.com/maps/dir/%.6f,%.6f/%.6f,%.6f/@%.6f,%.6f,10z/data=!4m2!4m1!3e1",
                        a.lat, a.lng, b.lat, b.lng, (a.lat + b.lat) / 2, (a.lng + b.lng) / 2);
            }
        } catch (RuntimeException e) {
            // A bad number, missing part or index outside the list gives a 404 page.
            return new Reply(404, "text/html", "<html>Not found</html>", null);
        }
        String enc = URLEncoder.encode(target, StandardCharsets.UTF_8);
        return new Reply(302, "text/html", "", "intent://" + target.substring(8) + "#Intent;package=com.google.android.apps.maps;scheme=https;S.browser_fallback_url=" + enc + ";");
    }

    /** A place page (/www.google.com/maps/place/{name}/..., raw path) names its place in a meta tag, as Google Maps' page does. */
    static String placeMeta(String rawPath) {
        String[] s = rawPath.split("/");
        if (s.length < 5 || !s[2].equals("maps") || !s[3].equals("place")) return "";
        // Decoded, then escaped so it can sit inside a double-quoted HTML attribute.
        String name = URLDecoder.decode(s[4], StandardCharsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
        return "<meta content=\"" + name + "\" itemprop=\"name\">";
    }

    // ---- weather ----

    /** Visual Crossing timeline: the conditions of the hour of timeline/{lat},{lng}/{epochSeconds}, computed from place and time. */
    static Reply weather(String path, Map<String, String> q) {
        // Without a key the reply is plain-text 401.
        if (q.getOrDefault("key", "").isEmpty()) return new Reply(401, "text/plain", "No API key or session found", null);
        String[] s = path.split("/");
        // The second-to-last path segment is "lat,lng" and the last is the time in epoch seconds.
        String[] ll = s[s.length - 2].split(",");
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        long time = Long.parseLong(s[s.length - 1]);
        // A rough day of the year, counted from days since the epoch, feeds a sine model of solar
        // declination.
        double doy = (time / 86400.0) % 365.25, decl = 23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365);
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(decl));
        // Day length comes from the sunrise hour angle. The clamp keeps acos defined, so polar day
        // gives 24 hours and polar night gives 0.
        double dayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) * 2 / 15;
        // UTC midnight of that day plus solar noon shifted 1 hour per 15° of longitude: lng 0
        // gives 12:00 UTC and lng 30 gives 10:00.
        long noon = Math.floorDiv(time, 86400) * 86400 + Math.round((12 - lng / 15) * 3600);
        // Sunrise and sunset fall half the day length, dayHours × 1800 seconds, either side of
        // noon.
        long sunrise = noon - Math.round(dayHours * 1800), sunset = noon + Math.round(dayHours * 1800);
        // Hours since solar midnight, kept in 0..24 by adding 24 before the modulo.
        double solarHour = ((time - noon) / 3600.0 + 12 + 24) % 24;
        // Cooler at higher latitudes, warmer when the sun is on the same side of the equator, with
        // a daily swing that peaks at 15:00 solar time.
        double temp = 27 - 0.4 * Math.abs(lat) + Math.signum(lat) * decl * 0.5 + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        // The double modulo keeps the wind direction in 0..360 even for negative longitudes.
        double wind = 12 + 8 * Math.sin(lat * 3 + time / 21600.0), dir = ((lng * 7 + time / 4320.0) % 360 + 360) % 360;
        // Clamped to 0..100. Precipitation appears only above 70, so a probability of 90 gives
        // 2.0.
        double prob = Math.max(0, Math.min(100, 40 + 60 * Math.sin(lat * 5 + lng * 3 + time / 10800.0)));
        double precip = prob > 70 ? (prob - 70) / 10 : 0;
        boolean day = time >= sunrise && time <= sunset;
        // Precipitation gives snow below 1° or rain; otherwise the probability chooses cloudy,
        // partly cloudy or clear, with the day or night variant decided by sunrise and sunset.
        String icon = precip > 0 ? (temp < 1 ? "snow" : "rain") : prob > 55 ? "cloudy" : prob > 30 ? (day ? "partly-cloudy-day" : "partly-cloudy-night") : day ? "clear-day" : "clear-night";
        // The time is truncated to the hour, and characters 11..19 of the ISO instant give
        // "HH:mm:ss".
        return Reply.json(200, m("latitude", lat, "longitude", lng, "timezone", "UTC", "tzoffset", 0,
                "currentConditions", m("datetime", Instant.ofEpochSecond(time - time % 3600).toString().substring(11, 19), "datetimeEpoch", time - time % 3600,
                        "temp", r1(temp), "feelslike", r1(temp - wind * 0.1), "precip", r1(precip), "precipprob", Math.round(prob),
                        "windspeed", r1(wind), "winddir", Math.round(dir), "icon", icon, "sunriseEpoch", sunrise, "sunsetEpoch", sunset)));
    }

    /**
     * Rounds to one decimal: 12.345 gives 12.3.
     */
    static double r1(double v) { return Math.round(v * 10) / 10.0; }

    // ---- accounts ----

    private static synchronized void buildAccounts() {
        int n = places.size();
        for (int k = 0; k < 3; k++) {
            // Overlapping triples of places for k = 0..2, wrapped modulo the list size, so a short
            // list reuses places. For k = 1: a, b and c are places 2, 3 and 4.
            Place a = places.get(2 * k % n), b = places.get((2 * k + 1) % n), c = places.get((2 * k + 2) % n);
            // Strava routes 2001..2003 run from a through b to c, and each is dated k days before
            // the base time.
            stravaRoutes.put(2001L + k, track(2001 + k, a.name + " to " + c.name, k, a, b, c));
            // Activities 3001..3003 go from place k+1 to place k+3 and back.
            stravaActivities.put(3001L + k, track(3001 + k, "Ride to " + places.get((k + 3) % n).name, k, places.get((k + 1) % n), places.get((k + 3) % n), places.get((k + 1) % n)));
            // RideWithGPS routes 5001..5003 loop from b through c and the next place back to b.
            rwgRoutes.put(5001L + k, track(5001 + k, b.name + " loop", k, b, c, places.get((2 * k + 3) % n), b));
        }
        // A single trip runs from place 0 to place 2, or to the last place when fewer exist.
        rwgTrips.put(6001L, track(6001, "Morning ride", 0, places.get(0), places.get(Math.min(2, n - 1))));
    }

    static Track track(long id, String name, int daysAgo, Place... stops) {
        List<double[]> s = new ArrayList<>();
        for (Place p : stops) s.add(pt(p.lat, p.lng));
        // Stops joined with default-bowed legs; the time is the base epoch minus whole days.
        return new Track(id, name, DEMO_EPOCH - daysAgo * 86400L, join(legs(s)));
    }

    static Reply strava(String path, Map<String, String> q, String auth) {
        if (path.equals("/oauth/token")) {
            // An authorization-code grant needs the fixed code. A refresh grant succeeds only when
            // removing its token finds it, so each refresh token is used once; any other grant
            // type fails.
            boolean ok = "authorization_code".equals(q.get("grant_type")) ? STRAVA_CODE.equals(q.get("code"))
                    : "refresh_token".equals(q.get("grant_type")) && stravaRefresh.remove(String.valueOf(q.get("refresh_token"))) != null;
            if (!ok) return Reply.json(400, m("message", "Bad Request", "errors", List.of(m("resource", "AuthorizationCode", "field", "code", "code", "invalid"))));
            // An access token and its refresh token share one counter value.
            String access = "strava-access-" + (++tokenCounter), refresh = "strava-refresh-" + tokenCounter;
            // Tokens expire six hours after they are issued, checked against the current clock.
            long expires = System.currentTimeMillis() / 1000 + 21600;
            stravaTokens.put(access, expires);
            stravaRefresh.put(refresh, true);
            return Reply.json(200, m("token_type", "Bearer", "access_token", access, "refresh_token", refresh, "expires_at", expires, "expires_in", 21600,
                    "athlete", m("id", STRAVA_ATHLETE, "firstname", "Demo", "lastname", "Rider")));
        }
        // The "Bearer " prefix is stripped; a token that is unknown or past expires_at gets 401.
        Long exp = auth == null ? null : stravaTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (exp == null || exp < System.currentTimeMillis() / 1000)
            return Reply.json(401, m("message", "Authorization Error", "errors", List.of(m("resource", "Athlete", "field", "access_token", "code", "invalid"))));
        String[] s = path.split("/"); // "", api, v3, ...
        Reply notFound = Reply.json(404, m("message", "Record Not Found", "errors", List.of(m("resource", "resource", "field", "path", "code", "invalid"))));
        if (path.equals("/api/v3/athlete/activities")) {
            List<Object> out = new ArrayList<>();
            // Paged with page/per_page as defined by page(); each activity carries its distance,
            // climb and a polyline without heights.
            for (Track t : page(stravaActivities, q)) {
                double[] g = gain(t.points);
                out.add(m("id", t.id, "name", t.name, "distance", length(t.points), "total_elevation_gain", g[0], "type", "Ride",
                        "start_date_local", Instant.ofEpochSecond(t.time).toString(), "map", m("summary_polyline", encode(t.points, false))));
            }
            return Reply.json(200, out);
        }
        // Matches /api/v3/activities/{id}/streams; a non-numeric id fails to parse and becomes
        // 400.
        if (s.length == 6 && s[3].equals("activities") && s[5].equals("streams")) {
            Track t = stravaActivities.get(Long.parseLong(s[4]));
            if (t == null) return notFound;
            List<Object> latlng = new ArrayList<>(), alt = new ArrayList<>(), distance = new ArrayList<>();
            for (int i = 0; i < t.points.size(); i++) {
                double[] p = t.points.get(i);
                latlng.add(List.of(p[0], p[1]));
                alt.add(r1(p[2]));
                // Distance along the track up to point i, recomputed from the start for each
                // point; the first point gets 0.
                distance.add(r1(length(t.points.subList(0, i + 1))));
            }
            int size = t.points.size();
            return Reply.json(200, m("latlng", stream(latlng, size), "altitude", stream(alt, size), "distance", stream(distance, size)));
        }
        if (s.length == 6 && s[3].equals("athletes") && s[5].equals("routes")) {
            // Any other athlete id gets 403.
            if (Integer.parseInt(s[4]) != STRAVA_ATHLETE) return Reply.json(403, m("message", "Authorization Error", "errors", List.of(m("resource", "Athlete", "field", "id", "code", "forbidden"))));
            List<Object> out = new ArrayList<>();
            for (Track t : page(stravaRoutes, q))
                out.add(m("id", t.id, "name", t.name, "distance", length(t.points), "elevation_gain", gain(t.points)[0], "timestamp", t.time,
                        "map", m("summary_polyline", encode(t.points, false))));
            return Reply.json(200, out);
        }
        // Matches /api/v3/routes/{id}/export_gpx and returns the route as a GPX document.
        if (s.length == 6 && s[3].equals("routes") && s[5].equals("export_gpx")) {
            Track t = stravaRoutes.get(Long.parseLong(s[4]));
            return t == null ? notFound : new Reply(200, "application/gpx+xml", gpx(t), null);
        }
        return notFound;
    }

    static Map<String, Object> stream(List<Object> data, int size) {
        return m("data", data, "series_type", "distance", "original_size", size, "resolution", "high");
    }

    /**
     * Pages count from 1: per_page 2 and page 2 give items 2..3, and a page past the end gives an
     * empty list. Page 0 gives a negative start, which subList rejects, so handle answers 400.
     */
    static List<Track> page(Map<Long, Track> all, Map<String, String> q) {
        int per = Integer.parseInt(q.getOrDefault("per_page", "30")), from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * per;
        List<Track> list = new ArrayList<>(all.values());
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + per));
    }

    static String gpx(Track t) {
        // Only & and < in the name are escaped, which is enough for element text.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"StandInServer\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><name>")
                .append(t.name.replace("&", "&amp;").replace("<", "&lt;")).append("</name><trkseg>\n");
        // Six decimals for position and one for elevation, with Locale.US so a dot is always the
        // decimal separator.
        for (double[] p : t.points) sb.append(String.format(Locale.US, "<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele></trkpt>\n", p[0], p[1], p[2]));
        return sb.append("</trkseg></trk>\n</gpx>\n").toString();
    }

    static Reply rideWithGps(String path, Map<String, String> q) {
        String[] s = path.split("/");
        if (path.equals("/users/current.json")) {
            // Credentials may come in the query or in a form body, since handle merges both into
            // q.
            if (!RWG_EMAIL.equalsIgnoreCase(q.get("email")) || !RWG_PASSWORD.equals(q.get("password")))
                return Reply.json(401, m("error", "Invalid email or password"));
            return Reply.json(200, m("user", m("id", RWG_USER, "email", RWG_EMAIL, "auth_token", "rwg-token-" + RWG_USER, "name", "Demo Rider")));
        }
        // Matches /users/{id}/routes.json; a different numeric id gets 404.
        if (s.length == 4 && s[1].equals("users") && s[3].equals("routes.json")) {
            if (Integer.parseInt(s[2]) != RWG_USER) return Reply.json(404, m("error", "User not found"));
            List<Object> out = new ArrayList<>();
            for (Track t : rwgRoutes.values()) {
                double[] g = gain(t.points);
                out.add(m("id", t.id, "name", t.name, "distance", length(t.points), "elevation_gain", g[0], "elevation_loss", g[1],
                        "created_at", Instant.ofEpochSecond(t.time).toString().replace("Z", "+0000")));
            }
            return Reply.json(200, out);
        }
        // Matches /routes/{id}.json or /trips/{id}.json. Any other first segment looks in an empty
        // map and so gets 404.
        Track t = s.length == 3 ? (s[1].equals("routes") ? rwgRoutes : s[1].equals("trips") ? rwgTrips : Map.<Long, Track>of()).get(Long.parseLong(s[2].replace(".json", ""))) : null;
        if (t == null) return Reply.json(404, m("error", "Not found"));
        List<Object> points = new ArrayList<>();
        // x is longitude, y latitude and e elevation.
        for (double[] p : t.points) points.add(m("x", p[1], "y", p[0], "e", r1(p[2])));
        return Reply.json(200, m("id", t.id, "name", t.name, "track_points", points));
    }

    static synchronized Reply backend(String method, String path, String body) {
        String[] s = path.split("/"); // "", users, id, [subscription|fcm_token]
        if (s.length < 3 || !s[1].equals("users")) return Reply.json(404, m("error", "Not found"));
        // Any path under /users/{id}, even one that then gets 404, creates an empty record for
        // that id.
        JsonObject user = users.computeIfAbsent(s[2], k -> new JsonObject());
        // GET on /users/{id} returns the record exactly as stored.
        if (method.equals("GET") && s.length == 3) return new Reply(200, "application/json", user.toString(), null);
        // On the subscription path, the body of any request other than the GET above becomes the
        // premium object, stamped with stored_at in milliseconds.
        if (s.length == 4 && s[3].equals("subscription")) {
            JsonObject premium = JsonParser.parseString(body).getAsJsonObject();
            premium.addProperty("stored_at", System.currentTimeMillis());
            user.add("premium", premium);
        } else if (s.length == 4 && s[3].equals("fcm_token")) {
            // Stores only the token field of the JSON body.
            user.add("fcm_token", JsonParser.parseString(body).getAsJsonObject().get("token"));
        } else return Reply.json(404, m("error", "Not found"));
        return Reply.json(200, m("ok", true));
    }

    // ---- Google Drive (files API v3; uploads use the resumable protocol that the Drive client sends) ----

    static synchronized Reply drive(String method, String path, Map<String, String> q, String body, String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return driveError(401, "Login Required.", "required");
        // Each access token gets its own file map, so each token sees a separate Drive.
        Map<String, DriveFile> files = drives.computeIfAbsent(auth.substring(7), k -> new LinkedHashMap<>());
        String[] s = path.split("/"); // "", [upload|download], drive, v3, files, [id]
        boolean upload = s.length > 1 && s[1].equals("upload"), prefixed = upload || s.length > 1 && s[1].equals("download");
        // The id follows "files": index 4 in "/drive/v3/files/file3" and index 5 when an upload or
        // download prefix comes first.
        String id = s.length > (prefixed ? 5 : 4) ? s[prefixed ? 5 : 4] : null;
        DriveFile f = id == null ? null : files.get(id);
        // An unknown id gets 404 before the method or the upload step is looked at.
        if (id != null && f == null) return driveError(404, "File not found: " + id + ".", "notFound");
        // Second step of a resumable upload: the content is sent to the URL that the initiation
        // step returned.
        if (upload && q.containsKey("upload_id")) { // the content of an initiated upload
            // Removed on use, so each upload id accepts content once.
            Object[] u = uploads.remove(q.get("upload_id"));
            if (u == null) return driveError(404, "Upload not found.", "notFound");
            JsonObject meta = (JsonObject) u[1];
            // A null file id means the upload creates a file, with its type and parents taken from
            // the initiation metadata; otherwise it updates that existing file.
            if (u[0] == null) {
                f = new DriveFile();
                f.id = "file" + (++driveCounter);
                f.mimeType = meta.has("mimeType") ? meta.get("mimeType").getAsString() : "application/octet-stream";
                if (meta.has("parents")) f.parents = GSON.fromJson(meta.get("parents"), new TypeToken<List<String>>() {}.getType());
                files.put(f.id, f);
            } else f = files.get((String) u[0]);
            // The file being updated may have been deleted since the upload began.
            if (f == null) return driveError(404, "File not found: " + u[0] + ".", "notFound");
            if (meta.has("name")) f.name = meta.get("name").getAsString();
            // The whole body replaces the content. The name changes only when the metadata gave
            // one.
            f.content = body;
            return Reply.json(200, driveFile(f));
        }
        // First step of a resumable upload: POST starts a new file and PATCH on an id starts an
        // update. The file id and the metadata are kept until the content arrives.
        if (upload && "resumable".equals(q.get("uploadType")) && (method.equals("POST") || method.equals("PATCH"))) {
            String uploadId = "upload" + (++driveCounter);
            uploads.put(uploadId, new Object[]{id, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body)});
            // Empty 200 whose Location, with upload_id in its query, is where the content must be
            // sent.
            return new Reply(200, "application/json", "", "https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        }
        if (method.equals("GET") && id == null) {
            List<DriveFile> found = new ArrayList<>();
            // With spaces set, only files whose parents contain that value are listed.
            for (DriveFile d : files.values()) if (!q.containsKey("spaces") || d.parents.contains(q.get("spaces"))) found.add(d);
            // pageToken is a plain offset. With 5 files, pageSize 2 and token "2", the page holds
            // files 2 and 3, and nextPageToken is "4".
            int from = Integer.parseInt(q.getOrDefault("pageToken", "0")), size = Integer.parseInt(q.getOrDefault("pageSize", "100"));
            List<Object> page = new ArrayList<>();
            for (DriveFile d : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) page.add(driveFile(d));
            Map<String, Object> out = m("kind", "drive#fileList", "incompleteSearch", false, "files", page);
            if (from + size < found.size()) out.put("nextPageToken", String.valueOf(from + size));
            return Reply.json(200, out);
        }
        // f cannot be null here, since an id that is not found returns earlier. alt=media returns
        // the stored content with its own MIME type; otherwise the metadata is returned.
        if (method.equals("GET")) return "media".equals(q.get("alt")) ? new Reply(200, f.mimeType, f.content, null) : Reply.json(200, driveFile(f));
        if (method.equals("DELETE") && f != null) {
            files.remove(id);
            return new Reply(204, "application/json", "", null);
        }
        // Anything else, such as DELETE without an id, gets 400.
        return driveError(400, "Unsupported request.", "badRequest");
    }

    static Map<String, Object> driveFile(DriveFile f) { return m("kind", "drive#file", "id", f.id, "name", f.name, "mimeType", f.mimeType); }

    /**
     * The nested error shape that Google's APIs use, with the message repeated in the inner errors
     * entry.
     */
    static Reply driveError(int code, String message, String reason) {
        return Reply.json(code, m("error", m("code", code, "message", message, "errors", List.of(m("domain", "global", "reason", reason, "message", message)))));
    }

    // ---- helpers ----

    static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                // A key without '=' gets an empty value. With a repeated key the last value wins,
                // and URLDecoder turns '+' into a space.
                out.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return out;
    }

    /**
     * Alternating key/value arguments go into an insertion-ordered map, so the JSON keeps that
     * order. A non-String key, or an odd count of arguments, throws. Gson leaves null values out
     * by default, so a null photon city or Drive file name is absent from the JSON.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
}
