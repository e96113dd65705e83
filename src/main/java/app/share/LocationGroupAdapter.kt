/*
 * Binds location groups into RecyclerView rows, showing each group's name, tinted marker icon and
 * whether the location is already saved in that group. Rows for groups that already hold the
 * location are disabled and dimmed. In single-selection mode, a click clears isSelected on every
 * group, sets it on the clicked one and rebinds all rows, so the highlight moves. The click
 * callback gets the adapter position before the selection flags change.
 */
package app.share

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationGroup
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.getThemeColor
import app.util.setGone
import app.util.setTintHex
import app.util.setVisible

/**
 * The adapter changes isSelected on the caller's LocationGroup objects in place, so the selection
 * state lives in locationGroupList.
 */
class LocationGroupAdapter(
    private val context: Context,
    private val locationGroupList: List<LocationGroup>,
    private val singleSelection: Boolean,
    private val itemClickedCallback: (position: Int) -> Unit
) : RecyclerView.Adapter<LocationGroupViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocationGroupViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.location_group_search_list_row, parent, false)
        return LocationGroupViewHolder(itemView)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: LocationGroupViewHolder, position: Int) {
        val locationGroup = locationGroupList[position]
        holder.groupNameTextView.text = locationGroup.groupName

        // Outside single-selection mode the row background is never set here.
        if (singleSelection) {
            holder.rootLayout.setBackgroundColor(
                context.getThemeColor(
                    if (locationGroup.isSelected)
                        R.color.md_blue_100 else R.color.white
                )
            )
        }

        // Both branches set every affected property, so a recycled holder keeps no dimming or
        // label from its previous row.
        if (locationGroup.locationAlreadySaved) {
            holder.itemView.isEnabled = false
            holder.markerIconImageView.alpha = 0.4F
            holder.groupNameTextView.alpha = 0.4F
            holder.alreadySavedTextView.setVisible()
        } else {
            holder.itemView.isEnabled = true
            holder.markerIconImageView.alpha = 1.0F
            holder.groupNameTextView.alpha = 1.0F
            holder.alreadySavedTextView.setGone()
        }

        holder.markerIconImageView.setTintHex(locationGroup.markerColor)
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at click time, so it gives the row's current
            // position, not the position captured at bind.
            itemClickedCallback(holder.bindingAdapterPosition)
            // In single selection mode only the clicked group stays selected
            if (singleSelection) {
                locationGroupList.forEach { group ->
                    group.isSelected = false
                }
                locationGroup.isSelected = true
                // Every row is rebound so the row that was highlighted before goes back to white.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return locationGroupList.size
    }
}
