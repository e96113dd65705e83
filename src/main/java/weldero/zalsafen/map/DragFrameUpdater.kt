/*
 * Builds the frame loop that ElevationTouchListener runs while the chart is touched. Outside drag
 * mode, each pass pans the visible range when the touch nears an edge and moves the indicator to
 * the point under the finger. Every pass, in drag mode too, reposts itself 16 ms later.
 */
package weldero.zalsafen.map

import weldero.zalsafen.model.Point
import weldero.zalsafen.utils.customviews.mpchart.LineChart1
import java.util.ArrayList
import weldero.zalsafen.utils.PreferenceUtils
import app.util.metersToMiles
import app.util.milesToMetersFloat

internal fun dragFrameUpdater(
    activity: MapsActivity,
    chart: LineChart1,
    points: ArrayList<Point>,
    touchListener: ElevationTouchListener,
) = object : Runnable {
        override fun run() {
            if (!PreferenceUtils.isElevationLayoutInDragMode) {
                val currentRange = activity.chartVisibleRange()
                // chartVisibleRange is in kilometres or miles, and both ends become metres for
                // comparison with Point.distance, so 2.0 to 4.0 km gives 2000 to 4000.
                val visibleMinValue = if (PreferenceUtils.isUnitMetric) {
                    currentRange.first * 1000
                } else {
                    milesToMetersFloat(currentRange.first)
                }
              val visibleMaxValue =
                  if (PreferenceUtils.isUnitMetric) {
                      currentRange.second * 1000
                  } else {
                      milesToMetersFloat(currentRange.second)
                  }
                val visibleRange = visibleMaxValue - visibleMinValue
                val chartWidth = chart.width

                // Shift the visible range when the touch is near either edge of the chart
                val moveAmount =
                        if (visibleRange < 0.9 * points.last().distance) {
                            // Panning happens only while less than 90% of the route is visible.
                            // The left 10% of the width pans back by 0.8% of the range unless the
                            // minimum lies in the first 1000 m, so 2000 to 4000 m gives 1984.
                            if (touchListener.lastTouchX <= 0.1 * chartWidth && (visibleMinValue / 1000).toInt() != 0) {
                                // Near the left edge
                               visibleMinValue - (visibleRange * 0.008)
                            } else if (touchListener.lastTouchX >= (1 - 0.1) * chartWidth) {
                                // The right 10% pans forward by 0.5% unless the maximum already
                                // sits in the route's last whole 1000 m, so 2000 to 4000 m gives
                                // 2010.
                                if ((visibleMaxValue / 1000).toInt() != (points.last().distance / 1000).toInt()) {
                                    // Near the right edge
                                    visibleMinValue + (visibleRange * 0.005)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                // The new start goes back to km or miles and is passed with 0.997 to
                // zoomElevationChart. setMinMaxZoom then receives the range that was read before
                // this move.
                if (moveAmount != null) {
                    // Reset max, min values and update the frame automatically
                    val max = if (PreferenceUtils.isUnitMetric) moveAmount / 1000 else metersToMiles(moveAmount)
                    activity.zoomElevationChart(0.997.toFloat(), max.toFloat())
                    activity
                        .presenter
                        .setMinMaxZoom(currentRange.first, currentRange.second)
                }
               // The touch x as a fraction of the chart width picks a distance, so width 1000 and
               // x 250 over 2000 to 4000 m give 2500 m.
               val distanceReference = visibleMinValue + (visibleRange * (touchListener.lastTouchX / chartWidth))
               val nearestIndex = touchListener.findNearestPointIndex(points, distanceReference)
                touchListener.updateIndicator(nearestIndex)
            }
            // Reposts unconditionally; the loop ends when ElevationTouchListener removes it from
            // runHandler on UP or CANCEL.
            touchListener.runHandler.postDelayed(this, 16.toLong())
        }
    }
