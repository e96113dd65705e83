/*
 * Drives scrubbing on the elevation chart while the chart's own touch handling keeps running
 * underneath. A touch starts the dragFrameUpdater loop on runHandler, which calls
 * findNearestPointIndex and updateIndicator every 16 ms, and a 100 ms post on startHandler then
 * hides the surrounding layout and enters full screen. Lifting or cancelling stops both handlers
 * and reverses the full-screen step, but only if that step ran. The indicator visibility set by
 * that step also gates whether updateIndicator reaches the presenter.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.model.Point
import weldero.zalsafen.utils.Analytics
import weldero.zalsafen.utils.customviews.mpchart.LineChart1
import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.isVisible
import kotlin.jvm.internal.Ref
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.AnalyticsLogger.logEvent
import app.util.Side
import app.util.animateHeight
import app.util.startAnimationForMargin
import app.util.dimenToPixelSize
import app.util.dpToPixels
import app.util.setGone
import app.util.setVisible
import app.util.statusBarHeight

/**
 * Touch handler for the elevation chart. DOWN starts the frame loop and, after 100 ms, full-screen
 * indicator mode. MOVE updates the indicator. UP or CANCEL stops the loop and restores the layout. startX
 * and startIndexForDragMode are shared refs that this class resets.
 */
@SuppressLint("ClickableViewAccessibility")
internal class ElevationTouchListener(
    private val chart: LineChart1,
    private val points: ArrayList<Point>,
    private val activity: MapsActivity,
    private val startX: Ref.IntRef,
    private val animationDuration: Long,
    private val startIndexForDragMode: Ref.ObjectRef<Int?>,
) : View.OnTouchListener {
        /**
         * Holds the last single-touch x in chart pixels, written before each dispatch; the frame
         * loop reads it to pick the distance under the finger and to decide edge panning.
         */
        var lastTouchX = 0f
            private set
        /**
         * Holds only the delayed full-screen setup, so clearing it on UP, CANCEL or a second
         * pointer cancels that setup without touching the frame loop.
         */
        private val startHandler = Handler(Looper.getMainLooper())
        /**
         * Public because the frame loop reposts itself on this handler every 16 ms.
         */
        val runHandler = Handler(Looper.getMainLooper())

        /**
         * Built once, so posting and removeCallbacks both refer to the same Runnable instance,
         * which removal matches by reference.
         */
        private val dragRunnable = dragFrameUpdater(activity, chart, points, this)

        // Binary search for the point whose distance is nearest to the given value
        fun findNearestPointIndex(
            points: List<Point>,
            float: Float,
        ): Int {
            // Requires points sorted by ascending distance. When the loop ends, l is h + 1, so h
            // is the last point below the target and l the first point above it.
            var l = 0
            var h = points.size - 1
            while (l <= h) {
                val m = l + (h - l) / 2
                if (points[m].distance == float) {
                    return m
                } else if (points[m].distance < float) {
                    l = m + 1
                } else {
                    h = m - 1
                }
            }
            // A target past the last distance returns h, the last index. An empty list also ends
            // here and returns -1.
            if (l == points.size) {
                return h
            }
            // A target before the first distance returns l, which is 0.
            if (h == -1) {
                return l
            }
            // Otherwise the nearer neighbour wins and a tie goes to h. Distances 0, 10, 30 with
            // target 18 end with h 1 and l 2, and 8 <= 12 returns 1.
            return if (float - (points[h].distance) <= points[l].distance - float) h else l
        }

        /**
         * Picks neighbours of points[index] that span at least 5 distance units and passes them
         * with the point to the presenter; index must be valid for points.
         */
        fun updateIndicator(index: Int) {
            val element = points[index]
            var prev: Point? = null
            var next: Point? = null

          val distanceThreshold = 5

            // The first point only looks forward and leaves prev null. It stops at the first point
            // at least 5 further on or at the list end, so a one-point list leaves both neighbours
            // null.
            if (index == 0) {
              var numOfPointsElapsed = 1
              var difference = 0f
              while (difference < distanceThreshold && numOfPointsElapsed < points.size) {
                    next = points[numOfPointsElapsed]
                    difference = next.distance - element.distance
                    numOfPointsElapsed++
                }
            } else if (index == points.size - 1) {
              var numOfPointsElapsed = 1
              var difference = 0f
              while (difference < distanceThreshold && index - numOfPointsElapsed > -1) {
                    prev = points[index - numOfPointsElapsed]
                    difference = element.distance - prev.distance
                    numOfPointsElapsed++
                }
            } else {
                // Inner points widen one step on each side until next minus prev reaches 5 or
                // either side hits a list end. Distances 0, 2, 4, 6, 8 at index 2 first try 2 and
                // 6 (gap 4), then settle on 0 and 8.
                var numOfPointsElapsed = 1
                var difference = 0f
                while (difference < distanceThreshold &&
                    (index - numOfPointsElapsed) > -1 &&
                    (index + numOfPointsElapsed) < points.size
                ) {
                    next = points[index + numOfPointsElapsed]
                    prev = points[index - numOfPointsElapsed]
                    difference = next.distance - prev.distance

                  numOfPointsElapsed++
                }
            }
          val chartIndicator = activity.v.bottomSheetInclude.viewElevation.chartIndicatorLayout

          // The indicator becomes visible only in the delayed DOWN block, so frames in the first
          // 100 ms of a touch do not reach the presenter.
          if (chartIndicator.isVisible) {
                activity
                    .presenter
                    .elevationPointClicked(element, prev, next)
            }
        }

        override fun onTouch(
            view: View,
            motionEvent: MotionEvent,
        ): Boolean {
            // Returning true consumes the event, so the chart gets no touch when highlighting per drag
            // is off or there are no points.
            if (!chart.isHighlightPerDragEnabled) {
                return true
            }

            // No gesture when we don't have points
            if (points.isEmpty()) {
                return true
            }

          // No drag for multi touch
            if (motionEvent.pointerCount > 1 && motionEvent.action != MotionEvent.ACTION_CANCEL) {
                // A second pointer cancels the pending full-screen setup and passes the event on
                // unconsumed.
                startHandler.removeCallbacksAndMessages(null)
                return false
            }

            // Update for auto framing
            lastTouchX = motionEvent.x
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Runs one frame at once, and that frame posts the next one, so the 16 ms loop
                    // starts before the delayed setup.
                    dragRunnable.run()

                    activity.onElevationTouch(MapPaddingPurpose.ELEVATION_TOUCH_START)
                    // The sheet stays locked until UP or CANCEL calls setSheetDraggable(true).
                    activity.setSheetDraggable(false)
                    // Logged once per DOWN, as a drag or a touch depending on the current
                    // preference.
                    logEvent(
                        if (PreferenceUtils.isElevationLayoutInDragMode) {
                            Analytics.ELEVATION_DRAG
                        } else {
                            Analytics.ELEVATION_TOUCH
                        },
                    )

                    // x is copied now because the block below runs 100 ms later, and the
                    // MotionEvent must not be read after onTouch returns.
                    val downX = motionEvent.x.toInt()
                    // Runs only if no UP, CANCEL or second pointer arrives within 100 ms, so a
                    // shorter tap never enters full screen.
                    startHandler.postDelayed({
                        // Show the indicators
                        activity.v.bottomSheetInclude.viewElevation.chartIndicatorLayout.setVisible()
                        activity.v.bottomSheetInclude.viewElevation.elevationIndicatorLayout.setVisible()

                        // Move the close button out of the screen
                        activity.v.poiInclude.root.startAnimationForMargin(
                            Side.TOP,
                            0,
                            -activity.v.poiInclude.root.height -
                                    activity.statusBarHeight -
                                    activity.dpToPixels(8).toInt(),
                            animationDuration,
                        )

                        // Remove the top layout and shadow of the bottom sheet
                        activity.v.bottomSheetInclude.dataBottomSheetTopLayout.animateHeight(
                            activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                            0,
                            animationDuration / 2,
                        )
                        // The shadow moves down by the same collapsed height that the top layout
                        // loses, over the same half duration.
                        activity.v.bottomSheetInclude.elevationShadow.startAnimationForMargin(
                            Side.TOP,
                            0,
                            activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                            animationDuration / 2,
                        )
                        // Bottom map padding shrinks by that height, and UP adds it back, so the
                        // two changes must stay paired.
                        activity.setMapPadding(
                            left = activity.dimenToPixelSize(R.dimen.map_padding_left),
                            top = activity.mapTopPadding,
                            right = activity.dimenToPixelSize(R.dimen.map_padding_right),
                            bottom = activity.mapBottomPadding -
                                    activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                        )
                        activity.setFullScreen(true, animationDuration)

                        // Enter full screen
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.window.insetsController
                                ?.hide(WindowInsets.Type.statusBars())
                        } else {
                            @Suppress("DEPRECATION")
                            activity.window
                                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        }
                        // X scaling stays off until UP turns it back on.
                        chart.setScaleXEnabled(false)
                        // startX anchors the drag-mode range in MOVE and stays 0 until this block
                        // runs.
                        startX.element = downX
                        activity.showChartIndicator(startX.element, null)
                        // Cleared so that no range start from an earlier gesture carries over.
                        startIndexForDragMode.element = null
                    }, 100L)
                }

              // Detect when the touch is over; a cancelled touch restores the layout the same way
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    runHandler.removeCallbacks(dragRunnable)

                    activity.onElevationTouch(MapPaddingPurpose.ELEVATION_TOUCH_FINISH)
                    activity.setSheetDraggable(true)
                    // Remove anything remaining from the motion start
                    startHandler.removeCallbacksAndMessages(null)

                    // Visibility shows whether the delayed DOWN block ran; only then is there a
                    // full-screen state to reverse.
                    val chartIndicatorLayout = activity.v.bottomSheetInclude.viewElevation.chartIndicatorLayout
                    if (chartIndicatorLayout.isVisible) {
                        chartIndicatorLayout.setGone()
                        activity.v.bottomSheetInclude.viewElevation.elevationIndicatorLayout.setGone()

                        // Move the close button back
                        activity.v.poiInclude.root.startAnimationForMargin(
                            Side.TOP,
                            -activity.v.poiInclude.root.height -
                                    activity.statusBarHeight -
                                    activity.dpToPixels(8).toInt(),
                            0,
                            animationDuration,
                        )

                        // Restore the top layout and shadow of the bottom sheet
                        activity.v.bottomSheetInclude.dataBottomSheetTopLayout.animateHeight(
                            0,
                            activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                            animationDuration / 2,
                        )
                       activity.v.bottomSheetInclude.elevationShadow.startAnimationForMargin(
                           Side.TOP,
                           activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                           0,
                           animationDuration / 2,
                       )
                        // Get map out of the full screen mode
                        activity.setMapPadding(
                            left = activity.dimenToPixelSize(R.dimen.map_padding_left),
                            top = activity.mapTopPadding,
                            right = activity.dimenToPixelSize(R.dimen.map_padding_right),
                            bottom = activity.mapBottomPadding +
                                    activity.dimension(R.dimen.elevation_collapsed_height).toInt(),
                        )
                        activity.setFullScreen(false, animationDuration)

                        // Exit full screen
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.window.insetsController
                                ?.show(WindowInsets.Type.statusBars())
                        } else {
                            @Suppress("DEPRECATION")
                            activity.window
                                .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        }
                        activity.v.bottomSheetInclude.viewElevation.mpLineChartView.setScaleXEnabled(true)

                        // In drag mode, the presenter hears that the range selection ended before
                        // the marker is hidden.
                        if (PreferenceUtils.isElevationLayoutInDragMode) {
                            activity
                                .presenter
                                .onElevationDragFinished()
                        }
                        activity
                            .presenter
                            .hideElevationMarker()
                       // Both shared refs go back to null and 0, so the next gesture starts fresh.
                       startIndexForDragMode.element = null
                        startX.element = 0
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (PreferenceUtils.isElevationLayoutInDragMode) {
                        // The indicator always gets the smaller x and a positive width: startX 300
                        // with x 200 gives 200 and 100, and with x 450 gives 300 and 150.
                        if (motionEvent.x >= startX.element) {
                            // Swiping to the right
                            activity.showChartIndicator(startX.element, motionEvent.x.toInt() - startX.element)
                        } else {
                            // Swiping to the left
                            activity.showChartIndicator(motionEvent.x.toInt(), startX.element - motionEvent.x.toInt())
                        }
                    } else {
                        activity.showChartIndicator(motionEvent.x.toInt(), null)
                    }
                }
            }

            // Returning false lets the chart handle the event itself, so its own highlighting and
            // selection still run.
            return false
        }
    }
