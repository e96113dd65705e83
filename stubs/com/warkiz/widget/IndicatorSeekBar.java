// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, JitPack only): a seek bar between min and max
// that draws its track, thumb and a progress indicator text, and reports seeking to its OnSeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private float min = 0f, max = 100f, progress = 0f;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndicatorSeekBar(Context context) { this(context, null); }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getProgress() { return Math.round(progress); }
    public float getProgressFloat() { return progress; }
    public float getMin() { return min; }
    public float getMax() { return max; }

    public void setProgress(float progress) { update(progress, false); }

    public void setMax(float max) {
        this.max = Math.max(min, max);
        update(progress, false);
    }

    public void setMin(float min) {
        this.min = Math.min(min, max);
        update(progress, false);
    }

    /** The text of the indicator; "${PROGRESS}" is replaced with the progress. */
    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) { this.listener = listener; }

    private void update(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        boolean changed = clamped != progress;
        progress = clamped;
        invalidate();
        if (changed && listener != null) {
            // Only progress, progressFloat and fromUser are filled in here, while the library's
            // SeekParams also carries the thumb position and tick data.
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float trackStart() { return getPaddingLeft() + 10f * density; }
    private float trackEnd() { return getWidth() - getPaddingRight() - 10f * density; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48f * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 12f * density;
        float thumbX = trackStart() + (max > min ? (progress - min) / (max - min) : 0f) * (trackEnd() - trackStart());
        paint.setStrokeWidth(2f * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(trackStart(), y, thumbX, y, paint);
        canvas.drawCircle(thumbX, y, 7f * density, paint);
        paint.setTextSize(13f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The indicator is drawn on every frame, touched or not, and only ${PROGRESS} is replaced.
        // The library shows its indicator only while the thumb is touched, unless the bar sits in
        // an IndicatorStayLayout, and it also fills in ${TICK_TEXT}.
        canvas.drawText(indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress())), thumbX, y - 14f * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = min + (event.getX() - trackStart()) / Math.max(1f, trackEnd() - trackStart()) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                update(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(value, true);
                return true;
            case MotionEvent.ACTION_UP:
                update(value, true);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }
}
