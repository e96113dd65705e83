package weldero.zalsafen.utils.customviews.mpchart

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * Gesture callbacks for the chart. No method has a default body, so every implementer must provide
 * all eight, even if some are empty. Start and end also receive the
 * ChartTouchListener.ChartGesture performed last, so an end handler can tell what the touch
 * turned into. Fling receives both the first and the second motion event.
 */
interface OnChartGestureListener1 {

    /**
     * Callbacks when a touch-gesture has started on the chart (ACTION_DOWN)
     * Parameter me is the motion event
     *
     * @param lastPerformedGesture
     */
    fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    /**
     * Callbacks when the touch-gesture has ended on the chart (ACTION_UP, ACTION_CANCEL)
     * Parameter me is the motion event
     *
     * @param lastPerformedGesture
     */
    fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    /**
     * Callbacks when the chart is longpressed.
     * Parameter me is the motion event
     *
     * @param me
     */
    fun onChartLongPressed(me: MotionEvent)

    /**
     * Callbacks when the chart is double-tapped.
     * Parameter me is the motion event
     *
     * @param me
     */
    fun onChartDoubleTapped(me: MotionEvent)

    /**
     * Callbacks when the chart is single-tapped.
     * Parameter me is the motion event
     *
     * @param me
     */
    fun onChartSingleTapped(me: MotionEvent)

    /**
     * Callbacks then a fling gesture is made on the chart.
     * Parameter me1 is the first motion event, me2 is the second motion event
     *
     * @param me1
     * @param me2
     * @param velocityX
     * @param velocityY
     */
    fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float)

    /**
     * Callbacks when the chart is scaled / zoomed via pinch zoom / double-tap.
     * Parameter me is the motion event
     *
     * @param me
     * @param scaleX scalefactor on the x-axis
     * @param scaleY scalefactor on the y-axis
     */
    fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float)

    /**
     * Callbacks when the chart is moved / translated via drag.
     * Parameter me is the motion event
     *
     * @param me
     * @param dX translation distance on the x-axis
     * @param dY translation distance on the y-axis
     */
    fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float)
}
