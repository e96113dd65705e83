/*
 * Keeps the one text view of a search history row, which SearchHistoryAdapter fills with the
 * history string.
 */
package app.share

import weldero.zalsafen.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.searchHistoryItemTextView)
}
