// Stand-in for MPAndroidChart's MPPointD (library not served by Maven Central): a value or pixel pair.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x, y;

    private MPPointD(double x, double y) { this.x = x; this.y = y; }

    public static MPPointD getInstance(double x, double y) { return new MPPointD(x, y); }

    public static void recycleInstance(MPPointD instance) {}

    @Override public String toString() { return "MPPointD, x: " + x + ", y: " + y; }
}
