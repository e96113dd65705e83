/*
 * A LinearLayoutManager whose vertical scrolling moves further than the distance requested.
 */
package weldero.zalsafen.utils.customviews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SingleItemScrollLinearLayoutManager(
	context: Context,
	orientation: Int,
	reverseLayout: Boolean
)
	: LinearLayoutManager(context, orientation, reverseLayout) {

	override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
		super.smoothScrollToPosition(recyclerView, state, position)
	}

	override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
		// Dividing by 0.4 scales each step by 2.5: a request of 10 px becomes 25, and the distance
		// returned is the one consumed for the scaled amount.
		return super.scrollVerticallyBy((dy / 0.4).roundToInt(), recycler, state)
	}
}
