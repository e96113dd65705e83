// Stands in for the Google Maps SDK class Polyline: a line the map keeps and draws; setters take effect on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final String id;
    private final Runnable changed;
    private final Consumer<Object> remover;
    private List<LatLng> points;
    private float width, zIndex;
    private int color;
    private boolean visible;
    private Cap startCap, endCap;
    private Object tag;

    /** Made by the map: {@code changed} redraws it, {@code remover} takes this line off it. */
    public Polyline(String id, PolylineOptions o, Runnable changed, Consumer<Object> remover) {
        this.id = id;
        this.changed = changed;
        this.remover = remover;
        points = new ArrayList<>(o.getPoints());
        width = o.getWidth();
        zIndex = o.getZIndex();
        color = o.getColor();
        visible = o.isVisible();
        startCap = o.getStartCap();
        endCap = o.getEndCap();
    }

    public String getId() { return id; }
    public void remove() { remover.accept(this); }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); changed.run(); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; changed.run(); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; changed.run(); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; changed.run(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; changed.run(); }
    public Cap getStartCap() { return startCap; }
    public Cap getEndCap() { return endCap; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
