package weldero.zalsafen.map

import weldero.zalsafen.model.Point
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import weldero.zalsafen.utils.PreferenceUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Selection listener for the chart. The first selection after a reset becomes the range start. In
 * drag mode each selection reports the range in ascending order.
 */
internal fun elevationDataCallback(
    startIndex: Ref.ObjectRef<Int?>,
    activity: MapsActivity,
    points: ArrayList<Point>,
) = object : OnChartValueSelectedListener {
        override fun onNothingSelected() {
        }

        override fun onValueSelected(
            e: Entry?,
            h: Highlight?,
        ) {
            // Throws unless e is non-null and its data is an Int.
            val index = e!!.data as Int
            if (startIndex.element == null) {
                startIndex.element = index
            }

            if (PreferenceUtils.isElevationLayoutInDragMode) {
                val currentStartIndex = startIndex.element!!

              // Report the selected range in ascending order
                if (currentStartIndex < index) {
                    activity
                        .presenter
                        .elevationRegionSelected(currentStartIndex, index, points)
                } else {
                    activity
                        .presenter
                        .elevationRegionSelected(index, currentStartIndex, points)
                }
            }
        }
    }
