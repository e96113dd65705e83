package weldero.zalsafen.utils.customviews.mpchart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

/**
 * The elevation and navigation chart of the layouts. Touch handling on top of the chart lives in
 * map/ElevationTouchListener, which only acts while highlighting per drag is enabled.
 */
class LineChart1 @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
)
	: LineChart(context, attrs, defStyle)
