// Stand-in for android-gpx-parser's Route (io.ticofab.androidgpxparser, JitPack only): a GPX rte.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.List;

public class Route {
    private final String routeName, routeDesc, routeType;
    private final List<RoutePoint> routePoints;

    public Route(String name, String desc, String type, List<RoutePoint> routePoints) {
        routeName = name;
        routeDesc = desc;
        routeType = type;
        this.routePoints = routePoints;
    }

    public String getRouteName() { return routeName; }
    public String getRouteDesc() { return routeDesc; }
    public String getRouteType() { return routeType; }
    public List<RoutePoint> getRoutePoints() { return routePoints; }
}
