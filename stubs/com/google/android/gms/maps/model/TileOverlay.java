// Stands in for the Google Maps SDK class TileOverlay: a tile layer the map keeps (its tiles are not fetched or drawn here).
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class TileOverlay {
    private final String id;
    private final Runnable changed;
    private final Consumer<Object> remover;
    private final TileProvider tileProvider;
    private float zIndex, transparency;
    private boolean visible, fadeIn;

    /** Made by the map: {@code changed} redraws the map, {@code remover} takes it off the map. */
    public TileOverlay(String id, TileOverlayOptions o, Runnable changed, Consumer<Object> remover) {
        this.id = id;
        this.changed = changed;
        this.remover = remover;
        tileProvider = o.getTileProvider();
        zIndex = o.getZIndex();
        transparency = o.getTransparency();
        visible = o.isVisible();
        fadeIn = o.getFadeIn();
    }

    public String getId() { return id; }
    public void remove() { remover.accept(this); }
    public void clearTileCache() { changed.run(); }

    public TileProvider getTileProvider() { return tileProvider; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; changed.run(); }
    public float getTransparency() { return transparency; }
    public void setTransparency(float transparency) { this.transparency = transparency; changed.run(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; changed.run(); }
    public boolean getFadeIn() { return fadeIn; }
    public void setFadeIn(boolean fadeIn) { this.fadeIn = fadeIn; }
}
