// Stands in for the Google Maps SDK class GoogleMap: keeps the camera, markers, polylines, circles and tile overlays of
// its MapView, projects them (Web Mercator) to draw them, and turns the view's touches into map events.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * GoogleMap in the SDK renders real map imagery, but this stub draws shapes on a flat colour.
 * Camera moves jump instead of animating. Only tap, long-press and one-finger scroll gestures are
 * handled; there is no pinch, double-tap zoom, rotation or fling. Traffic, my-location, map style
 * and tile overlays are stored but never drawn.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    private final MapView view;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final int[] padding = new int[4];
    private int nextId, mapType = MAP_TYPE_NORMAL;
    private float minZoom = 2f, maxZoom = 21f;
    private boolean trafficEnabled, myLocationEnabled, scrolling;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private MapStyleOptions style;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnMapLoadedCallback loadedCallback;
    private CameraUpdate pendingUpdate;
    private CancelableCallback pendingCallback, animationCallback;
    private Marker dragged;
    private final GestureDetector gestures;

    private final Runnable idle = () -> { if (idleListener != null) idleListener.onCameraIdle(); };
    private final Runnable finishAnimation = () -> {
        CancelableCallback callback = animationCallback;
        animationCallback = null;
        if (callback != null) callback.onFinish();
    };

    GoogleMap(MapView view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }

            @Override public boolean onSingleTapUp(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null) {
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        // The SDK's default for an unconsumed marker click also opens the marker's
                        // info window. This stub only centres the camera on the marker.
                        apply(CameraUpdateFactory.newLatLng(marker.getPosition()), null, OnCameraMoveStartedListener.REASON_API_ANIMATION);
                    }
                } else if (clickListener != null) {
                    clickListener.onMapClick(at(e));
                }
                return true;
            }

            @Override public void onLongPress(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null && marker.isDraggable()) {
                    dragged = marker;
                    if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (markerDragListener != null) markerDragListener.onMarkerDragStart(marker);
                } else if (longClickListener != null) {
                    longClickListener.onMapLongClick(at(e));
                }
            }

            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (dragged != null || !uiSettings.isScrollGesturesEnabled()) return false;
                Projection projection = getProjection();
                Point centre = projection.toScreenLocation(camera.target);
                LatLng target = projection.fromScreenLocation(new Point(Math.round(centre.x + dx), Math.round(centre.y + dy)));
                if (!scrolling && view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
                setCamera(CameraPosition.builder(camera).target(target).build(), scrolling ? 0 : OnCameraMoveStartedListener.REASON_GESTURE);
                scrolling = true;
                return true;
            }
        });
    }

    // Shapes

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        Marker marker = new Marker("m" + nextId++, options, this::changed, this::remove);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, this::changed, this::remove);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("c" + nextId++, options, this::changed, this::remove);
        circles.add(circle);
        changed();
        return circle;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay("t" + nextId++, options, this::changed, this::remove);
        tileOverlays.add(overlay);
        changed();
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        tileOverlays.clear();
        changed();
    }

    private void remove(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        circles.remove(shape);
        tileOverlays.remove(shape);
        changed();
    }

    private void changed() { view.postInvalidate(); }

    // Camera

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) { apply(update, null, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update, callback, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * The duration is ignored here, whereas the SDK animates over the given number of
     * milliseconds.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) { animateCamera(update, callback); }

    /** Applies the update at once; the callback's onFinish and the idle listener follow on the main looper. */
    private void apply(CameraUpdate update, CancelableCallback callback, int reason) {
        CameraPosition next = update.target.apply(this);
        // A bounds update made before layout is kept and applied from onLayout. The SDK instead
        // throws IllegalStateException when such an update is used before the map has a size.
        if (next == null) {
            pendingUpdate = update;
            pendingCallback = callback;
            return;
        }
        setCamera(next, reason);
        if (callback != null) {
            animationCallback = callback;
            handler.post(finishAnimation);
        }
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    /** A move cancels the animation still waiting for its finish. */
    private void setCamera(CameraPosition next, int startReason) {
        if (animationCallback != null) {
            handler.removeCallbacks(finishAnimation);
            CancelableCallback cancelled = animationCallback;
            animationCallback = null;
            cancelled.onCancel();
        }
        camera = CameraPosition.builder(next).zoom(Math.max(minZoom, Math.min(maxZoom, next.zoom))).build();
        if (startReason != 0 && moveStartedListener != null) moveStartedListener.onCameraMoveStarted(startReason);
        if (moveListener != null) moveListener.onCameraMove();
        changed();
    }

    /** The camera that shows the bounds inside the padded view, or null while the view has no size. */
    CameraPosition fit(LatLngBounds bounds, int boundsPadding) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        double width = Math.max(1, view.getWidth() - padding[0] - padding[2] - 2 * boundsPadding);
        double height = Math.max(1, view.getHeight() - padding[1] - padding[3] - 2 * boundsPadding);
        double x0 = Projection.worldX(bounds.southwest.longitude), x1 = Projection.worldX(bounds.northeast.longitude);
        if (x1 < x0) x1 += 1;
        double y0 = Projection.worldY(bounds.northeast.latitude), y1 = Projection.worldY(bounds.southwest.latitude);
        double unit = Projection.worldSize(0f, density);
        double zoom = Math.min(x1 > x0 ? log2(width / ((x1 - x0) * unit)) : maxZoom, y1 > y0 ? log2(height / ((y1 - y0) * unit)) : maxZoom);
        LatLng target = new LatLng(Projection.latitude((y0 + y1) / 2), (x0 + x1) / 2 * 360.0 - 180.0);
        return new CameraPosition(target, (float) zoom, 0f, 0f);
    }

    private static double log2(double value) { return Math.log(value) / Math.log(2); }

    public Projection getProjection() { return projection(view.getWidth(), view.getHeight()); }

    private Projection projection(int width, int height) { return new Projection(camera, width, height, padding, density); }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        changed();
    }

    public void setMinZoomPreference(float zoom) { minZoom = Math.max(2f, zoom); }

    public void setMaxZoomPreference(float zoom) { maxZoom = Math.min(21f, zoom); }

    // Settings

    public UiSettings getUiSettings() { return uiSettings; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; changed(); }

    /** True when the style is a JSON array (or null, which clears it). */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        changed();
        return true;
    }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * Only a flag is stored. The SDK shows the location dot and throws SecurityException when
     * location permission has not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    // Listeners

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { moveListener = listener; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }

    /** Called once the view has been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (view.getWidth() > 0 && view.getHeight() > 0) onLayout();
    }

    /** Draws the map into a bitmap of the view's size (256 px square before layout), handed over on the main looper. */
    public void snapshot(SnapshotReadyCallback callback) {
        int width = view.getWidth() > 0 ? view.getWidth() : 256, height = view.getHeight() > 0 ? view.getHeight() : 256;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), width, height);
        handler.post(() -> callback.onSnapshotReady(bitmap));
    }

    // From the view

    /** The view has its size: camera updates that waited for it are applied, the loaded callback is told. */
    void onLayout() {
        if (pendingUpdate != null) {
            CameraUpdate update = pendingUpdate;
            pendingUpdate = null;
            apply(update, pendingCallback, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (dragged != null && action == MotionEvent.ACTION_MOVE) {
            dragged.setPosition(at(event));
            if (markerDragListener != null) markerDragListener.onMarkerDrag(dragged);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Marker marker = dragged;
            dragged = null;
            if (marker != null && markerDragListener != null) markerDragListener.onMarkerDragEnd(marker);
            if (scrolling) {
                scrolling = false;
                handler.removeCallbacks(idle);
                handler.post(idle);
            }
        }
        return true;
    }

    private LatLng at(MotionEvent e) { return getProjection().fromScreenLocation(new Point(Math.round(e.getX()), Math.round(e.getY()))); }

    /** The topmost visible marker whose icon (widened by 8 dp) holds the point. */
    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            RectF rect = iconRect(marker, projection);
            rect.inset(-8 * density, -8 * density);
            if (marker.isVisible() && rect.contains(x, y)) return marker;
        }
        return null;
    }

    private RectF iconRect(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        float width = 20 * density, height = 20 * density;
        if (icon != null && icon.bitmap != null) {
            width = icon.bitmap.getWidth();
            height = icon.bitmap.getHeight();
        } else if (icon != null && icon.resourceId != 0) {
            Drawable drawable = view.getContext().getDrawable(icon.resourceId);
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            }
        }
        float left = p.x - marker.getAnchorU() * width, top = p.y - marker.getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** Plain background, then circles and polylines by z-index, then markers by z-index. */
    void draw(Canvas canvas, int width, int height) {
        // Each map type only picks a flat background colour, where the SDK draws its road,
        // satellite or terrain imagery.
        canvas.drawColor(mapType == MAP_TYPE_NONE ? Color.WHITE : mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID ? 0xff5f6f55 : 0xffedeae2);
        Projection projection = projection(width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<Object> shapes = new ArrayList<>(circles);
        shapes.addAll(polylines);
        shapes.sort(Comparator.comparingDouble(s -> s instanceof Circle ? ((Circle) s).getZIndex() : ((Polyline) s).getZIndex()));
        for (Object shape : shapes) {
            if (shape instanceof Circle) {
                Circle circle = (Circle) shape;
                if (!circle.isVisible() || circle.getCenter() == null) continue;
                Point c = projection.toScreenLocation(circle.getCenter());
                float radius = (float) projection.metersToPixels(circle.getRadius(), circle.getCenter().latitude);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(c.x, c.y, radius, paint);
            } else {
                Polyline polyline = (Polyline) shape;
                List<LatLng> points = polyline.getPoints();
                if (!polyline.isVisible() || points.isEmpty()) continue;
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    Point p = projection.toScreenLocation(points.get(i));
                    if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(polyline.getWidth());
                // The start cap is used for both ends, and any cap other than RoundCap becomes a
                // butt end. The SDK draws start and end caps separately and also supports square
                // and custom caps.
                paint.setStrokeCap(polyline.getStartCap() instanceof RoundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(polyline.getColor());
                canvas.drawPath(path, paint);
            }
        }
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : sorted) {
            if (!marker.isVisible()) continue;
            RectF rect = iconRect(marker, projection);
            BitmapDescriptor icon = marker.getIcon();
            Drawable drawable = icon != null && icon.bitmap == null && icon.resourceId != 0 ? view.getContext().getDrawable(icon.resourceId) : null;
            int alpha = Math.round(marker.getAlpha() * 255);
            if (icon != null && icon.bitmap != null) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(icon.bitmap, null, rect, paint);
            } else if (drawable != null) {
                drawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            } else {
                // When no bitmap or drawable icon is set, this stub draws a hue-coloured circle.
                // The SDK draws its pin-shaped default marker instead.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(alpha, new float[] {icon != null ? icon.hue : 0f, 1f, 1f}));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(Color.WHITE);
                paint.setAlpha(alpha);
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
            }
        }
    }
}
