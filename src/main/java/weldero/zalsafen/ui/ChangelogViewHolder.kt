/*
 * Wraps a ChangeLogRowBinding so the adapter reaches row views through v.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.databinding.ChangeLogRowBinding
import androidx.recyclerview.widget.RecyclerView

class ChangelogViewHolder(val v: ChangeLogRowBinding) :
    RecyclerView.ViewHolder(v.root)
