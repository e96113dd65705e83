// Stand-in for MPAndroidChart's AxisBase (library not served by Maven Central): range, labels and grid of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum, axisMaximum;
    private boolean customMinimum, customMaximum;
    private int labelCount = 6;
    private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    private int gridColor = Color.GRAY, axisLineColor = Color.GRAY;

    public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }
    public void setAxisMaximum(float max) { customMaximum = true; axisMaximum = max; }
    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }

    /** Called by the chart with the data range where no custom limit is set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) axisMinimum = dataMin;
        if (!customMaximum) axisMaximum = dataMax;
        if (axisMaximum - axisMinimum == 0f) { axisMaximum += 1f; axisMinimum -= 1f; }
    }

    public void setLabelCount(int count) { labelCount = Math.max(2, Math.min(25, count)); }
    /** Labels are always spread evenly over the range, so force changes nothing. */
    public void setLabelCount(int count, boolean force) { setLabelCount(count); }
    public int getLabelCount() { return labelCount; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
}
