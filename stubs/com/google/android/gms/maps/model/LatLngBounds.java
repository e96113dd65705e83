// Stands in for the Google Maps SDK class LatLngBounds: a latitude/longitude rectangle that may cross the antimeridian.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() { return new Builder(); }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && containsLng(point.longitude);
    }

    private boolean containsLng(double lng) {
        double w = southwest.longitude, e = northeast.longitude;
        return w <= e ? (w <= lng && lng <= e) : (w <= lng || lng <= e);
    }

    /** The smallest bounds holding these bounds and the point, growing east or west, whichever is shorter. */
    public LatLngBounds including(LatLng point) {
        double s = Math.min(southwest.latitude, point.latitude), n = Math.max(northeast.latitude, point.latitude);
        double w = southwest.longitude, e = northeast.longitude, lng = point.longitude;
        if (!containsLng(lng)) {
            if (((w - lng) % 360 + 360) % 360 < ((lng - e) % 360 + 360) % 360) w = lng; else e = lng;
        }
        return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
    }

    public LatLng getCenter() {
        double w = southwest.longitude, e = northeast.longitude;
        if (w > e) e += 360;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (w + e) / 2);
    }

    @Override public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
    }

    @Override public int hashCode() { return 31 * southwest.hashCode() + northeast.hashCode(); }

    @Override public String toString() { return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}"; }

    @Override public int describeContents() { return 0; }

    /**
     * Uses the same bare layout as LatLng, two doubles per corner, not the SDK's SafeParcelable
     * format.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        southwest.writeToParcel(dest, flags);
        northeast.writeToParcel(dest, flags);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in));
        }
        @Override public LatLngBounds[] newArray(int size) { return new LatLngBounds[size]; }
    };

    public static final class Builder {
        private LatLngBounds bounds;

        public Builder include(LatLng point) {
            bounds = bounds == null ? new LatLngBounds(point, point) : bounds.including(point);
            return this;
        }

        public LatLngBounds build() {
            if (bounds == null) throw new IllegalStateException("no included points");
            return bounds;
        }
    }
}
