// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served by Maven Central): a View that
// keeps its LineData, maps values to pixels through an x viewport (zoom, pan), draws grid, fill and lines, and
// highlights the nearest entry on touch, telling its OnChartValueSelectedListener. Only x zooms (pinch, zoom calls);
// double tap does not zoom, values are not drawn, and the right axis is kept but not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import java.util.List;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, doubleTapToZoom = true, highlightPerTap = true, highlightPerDrag = true, drawGridBackground;
    private final RectF content = new RectF();
    private float[] offsets;
    private float minOffset = 15f;
    /** The x viewport: the visible width is (xAxis range) / zoom, starting at visibleMin. */
    private float zoom = 1f, visibleMin = Float.NaN, rangeMaximum = Float.MAX_VALUE, rangeMinimum;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float downX, lastX, pinchDistance;
    private boolean moved;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public LineData getData() { return data; }
    public boolean isEmpty() { return data == null || data.getEntryCount() <= 0; }

    public void clear() { data = null; highlighted = null; invalidate(); }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
            if (!isEmpty()) {
                xAxis.calculate(data.getXMin(), data.getXMax());
                axisLeft.calculate(data.getYMin(), data.getYMax());
                axisRight.calculate(data.getYMin(), data.getYMax());
            }
        }
        clampViewport();
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDrag; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Offsets of the content area from the view's edges, in dp. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets = new float[] { left, top, right, bottom };
        invalidate();
    }

    public void setMinOffset(float dp) { minOffset = dp; }

    public RectF getContentRect() {
        float d = getResources().getDisplayMetrics().density;
        float[] o = offsets != null ? offsets : new float[] { minOffset, minOffset, minOffset, minOffset };
        content.set(o[0] * d, o[1] * d, getWidth() - o[2] * d, getHeight() - o[3] * d);
        return content;
    }

    // ---- viewport ----

    private float fullRange() { return xAxis.getAxisMaximum() - xAxis.getAxisMinimum(); }

    private void clampViewport() {
        float full = fullRange();
        if (full <= 0f) { zoom = 1f; visibleMin = xAxis.getAxisMinimum(); return; }
        float visible = Math.max(Math.min(full / zoom, Math.min(full, rangeMaximum)), Math.min(full, rangeMinimum));
        zoom = full / visible;
        if (Float.isNaN(visibleMin)) visibleMin = xAxis.getAxisMinimum();
        visibleMin = Math.max(xAxis.getAxisMinimum(), Math.min(visibleMin, xAxis.getAxisMaximum() - visible));
    }

    public float getLowestVisibleX() { return visibleMin; }
    public float getHighestVisibleX() { return visibleMin + fullRange() / zoom; }
    public float getVisibleXRange() { return fullRange() / zoom; }
    public boolean isFullyZoomedOut() { return zoom <= 1f; }

    public void setVisibleXRangeMaximum(float maxXRange) { rangeMaximum = maxXRange; clampViewport(); invalidate(); }
    public void setVisibleXRangeMinimum(float minXRange) { rangeMinimum = minXRange; clampViewport(); invalidate(); }

    /** Zooms by scaleX around the pixel x, which keeps its value; y is not zoomed. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomAround(scaleX, getValuesByTouchPoint(x, y, YAxis.AxisDependency.LEFT).x);
    }

    /** Zooms by scaleX around the value xValue, which keeps its place on screen. */
    public void zoom(float scaleX, float scaleY, float xValue, float yValue, YAxis.AxisDependency axis) {
        zoomAround(scaleX, xValue);
    }

    private void zoomAround(float scaleX, double xValue) {
        float before = getVisibleXRange();
        double share = before <= 0f ? 0 : (xValue - visibleMin) / before;
        zoom = Math.max(1f, zoom * scaleX);
        clampViewport();
        visibleMin = (float) (xValue - share * getVisibleXRange());
        clampViewport();
        invalidate();
    }

    public void fitScreen() { zoom = 1f; visibleMin = xAxis.getAxisMinimum(); invalidate(); }

    /** Moves the viewport so that its left edge shows xValue. */
    public void moveViewToX(float xValue) { visibleMin = xValue; clampViewport(); invalidate(); }

    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        RectF c = getContentRect();
        YAxis yAxis = getAxis(axis);
        double px = c.left + (x - visibleMin) / getVisibleXRange() * c.width();
        double py = c.bottom - (y - yAxis.getAxisMinimum()) / (yAxis.getAxisMaximum() - yAxis.getAxisMinimum()) * c.height();
        return MPPointD.getInstance(px, py);
    }

    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        RectF c = getContentRect();
        YAxis yAxis = getAxis(axis);
        double vx = visibleMin + (x - c.left) / c.width() * getVisibleXRange();
        double vy = yAxis.getAxisMinimum() + (c.bottom - y) / c.height() * (yAxis.getAxisMaximum() - yAxis.getAxisMinimum());
        return MPPointD.getInstance(vx, vy);
    }

    // ---- highlighting ----

    /** The highlight of the entry nearest to the touched pixel x, searched in every data set. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty()) return null;
        double xValue = getValuesByTouchPoint(x, y, YAxis.AxisDependency.LEFT).x;
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue((float) xValue, Float.NaN);
            if (e != null && Math.abs(e.getX() - xValue) < bestDistance) {
                bestDistance = Math.abs(e.getX() - xValue);
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) { highlightValue(x, dataSetIndex, true); }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        LineDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null || Float.isNaN(x) ? null : set.getEntryForXValue(x, Float.NaN);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), callListener);
    }

    public void highlightValue(Highlight h) { highlightValue(h, false); }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && data != null && data.getDataSetByIndex(h.getDataSetIndex()) != null) {
            e = data.getDataSetByIndex(h.getDataSetIndex()).getEntryForXValue(h.getX(), h.getY());
        }
        highlighted = e == null ? null : h;
        if (highlighted != null) {
            MPPointD p = getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
            highlighted.setDraw((float) p.x, (float) p.y);
        }
        if (callListener && selectionListener != null) {
            if (highlighted == null) selectionListener.onNothingSelected(); else selectionListener.onValueSelected(e, highlighted);
        }
        invalidate();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                moved = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) pinchDistance = Math.abs(event.getX(0) - event.getX(1));
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = Math.abs(event.getX(0) - event.getX(1));
                    if ((scaleXEnabled || pinchZoom) && pinchDistance > 10f && distance > 10f) {
                        zoom(distance / pinchDistance, 1f, (event.getX(0) + event.getX(1)) / 2f, event.getY(0));
                    }
                    pinchDistance = distance;
                    break;
                }
                if (!moved && Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                moved = true;
                if (dragEnabled && !isFullyZoomedOut()) {
                    moveViewToX(visibleMin - (event.getX() - lastX) / getContentRect().width() * getVisibleXRange());
                } else if (highlightPerDrag) {
                    highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && highlightPerTap) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    highlightValue(h == null || h.equalTo(highlighted) ? null : h, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        if (isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12f * d);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF c = getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        drawAxis(canvas, xAxis, true, true, c, d);
        drawAxis(canvas, axisLeft, false, true, c, d);
        canvas.save();
        canvas.clipRect(c);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(canvas, set, c, d);
        }
        if (highlighted != null) {
            LineDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
            MPPointD p = getPixelForValues(highlighted.getX(), highlighted.getY(), YAxis.AxisDependency.LEFT);
            highlighted.setDraw((float) p.x, (float) p.y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth() * d);
            if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine((float) p.x, c.top, (float) p.x, c.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(c.left, (float) p.y, c.right, (float) p.y, paint);
        }
        canvas.restore();
        drawAxis(canvas, xAxis, true, false, c, d);
        drawAxis(canvas, axisLeft, false, false, c, d);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.isEnabled()) {
            paint.setTextSize(legend.getTextSize() * d);
            float x = c.left;
            for (LineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                paint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - 12f * d, x + 8f * d, getHeight() - 4f * d, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + 11f * d, getHeight() - 4f * d, paint);
                x += 19f * d + paint.measureText(set.getLabel());
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), c.right, c.bottom - 4f * d, paint);
        }
    }

    /** Grid and axis line under the data (lines true), or the labels over it. */
    private void drawAxis(Canvas canvas, AxisBase axis, boolean isX, boolean lines, RectF c, float d) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        float min = isX ? getLowestVisibleX() : axis.getAxisMinimum();
        float max = isX ? getHighestVisibleX() : axis.getAxisMaximum();
        paint.setStrokeWidth(d);
        paint.setTextSize(axis.getTextSize() * d);
        for (int i = 0; i < count; i++) {
            paint.setTextAlign(!isX || i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float value = min + (max - min) * i / (count - 1);
            float pos = isX ? c.left + c.width() * i / (count - 1) : c.bottom - c.height() * i / (count - 1);
            if (lines && axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                if (isX) canvas.drawLine(pos, c.top, pos, c.bottom, paint); else canvas.drawLine(c.left, pos, c.right, pos, paint);
            }
            if (!lines && axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                String label = value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
                if (isX) canvas.drawText(label, pos, c.bottom - 2f * d, paint); else canvas.drawText(label, c.left + 2f * d, pos - 2f * d, paint);
            }
        }
        if (lines && axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            if (isX) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint); else canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF c, float d) {
        List<Entry> values = set.getValues();
        int n = values.size();
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) {
            MPPointD p = getPixelForValues(values.get(i).getX(), values.get(i).getY(), YAxis.AxisDependency.LEFT);
            xs[i] = (float) p.x;
            ys[i] = (float) p.y;
        }
        boolean curved = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER;
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) appendSegment(path, set, xs, ys, i);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xs[n - 1], c.bottom);
            fill.lineTo(xs[0], c.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                MPPointD start = getPixelForValues(data.getXMin(), 0f, YAxis.AxisDependency.LEFT);
                MPPointD end = getPixelForValues(data.getXMax(), 0f, YAxis.AxisDependency.LEFT);
                drawable.setBounds((int) start.x, (int) c.top, (int) Math.ceil(end.x), (int) c.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * d);
        if (curved || set.getColors().size() == 1) {
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        } else {
            for (int i = 1; i < n; i++) {
                Path segment = new Path();
                segment.moveTo(xs[i - 1], ys[i - 1]);
                appendSegment(segment, set, xs, ys, i);
                paint.setColor(set.getColor(i - 1));
                canvas.drawPath(segment, paint);
            }
        }
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            for (int i = 0; i < n; i++) canvas.drawCircle(xs[i], ys[i], 4f * d, paint);
        }
    }

    private static void appendSegment(Path p, LineDataSet set, float[] xs, float[] ys, int i) {
        switch (set.getMode()) {
            case STEPPED:
                p.lineTo(xs[i], ys[i - 1]);
                p.lineTo(xs[i], ys[i]);
                break;
            case CUBIC_BEZIER: {
                float k = set.getCubicIntensity();
                float d1x = (xs[i] - xs[Math.max(0, i - 2)]) * k, d1y = (ys[i] - ys[Math.max(0, i - 2)]) * k;
                int next = Math.min(xs.length - 1, i + 1);
                float d2x = (xs[next] - xs[i - 1]) * k, d2y = (ys[next] - ys[i - 1]) * k;
                p.cubicTo(xs[i - 1] + d1x, ys[i - 1] + d1y, xs[i] - d2x, ys[i] - d2y, xs[i], ys[i]);
                break;
            }
            case HORIZONTAL_BEZIER: {
                float mid = (xs[i - 1] + xs[i]) / 2f;
                p.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                break;
            }
            default:
                p.lineTo(xs[i], ys[i]);
        }
    }
}
