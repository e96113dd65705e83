/*
 * View holder that keeps a routes-list row binding and passes the row's root to
 * MyRecyclerViewHolder.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.databinding.RoutesListRowBinding
import weldero.zalsafen.utils.customviews.MyRecyclerViewHolder

class CustomViewHolder(val v: RoutesListRowBinding) : MyRecyclerViewHolder(v.root)
