/*
 * Keeps emptyView VISIBLE while the RecyclerView's adapter has no items and GONE otherwise. It
 * checks when constructed and after full changes, insertions and removals; item changes and moves
 * are not overridden, since they leave the count unchanged.
 */
package app.preferences

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewObserver(private val recyclerView: RecyclerView, private val emptyView: View) : RecyclerView.AdapterDataObserver() {

    init {
        // Initial check in case there is already data in the adapter
        updateVisibility()
    }

    override fun onChanged() {
        updateVisibility()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        updateVisibility()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        updateVisibility()
    }

    /**
     * With no adapter attached, visibility is left as it is.
     */
    private fun updateVisibility() {
        if (recyclerView.adapter != null) {
            if (recyclerView.adapter!!.itemCount == 0) {
                emptyView.visibility = View.VISIBLE
            } else {
                emptyView.visibility = View.GONE
            }
        }
    }
}
