/*
 * Every item view is given full parent width and content height, and these layout params replace
 * whatever params the view had before.
 */
package weldero.zalsafen.utils.customviews

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class MyRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
    }
}
