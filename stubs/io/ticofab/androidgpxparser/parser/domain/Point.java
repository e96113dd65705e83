// Stand-in for android-gpx-parser's Point (io.ticofab.androidgpxparser, JitPack only): a GPX wpt/rtept/trkpt.
package io.ticofab.androidgpxparser.parser.domain;

import org.joda.time.DateTime;

public abstract class Point {
    private final Double latitude, longitude, elevation;
    private final DateTime time;
    private final String name, desc, type;

    Point(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        elevation = builder.elevation;
        time = builder.time;
        name = builder.name;
        desc = builder.desc;
        type = builder.type;
    }

    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    /** Null when the point has no ele. */
    public Double getElevation() { return elevation; }
    public DateTime getTime() { return time; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getType() { return type; }

    public abstract static class Builder {
        private Double latitude, longitude, elevation;
        private DateTime time;
        private String name, desc, type;

        public Builder setLatitude(Double latitude) { this.latitude = latitude; return this; }
        public Builder setLongitude(Double longitude) { this.longitude = longitude; return this; }
        public Builder setElevation(Double elevation) { this.elevation = elevation; return this; }
        public Builder setTime(DateTime time) { this.time = time; return this; }
        public Builder setName(String name) { this.name = name; return this; }
        public Builder setDesc(String desc) { this.desc = desc; return this; }
        public Builder setType(String type) { this.type = type; return this; }

        public abstract Point build();
    }
}
