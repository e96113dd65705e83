/*
 * Shows past search strings as rows that can be tapped, and passes the tapped string, not its
 * position, to the callback. setSearchHistory swaps in a new list.
 */
package app.share

import weldero.zalsafen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SearchHistoryAdapter(
    private var searchHistoryList: List<String>,
    private val itemClickedCallback: (searchHistoryItem: String) -> Unit
) :
    RecyclerView.Adapter<SearchHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_history_list_item, parent, false)
        return SearchHistoryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return searchHistoryList.size
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val searchHistoryItem = searchHistoryList[position]
        holder.textView.text = searchHistoryItem

        // The string is captured at bind time, so a tap reports the text this row was last bound
        // with.
        holder.itemView.setOnClickListener {
            itemClickedCallback(searchHistoryItem)
        }
    }

    /**
     * Only replaces the reference. Until the adapter is notified, RecyclerView keeps showing the
     * old rows.
     */
    fun setSearchHistory(historyItems: List<String>) {
        searchHistoryList = historyItems
    }
}
