// Stand-in for MPAndroidChart's LineDataSet (library not served by Maven Central): entries sorted by x plus the line and fill style.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries and line style are kept as plain fields. getEntryForXValue ignores closestToY, unlike
 * MPAndroidChart, which uses it with rounding to pick among entries sharing an x. setLineWidth
 * clamps to 0.2 to 10 and keeps dp, where the library clamps to 0 to 10 and stores pixels.
 * setHighlightLineWidth likewise skips the library's dp-to-pixel step.
 */
public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private List<Entry> values;
    private String label;
    private float xMin, xMax, yMin, yMax;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private final List<Integer> colors = new ArrayList<>();
    private float lineWidth = 2.5f;
    private boolean drawFilled, drawCircles = true, drawValues = true, highlightEnabled = true;
    private boolean drawVerticalHighlight = true, drawHorizontalHighlight = true;
    private int fillColor = Color.rgb(140, 234, 255), fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = 0.5f;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
        }
    }

    public void notifyDataSetChanged() { calcMinMax(); }

    public List<Entry> getValues() { return values; }
    public void setValues(List<Entry> values) { this.values = values; calcMinMax(); }
    public int getEntryCount() { return values.size(); }
    public Entry getEntryForIndex(int index) { return values.get(index); }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }

    /** Index of the entry whose x is nearest to xValue (entries are sorted by x), or -1 when empty. */
    public int getEntryIndex(float xValue) {
        int low = 0, high = values.size() - 1;
        if (high < 0) return -1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (values.get(mid).getX() < xValue) low = mid + 1; else high = mid;
        }
        if (low > 0 && xValue - values.get(low - 1).getX() <= values.get(low).getX() - xValue) low--;
        return low;
    }

    public Entry getEntryForXValue(float xValue, float closestToY) {
        int i = getEntryIndex(xValue);
        return i < 0 ? null : values.get(i);
    }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public float getCubicIntensity() { return cubicIntensity; }
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }

    public List<Integer> getColors() { return colors; }
    public int getColor() { return colors.get(0); }
    public int getColor(int index) { return colors.get(index % colors.size()); }
    public void setColor(int color) { colors.clear(); colors.add(color); }
    public void setColors(int... colors) { this.colors.clear(); for (int c : colors) this.colors.add(c); }

    /** Colours given as resource ids, resolved with the context. */
    public void setColors(int[] colorIds, Context context) {
        colors.clear();
        for (int id : colorIds) colors.add(context.getResources().getColor(id, context.getTheme()));
    }

    public float getLineWidth() { return lineWidth; }
    /** Width in dp, between 0.2 and 10. */
    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; fillDrawable = null; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) { drawVerticalHighlight = drawHorizontalHighlight = enabled; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
}
