package weldero.zalsafen.map

import weldero.zalsafen.model.Point
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import weldero.zalsafen.utils.PreferenceUtils
import t4.g_2
import v4.b_2
import z4.a_2

/**
 * Selection listener for the chart. The first selection after a reset becomes the range start. In
 * drag mode each selection reports the range in ascending order, with true when moving forward.
 */
internal fun elevationDataCallback(
    startIndex: Ref.ObjectRef<Int?>,
    activity: MapsActivity,
    points: ArrayList<Point>,
) = object : a_2 {
        override fun b() {
        }

        override fun a(
            e: g_2?,
            h: b_2?,
        ) {
            // Throws unless e is non-null and e.b() is an Int.
            val index = e!!.b() as Int
            if (startIndex.element == null) {
                startIndex.element = index
            }

            if (PreferenceUtils.isElevationLayoutInDragMode) {
                val currentStartIndex = startIndex.element!!

              // Report the selected range in ascending order
                if (currentStartIndex < index) {
                    activity
                        .presenter
                        .onElevationRangeSelected(currentStartIndex, index, points, true)
                } else {
                    activity
                        .presenter
                        .onElevationRangeSelected(index, currentStartIndex, points, false)
                }
            }
        }
    }
