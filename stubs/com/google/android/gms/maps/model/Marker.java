// Stands in for the Google Maps SDK class Marker: a marker the map keeps and draws; setters take effect on the map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Values live in the object itself; position, icon, alpha, anchor, rotation, z-index and
 * visibility setters call back to the map to redraw. Equality is plain object identity here, since
 * equals and hashCode are not overridden, whereas the SDK's Marker overrides both.
 */
public final class Marker {
    private final String id;
    private final Runnable changed;
    private final Consumer<Object> remover;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float alpha, anchorU, anchorV, rotation, zIndex;
    private boolean draggable, visible;
    private Object tag;

    /** Made by the map: {@code changed} redraws it, {@code remover} takes this marker off it. */
    public Marker(String id, MarkerOptions o, Runnable changed, Consumer<Object> remover) {
        this.id = id;
        this.changed = changed;
        this.remover = remover;
        position = o.getPosition();
        title = o.getTitle();
        snippet = o.getSnippet();
        icon = o.getIcon();
        alpha = o.getAlpha();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        rotation = o.getRotation();
        zIndex = o.getZIndex();
        draggable = o.isDraggable();
        visible = o.isVisible();
    }

    public String getId() { return id; }
    public void remove() { remover.accept(this); }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        changed.run();
    }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; changed.run(); }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; changed.run(); }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; changed.run(); }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; changed.run(); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; changed.run(); }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; changed.run(); }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
