// Stands in for the Google Maps SDK class Circle: a circle (radius in metres) the map keeps and draws.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Values live in the object itself, and setters call back to the map to redraw. Equality is plain
 * object identity here, since equals and hashCode are not overridden, whereas the SDK's Circle
 * overrides both.
 */
public final class Circle {
    private final String id;
    private final Runnable changed;
    private final Consumer<Object> remover;
    private LatLng center;
    private double radius;
    private int fillColor, strokeColor;
    private float strokeWidth, zIndex;
    private boolean visible;
    private Object tag;

    /** Made by the map: {@code changed} redraws it, {@code remover} takes this circle off it. */
    public Circle(String id, CircleOptions o, Runnable changed, Consumer<Object> remover) {
        this.id = id;
        this.changed = changed;
        this.remover = remover;
        center = o.getCenter();
        radius = o.getRadius();
        fillColor = o.getFillColor();
        strokeColor = o.getStrokeColor();
        strokeWidth = o.getStrokeWidth();
        zIndex = o.getZIndex();
        visible = o.isVisible();
    }

    public String getId() { return id; }
    public void remove() { remover.accept(this); }

    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; changed.run(); }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; changed.run(); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; changed.run(); }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; changed.run(); }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; changed.run(); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; changed.run(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; changed.run(); }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
