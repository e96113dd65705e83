// Stands in for the Google Maps SDK class Projection: converts between screen points and LatLngs (Web Mercator, camera at the padded view's centre).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double MAX_LAT = 85.05112878;
    private final double tx, ty, scale, cx, cy, cos, sin;
    private final int width, height;

    /** A snapshot of the camera for a view of width x height px with padding {left, top, right, bottom}. */
    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        tx = worldX(camera.target.longitude);
        ty = worldY(camera.target.latitude);
        scale = worldSize(camera.zoom, density);
        cx = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        cy = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        cos = Math.cos(Math.toRadians(camera.bearing));
        sin = Math.sin(Math.toRadians(camera.bearing));
        this.width = width;
        this.height = height;
    }

    /** World coordinates run 0..1 from 180W to 180E and from the north edge to the south edge. */
    static double worldX(double lng) { return (lng + 180.0) / 360.0; }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitude(double worldY) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY)))); }

    /** Pixels across the whole world: 256 dp tiles, doubled with each zoom level. */
    static double worldSize(float zoom, float density) { return 256.0 * density * Math.pow(2, zoom); }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - tx;
        dx = (dx - Math.floor(dx + 0.5)) * scale;
        double dy = (worldY(location.latitude) - ty) * scale;
        return new Point((int) Math.round(cx + dx * cos + dy * sin), (int) Math.round(cy - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double u = point.x - cx, v = point.y - cy;
        double x = (u * cos - v * sin) / scale, y = (u * sin + v * cos) / scale;
        return new LatLng(latitude(Math.max(0, Math.min(1, ty + y))), (tx + x) * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height)), nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Screen pixels that the given metres span at the given latitude. */
    double metersToPixels(double meters, double lat) {
        return meters / (40075016.686 * Math.cos(Math.toRadians(lat))) * scale;
    }
}
