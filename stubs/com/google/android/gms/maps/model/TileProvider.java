// Stands in for the Google Maps SDK interface TileProvider: gives the tile image for x, y and zoom.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
