// Stand-in for MPAndroidChart's LineData (library not served by Maven Central): the data sets of a line chart and their joint range.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Joint limits are recomputed from the non-empty sets on every call, unlike MPAndroidChart, which
 * returns limits cached by its calcMinMax.
 */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData() { dataSets = new ArrayList<>(); }

    public LineData(LineDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public LineData(List<LineDataSet> dataSets) { this.dataSets = dataSets; }

    public List<LineDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public LineDataSet getDataSetByIndex(int index) { return index < 0 || index >= dataSets.size() ? null : dataSets.get(index); }
    public void addDataSet(LineDataSet set) { dataSets.add(set); }
    public void notifyDataChanged() { for (LineDataSet s : dataSets) s.calcMinMax(); }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet s : dataSets) count += s.getEntryCount();
        return count;
    }

    public float getXMin() { float v = Float.MAX_VALUE; for (LineDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getXMin()); return v; }
    public float getXMax() { float v = -Float.MAX_VALUE; for (LineDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getXMax()); return v; }
    public float getYMin() { float v = Float.MAX_VALUE; for (LineDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.min(v, s.getYMin()); return v; }
    public float getYMax() { float v = -Float.MAX_VALUE; for (LineDataSet s : dataSets) if (s.getEntryCount() > 0) v = Math.max(v, s.getYMax()); return v; }
}
