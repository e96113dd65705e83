/*
 * Keeps the row's view binding so the adapter can reach its child views.
 */
package app.share

import androidx.recyclerview.widget.RecyclerView
import app.binding.ChangeLogRowBinding

class ChangeLogViewHolder(val binding: ChangeLogRowBinding):RecyclerView.ViewHolder(binding.root)
