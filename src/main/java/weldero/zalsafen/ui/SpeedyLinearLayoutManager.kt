/*
 * A LinearLayoutManager whose smooth scrolls use SpeedyScroller, so scroll speed follows that
 * class's per-pixel timing.
 */
package weldero.zalsafen.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class SpeedyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    public override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // A fresh scroller is built per call, targeting the requested position; the state argument
        // is not used.
        val speedyScroller = SpeedyScroller(recyclerView.context)
        speedyScroller.targetPosition = position
        startSmoothScroll(speedyScroller)
    }
}
