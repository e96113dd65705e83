/*
 * Draws coloured hill or gradient sections for a loaded route and then shows the elevation chart.
 * For each start-to-end index pair it works out the average grade and picks a colour pair. It then
 * paints two stacked polylines on the map, marks the chart's per-point segment colours and shades
 * a strip bitmap that becomes the chart fill. Hills take precedence when both preferences are on;
 * with neither on, only the final steps run. Polylines go into presenter.markers, which run
 * empties first, so a rerun replaces old lines instead of stacking them.
 */
package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.Point
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.directions.toLatLngs
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import timber.log.Timber
import weldero.zalsafen.utils.PreferenceUtils
import app.zalsafen.list.PolylineType

/**
 * Each map pairs a start index with an end index into points, and the start must not come after
 * the end. segmentColors is indexed per point and receives colour resource ids. The Ref holders
 * are read only through element.
 */
class DrawGradientsJob(private val presenter: MapScreenPresenter, private val hills: HashMap<Int, Int>, private
                       val gradientSections: HashMap<Int, Int>, private val chart: LineDataSet, private val segmentColors: IntArray,
                       private val elevationGain: Ref.DoubleRef, private val elevationLoss: Ref.DoubleRef,
                       private val upperLimit: Int, private val lowerLimit: Int, private val totalDistance: Ref.DoubleRef,
                       private val yAxisRowCount: Int, private val xAxisColumnCount: Int, private val points: ArrayList<Point>,
                       private val directions: List<Direction>,
                                                                         private val onComplete: () -> Unit) {

    fun run() {
        for (marker in presenter.markers) {
            marker.remove()
        }
        presenter.markers.clear()

        // With both options off, no strip, polylines or segment colours are set, and the chart
        // keeps whatever colours it already had.
        if (PreferenceUtils.isShowHillsOnRoute || PreferenceUtils.isShowGradientsOnPolyline) {
            // Strip drawn behind the elevation chart, 1000 units wide for the whole route
            val bitmap = Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            // The whole strip starts as faint white at alpha 60 of 255; only coloured sections are
            // painted over it later.
            paint.alpha = 60
            canvas.drawRect(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)

            val indexHashMap: HashMap<Int, Int>
            if (PreferenceUtils.isShowHillsOnRoute) {
                Timber.tag("hills").d(hills.toString())
                indexHashMap = hills
            } else {
                Timber.tag("gradientSections").d(gradientSections.toString())
                indexHashMap = gradientSections
            }
            for ((startIndex, endIndex) in indexHashMap) {
                val distance = points[endIndex].distance - points[startIndex].distance
                val averageGrade: Double
                // Zero distance means both ends share a distance value. The section is reported to
                // Crashlytics as a non-fatal error and the grade falls back to 0, which no colour
                // band accepts, so the section is skipped.
                if (distance == 0F) {
                    FirebaseCrashlytics.getInstance().setCustomKey("index_hash_map", indexHashMap.toString())
                    FirebaseCrashlytics.getInstance().setCustomKey("point2", points[endIndex].toString())
                    FirebaseCrashlytics.getInstance().setCustomKey("point1", points[startIndex].toString())
                    FirebaseCrashlytics.getInstance().setCustomKey("start_index", startIndex)
                    FirebaseCrashlytics.getInstance().setCustomKey("end_index", endIndex)
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("points", points.subList(startIndex, endIndex + 1).toString())
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("isShowHillsOnRoute", PreferenceUtils.isShowHillsOnRoute)
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("isShowGradientsOnRoute", PreferenceUtils.isShowGradientsOnPolyline)
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Average grade zero"))
                    averageGrade = 0.0
                } else {
                    // Grade is rise over run in percent, e.g. a rise of 200 over a distance of
                    // 5000 gives 4.0.
                    averageGrade =
                        ((points[endIndex].elevation - points[startIndex].elevation) * 100 / distance).toDouble()
                }
                // Multiplying back by distance cancels the division, so this is the elevation
                // change times 100; the example above gives 20000.
                val totalElevation = (averageGrade * distance)

                val colorId1: Int
                val colorId2: Int
                if (PreferenceUtils.isShowHillsOnRoute) {
                    // Sections shorter than 2000 are ignored, and the rest are banded from the
                    // highest threshold down, so 20000 lands in the cat_3 band. Descents give a
                    // negative value and stay uncoloured.
                    if (distance < 2000F) {
                        colorId1 = 0
                        colorId2 = 0
                    } else if (totalElevation >= 80000.0) {
                        colorId1 = R.color.hc_climb_color_2
                        colorId2 = R.color.hc_climb_color_1
                    } else if (totalElevation >= 64000.0) {
                        colorId1 = R.color.cat_1_climb_color_2
                        colorId2 = R.color.cat_1_climb_color_1
                    } else if (totalElevation >= 32000.0) {
                        colorId1 = R.color.cat_2_climb_color_2
                        colorId2 = R.color.cat_2_climb_color_1
                    } else if (totalElevation >= 16000.0) {
                        colorId1 = R.color.cat_3_climb_color_2
                        colorId2 = R.color.cat_3_climb_color_1
                    } else if (totalElevation >= 8000.0) {
                        colorId1 = R.color.cat_4_climb_color_2
                        colorId2 = R.color.cat_4_climb_color_1
                    } else {
                        colorId1 = 0
                        colorId2 = 0
                    }
                } else {
                    // Rounding means 0.4 becomes 0 and stays uncoloured while 0.6 becomes 1;
                    // grades below 1 or above 90 get no colour.
                    val avgGradient = averageGrade.roundToInt()
                    if (avgGradient in 1..3) {
                        colorId2 = R.color.grade_1_3_color_1
                        colorId1 = R.color.grade_1_3_color_2
                    } else if (avgGradient in 4..6) {
                        colorId2 = R.color.grade_4_6_color_1
                        colorId1 = R.color.grade_4_6_color_2
                    } else if (avgGradient in 7..9) {
                        colorId2 = R.color.grade_7_9_color_1
                        colorId1 = R.color.grade_7_9_color_2
                    } else if (avgGradient in 10..15) {
                        colorId2 = R.color.grade_10_15_color_1
                        colorId1 = R.color.grade_10_15_color_2
                    } else if (avgGradient in 16..90) {
                        colorId2 = R.color.grade_16_color_1
                        colorId1 = R.color.grade_16_color_2
                    } else {
                        colorId1 = 0
                        colorId2 = 0
                    }
                }

                // Checking colorId1 alone is enough, since every branch sets both ids to 0 or both
                // to a colour.
                if (colorId1 != 0) {
                    val pointsList = points.subList(startIndex, endIndex + 1)
                    val latLngs = pointsList.toLatLngs()

                    // Marks every point index from start to end inclusive, so the chart line takes
                    // the section colour; later sections overwrite shared indices.
                    var index = startIndex
                    while (index <= endIndex) {
                        segmentColors[index] = colorId1
                        if (index == endIndex) break
                        index++
                    }

                    // Maps distance onto the 1000-wide strip, e.g. distance 2500 on a route of 10000
                    // gives x = 250.
                    val startX = points[startIndex].distance / totalDistance.element * 1000
                    val endX = points[endIndex].distance / totalDistance.element * 1000

                    // Opaque white goes down first, so the alpha-100 colour blends over white
                    // rather than over the faint base or an earlier section.
                    val bannerPaint = Paint()
                    bannerPaint.style = Paint.Style.FILL
                    bannerPaint.color = Color.WHITE
                    canvas.drawRect(startX.toFloat(), 0F, endX.toFloat(), 100F, bannerPaint)
                    bannerPaint.color = presenter.view.getColorValue(colorId1)
                    bannerPaint.alpha = 100
                    canvas.drawRect(startX.toFloat(), 0F, endX.toFloat(), 100F, bannerPaint)

                    // Both polylines share the same points: one uses colorId2 at polyline_width_1
                    // and the other colorId1 at polyline_width_2. Their PolylineType z-indexes fix
                    // which one draws on top.
                    presenter.markers.add(presenter.view.showPolylineOnMap(PolylineOptions().addAll(latLngs).color(
                        presenter.view.getColorValue(colorId2)).width(presenter.view.getDimension(R.dimen
                        .polyline_width_1)).startCap(RoundCap()).endCap(RoundCap()).zIndex(PolylineType.GRADIENT_POLYLINE_1.code)))
                    presenter.markers.add(presenter.view.showPolylineOnMap(PolylineOptions().addAll(latLngs).color(
                        presenter.view.getColorValue(colorId1)).width(presenter.view.getDimension(R.dimen
                        .polyline_width_2)).startCap(RoundCap()).endCap(RoundCap()).zIndex(PolylineType.GRADIENT_POLYLINE_2.code)))
                }
            }

            // In cubic Bezier mode the first segment colour is forced to white, overriding any
            // section colour set at index 0.
            if (chart.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                segmentColors[0] = R.color.white
            }
            chart.setColors(segmentColors, ZalsafenApplication.context)
            chart.setFillDrawable(BitmapDrawable(ZalsafenApplication.context.resources, bitmap))
        }

        // Totals reach the presenter before showWeather and arrangeEndMarkers run, and onComplete
        // fires only after showElevation.
        presenter.elevationGain = elevationGain.element.toFloat()
        presenter.elevationLoss = elevationLoss.element.toFloat()
        if (PreferenceUtils.isShowWeather) {
            presenter.showWeather()
        }
        presenter.arrangeEndMarkers()
        presenter.view.showElevation(chart, upperLimit, lowerLimit, totalDistance.element, elevationGain.element.toFloat(),
            elevationLoss.element.toFloat(), yAxisRowCount, xAxisColumnCount, points, directions.size)

        onComplete()
    }
}
